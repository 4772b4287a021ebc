package com.ixdetix.worldtv;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.ixdetix.worldtv.Libs.f;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.List;

/**
 * Host of the list screens that the home items open: activity_ilk_acilis without its banner, the
 * "title" extra in the toolbar with an up button, and the list loaded through f in the background
 * while the loading dialog shows; leaving before it arrives drops it with the dialog.
 */
public abstract class ListScreenActivity<T> extends AppCompatActivity {
    RecyclerView recyclerView;
    AlertDialog loadingDialog;
    /**
     * Kept so that onDestroy can cancel it.
     */
    AsyncTask<String, String, List<T>> loader;

    /**
     * Runs in the background.
     */
    protected abstract List<T> load(f helper);

    protected abstract RecyclerView.Adapter<?> adapter(List<T> items, Picasso picasso);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilk_acilis);
        recyclerView = findViewById(R.id.recyclerView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The shared layout carries an ad banner, which list screens hide.
        findViewById(R.id.adView).setVisibility(View.GONE);
        loadingDialog = new SpotsDialog(this);
        loadingDialog.show();
        // Started after the dialog is shown, so onPostExecute always has a dialog to dismiss.
        loader = new getData().execute();
    }

    @Override
    protected void onDestroy() {
        // cancel(true) stops onPostExecute from running, so a list that arrives after leaving
        // never reaches the views. That is why the dialog is dismissed here instead.
        loader.cancel(true);
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class getData extends AsyncTask<String, String, List<T>> {
        @Override
        protected List<T> doInBackground(String... strings) {
            // A fresh f is made for each load, and it runs off the main thread.
            return load(new f());
        }

        @Override
        protected void onPostExecute(List<T> items) {
            // The layout manager is set only when data arrives; until then the RecyclerView lays
            // out nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(ListScreenActivity.this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter(items, Picasso.with(ListScreenActivity.this)));
            loadingDialog.dismiss();
        }
    }
}
