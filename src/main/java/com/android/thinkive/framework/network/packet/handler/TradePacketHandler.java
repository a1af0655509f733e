/*
 * Decodes trade response packets using a 35-byte header and a single AES key from
 * TradeSocketHelper, not a key per address. parseHeaderData fills the inherited type, length,
 * function, flow and response-code fields, and parseBodyData relies on them, so it must run after
 * it. Message types 0 to 3 select plain, decrypt, inflate, or inflate-then-decrypt before the GBK
 * text is parsed as JSON. Flow number -1 sends the JSON out as an in-app broadcast. Other packets
 * reach the request callback and the cache even when decoding fails.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

@NBSInstrumented
public class TradePacketHandler extends ResponsePacketHandler {
    public static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

    @Override
    public int returnHeaderLength() {
        // Header size in bytes; the fields read below end at byte 26.
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] header) {
        byte[] types = ArrayUtil.cutArray(header, 4, 5);

        msgType = types[0];

        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 5, 9));

        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 9, 13));

        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 15, 19));

        // The flow number and response code sit at bytes 19 to 22 and 23 to 26, earlier than in
        // TTradePacketHandler's 60-byte header.
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 19, 23));

        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 23, 27));
        Log.e("td packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = " + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer buffer, SocketRequestBean socketRequestBean) {
        JSONObject message = null;
        try {
            // A negative or oversized body length is sent to the catch block instead of being
            // allocated or read.
            if (dataLen < 0 || dataLen > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] dataMsg = new byte[dataLen];
            buffer.get(dataMsg);
            String jsonString = "";


            // 解密流程
            if (msgType == 0) {
                // Type 0 is plain GBK text, trimmed of surrounding spaces and control characters
                // before parsing.
                jsonString = new String(dataMsg, "GBK");
                message = NBSJSONObjectInstrumentation.init(jsonString.trim());
            } else if (msgType == 1) {
                // Type 1 decrypts with the one key held by the trade socket helper.
                dataMsg = AESUtil.decryptWithNoPadding(dataMsg, TradeSocketHelper.getInstance().getAESKey().getBytes());
                jsonString = new String(dataMsg, "GBK");
                message = NBSJSONObjectInstrumentation.init(jsonString.trim());
            } else if (msgType == 2) {
                dataMsg = ZLibUtil.decompress(dataMsg);
                jsonString = new String(dataMsg, "GBK");
                message = NBSJSONObjectInstrumentation.init(jsonString.trim());
            } else if (msgType == 3) {
                // Type 3 inflates before decrypting. No branch handles type 4, so such a body
                // leaves message null.
                dataMsg = ZLibUtil.decompress(dataMsg);
                dataMsg = AESUtil.decryptWithNoPadding(dataMsg, TradeSocketHelper.getInstance().getAESKey().getBytes());
                jsonString = new String(dataMsg, "GBK");
                message = NBSJSONObjectInstrumentation.init(jsonString.trim());
            }
            Log.i("msgType = " + msgType + " decrypt trade response  = " + jsonString.trim());

            // On the push path the JSON is broadcast, and the early return skips the callback and
            // cache.
            if (flowNo == -1) {
                pushMessageHandler(message instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(message) : message.toString());
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Only a push returns on failure. A request falls through, so the callback and cache
            // still run, with message null if parsing did not finish.
            if (flowNo == -1) {
                return;
            }
        }

        // The callback gets the response code from the header whether or not the body parsed.
        responseCallBack(socketRequestBean, message, responseCode);
        cacheData(message, socketRequestBean);
    }

    private void pushMessageHandler(String message) {
        Log.i("推送消息，funcNo ＝ " + funcNo + " content = " + message);
        if (message != null) {
            Intent intent = new Intent(TRADE_PUSH_INFO);
            // The broadcast is restricted to this app's own package.
            intent.setPackage(ThinkiveInitializer.getInstance().getContext().getPackageName());
            intent.putExtra("funcNo", funcNo);
            intent.putExtra("content", message.toString());
            ThinkiveInitializer.getInstance().getContext().sendBroadcast(intent);
        }
    }
}
