// Stand-in for ExoPlayer 2.6's ExoPlayer: the states and EventListener callbacks PlayerActivity uses.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Only STATE_IDLE and STATE_READY are defined here; the library's ExoPlayer also defines
 * STATE_BUFFERING (2) and STATE_ENDED (4).
 */
public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
        void onSeekProcessed();
        void onLoadingChanged(boolean isLoading);
        void onPositionDiscontinuity(int reason);
        void onRepeatModeChanged(int repeatMode);
        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);
        void onTimelineChanged(Timeline timeline, Object manifest);
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void onPlayerError(ExoPlaybackException error);
    }
}
