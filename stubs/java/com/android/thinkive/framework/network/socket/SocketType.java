// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.SocketType, written from its callers.
package com.android.thinkive.framework.network.socket;

/**
 * The broker's socket servers: quotes (A, BF, HK, ...), information, trade, conditional orders,
 * the second trade server and the framework's own socket.
 */
public enum SocketType {
    A, A_2, A_OP, BF, BF_2, HK, HK_2, INDEX, INFO, TRADE, C_ORDER, T_TRADE, TK_SOCKET
}
