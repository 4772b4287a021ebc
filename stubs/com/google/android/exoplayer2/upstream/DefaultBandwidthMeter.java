// Stand-in for ExoPlayer 2.6's DefaultBandwidthMeter: empty.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
