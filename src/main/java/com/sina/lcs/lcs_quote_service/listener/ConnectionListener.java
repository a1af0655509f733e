package com.sina.lcs.lcs_quote_service.listener;

/**
 * Follows the state of a socket connection.
 */
public interface ConnectionListener {

    void onConnecting();

    void onConnected();

    /**
     * The connection could not be made (the name keeps the callers' spelling).
     */
    void onConnectFial();

    void onReconnecting(long currentNum);

    void onDisconnect(boolean exceiption);
}
