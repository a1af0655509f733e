package com.sina.licaishilibrary.libsocket.sdk.connection;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IRegister;

/**
 * One socket connection to one server: connect, send, disconnect, its heartbeat and its listeners.
 */
public interface IConnectionManager extends IRegister {
    IConnectionManager option(OkSocketOptions okOptions);

    OkSocketOptions getOption();

    ConnectionInfo getConnectionInfo();

    void connect();

    boolean isConnect();

    void disconnect();

    void disconnect(Exception e);

    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();
}
