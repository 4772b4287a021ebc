// Stand-in for ExoPlayer 2.6's TrackGroupArray: empty.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
