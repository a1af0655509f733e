// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.packet.handler.TKSocketPacketHandler, written from its callers.
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;

/**
 * The framework's own socket: packets laid out as the second trade server's.
 */
public class TKSocketPacketHandler extends TTradePacketHandler {

    public TKSocketPacketHandler(ConnectManager connectManager) {
        super(connectManager);
    }
}
