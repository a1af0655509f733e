package com.sina.lcs.playerlibrary.assist;

import android.content.Context;

import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;

/**
 * Makes the receiver groups of the app's players.
 */
public class ReceiverGroupManager {

    private static final ReceiverGroupManager INSTANCE = new ReceiverGroupManager();

    public static ReceiverGroupManager get() {
        return INSTANCE;
    }

    /**
     * A group for a list's inline player: no cover yet; the screen adds the ones it wants.
     */
    public ReceiverGroup getLiteReceiverGroup(Context context) {
        return new ReceiverGroup();
    }
}
