package com.sina.lcs.lcs_quote_service.astock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the requests of the A-share quote proxy and gives each answer, or the failure to send, to
 * the callback registered for its command.
 */
class AQuoteHandler {
    private final AStockSocketConnection connection;
    private final Map<String, CallBack> callBacks = new ConcurrentHashMap<>();

    AQuoteHandler(AStockSocketConnection connection) {
        this.connection = connection;
    }

    void sendPacket(AQuotePucket packet, CallBack callBack) {
        if (packet == null) {
            return;
        }
        if (callBack != null) {
            callBacks.put(packet.getPacketKey(), callBack);
        }
        connection.send(packet);
    }

    void response(AQuotePucket packet) {
        if (packet == null) {
            return;
        }
        CallBack callBack = callBacks.get(packet.getPacketKey());
        if (callBack != null) {
            callBack.onCallBack(packet);
        }
    }

    void responseSendFailed(AQuotePucket packet) {
        if (packet == null) {
            return;
        }
        CallBack callBack = callBacks.remove(packet.getPacketKey());
        if (callBack != null) {
            callBack.error(ErrorCode.NETWORK, "请求发送失败");
        }
    }
}
