// Stand-in for ExoPlayer 2.6's DefaultDataSourceFactory: empty.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Arguments are ignored, unlike ExoPlayer's.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }
}
