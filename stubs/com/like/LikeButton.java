// Stand-in for com.like.LikeButton (the members the app calls): a heart that a tap toggles, red when
// liked and grey when not; setLiked sets the state without calling the listener.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LikeButton extends TextView {

    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u2665");
        setTextSize(24);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setLiked(false);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setTextColor(liked ? Color.rgb(0xE5, 0x39, 0x35) : Color.GRAY);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setLiked(!liked);
        if (listener != null) {
            if (liked) {
                listener.liked(this);
            } else {
                listener.unLiked(this);
            }
        }
        return super.performClick();
    }
}
