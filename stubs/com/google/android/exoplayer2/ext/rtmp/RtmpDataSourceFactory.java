// Stand-in for ExoPlayer 2.6's RtmpDataSourceFactory: empty.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
}
