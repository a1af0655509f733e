package com.sina.lcs.playerlibrary.receiver;

import android.os.Bundle;

/**
 * Hears what the player's covers report: -100 back, -104 switch between portrait and landscape.
 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
