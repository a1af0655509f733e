/*
 * Maps a socket type to the response handler that decodes its packets. Eight quotation-style types
 * share QuotationPacketHandler, and INFO, TRADE, C_ORDER, T_TRADE and TK_SOCKET each get their own
 * handler class. Only the T_TRADE and TK_SOCKET handlers receive the connection manager; the
 * T_TRADE one uses it to find its AES key by address. A type that matches no branch yields null.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.packet.handler.COrderPacketHandler;
import com.android.thinkive.framework.network.packet.handler.InfoPacketHandler;
import com.android.thinkive.framework.network.packet.handler.QuotationPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TKSocketPacketHandler;
import com.android.thinkive.framework.network.packet.handler.TTradePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TradePacketHandler;

public class PacketHandlerFactory {
    /**
     * Each call builds a new handler, so each connection has its own instance and its own
     * parsed-header fields.
     */
    public static ResponsePacketHandler createPacketHandler(ConnectManager connectManager, SocketType socketType) {
        ResponsePacketHandler packetHandler = null;
        if (socketType == SocketType.A || socketType == SocketType.BF || socketType == SocketType.HK || socketType == SocketType.HK_2 || socketType == SocketType.A_2 || socketType == SocketType.A_OP || socketType == SocketType.BF_2 || socketType == SocketType.INDEX) {
            packetHandler = new QuotationPacketHandler();
        } else if (socketType == SocketType.INFO) {
            packetHandler = new InfoPacketHandler();
        } else if (socketType == SocketType.TRADE) {
            packetHandler = new TradePacketHandler();
        } else if (socketType == SocketType.C_ORDER) {
            packetHandler = new COrderPacketHandler();
        } else if (socketType == SocketType.T_TRADE) {
            packetHandler = new TTradePacketHandler(connectManager);
        } else if (socketType == SocketType.TK_SOCKET) {
            packetHandler = new TKSocketPacketHandler(connectManager);
        }
        return packetHandler;
    }
}
