// Stand-in for ExoPlayer 2.6's TrackSelector: empty.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
