/*
 * Shows the home list and decides from its content whether a banner ad appears. onCreate builds a
 * device id and passes it to the helper's receive_token, reads the ads string, then loads the list
 * with getHome and hands it to syncData. syncData scans the list for an "yr" action, sets up or
 * hides the banner and binds the RecyclerView. The device is also subscribed to the "worldtv"
 * messaging topic, and a rating dialog is set up with this activity as both of its listeners. Only
 * an AdMob banner is tied to the lifecycle here.
 */
package com.ixdetix.worldtv;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdetix.worldtv.Adapters.anaAdapter;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.anaItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AnasayfaActivity extends AppCompatActivity implements NegativeReviewListener, ReviewListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    f helper=new f();
    anaAdapter anaAdapter;
    /**
     * Not final, because getHome replaces the list rather than filling it.
     */
    private List<anaItem> modelList=new ArrayList<>();
    Picasso p;
    AlertDialog loadingDialog;
    /**
     * Built once in onCreate and sent to both receive_token and getHome.
     */
    String lastID;
    /**
     * Starts as "yes" and can only be switched to "no", which happens in syncData.
     */
    String reklam_goster="yes";
    SharedPreferences prefs=null;
    String ads="";
    AdView adView;
    private final String FALLBACK_USER_ID="userId";
    private String APP_KEY="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anasayfa);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        setTitle(null);
        mTitle.setText("Angel Live TV Guide");

        //lastID baslangic
        String android_id = "" + Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The id's hash fills the high 64 bits and 16 the low bits; for example, the low half
        // prints as "000000000010". The helper's pseudo id is then appended after a dash. The ""
        // prefix above turns a null ANDROID_ID into "null", so hashCode does not throw.
        UUID deviceUuid = new UUID(android_id.hashCode(), 16);
        lastID=deviceUuid.toString()+"-"+f.getUniquePsuedoID();
        //lastID bitis.

        helper.receive_token(AnasayfaActivity.this,lastID);
        ads=helper.getAds(this);
        // Same selection as the list screen: any value besides "admob" and "bos" is kept in
        // APP_KEY.
        if (!ads.equals("admob") && !ads.equals("bos")){
            APP_KEY=ads;
        }
        loadingDialog= new SpotsDialog(this);
        loadingDialog.show();
        try{
            // getHome runs on the main thread. If it throws IOException, syncData is skipped, so
            // no adapter is set and the catch closes the loading dialog.
            modelList=helper.getHome(AnasayfaActivity.this,lastID);
            syncData();
        } catch (IOException e) {
            loadingDialog.dismiss();
            Toast.makeText(this,R.string.not_connected,Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Runs after the list attempt, whether getHome succeeded or threw.
        FirebaseMessaging.getInstance().subscribeToTopic("worldtv");
        // setUpperBound(2) and showAfter(3) set how the library splits ratings and when it first
        // appears; this activity receives both the positive and the negative callbacks.
        new FiveStarsDialog(this, "feedback@example.com")
                .setRateText(getString(R.string.aciklama))
                .setTitle(getString(R.string.oylayin))
                .setForceMode(false)
                .setUpperBound(2)
                .setNegativeReviewListener(this)
                .setReviewListener(this)
                .showAfter(3);

    }
    @Override
    public void onDestroy() {
        if (reklam_goster.equals("yes")) {
            if (ads.equals("admob")) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        }
        super.onDestroy();
    }
    @Override
    public void onNegativeReview(int i) {
        Toast.makeText(this, R.string.bad_review,Toast.LENGTH_LONG).show();
    }
    @Override
    protected void onPause() {
        if (reklam_goster.equals("yes")) {
            if (ads.equals("admob")) {
                if (adView != null) {
                    adView.pause();
                }
            }
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (reklam_goster.equals("yes")) {
            if (ads.equals("admob")) {
                if (adView != null) {
                    adView.resume();
                }
            }
        }
    }
    @Override
    public void onReview(int i) {
        Log.d("YILDIZ", "Review " + i);
    }
    public void syncData() {
        // an item with action "yr" turns ads off
        for (int i=0;i<modelList.size();i++){
            // A single match is enough, and later items cannot turn ads back on; for example,
            // actions "x", "yr", "z" leave reklam_goster as "no".
            if (modelList.get(i).getAction().equals("yr")){
                reklam_goster="no";
            }
        }
        // The banner is loaded only for "admob". With "bos" or an IronSource key it is hidden,
        // since this screen starts no IronSource ads.
        if (reklam_goster.equals("yes")){
            if (ads.equals("admob")){
                MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }else{
                AdView mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }else{
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
        p=Picasso.with(AnasayfaActivity.this);
        // reklam_goster is passed to the adapter, so the adapter also gets the result of the "yr"
        // scan.
        anaAdapter=new anaAdapter(modelList,p,AnasayfaActivity.this,reklam_goster);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AnasayfaActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(anaAdapter);
        anaAdapter.notifyDataSetChanged();
        // Closes the dialog from onCreate; on an IOException the catch in onCreate closes it
        // instead.
        loadingDialog.dismiss();

    }
}
