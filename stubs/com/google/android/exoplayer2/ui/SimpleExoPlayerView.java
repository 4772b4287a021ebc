// Stand-in for ExoPlayer 2.6's SimpleExoPlayerView: a plain black FrameLayout, no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Ignores the player, so nothing is drawn; ExoPlayer's view renders its video.
     */
    public void setPlayer(SimpleExoPlayer player) {
    }
}
