package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import android.content.BroadcastReceiver;

import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;

/**
 * Listeners of a connection's events.
 */
public interface IRegister {
    void registerReceiver(BroadcastReceiver receiver, String... actions);

    void registerReceiver(ISocketActionListener socketResponseHandler);

    void unRegisterReceiver(BroadcastReceiver receiver);

    void unRegisterReceiver(ISocketActionListener socketResponseHandler);
}
