package com.sina.licaishilibrary.libsocket.sdk;

import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

/**
 * Watches a connection and connects it again when it is lost; attached when the options holding
 * it are given to a connection.
 */
public abstract class AbsReconnectionManager extends SocketActionAdapter {
    protected volatile IConnectionManager mConnectionManager;

    public synchronized void attach(IConnectionManager manager) {
        if (mConnectionManager == manager) {
            return;
        }
        detach();
        mConnectionManager = manager;
        manager.registerReceiver(this);
    }

    public synchronized void detach() {
        if (mConnectionManager != null) {
            mConnectionManager.unRegisterReceiver(this);
            mConnectionManager = null;
        }
    }
}
