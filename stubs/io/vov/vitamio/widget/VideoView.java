// Stand-in for Vitamio's VideoView: a black view, no decoding. setVideoPath opens the path (MediaPlayer) and
// posts onPrepared or onError; start() on a finished playlist posts onCompletion after its length.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoView extends View {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playing;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            onCompletionListener.onCompletion(mediaPlayer);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            mp.setDataSource(path);
            prepared = true;
        } catch (IOException e) {
            // not opened: onError
        }
        final boolean opened = prepared;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (opened) {
                    onPreparedListener.onPrepared(mp);
                } else {
                    onErrorListener.onError(mp, 1, 0);
                }
            }
        });
    }

    /**
     * Ignored, unlike Vitamio, which attaches the controller.
     */
    public void setMediaController(Object controller) {
    }

    /**
     * Ignored; Vitamio sets the decoding quality.
     */
    public void setVideoQuality(int quality) {
    }

    public void setVideoLayout(int layout, float aspectRatio) {
    }

    // An opened path counts as prepared at once: start() right after setVideoPath plays.
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        // Completion fires after the playlist's summed length; nothing is decoded.
        if (mediaPlayer.getDuration() >= 0) {
            handler.postDelayed(completion, mediaPlayer.getDuration());
        }
    }

    /**
     * A later start() waits the full length again, not the remainder as Vitamio would.
     */
    public void pause() {
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
