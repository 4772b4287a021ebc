// Stand-in for ExoPlayer 2.6's Util: only getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version: "?"
        }
        return applicationName + "/" + (version != null ? version : "?") + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.6.0";
    }
}
