// Stand-in for ExoPlayer 2.6's SimpleExoPlayer: no decoding. prepare() opens the url (http/https: one GET;
// other schemes are playable) and posts STATE_READY or onPlayerError to the main looper.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ExoPlayer.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = ExoPlayer.STATE_IDLE;

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike the library, which loads on its own thread and passes through buffering, this stub
     * reads the whole http/https response on the calling thread, then posts one ready callback or
     * one source error.
     */
    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacksAndMessages(null);
        IOException failure = null;
        try {
            open(mediaSource.getUri());
        } catch (IOException e) {
            failure = e;
        }
        final IOException error = failure;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    playbackState = ExoPlayer.STATE_READY;
                }
                for (ExoPlayer.EventListener listener : new ArrayList<>(listeners)) {
                    if (error == null) {
                        listener.onPlayerStateChanged(playWhenReady, ExoPlayer.STATE_READY);
                    } else {
                        listener.onPlayerError(ExoPlaybackException.createForSource(error));
                    }
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playbackState = ExoPlayer.STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private static void open(Uri uri) throws IOException {
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 400) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            InputStream in = connection.getInputStream();
            while (in.read(new byte[8192]) != -1) {
            }
            in.close();
        } finally {
            connection.disconnect();
        }
    }
}
