package com.sina.licaishilibrary.libsocket.sdk;

import com.pelrezo.framework.FrameworkApp;
import com.sina.licaishilibrary.libsocket.impl.ConnectionManagerImpl;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The socket connections of the app, one per server: opening the same server again gives the same
 * connection.
 */
public class OkSocket {
    private static final Map<ConnectionInfo, IConnectionManager> sManagers = new HashMap<>();

    public static IConnectionManager open(ConnectionInfo info) {
        synchronized (sManagers) {
            IConnectionManager manager = sManagers.get(info);
            if (manager == null) {
                manager = new ConnectionManagerImpl(FrameworkApp.getInstance(), info);
                sManagers.put(info, manager);
            }
            return manager;
        }
    }
}
