/*
 * Plays a live TV channel with ExoPlayer. The launching Intent supplies a Gson-encoded channel
 * list, and a RecyclerView shows that list next to the player so the user can switch channels.
 * onCreate reads the extras, sets up interstitial ads according to the ads setting, and calls
 * play(), which builds a fresh player for the current url and isRtmp values. A channel tap, or a
 * playback error after the stream was ready, resolves that channel's server entries into a stream
 * address, optionally by scraping a page with a regex. The result either replays here or is handed
 * to VitamioPlayerActivity or WebViewActivity. The fields url, title, isRtmp, position and playing
 * carry state between these paths, while two seek bars drive screen brightness and music volume
 * and a button toggles fullscreen and the hepsi overlay.
 */
package com.ixdetix.worldtv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdetix.worldtv.Adapters.kanalListAdapter;
import com.ixdetix.worldtv.Libs.GetSource;
import com.ixdetix.worldtv.Libs.RecyclerItemClickListener;
import com.ixdetix.worldtv.Libs.VideoControlsVisibilityListener;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.kanalItem;
import com.ixdetix.worldtv.Models.yayinItem;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ExoPlayer.EventListener so that play() can register this activity on every new
 * player. Only onPlayerStateChanged and onPlayerError do any work; the other callbacks are empty
 * because the interface requires them.
 */
public class PlayerActivity extends AppCompatActivity implements ExoPlayer.EventListener {
    /**
     * Replaced on every play() call. onPause and onResume only toggle playWhenReady on it, and
     * they skip that when it is still null.
     */
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    /**
     * Stream address that play() parses. It starts as the "url" extra and is overwritten by
     * channel taps and error retries before play() runs again. The error hand-off also passes it
     * to VitamioPlayerActivity.
     */
    private String url;
    private CountDownTimer timer;
    /**
     * JSON text of the channel list from the "data" extra; onCreate parses it into modelList.
     */
    String data;
    kanalListAdapter kanalListAdapter;
    /**
     * Stays an empty list when the Intent has no extras. Every hand-off to VitamioPlayerActivity
     * serializes it back with Gson, so the next activity receives the same list.
     */
    private List<kanalItem> modelList = new ArrayList<>();
    /**
     * Overlay holding the on-screen controls. submit() treats INVISIBLE as meaning fullscreen is
     * on, so every fullscreen change must update this view's visibility.
     */
    @BindView(R.id.hepsi)
    LinearLayout hepsi;

