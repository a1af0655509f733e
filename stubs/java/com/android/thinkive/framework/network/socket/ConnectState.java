// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): the connection states of com.android.thinkive.framework.network.socket.ConnectManager, written from its callers.
package com.android.thinkive.framework.network.socket;

/**
 * One step of a socket connection's handshake.
 */
public interface ConnectState {
}
