package com.sina.licaishilibrary.libsocket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Broadcasts of the socket layer, kept inside the app's process.
 */
public class SocketBroadcastManager {
    private LocalBroadcastManager mManager;

    public SocketBroadcastManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            mManager.unregisterReceiver(receiver);
        }
    }

    public void sendBroadcast(Intent intent) {
        mManager.sendBroadcast(intent);
    }
}
