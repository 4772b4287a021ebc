package com.ixdetix.worldtv.Libs;

/**
 * Told when a player's media controls are shown or hidden.
 */
public interface VideoControlsVisibilityListener {
    void onControlsShown();

    void onControlsHidden();
}
