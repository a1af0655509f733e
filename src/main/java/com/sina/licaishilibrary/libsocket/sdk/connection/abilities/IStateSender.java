package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import java.io.Serializable;

/**
 * Tells a connection's listeners what happened: an action and the data that goes with it.
 */
public interface IStateSender {
    void sendBroadcast(String action, Serializable serializable);

    void sendBroadcast(String action);
}
