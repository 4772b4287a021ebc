// Stand-in for Vitamio's Vitamio: there are no native libraries to set up, so it is always initialized.
package io.vov.vitamio;

import android.content.Context;

public final class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
