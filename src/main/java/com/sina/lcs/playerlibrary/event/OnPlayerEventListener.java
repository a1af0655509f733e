package com.sina.lcs.playerlibrary.event;

import android.os.Bundle;

/**
 * Hears the player's events: -99006 a new video is about to play (a floating player should close),
 * -99004 playback started, -99016 playback completed.
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
