// Stand-in for ExoPlayer 2.6's PlaybackParameters: empty.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
