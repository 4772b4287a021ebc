/*
 * Plays a live TV channel with the Vitamio VideoView and lets the viewer switch channels from a
 * side list without leaving the screen. onCreate reads the channel list and the starting stream
 * from the launching Intent, wires the brightness, volume and fullscreen controls, and sets up
 * interstitial ads. Which ad path runs depends on the string from f.getAds: "admob", "bos" (no
 * ads) or any other value, which is used as an IronSource app key. Picking a channel, or reaching
 * the end of the current stream, resolves a playable address from the channel's server entries.
 * That address then plays in place through play(), or is handed to PlayerActivity or
 * WebViewActivity according to the channel's player type.
 */
package com.ixdetix.worldtv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.widget.Toast;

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

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VitamioPlayerActivity extends AppCompatActivity{

    /**
     * Address of the stream that play() opens; set from the Intent extra and replaced each time a
     * channel resolves to in-place playback. It is also part of the error report.
     */
    private String url;
    @BindView(R.id.surface_view)VideoView mVideoView;

    private Context mContext;

    @BindView(R.id.seek_bar)SeekBar mSeekBar;
    @BindView(R.id.seek_bar2)SeekBar volumeSeekbar;

    @BindView(R.id.exo_play)
    ImageButton exo_play;
    @BindView(R.id.exo_pause)
    ImageButton exo_pause;
    @BindView(R.id.tv)TextView mTextView;
    @BindView(R.id.tv2)TextView mTextView2;
    @BindView(R.id.load)ProgressBar load;
    @BindView(R.id.recyclerView)RecyclerView recyclerView;
    /**
     * Replaced wholesale in onCreate by the list parsed from the "data" extra; position indexes
     * into it everywhere, so it must hold at least position + 1 entries.
     */
    private List<kanalItem> modelList = new ArrayList<>();
    @BindView(R.id.hepsi)LinearLayout hepsi;
    kanalListAdapter kanalListAdapter;
    /**
     * Raw JSON of the channel list as received; the list is re-serialized from modelList, not from
     * this string, when another activity is launched.
     */
    String data;
    private AudioManager audioManager = null;

    private CountDownTimer timer;

    private InterstitialAd mInterstitialAd;

    /**
     * Click count between interstitials, loaded from SharedPreferences in onCreate so the count
     * carries over between separate openings of this screen.
     */
    private int click=0;
    /**
     * Index of the channel now playing. The list click handler writes it before resolving, and the
     * completion listener in play() reads it to reconnect to the same channel.
     */
    int position=0;

    /**
     * Channel name shown for the current stream; with url it forms the text passed to f.addBug
     * when playback fails.
     */
    String title = "";
    private FullScreenListener fullScreenListener = new FullScreenListener();

    f f = new f();

    /**
     * One of "admob", "bos" or an IronSource app key; every ad branch in this class compares
     * against these two literals.
     */
    String ads = "";
    private String APP_KEY = "";
    /**
     * Sent as the IronSource user id when no advertiser id can be read.
     */
    private final String FALLBACK_USER_ID = "userId";
    /**
     * Holds the one pending delayed interstitial. Every place that re-arms it first clears the old
     * callbacks, so at most one timer is queued through this handler.
     */
    Handler handler = null;
    /**
     * Delay before a timed interstitial: 1000 ms × 60 × 1200 = 72,000,000 ms, which is 1200
     * minutes or 20 hours of uninterrupted viewing.
     */
    private int REKLAM_SURESI = 1000 * 60 * 1200;

    /**
     * Reacts to player controls being hidden by switching the window to fullscreen; showing the
     * controls does nothing here.
     */
    private class ControlsVisibilityListener implements VideoControlsVisibilityListener {
        @Override
        public void onControlsShown() {
        }

        @Override
        public void onControlsHidden() {
            goFullscreen();
        }
    }

    /**
     * Keeps the control overlay in step with the system bars, including when the user brings the
     * bars back with a swipe rather than through this class.
     */
    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // A zero FULLSCREEN bit means the status bar is showing, so the overlay is shown with
            // it; otherwise the overlay is hidden.
            if ( 0 == (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN )) {
                hepsi.setVisibility(View.VISIBLE);
            }else {
                hepsi.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Vitamio.isInitialized(this);
        setContentView(R.layout.activity_vitamio_player);

        // Must run before any bound view is touched; initUiFlags and initControls below both use
        // bound views.
        ButterKnife.bind(this);

        // Restores the persisted ad counter so the every-third-switch rule spans sessions.
        click = getCounter();

        // Registers the system UI listener before playback so later fullscreen changes update the
        // overlay.
        initUiFlags();

        initControls();

        hepsi.setVisibility(View.VISIBLE);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Keeps the display awake while this activity's window is visible, since watching involves
        // no touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ads = f.getAds(VitamioPlayerActivity.this);

        // Any value other than the two known literals is taken as the IronSource app key for
        // startIronSourceInitTask.
        if (!ads.equals("admob") && !ads.equals("bos")) {
            APP_KEY = ads;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // AdMob path: arms the long-delay interstitial, then loads the first ad. The listener
        // reloads the ad after each close, resumes the video and re-arms the timer, so timed ads
        // repeat every REKLAM_SURESI while the screen stays open.
        if (ads.equals("admob")){
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    mInterstitialAd.show();
                }
            }, REKLAM_SURESI);
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // onBackPressed later replaces this listener, so this reload-and-resume behaviour
            // holds only until the user tries to leave.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mVideoView.start();

                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            mInterstitialAd.show();
                        }
                    }, REKLAM_SURESI);
                }
            });

        } else if (!ads.equals("bos")){
            // IronSource path: the timer is armed at once, while the SDK is initialized
            // asynchronously after the advertiser id lookup.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    IronSource.showInterstitial();
                }
            }, REKLAM_SURESI);
            startIronSourceInitTask();
        }

        // Without extras, modelList stays empty and url stays null, so the list is not populated
        // and play() gets no address.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            data = getIntent().getExtras().getString("data");
            title = getIntent().getExtras().getString("title");
            position = getIntent().getExtras().getInt("position");
            Gson gson = new Gson();
            // A TypeToken is needed because Gson cannot recover the element type of a generic
            // ArrayList from the class alone.
            Type type = new TypeToken<ArrayList<kanalItem>>() {}.getType();
            modelList = gson.fromJson(data, type);
            // Index must be valid for the parsed list; an out-of-range position throws here before
            // anything plays.
            String Aciklama = modelList.get(position).getAciklama();
            String KanalAdi = modelList.get(position).getKanalAdi();
            String lang = Locale.getDefault().getLanguage();
            // Logs a "watching" event carrying channel name, country field and device language;
            // the same event is sent again on each channel switch.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(VitamioPlayerActivity.this);
            Bundle params = new Bundle();
            params.putString("channel", KanalAdi);
            params.putString("channel_country", Aciklama);
            params.putString("user_language", lang);
            mFirebaseAnalytics.logEvent("watching", params);
            Picasso picasso;
            picasso = Picasso.with(VitamioPlayerActivity.this);
            // The adapter gets the "player" mode string and this activity as context, so its rows
            // are built for this screen's side list.
            kanalListAdapter = new kanalListAdapter(modelList,picasso,VitamioPlayerActivity.this,"player");
            LinearLayoutManager layoutManager=new LinearLayoutManager(VitamioPlayerActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(kanalListAdapter);
        }

        // From API 23 on, writing the system brightness needs the special WRITE_SETTINGS grant;
        // without it the brightness seek bar moves but setScreenBrightness changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(VitamioPlayerActivity.this)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(VitamioPlayerActivity.this);
                alert.setTitle(R.string.app_name);
                alert.setMessage(R.string.izinler);
                alert.setPositiveButton(R.string.duzenle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Opens the system page where the user grants this package permission to
                        // modify settings; the package: URI targets this app's entry directly.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        Uri uri = Uri.parse("package:" + VitamioPlayerActivity.this.getPackageName());
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        VitamioPlayerActivity.this.startActivity(intent);
                    }
                });
                alert.create().show();
            }
        }

        // Raises the overlay and the spinner above the video surface so they draw on top of it.
        hepsi.bringToFront();
        load.bringToFront();

        // Starts the first stream from the url extra before the brightness and list listeners are
        // attached.
        play();

        // mContext must be set before getScreenBrightness and setScreenBrightness run, as both
        // read the content resolver through it.
        mContext = getApplicationContext();
        // The current system brightness seeds the seek bar so the first drag starts from the real
        // level.
        int brightness = getScreenBrightness();
        mSeekBar.setProgress(brightness);
        // Every progress change, from the user or from code, is written to the system brightness
        // immediately.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setScreenBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        final Activity activity = VitamioPlayerActivity.this;

        // Channel switching: pauses playback, runs the ad counter, logs analytics, then resolves
        // the selected channel's stream and either plays it here or hands it to another activity.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(VitamioPlayerActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The parameter shadows the field, so the field is set explicitly; the completion
                // listener in play() depends on this to reconnect to the right channel.
                VitamioPlayerActivity.this.position = position;
                mVideoView.pause();

                // Clicks only count while an ad is ready. With a stored count of 0, two ready
                // clicks raise it to 1 and 2, and the third shows the ad and writes 0 back.
                if (ads.equals("admob")) {
                    if(mInterstitialAd.isLoaded()) {
                        if(click==2){
                            click=0;
                            updateCounter(click);
                            mInterstitialAd.show();
                        }else{
                            click=click+1;
                            updateCounter(click);
                        }
                    }
                } else if (ads.equals("bos")) {
                    // With ads off the counter is reset in memory only; the stored value is left
                    // as it was.
                    click = 0;
                } else {
                    // Same every-third-ready-click rule as the AdMob branch, using IronSource
                    // readiness instead.
                    if (IronSource.isInterstitialReady()) {
                        if (click == 2) {
                            click = 0;
                            updateCounter(click);
                            IronSource.showInterstitial();
                        } else {
                            click += 1;
                            updateCounter(click);
                        }
                    }
                }

                String Aciklama = modelList.get(position).getAciklama();
                String KanalAdi = modelList.get(position).getKanalAdi();
                String lang = Locale.getDefault().getLanguage();
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params = new Bundle();
                params.putString("channel", KanalAdi);
                params.putString("channel_country", Aciklama);
                params.putString("user_language", lang);
                mFirebaseAnalytics.logEvent("watching", params);
                Gson gson=new Gson();
                String server_url,pattern_text,headers,static_text,useragent;
                // The server, pattern, static-text, header and user-agent lists are read in
                // parallel by index, so each must have at least as many entries as the server
                // list.
                yayinItem yayinlar = modelList.get(position).getYayinlar();
                // Tries the servers in order. A pattern entry that yields an address ends the
                // handler with return; one that yields nothing falls through to the next server. A
                // plain entry is used as is, and break stops the loop there.
                for(int i=0;i<yayinlar.getServerUrl().size();i++){
                    server_url = yayinlar.getServerUrl().get(i);
                    Log.e("server_url ","-"+server_url);
                    pattern_text = yayinlar.getPatternText().get(i);
                    Log.e("pattern_text ","-"+pattern_text);
                    static_text = yayinlar.getStaticText().get(i);
                    Log.e("static_text ","-"+static_text);
                    headers = yayinlar.getHeaders().get(i);
                    Log.e("headers ","-"+headers);

                    useragent = yayinlar.getUserAgent().get(i);
                    Log.e("useragent ","-"+useragent);
                    // A non-empty pattern means the server address is a page to scrape for the
                    // real stream address instead of a stream itself.
                    if(pattern_text.length() > 0){
                        try {
                            GetSource getSource = new GetSource();
                            String output;
                            // "espana" channels fetch the page through GetSource.post with the
                            // entry's user agent; all other types use GetSource.run with headers
                            // only.
                            if(modelList.get(position).getPlayerType().equals("espana")){
                                output = getSource.post(server_url, headers, "", useragent);
                            }else{
                                output = getSource.run(server_url, headers, "");
                            }
                            String pattern_result="";
                            if(output.length()>0) {
                                // The pattern must contain at least one capturing group, because
                                // group 1 of the first match is taken as the address fragment.
                                Pattern pattern = Pattern.compile(pattern_text);
                                Matcher matcher = pattern.matcher(output);
                                if (matcher.find()) {
                                    pattern_result = matcher.group(1);
                                }
                                // An empty page or no match leaves pattern_result empty, so this
                                // server is skipped and the loop moves on.
                                if (pattern_result.length()>0) {
                                    String source_url = static_text + pattern_result;
                                    // The regex "\\\\" matches one literal backslash, so escaped
                                    // slashes are cleaned: a fragment a\/b.m3u8 becomes a/b.m3u8.
                                    source_url = source_url.replaceAll("\\\\", "");
                                    // "exoplayer" channels restart playback in this activity
                                    // rather than launching another screen.
                                    if(modelList.get(position).getPlayerType().equals("exoplayer")) {
                                        url = source_url;
                                        title = modelList.get(position).getKanalAdi();
                                        play();
                                        return;
                                    }else if(modelList.get(position).getPlayerType().equals("defaultplayer")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("isRtmp", 0);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    }else if(modelList.get(position).getPlayerType().equals("vitamio")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("isRtmp", 0);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    }else if(modelList.get(position).getPlayerType().equals("espana")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("isRtmp", 0);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    }else if(modelList.get(position).getPlayerType().equals("embed")) {
                                        // Embedded channels open in a web view, and this activity
                                        // is not finished, so back returns here.
                                        Intent intent = new Intent(activity, WebViewActivity.class);
                                        intent.putExtra("url", source_url);
                                        activity.startActivity(intent);
                                        return;
                                    }else if(modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        // "mxplayerplus" is the only type passed with isRtmp set
                                        // to 1.
                                        intent.putExtra("isRtmp", 1);
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    }else {
                                        // Unrecognised player types found through a pattern play
                                        // in this activity, unlike the plain-address branch below,
                                        // which sends them to PlayerActivity.
                                        url = source_url;
                                        title = modelList.get(position).getKanalAdi();
                                        play();
                                        return;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A failed fetch is only logged, and the loop tries the next server.
                            e.printStackTrace();
                        }
                    }else{
                        // No pattern: the server address itself is the stream and is dispatched by
                        // player type with the same routing as above.
                        if(modelList.get(position).getPlayerType().equals("exoplayer")) {
                            url = server_url;
                            title = modelList.get(position).getKanalAdi();
                            play();
                        }else if(modelList.get(position).getPlayerType().equals("defaultplayer")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        }else if(modelList.get(position).getPlayerType().equals("vitamio")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        }else if(modelList.get(position).getPlayerType().equals("espana")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        }else if(modelList.get(position).getPlayerType().equals("embed")) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", server_url);
                            activity.startActivity(intent);
                        }else if(modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 1);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        }else {
                            // Unrecognised types with a plain address go to PlayerActivity with
                            // isRtmp 0.
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        }
                        // Only the first plain-address entry is ever used; later servers are not
                        // tried after it.
                        break;
                    }
                }
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        exo_play.setVisibility(View.GONE);
        exo_pause.setVisibility(View.GONE);
    }

    /**
     * Reads the system brightness, falling back to 0 if the setting cannot be read.
     */
    protected int getScreenBrightness() {
        return android.provider.Settings.System.getInt(
                mContext.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Applies a brightness level to the system setting, not to this window alone, so it persists
     * after the app closes.
     */
    public void setScreenBrightness(int value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Check whether has the write settings permission or not.
            boolean settingsCanWrite = Settings.System.canWrite(this);
            if (settingsCanWrite) {
                // Values outside 0 to 255 are ignored; below API 23 the method does nothing at
                // all.
                if (value >= 0 && value <= 255) {
                    Settings.System.putInt(mContext.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            value);
                }
            }
        }
    }

    /**
     * The ad counter lives under key "counter" in the private "PLAYER" preferences file,
     * defaulting to 0 the first time.
     */
    public int getCounter(){
        SharedPreferences sp=this.getSharedPreferences("PLAYER", Context.MODE_PRIVATE);
        return sp.getInt("counter",0);
    }
    public void updateCounter(int counter){
        SharedPreferences sp=this.getSharedPreferences("PLAYER", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed=sp.edit();
        ed.putInt("counter",counter);
        // commit writes synchronously, so the count is on disk before the click handler continues.
        ed.commit();
    }

    /**
     * Binds the volume seek bar to the media stream, the same stream setVolumeControlStream
     * assigns to the hardware keys.
     */
    private void initControls() {
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Scaling the bar to the stream's own maximum lets progress map one-to-one onto volume
            // steps.
            volumeSeekbar.setMax(maxVolume);

            volumeSeekbar.setProgress(currentVolume);

            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 changes the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            // Any failure here leaves the volume bar unwired but does not stop the activity from
            // starting.
            e.printStackTrace();
        }
    }

    /**
     * Stops playback and cancels the pending timed ad so it cannot fire while the screen is
     * hidden.
     */
    @Override protected void onPause() {
        mVideoView.stopPlayback();
        if (!ads.equals("admob") && !ads.equals("bos")) {
            IronSource.onPause(VitamioPlayerActivity.this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    /**
     * Restarts the video view and, on the IronSource path only, forwards the lifecycle call to the
     * SDK.
     */
    @Override protected void onResume() {
        super.onResume();

        mVideoView.start();

        if (!ads.equals("admob") && !ads.equals("bos")) {
            IronSource.onResume(VitamioPlayerActivity.this);
        }
    }

    /**
     * Cancels the timed ad and restores the system bars before the window goes away.
     */
    @Override protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        exitFullscreen();
        super.onDestroy();
    }

    /**
     * Starts with system bars visible and the overlay shown, and attaches fullScreenListener to
     * the decor view.
     */
    private void initUiFlags() {
        View decorView = getWindow().getDecorView();
        if( null != decorView ) {
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
            decorView.setOnSystemUiVisibilityChangeListener( fullScreenListener );
        }
        hepsi.setVisibility(View.VISIBLE);
    }

    /**
     * Hides system bars and the overlay together.
     */
    private void goFullscreen() {
        setUiFlags( true);
    }

    /**
     * Shows system bars and the overlay together.
     */
    private void exitFullscreen() {
        setUiFlags( false );
    }

    /**
     * Sets the decor view flags on API 14+ and always sets the overlay visibility directly, so the
     * overlay changes even where the flag call is skipped.
     */
    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    private void setUiFlags( boolean fullscreen ){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ){
            View decorView = getWindow().getDecorView();
            if( null != decorView ) {
                decorView.setSystemUiVisibility( fullscreen ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE );
            }
        }
        if( fullscreen ) {
            hepsi.setVisibility(View.INVISIBLE);
        }else {
            hepsi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Navigation hiding is always included; the status bar flag is added only from API 16, where
     * it is honoured by the decor view.
     */
    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    private int getFullscreenUiFlags(){
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return flags;
    }

    /**
     * Leaving the screen may show an interstitial first; the activity then finishes once the ad
     * closes or fails to show.
     */
    @Override
    public void onBackPressed() {
        // Cancels the timed ad so it cannot appear on top of the exit ad.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (ads.equals("admob")) {
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // Replaces the onCreate listener, so closing this ad finishes the activity instead
                // of resuming video and re-arming the timer.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
            }else{
                super.onBackPressed();
            }
        } else if (ads.equals("bos")) {
            super.onBackPressed();
        } else {
            // If no IronSource ad is ready, back works at once; otherwise the listener installed
            // below finishes the activity after the ad.
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();

                // Replaces the listener from initIronSource; finish runs on close or on show
                // failure, and the other callbacks do nothing.
                InterstitialListener interstitialListener = new InterstitialListener() {
                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        finish();
                    }

                    @Override
                    public void onInterstitialAdReady() {
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        finish();
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                    }
                };
                IronSource.setInterstitialListener(interstitialListener);
            } else
                super.onBackPressed();
        }
    }

    /**
     * Handles rotation without recreation and rescales the video to the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape passes layout mode 2 to setVideoLayout, while portrait uses
        // VIDEO_LAYOUT_ORIGIN; the second argument 0 is passed in both cases.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.setVideoLayout(2, 0);
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN, 0);
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    /**
     * Looks up the advertiser id off the main thread, then initializes IronSource on the main
     * thread in onPostExecute.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(VitamioPlayerActivity.this);
            }
            @Override
            protected void onPostExecute(String idString) {
                // TextUtils.isEmpty covers both null and "", so a missing id always falls back to
                // FALLBACK_USER_ID.
                String userId = TextUtils.isEmpty(idString) ? FALLBACK_USER_ID : idString;
                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }

    /**
     * Initializes IronSource with the app key and user id, starts loading an interstitial and
     * installs the listener for timed ads.
     */
    private void initIronSource(String appKey, String userId) {
        // Enables client-side callbacks in the Supersonic adapter config before init.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        IronSource.setUserId(userId);

        IronSource.init(VitamioPlayerActivity.this, appKey);

        // Preloads the first ad so isInterstitialReady can be true by the time a click or the
        // timer needs it.
        IronSource.loadInterstitial();

        // After an ad closes or fails to show, the next ad is loaded, the video resumes and the
        // timer is re-armed, the same cycle the AdMob listener follows.
        InterstitialListener interstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                IronSource.loadInterstitial();
                mVideoView.start();

                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        IronSource.showInterstitial();
                    }
                }, REKLAM_SURESI);
            }

            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClosed() {
                IronSource.loadInterstitial();
                mVideoView.start();

                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        IronSource.showInterstitial();
                    }
                }, REKLAM_SURESI);
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        };

        IronSource.setInterstitialListener(interstitialListener);
    }

    /**
     * Opens url in the video view with the spinner showing. Listeners are reattached on each call;
     * they capture nothing from the call, so the latest url, title and position are always used.
     */
    private void play() {
        load.setVisibility(View.VISIBLE);
        final Activity activity = VitamioPlayerActivity.this;

        // On a playback error the spinner is hidden, the failing title and url are passed to
        // f.addBug, and a toast is shown.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(final MediaPlayer mediaPlayer, int i, int i1) {

                load.setVisibility(View.GONE);

                f.addBug(activity, title + " - " + url);

                Toast.makeText(activity,R.string.editable, Toast.LENGTH_SHORT).show();

                // Returning true marks the error as handled by this listener.
                return true;

            }
        });
        // The spinner stays up from play() until the stream is prepared or fails.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                load.setVisibility(View.GONE);
            }
        });
        // When a live stream ends, the current channel is re-resolved from its server entries, the
        // same way the list click handler does, so playback reconnects or moves to the configured
        // player.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                load.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                String server_url,pattern_text,headers,static_text,useragent;
                // position here is the activity field, last set by the list click handler or taken
                // from the Intent.
                yayinItem yayinlar = modelList.get(position).getYayinlar();
                for (int i = 0; i < yayinlar.getServerUrl().size(); i++) {
                    server_url = yayinlar.getServerUrl().get(i);
                    Log.e("server_url ", "-" + server_url);
                    pattern_text = yayinlar.getPatternText().get(i);
                    Log.e("pattern_text ", "-" + pattern_text);
                    static_text = yayinlar.getStaticText().get(i);
                    Log.e("static_text ", "-" + static_text);
                    headers = yayinlar.getHeaders().get(i);
                    Log.e("headers ", "-" + headers);

                    useragent = yayinlar.getUserAgent().get(i);
                    Log.e("useragent ", "-" + useragent);
                    // A pattern entry means the page is fetched and scraped; an empty result falls
                    // through to the next server index.
                    if (pattern_text.length() > 0) {
                        try {
                            GetSource getSource = new GetSource();
                            String output;
                            if (modelList.get(position).getPlayerType().equals("espana")) {
                                output = getSource.post(server_url, headers, "", useragent);
                            } else {
                                output = getSource.run(server_url, headers, "");
                            }
                            String pattern_result = "";
                            if (output.length() > 0) {
                                Pattern pattern = Pattern.compile(pattern_text);
                                Matcher matcher = pattern.matcher(output);
                                if (matcher.find()) {
                                    pattern_result = matcher.group(1);
                                }
                                if (pattern_result.length() > 0) {
                                    String source_url = static_text + pattern_result;
                                    // Removes every backslash so escaped slashes in scraped text
                                    // become a usable address.
                                    source_url = source_url.replaceAll("\\\\", "");
                                    if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                                        url = source_url;
                                        title = modelList.get(position).getKanalAdi();
                                        play();
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("isRtmp", 0);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("vitamio")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("isRtmp", 0);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("espana")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("isRtmp", 0);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("embed")) {
                                        Intent intent = new Intent(activity, WebViewActivity.class);
                                        intent.putExtra("url", source_url);
                                        activity.startActivity(intent);
                                        return;
                                    } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                                        Intent intent = new Intent(activity,
                                                PlayerActivity.class);
                                        intent.putExtra("url", source_url);
                                        intent.putExtra("position", position);
                                        intent.putExtra("title", modelList.get(position).getKanalAdi());
                                        intent.putExtra("isRtmp", 1);
                                        intent.putExtra("data", gson.toJson(modelList));
                                        activity.startActivity(intent);
                                        finish();
                                        return;
                                    } else {
                                        url = source_url;
                                        title = modelList.get(position).getKanalAdi();
                                        play();
                                        return;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // Unlike the click handler, a failed fetch here also hides the
                            // spinner, although the loop still goes on to the next server.
                            load.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    } else {
                        if (modelList.get(position).getPlayerType().equals("exoplayer")) {
                            url = server_url;
                            title = modelList.get(position).getKanalAdi();
                            play();
                        } else if (modelList.get(position).getPlayerType().equals("defaultplayer")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        } else if (modelList.get(position).getPlayerType().equals("vitamio")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        } else if (modelList.get(position).getPlayerType().equals("espana")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        } else if (modelList.get(position).getPlayerType().equals("embed")) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("url", server_url);
                            activity.startActivity(intent);
                        } else if (modelList.get(position).getPlayerType().equals("mxplayerplus")) {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 1);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(activity,
                                    PlayerActivity.class);
                            intent.putExtra("url", server_url);
                            intent.putExtra("isRtmp", 0);
                            intent.putExtra("position", position);
                            intent.putExtra("title", modelList.get(position).getKanalAdi());
                            intent.putExtra("data", gson.toJson(modelList));
                            activity.startActivity(intent);
                            finish();
                        }
                        // As in the click handler, only the first plain-address server is used.
                        break;
                    }
                }
            }
        });
        // The path is set after the listeners so that preparation, error and completion of this
        // stream all reach them.
        mVideoView.setVideoPath(url);
        // Passing null disables Vitamio's built-in controller; the bound overlay and seek bars act
        // as the controls instead.
        mVideoView.setMediaController(null);
        mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        mVideoView.requestFocus();
        // start runs right after setting the path; the spinner keeps showing until onPrepared
        // fires.
        mVideoView.start();
    }

    /**
     * Tapping the spinner view toggles fullscreen, going by the overlay's current visibility:
     * hidden means exit fullscreen, otherwise enter it.
     */
    @OnClick(R.id.load) public void submit(View view) {
        if(hepsi.getVisibility()==View.INVISIBLE) {
            exitFullscreen();
        } else {
            goFullscreen();
        }
    }
}
