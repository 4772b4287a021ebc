// Stand-in for ExoPlayer 2.6's DefaultLoadControl: empty.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
