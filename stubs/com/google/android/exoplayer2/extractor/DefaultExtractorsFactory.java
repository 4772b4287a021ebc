// Stand-in for ExoPlayer 2.6's DefaultExtractorsFactory: empty.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