    @BindView(R.id.load)
    ProgressBar load;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv)
    TextView mTextView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.tv2)
    TextView mTextView2;

    @BindView(R.id.seek_bar2)
    SeekBar volumeSeekbar;

    @BindView(R.id.exo_play)
    ImageButton exo_play;

    @BindView(R.id.exo_pause)
    ImageButton exo_pause;

    /**
     * Assigned in initControls and used by the volume seek bar listener.
     */
    private AudioManager audioManager = null;
    /**
     * Assigned in onCreate only after play() has run. getScreenBrightness and setScreenBrightness
     * read it, so they must not be called before that assignment.
     */
    private Context mContext;

    /**
     * Counts channel taps between interstitials and is persisted through getCounter and
     * updateCounter. Trace with an ad ready: 0, tap gives 1, tap gives 2, and the third tap shows
     * the ad and resets to 0. When no ad is loaded or ready, a tap leaves it unchanged.
     */
    private int click = 0;
    private InterstitialAd mInterstitialAd;

    /**
     * A value of 1 makes play() use RTMP. It comes from the "isRtmp" extra, which is 0 when
     * missing, and later code sets it to 1 only for the mxplayerplus player type.
     */
    int isRtmp = 0;
    /**
     * Index into modelList of the channel now playing. onPlayerError uses it to pick which server
     * list to retry.
     */
    int position = 0;
    String title = "";
    /**
     * Set true when the player reaches STATE_READY and cleared when onPlayerError starts a retry.
     */
    Boolean playing = false;

    f adsHelper = new f();
    private FullScreenListener fullScreenListener = new FullScreenListener();
    /**
     * Selects the ad path. "admob" uses AdMob interstitials, "bos" turns ads off, and any other
     * value is used as the IronSource app key.
     */
    String ads = "";

    private String APP_KEY = "";  // ironsource app key, set from the adsHelper setting in onCreate

    /**
     * Used as the IronSource user id when the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID = "userId";
    /**
     * Holds the pending delayed interstitial show. Each ad close clears it and posts a new one,
     * and onBackPressed, onPause and onDestroy clear it so that no show fires after leaving.
     */
    Handler handler = null;
    /**
     * Delay in milliseconds before the next interstitial after one closes: 72,000,000 ms is 72,000
     * s, which is 1,200 minutes or 20 hours.
     */
    private int REKLAM_SURESI = 72000000;


    /**
     * Reads the system brightness setting and returns 0 when the setting is absent. It needs
     * mContext to be set first.
     */
    protected int getScreenBrightness()
    {
        return android.provider.Settings.System.getInt(
                mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }



    /**
     * Cancels any pending ad show first, so that it cannot fire while the activity is finishing.
     * Then, depending on ads, it shows an interstitial and finishes once that ad is dismissed, or
     * goes back right away.
     */
    @Override
    public void onBackPressed() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (ads.equals("admob")) {
            // Showing the ad and then replacing the listener makes a dismissal finish the
            // activity. Without this, the onCreate listener would reload the ad and restart
            // playback.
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
        }else if(ads.equals("bos")){
            // With ads off, back behaves normally.
            super.onBackPressed();
        }
        else {
            // Same pattern for IronSource. This listener replaces the one from initIronSource, so
            // closing the ad or failing to show it finishes the activity instead of rescheduling.
            if (IronSource.isInterstitialReady()) {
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
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Order matters here. Views are bound before initUiFlags and initControls touch them, the ad
     * setup reads ads, the extras fill url and modelList before play(), and mContext is set before
     * the brightness seek bar reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);


        ButterKnife.bind(this);
        initUiFlags();

        initControls();

        // Restores the tap counter, so the every-third-tap ad rhythm continues across activity
        // instances.
        click = getCounter();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ads = adsHelper.getAds(PlayerActivity.this);

        // Initial Interstital Ads

        if(!ads.equals("admob") && !ads.equals("bos"))
            this.APP_KEY = ads;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // AdMob path. The first show is posted 10,000 ms (10 s) after start. After each close, the
        // listener loads a fresh ad, resumes playback and posts the next show REKLAM_SURESI later.
        if (ads.equals("admob")) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                }
            }, 10000);
            MobileAds.initialize(this,
                    "ca-app-pub-0000000000000000~0000000000");

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // After an ad is dismissed, playback resumes through startPlayer and any earlier
            // pending show is cancelled before the next one is posted, so only one show is ever
            // queued.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    startPlayer();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();
                        }
                    }, REKLAM_SURESI);
                }
            });
        } else if(!ads.equals("bos")) {

            // IronSource path. The first show is posted REKLAM_SURESI after start, and the SDK
            // itself is initialised asynchronously by startIronSourceInitTask.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IronSource.showInterstitial();
                }
            }, REKLAM_SURESI);

            startIronSourceInitTask();
        }

        Bundle extras = getIntent().getExtras();
        // When there are no extras, url stays null and modelList stays empty; play() below still
        // runs with those values.
        if (extras != null) {
            url = extras.getString("url");
            data = extras.getString("data");
            title = extras.getString("title");
            // Bundle.getInt returns 0 when the key is absent, which selects the HLS path in
            // play().
            isRtmp = extras.getInt("isRtmp");
            position = extras.getInt("position");
            Gson gson = new Gson();
            // A TypeToken subclass is needed so Gson receives the full ArrayList<kanalItem> type,
            // which a plain class literal would lose to erasure.
            Type listType = new TypeToken<ArrayList<kanalItem>>() {
            }.getType();
            modelList = gson.fromJson(data, listType);

            // Logs a "watching" analytics event for the launch channel. It carries the channel
            // name, the getAciklama value as channel_country, and the device language code (for
            // example "en" from Locale.getLanguage).
            String ulke = modelList.get(position).getAciklama();
            String kanal_adi = modelList.get(position).getKanalAdi();
            String sistem_dili = Locale.getDefault().getLanguage();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(PlayerActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("channel", kanal_adi);
            bundle.putString("channel_country", ulke);
            bundle.putString("user_language", sistem_dili);
            mFirebaseAnalytics.logEvent("watching", bundle);

            Picasso picasso = Picasso.with(this);

            // The adapter shows the same list instance that the click handler indexes, so tap
            // positions map directly to modelList entries.
            kanalListAdapter = new kanalListAdapter(modelList, picasso,this, "player");
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(kanalListAdapter);
        }

        // From Android M onward, writing system brightness needs the WRITE_SETTINGS grant. Without
        // it, setScreenBrightness writes nothing, so the dialog offers to open the system screen
        // for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                AlertDialog.Builder alert=new AlertDialog.Builder(this);
                alert.setTitle(R.string.app_name);
                alert.setMessage(R.string.izinler);
                alert.setPositiveButton(R.string.duzenle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The "package:" URI scheme opens the settings page for this app
                        // specifically.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                AlertDialog alertDialog=alert.create();
                alertDialog.show();
            }
        }
        // Raises the overlay and the spinner above the player view so they stay visible while
        // video draws.
        hepsi.bringToFront();
        load.bringToFront();
        play();

        mContext = getApplicationContext();
        int progress = getScreenBrightness();
        // The seek bar starts at the current brightness. The listener is attached afterwards, so
        // this initial value is not written back to settings.
        mSeekBar.setProgress(progress);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every change. setScreenBrightness ignores values outside 0..255 and
                // does nothing without the write permission.
                setScreenBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Captured for use inside the anonymous listener, where `this` would refer to the listener
        // rather than the activity.
        final Activity _activity = PlayerActivity.this;
        // On a tap: record the position, stop the current stream, advance the ad counter, log
        // analytics, then resolve the tapped channel's stream and play or hand off.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                PlayerActivity.this.position = position;

                // Stopped first so the old channel does not keep playing while the new address is
                // being fetched.
                player.stop();

                // Ads Helper Integration
                if (ads.equals("admob")){
                    if (mInterstitialAd.isLoaded()) {
                    // An ad shows only on a tap where the counter is already 2 and an ad is
                    // loaded. Otherwise the counter goes up by one and is saved.
                    if (click == 2) {
                        click = 0;
                        updateCounter(click);
                            mInterstitialAd.show();

                        } else {
                            click++;
                            updateCounter(click);
                        }
                    }
                }else if(ads.equals("bos")){
                    // With ads off, the counter is reset in memory only and is not saved.
                    click = 0;
                }else {
                    if (IronSource.isInterstitialReady()) {
                        if (click == 2) {
                            click = 0;
                            updateCounter(click);
                            IronSource.showInterstitial();
                        } else {
                            click++;
                            updateCounter(click);
                        }
                    }
                }

                String ulke = modelList.get(position).getAciklama();
                String kanal_adi = modelList.get(position).getKanalAdi();
                String sistem_dili = Locale.getDefault().getLanguage();
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(_activity);
                Bundle bundle = new Bundle();
                bundle.putString("channel", kanal_adi);
                bundle.putString("channel_country", ulke);
                bundle.putString("user_language", sistem_dili);
                mFirebaseAnalytics.logEvent("watching", bundle);

                Gson gson = new Gson();

                // The item holds parallel lists (server url, pattern, static prefix, headers, user
                // agent) read at the same index i. Each list must have at least as many entries as
                // getServerUrl, or get(i) throws.
                yayinItem yayinlar = modelList.get(position).getYayinlar();

                // In the scrape branch, a server that returns nothing, has no regex match or
                // throws IOException falls through to the next index. In the direct branch, every
                // case returns, so only the first server is ever used.
                for (int i = 0; i < yayinlar.getServerUrl().size(); i++) {
                    String server_url = yayinlar.getServerUrl().get(i);
                    Log.e("server_url ", "-" + server_url);

                    String pattern_text = yayinlar.getPatternText().get(i);
                    Log.e("pattern_text ", "-" + pattern_text);

                    String static_text = yayinlar.getStaticText().get(i);
                    Log.e("static_text ", "-" + static_text);

                    String headers = yayinlar.getHeaders().get(i);
                    Log.e("headers ", "-" + headers);

                    String useragent = yayinlar.getUserAgent().get(i);
                    Log.e("useragent ", "-" + useragent);

                    // A non-empty pattern means server_url is a page to fetch and scrape for the
                    // stream address. An empty one means server_url is the stream itself.
                    if (pattern_text.length() > 0) {

                        try {
                            String response = "";
                            String m3u = "";

                            GetSource getSource = new GetSource();

                            // Channels with player type espana are fetched through GetSource.post
                            // with the user agent; all others use GetSource.run with the headers.
                            if (modelList.get(position).getPlayerType().equals("espana")) {
                                response = getSource.post(server_url, headers, "", useragent);
                            } else {
                                response = getSource.run(server_url, headers, "");
                            }

                            if (response.length() > 0) {

                                // pattern_text must contain at least one capturing group, because
                                // only group(1) of the first match is used as the stream part.
                                Pattern pattern = Pattern.compile(pattern_text);
                                Matcher matcher = pattern.matcher(response);

                                m3u = "";
                                if (matcher.find()) {
                                    m3u = matcher.group(1);
                                }
                                if (m3u.length() > 0) {

                                    // Joins the prefix and the captured part, then removes every
                                    // backslash; the regex "\\\\" matches one literal backslash.
                                    // Example: a static_text of "pre" and an m3u of "a\/b" give
                                    // "prea/b".
                                    String url = static_text + m3u;
                                    url = url.replaceAll("\\\\", "");

                                    // Dispatch by player type. exoplayer and unknown types hand
                                    // off to VitamioPlayerActivity with the list and finish.
                                    // defaultplayer, vitamio and espana replay here over HLS,
                                    // mxplayerplus replays here over RTMP, and embed opens
                                    // WebViewActivity without finishing.
                                    if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                                        Intent intent = new Intent(_activity, VitamioPlayerActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("position", position);

                                        intent.putExtra("data", gson.toJson(modelList));
                                        _activity.startActivity(intent);
                                        finish();
                                        // Returning ends the loop, so the first server that yields
                                        // an address wins.
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                                        PlayerActivity.this.url = url;
                                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                        PlayerActivity.this.isRtmp = 0;
                                        // play() releases the previous player and builds a new
                                        // one in the field.
                                        play();
                                        return;

                                    } else if (modelList.get(position).getPlayerType().equals("vitamio")) {
                                        PlayerActivity.this.url = url;
                                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                        PlayerActivity.this.isRtmp = 0;
                                        play();
                                        return;

                                    } else if (modelList.get(position).getPlayerType().equals("espana")) {
                                        PlayerActivity.this.url = url;
                                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                        PlayerActivity.this.isRtmp = 0;
                                        play();
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("embed")) {
                                        // This activity is not finished here, so back from the web
                                        // view returns to it.
                                        Intent intent = new Intent(_activity, WebViewActivity.class);
                                        intent.putExtra("url", url);
                                        _activity.startActivity(intent);
                                        return;

                                    } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                                        PlayerActivity.this.url = url;
                                        // mxplayerplus is the only type that sets isRtmp to 1,
                                        // which switches play() to the RTMP data source.
                                        PlayerActivity.this.isRtmp = 1;
                                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                        play();
                                        return;

                                    } else {
                                        Intent intent = new Intent(_activity, VitamioPlayerActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("position", position);
                                        intent.putExtra("data", gson.toJson(modelList));
                                        _activity.startActivity(intent);
                                        finish();
                                        return;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A failed fetch is only printed, and the loop moves on to the next
                            // server.
                            e.printStackTrace();
                        }

                    } else {

                        // Same dispatch, but the server url is used unchanged.
                        if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                            Intent intent = new Intent(_activity, VitamioPlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("position", position);
                            intent.putExtra("data", gson.toJson(modelList));
                            _activity.startActivity(intent);
                            finish();
                            return;
                        } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                            PlayerActivity.this.url = server_url;
                            PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                            PlayerActivity.this.isRtmp = 0;
                            play();
                            return;

                        } else if (modelList.get(position).getPlayerType().equals("vitamio")) {
                            PlayerActivity.this.url = server_url;
                            PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                            PlayerActivity.this.isRtmp = 0;
                            play();
                            return;

                        } else if (modelList.get(position).getPlayerType().equals("espana")) {
                            PlayerActivity.this.url = server_url;
                            PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                            PlayerActivity.this.isRtmp = 0;
                            play();
                            return;

                        } else if (modelList.get(position).getPlayerType().equals("embed")) {
                            Intent intent = new Intent(_activity, WebViewActivity.class);
                            intent.putExtra("url", server_url);
                            _activity.startActivity(intent);
                            return;

                        } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                            PlayerActivity.this.url = server_url;
                            PlayerActivity.this.isRtmp = 1;
                            PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                            play();
                            return;

                        } else {
                            // Unlike the scrape branch, an unrecognised player type here plays in
                            // place over HLS instead of handing off.
                            PlayerActivity.this.url = server_url;
                            PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                            PlayerActivity.this.isRtmp = 0;
                            play();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // Hides the player view's own play and pause buttons; playback is driven by play(),
        // startPlayer and onPause instead.
        exo_play.setVisibility(View.GONE);
        exo_pause.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Assumes play() has already run; it has released every earlier player.
        player.release();
        // Restores visible system UI and the overlay before the activity is destroyed.
        exitFullscreen();
        if (handler != null) {
            // Cancels any pending interstitial show so it cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Builds a brand-new player for the current url and isRtmp values on every call. It shows the
     * spinner, sets up adaptive track selection, releases the old player, creates and attaches the
     * new one, prepares the chosen source, registers this listener and starts playback once ready.
     */
    private void play(){

        load.setVisibility(View.VISIBLE);

        // Created on the calling thread, which is the main thread on every path shown.
        // HlsMediaSource receives it as its event handler, together with a null listener.
        Handler mMainHandler = new Handler();

        // The bandwidth meter feeds AdaptiveTrackSelection, so the HLS variant is chosen by
        // measured throughput.
        DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        //Release the previous player, then create the new one using ExoPlayerFactory
        if (player != null) {
            player.release();
        }
        // DefaultLoadControl keeps ExoPlayer's default buffering thresholds.
        player = ExoPlayerFactory.newSimpleInstance(PlayerActivity.this, trackSelector, new DefaultLoadControl());
        //Attach the player to the view
        simpleExoPlayerView = findViewById(R.id.player);
        // Rebinding the view to each new instance keeps the visible surface attached to the player
        // that is actually playing.
        simpleExoPlayerView.setPlayer(player);

        //Measures bandwidth during playback.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        //Provides the extractors used for RTMP streams.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        MediaSource mediaSource;

        // isRtmp == 1 selects the RTMP data source with the extractor pipeline. Any other value
        // treats the url as an HLS playlist.
        if(isRtmp == 1)
        {
            // Comes from ExoPlayer's RTMP extension. The extractor pipeline then demuxes the
            // stream it delivers.
            DataSource.Factory rtmpDataSourceFactory = new RtmpDataSourceFactory();
            // The null handler and null listener mean this source reports no load events.
            mediaSource = new ExtractorMediaSource(Uri.parse(url),
                    rtmpDataSourceFactory, extractorsFactory, null, null);

            // Prepare the player with the source.
            player.prepare(mediaSource);
        }
        else
        {
            // The user agent is built from the name "Exo2" plus the app version and device
            // details, and the bandwidth meter also sees these HTTP transfers.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(PlayerActivity.this, "Exo2"), bandwidthMeter);

            // Parses url as an HLS playlist; a stream that is not HLS surfaces as an error in
            // onPlayerError.
            mediaSource = new HlsMediaSource(Uri.parse(url),
                    dataSourceFactory, mMainHandler, null);

            // Prepare the player with the source.
            player.prepare(mediaSource);
        }

        // Each player is new, so the listener is registered exactly once per instance.
        player.addListener(this);
        simpleExoPlayerView.requestFocus();
        //Automatically start playing the media source as soon as it is ready
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


        switch(playbackState) {

            // Only READY is handled. It hides the spinner and sets playing, which changes how
            // onPlayerError recovers. The retry resets playing, so a retried stream that fails
            // before it is ready again is handed off instead of retried once more.
            case ExoPlayer.STATE_READY:
                // The spinner is hidden on READY. Later buffering does not show it again, because
                // no other state is handled.
                load.setVisibility(View.GONE);
                playing = true;
                break;
        }

    }

    /**
     * This and the following empty callbacks exist only to satisfy ExoPlayer.EventListener; they
     * take no action.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        // Only a stream that has reached STATE_READY since the last retry is retried here, by
        // walking the channel's server list again. A stream that never became ready is handed to
        // VitamioPlayerActivity with the current url, list and title, and this activity finishes.
        if(playing) {
            // Cleared before retrying, so a failure of the retried stream before it reaches READY
            // goes to the hand-off branch.
            playing = false;
            // Shown again while the retry fetches and prepares the next stream.
            load.setVisibility(View.VISIBLE);

            Gson gson = new Gson();

            // The retry walks the servers of the channel at position: the launch channel, or the
            // one last picked from the list.
            yayinItem yayinlar = modelList.get(position).getYayinlar();

            for (int i = 0; i < yayinlar.getServerUrl().size(); i++) {
                String server_url = yayinlar.getServerUrl().get(i);
                Log.e("server_url ", "-" + server_url);

                String pattern_text = yayinlar.getPatternText().get(i);
                Log.e("pattern_text ", "-" + pattern_text);

                String static_text = yayinlar.getStaticText().get(i);
                Log.e("static_text ", "-" + static_text);

                String headers = yayinlar.getHeaders().get(i);
                Log.e("headers ", "-" + headers);

                String useragent = yayinlar.getUserAgent().get(i);
                Log.e("useragent ", "-" + useragent);

                if (pattern_text.length() > 0) {

                    try {
                        String response = "";
                        String m3u = "";

                        // Resolution here repeats the channel-tap logic step by step; the
                        // differences are that this activity is the Intent context and an
                        // IOException also hides the spinner.
                        GetSource getSource = new GetSource();

                        // espana channels are fetched with POST and a user agent, as in the tap
                        // handler.
                        if (modelList.get(position).getPlayerType().equals("espana")) {
                            response = getSource.post(server_url, headers, "", useragent);
                        } else {
                            response = getSource.run(server_url, headers, "");
                        }

                        if (response.length() > 0) {

                            // The pattern again needs a capturing group, because group(1) supplies
                            // the stream part.
                            Pattern pattern = Pattern.compile(pattern_text);
                            Matcher matcher = pattern.matcher(response);

                            m3u = "";
                            if (matcher.find()) {
                                m3u = matcher.group(1);
                            }
                            if (m3u.length() > 0) {

                                // The same prefix join and backslash stripping as the tap handler.
                                String url = static_text + m3u;
                                url = url.replaceAll("\\\\", "");

                                // The same player-type dispatch as the tap handler.
                                if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                                    Intent intent = new Intent(this, VitamioPlayerActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", modelList.get(position).getKanalAdi());
                                    intent.putExtra("position", position);
                                    intent.putExtra("data", gson.toJson(modelList));
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                                    PlayerActivity.this.url = url;
                                    PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                    PlayerActivity.this.isRtmp = 0;
                                    // play() builds a new player and registers this listener
                                    // again, so a second failure comes back here with playing
                                    // false.
                                    play();
                                    return;

                                } else if (modelList.get(position).getPlayerType().equals("vitamio")) {
                                    PlayerActivity.this.url = url;
                                    PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                    PlayerActivity.this.isRtmp = 0;
                                    play();
                                    return;

                                } else if (modelList.get(position).getPlayerType().equals("espana")) {
                                    PlayerActivity.this.url = url;
                                    PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                    PlayerActivity.this.isRtmp = 0;
                                    play();
                                    return;
                                } else if (modelList.get(position).getPlayerType().equals("embed")) {
                                    Intent intent = new Intent(this, WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                    return;

                                } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                                    PlayerActivity.this.url = url;
                                    PlayerActivity.this.isRtmp = 1;
                                    PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                                    play();
                                    return;

                                } else {
                                    Intent intent = new Intent(this, VitamioPlayerActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", modelList.get(position).getKanalAdi());
                                    intent.putExtra("position", position);
                                    intent.putExtra("data", gson.toJson(modelList));
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Hides the spinner on a failed fetch. If every server fails, the method
                        // returns with the spinner hidden and the failed player left in place.
                        load.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                } else {

                    // Without a pattern, the first server is used as is, and every branch returns.
                    if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                        Intent intent = new Intent(this, VitamioPlayerActivity.class);
                        intent.putExtra("url", server_url);
                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                        intent.putExtra("position", position);
                        intent.putExtra("data", gson.toJson(modelList));
                        startActivity(intent);
                        finish();
                        return;
                    } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                        PlayerActivity.this.url = server_url;
                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                        PlayerActivity.this.isRtmp = 0;
                        play();
                        return;

                    } else if (modelList.get(position).getPlayerType().equals("vitamio")) {
                        PlayerActivity.this.url = server_url;
                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                        PlayerActivity.this.isRtmp = 0;
                        play();
                        return;

                    } else if (modelList.get(position).getPlayerType().equals("espana")) {
                        PlayerActivity.this.url = server_url;
                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                        PlayerActivity.this.isRtmp = 0;
                        play();
                        return;

                    } else if (modelList.get(position).getPlayerType().equals("embed")) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", server_url);
                        startActivity(intent);
                        return;
                    } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                        PlayerActivity.this.url = server_url;
                        PlayerActivity.this.isRtmp = 1;
                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                        play();
                        return;

                    } else {
                        PlayerActivity.this.url = server_url;
                        PlayerActivity.this.title = modelList.get(position).getKanalAdi();
                        PlayerActivity.this.isRtmp = 0;
                        play();
                        return;
                    }
                }
            }
        }
        else {

            // Hand-off for a stream that never became ready. It passes url, title and the list but
            // not position.
            Gson gson = new Gson();
            Intent intent = new Intent(this, VitamioPlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("data", gson.toJson(modelList));
            intent.putExtra("title",title);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The tap counter lives in the private preferences file "PLAYER" under key "counter" and
     * defaults to 0.
     */
    public int getCounter() {
        SharedPreferences prefs = getSharedPreferences("PLAYER", MODE_PRIVATE);
        return prefs.getInt("counter", 0);
    }

    /**
     * commit() writes to disk synchronously on the calling thread, and its success flag is not
     * checked.
     */
    public void updateCounter(int counter) {
        SharedPreferences prefs = getSharedPreferences("PLAYER", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("counter", counter);
        editor.commit();
    }

    /**
     * Fetches the advertiser id on a background thread, then initialises IronSource back on the
     * main thread in onPostExecute.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(PlayerActivity.this);
            }

            @Override
            protected void onPostExecute(String s) {
                // TextUtils.isEmpty is true for both null and "", so either one falls back to
                // FALLBACK_USER_ID.
                String id = TextUtils.isEmpty(s) ? FALLBACK_USER_ID : s;
                initIronSource(APP_KEY, id);
            }
        }.execute();
    }

    /**
     * Enables client-side callbacks, sets the user id, initialises the SDK with the key taken from
     * ads, and loads the first interstitial. Its listener plays the same role as the AdMob one:
     * reload, resume playback and queue the next show.
     */
    private void initIronSource(String appKey, String userId) {
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
        IronSource.loadInterstitial();

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Loads the next ad before queuing its show, so one is likely ready when the delay
                // expires.
                IronSource.loadInterstitial();
                startPlayer();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showInterstitial();
                    }
                }, REKLAM_SURESI);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                // A failed show is handled like a close, so playback resumes and another show is
                // queued REKLAM_SURESI later.
                IronSource.loadInterstitial();
                startPlayer();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showInterstitial();
                    }
                }, REKLAM_SURESI);
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
    }

    /**
     * Forwards the pause to IronSource only when it is the active ad provider, and pauses playback
     * without releasing the player.
     */
    @Override
    protected void onPause() {
        if(!ads.equals("admob") && !ads.equals("bos")) {
            IronSource.onPause(this);
        }
        if (handler != null) {
            // Drops the queued ad show; onResume does not post a new one, so only a later ad close
            // queues another.
            handler.removeCallbacksAndMessages(null);
        }
        if(player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }


    /**
     * On first start this runs after onCreate has called play(), so player is set and playback
     * resumes through startPlayer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(player != null) {
            startPlayer();
        }
        if(!ads.equals("admob") && !ads.equals("bos")) {
            IronSource.onResume(this);
        }
    }

    /**
     * Expects player to be set. The ad listeners and onResume call it to continue playback after
     * an interruption.
     */
    private void startPlayer() {
        player.setPlayWhenReady(true);
    }


    /**
     * Sets the volume seek bar's range to the music stream's maximum index and its position to the
     * current index. For example, a maximum of 15 gives a 0..15 slider that maps one to one onto
     * volume steps.
     */
    private void initControls() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeSeekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Flags 0 change the volume without showing the system volume panel or
                            // playing a sound.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        }
                    });
        } catch (Exception e) {
            // Any failure here leaves the volume seek bar without a listener instead of crashing
            // onCreate.
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////////////////
    ///////////////////// System UI Modes //////////////////
    ////////////////////////////////////////////////////////

    //Hides the navigation bar; the status bar is hidden too on Jellybean and up.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenUiFlags() {
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        return flags;
    }

    //Sets the visibility flags of the Activity's window decor view.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setUiFlags(boolean setFullscreen) {

        // Below Ice Cream Sandwich, no decor flags are set, but the overlay is still toggled
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = getWindow().getDecorView();

            if (decorView != null) {
                int visibilityFlags = 0;
                //Fullscreen flag
                if (setFullscreen) {
                    visibilityFlags = getFullscreenUiFlags();
                } else {
                    visibilityFlags = View.SYSTEM_UI_FLAG_VISIBLE;
                }
                decorView.setSystemUiVisibility(visibilityFlags);
            }
        }
        // INVISIBLE keeps the overlay's layout space, and submit() relies on exactly that value to
        // detect fullscreen.
        if(setFullscreen) {
            hepsi.setVisibility(View.INVISIBLE);
        } else {
            hepsi.setVisibility(View.VISIBLE);
        }
    }

    //Starts with the system UI visible.
    private void initUiFlags() {
        // Runs after ButterKnife.bind because it touches hepsi.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            //Keeps the overlay in sync with the system UI visibility.
            decorView.setOnSystemUiVisibilityChangeListener(fullScreenListener);
        }

        hepsi.setVisibility(View.VISIBLE);
    }

    //Puts activity into fullscreen mode.
    private void goFullscreen() {
        setUiFlags(true);
    }

    //Exit fullscreen mode.
    private void exitFullscreen() {
        setUiFlags(false);
    }

    /**
     * Writes only on Android M and later, only with the write-settings grant, and only for values
     * from 0 to 255. For example, 300 is ignored, and on older versions nothing is written at all.
     */
    public void setScreenBrightness(int value)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this) && value >= 0 && value <= 255) {
                Settings.System.putInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, value);
            }
        }
    }

    /**
     * Toggles fullscreen based on whether the overlay is currently INVISIBLE.
     */
    @OnClick(R.id.submit)
    public void submit(View view) {
        if (hepsi.getVisibility() == View.INVISIBLE) {
            exitFullscreen();
        } else {
            goFullscreen();
        }
    }

    /////////////////////////////////////////////////////////
    ///////////////////// Listeners /////////////////////////
    /////////////////////////////////////////////////////////

    //Listener for system UI changes such as multi-window mode and navigation menus.
    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener {

        public FullScreenListener() {
            super();
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Tests the fullscreen bit of the new visibility mask. Example: a mask of 0 shows the
            // overlay, while the mask set by goFullscreen includes SYSTEM_UI_FLAG_FULLSCREEN and
            // hides it, so system changes to the bars also update the overlay.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hepsi.setVisibility(View.VISIBLE);
            } else {
                hepsi.setVisibility(View.INVISIBLE);
            }
        }
    }

    //Listener for media control UI changes.
    private class ControlsVisibilityListener implements VideoControlsVisibilityListener {

        public ControlsVisibilityListener() {
            super();
        }

        @Override
        public void onControlsShown() {
        }

        @Override
        public void onControlsHidden() {
            // Hiding the media controls also switches the activity into fullscreen.
            goFullscreen();
        }
    }
}
