// Stand-in for ExoPlayer 2.6's MediaSource: getUri() gives the player the url.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
