// Stand-in for IronSource's IronSource (the members the app calls): loadInterstitial makes one ready,
// showInterstitial consumes it and reports close (or a show failure when none is ready), posted to
// the main looper, to the listener set at that time.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey) {
    }

    public static void setUserId(String userId) {
    }

    public static String getAdvertiserId(Context context) {
        // Always empty; IronSource gives the device's advertising id.
        return "";
    }

    /**
     * Ready at once, with no onInterstitialAdReady call, which IronSource makes.
     */
    public static void loadInterstitial() {
        ready = true;
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        final boolean shown = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (shown) {
                    listener.onInterstitialAdClosed();
                } else {
                    listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                }
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
