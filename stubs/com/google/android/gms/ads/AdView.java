// Stand-in for AdMob's AdView (the members the app calls): a placeholder banner bar showing "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing; AdMob's loadAd requests and displays a banner, while this placeholder text
     * stays.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
