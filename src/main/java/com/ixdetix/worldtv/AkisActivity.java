/*
 * Shows a list of items for one channel id, or for the id "all" when the activity starts without
 * extras, with one ad path or none around it. onCreate reads the intent, picks the ad path from
 * the helper's ads string, shows a loading dialog and starts getData. getData calls the helper's
 * akis_list off the main thread, decrypts each field back on the main thread and hands the list to
 * syncData, which binds the RecyclerView and closes the dialog. The back key and the toolbar home
 * button share the same show-an-interstitial-then-exit logic. The lifecycle methods forward pause,
 * resume and destroy to whichever ad path is active.
 */
package com.ixdetix.worldtv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdetix.worldtv.Adapters.akisAdapter;
import com.ixdetix.worldtv.Libs.MagicCrypt;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.akisItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class AkisActivity extends AppCompatActivity {
   
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    f helper=new f();
    akisAdapter akisAdapter;
    /**
     * Final and filled only by getData.onPostExecute; the adapter built in syncData is given this
     * same list object.
     */
    private final List<akisItem> modelList=new ArrayList<>();
    Picasso p;
    AlertDialog loadingDialog;
    String ch_name;
    String ch_id;
    /**
     * Defaults to "yes"; onCreate overwrites it with the intent extra when extras exist, and every
     * ad branch in this class runs only when it equals "yes".
     */
    String reklam_goster="yes";
    /**
     * Set once in onCreate from the helper: "admob" selects AdMob, "bos" selects no ads, and any
     * other value is used as the IronSource app key.
     */
    String ads="";
    private InterstitialAd mInterstitialAd;
    AdView adView;
    /**
     * Kept so onDestroy can cancel the list task if the screen closes before the task finishes.
     */
    AsyncTask<String,String,List<akisItem>> loader;
    /**
     * Used as the IronSource user id when the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID="userId";
    /**
     * Stays empty unless ads matches neither keyword; it must be set before
     * startIronSourceInitTask runs, because initIronSource reads it then.
     */
    private String APP_KEY="";
    /**
     * Sets client-side callbacks and the user id before init, then asks for the first interstitial
     * so one can be ready by the time the user leaves.
     */
    private void initIronSource(String appKey, String userId) {
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(userId);
        IronSource.init(AkisActivity.this, appKey);
        IronSource.loadInterstitial();
    }
    /**
     * Reads the advertiser id on a background thread, then initialises IronSource on the main
     * thread in onPostExecute; for example a null or empty advertiser id yields the user id
     * "userId".
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(AkisActivity.this);
            }
            @Override
            protected void onPostExecute(String advertiserId) {
                String userId = TextUtils.isEmpty(advertiserId) ? FALLBACK_USER_ID : advertiserId;
                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }
    @Override
    public void onBackPressed() {
        // With AdMob, a loaded ad is shown and the activity finishes when the ad closes. With
        // IronSource, a ready ad is shown and the activity finishes when it closes or fails to
        // show. "bos", an ad not ready yet, or reklam_goster other than "yes" fall back to normal
        // back handling.
        if (reklam_goster.equals("yes")){
            if (ads.equals("admob")){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // super.onBackPressed is not called on this branch, so finish() in onAdClosed
                    // is what ends the activity once the ad is dismissed.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                        }
                    });
                } else {
                    super.onBackPressed();
                }
            }else {
                if (ads.equals("bos")){
                    super.onBackPressed();
                }else {
                    if (IronSource.isInterstitialReady()){
                        IronSource.showInterstitial();
                        // Only the close and show-failure callbacks finish the activity; the
                        // others are left empty.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                            }
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            }
                            @Override
                            public void onInterstitialAdOpened() {
                            }
                            @Override
                            public void onInterstitialAdClosed() {
                                finish();
                            }
                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                finish();
                            }
                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });
                    }else {
                        super.onBackPressed();
                    }
                }
            }
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilk_acilis);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            ch_id=bundle.getString("ch_id");
            ch_name=bundle.getString("ch_name");
            // Replaces the "yes" default; the ad choices below and in every later lifecycle method
            // read this value.
            reklam_goster=bundle.getString("reklam_goster");
            getSupportActionBar().setTitle(ch_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }else {
            // Without extras the list is requested with the id "all", no title is set, and
            // reklam_goster keeps "yes".
            ch_id="all";
        }
        ads=helper.getAds(this);
        // Any value other than the two keywords is kept as the IronSource app key, which has to be
        // in place before startIronSourceInitTask below.
        if (!ads.equals("admob") && !ads.equals("bos")){
            APP_KEY=ads;
        }
        // Stays on screen until syncData, or onDestroy when the screen goes before the list
        // arrives, dismisses it.
        loadingDialog= new SpotsDialog(this);
        loadingDialog.show();
        // AdMob loads an interstitial for exit plus the banner; "bos" only hides the banner; any
        // other value hides the banner and starts IronSource interstitials. When reklam_goster is
        // not "yes", the banner is hidden as well.
        if (reklam_goster.equals("yes")){
            if (ads.equals("admob")){
                MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
                // mInterstitialAd is created only on this path, which is also the only path on
                // which onBackPressed and onOptionsItemSelected read it.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // adView is assigned only here, so on the other paths it stays null, which the
                // null checks in onPause, onResume and onDestroy allow for.
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }else{
                if (ads.equals("bos")){
                    AdView mAdView = findViewById(R.id.adView);
                    mAdView.setVisibility(View.GONE);
                }else{
                    AdView mAdView = findViewById(R.id.adView);
                    mAdView.setVisibility(View.GONE);
                    startIronSourceInitTask();
                }
            }
        }else{
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
        // Started last, after the dialog is showing, so that syncData at the end of the task can
        // close it.
        loader=new getData(this,ch_id).execute();
    }
    @Override
    public void onDestroy() {
        // A list still loading is dropped with its dialog. Only the AdMob banner is destroyed;
        // IronSource has no per-activity teardown here.
        loader.cancel(true);
        loadingDialog.dismiss();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same ad-then-exit choice as onBackPressed.
        // super.onBackPressed here calls the base handling directly, not this class's override, so
        // the ad choice is not made twice.
        if (item.getItemId() == android.R.id.home) {
            if (reklam_goster.equals("yes")){
                if (ads.equals("admob")){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                finish();
                            }
                        });
                    } else {
                        super.onBackPressed();
                    }
                }else {
                    if (ads.equals("bos")){
                        super.onBackPressed();
                    }else {
                        if (IronSource.isInterstitialReady()){
                            IronSource.showInterstitial();
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                }
                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                }
                                @Override
                                public void onInterstitialAdOpened() {
                                }
                                @Override
                                public void onInterstitialAdClosed() {
                                    finish();
                                }
                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }
                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    finish();
                                }
                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                        }else {
                            super.onBackPressed();
                        }
                    }
                }
            }else{
                super.onBackPressed();
            }
        }
        // Reached on every path, including after the home button has been handled above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        // IronSource is told about pause and resume only on its own path, and the AdMob banner
        // only if it was created in onCreate.
        if (reklam_goster.equals("yes")) {
            if (ads.equals("admob")) {
                if (adView != null) {
                    adView.pause();
                }
            } else {
                if (!ads.equals("bos")) {
                    IronSource.onPause(this);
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
            } else {
                if (!ads.equals("bos")) {
                    IronSource.onResume(this);
                }
            }
        }
    }
    /**
     * The context and channel id come in through the constructor; the arguments to execute are
     * ignored.
     */
    private class getData extends AsyncTask<String,String,List<akisItem>> {
        private Context ctx;
        private String listele;
        public getData(Context ctx,String listele) {
            this.ctx = ctx;
            this.listele=listele;
        }

        @Override
        protected List<akisItem> doInBackground(String... strings) {
            f helper=new f();
            return helper.akis_list(ctx,listele);
        }

        @Override
        protected void onPostExecute(List<akisItem> akisItems) {
            // One MagicCrypt instance, built from the R.string.key resource with 256 as its second
            // argument, decrypts every field of every item.
            MagicCrypt magicCrypt = new MagicCrypt(getString(R.string.key),256);

            // every field arrives encrypted from the server
            for (int i=0;i<akisItems.size();i++){

                // Each item is copied field by field into a new akisItem holding the decrypted
                // text; the encrypted list returned by doInBackground is not kept.
                akisItem model=new akisItem();
                model.setId(magicCrypt.decrypt(akisItems.get(i).getId()));
                model.setCh_name(magicCrypt.decrypt(akisItems.get(i).getCh_name()));
                model.setTitle(magicCrypt.decrypt(akisItems.get(i).getTitle()));
                model.setDesc(magicCrypt.decrypt(akisItems.get(i).getDesc()));
                model.setThumb(magicCrypt.decrypt(akisItems.get(i).getThumb()));
                model.setKategori(magicCrypt.decrypt(akisItems.get(i).getKategori()));
                model.setYayin_zamani(magicCrypt.decrypt(akisItems.get(i).getYayin_zamani()));
                model.setOran(magicCrypt.decrypt(akisItems.get(i).getOran()));

                // Appended to the field list, so the adapter created in syncData sees every
                // decrypted item.
                modelList.add(model);
            }
            syncData();
        }
    }
    /**
     * Builds a fresh adapter and layout manager over modelList, then closes the loading dialog. It
     * is called once, after all items are decrypted.
     */
    public void syncData() {
        p=Picasso.with(AkisActivity.this);

        akisAdapter=new akisAdapter(modelList,p,AkisActivity.this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AkisActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(akisAdapter);
        akisAdapter.notifyDataSetChanged();
        // Ends the spinner started in onCreate; onDestroy dismisses it too if the screen closes
        // first.
        loadingDialog.dismiss();


    }
}
