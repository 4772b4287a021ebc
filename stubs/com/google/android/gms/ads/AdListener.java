// Stand-in for AdMob's AdListener (the member the app calls): onAdClosed, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
