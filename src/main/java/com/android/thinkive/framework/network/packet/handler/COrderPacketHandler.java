/*
 * Decodes trade socket responses. parseHeaderData reads a 35-byte header into inherited fields:
 * message type, body length, original length, function number, flow number and response code.
 * parseBodyData then uses those fields to read the body and undo encryption and/or compression
 * according to the message type, and parses the resulting GBK text as JSON. A flow number of -1
 * marks a push message, which is also broadcast inside the app. The header must be parsed before
 * the body, because the body length and the decoding path both come from it.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.ByteBuffer;

import org.json.JSONObject;

@NBSInstrumented
public class COrderPacketHandler extends ResponsePacketHandler {

    /**
     * Action of the broadcast sent for push messages; the intent carries "funcNo" and "content"
     * extras.
     */
    public static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        // The message type is the single byte at offset 4; bytes 0-3, 13-14 and 27-34 are not read
        // here.
        byte[] msgTypeBytes = ArrayUtil.cutArray(headerData, 4, 5);
        msgType = msgTypeBytes[0];

        // Each four-byte slice is turned into an int by ByteUtil.bytesToInt; dataLen sets how many
        // body bytes parseBodyData reads.
        byte[] dataLenBytes = ArrayUtil.cutArray(headerData, 5, 9);
        dataLen = ByteUtil.bytesToInt(dataLenBytes);

        byte[] origDataLenBytes = ArrayUtil.cutArray(headerData, 9, 13);
        origDataLen = ByteUtil.bytesToInt(origDataLenBytes);

        byte[] funcNoBytes = ArrayUtil.cutArray(headerData, 15, 19);
        funcNo = ByteUtil.bytesToInt(funcNoBytes);

        byte[] flowNoBytes = ArrayUtil.cutArray(headerData, 19, 23);
        flowNo = ByteUtil.bytesToInt(flowNoBytes);

        byte[] responseCodeBytes = ArrayUtil.cutArray(headerData, 23, 27);
        responseCode = ByteUtil.bytesToInt(responseCodeBytes);

        Log.e("td packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = " + origDataLen
                + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer body, SocketRequestBean bean) {
        JSONObject jsonObject = null;
        try {
            // If the buffer holds fewer than dataLen bytes, ByteBuffer.get throws
            // BufferUnderflowException, which the catch below swallows, leaving jsonObject null.
            byte[] bytes = new byte[dataLen];
            body.get(bytes);
            String result = "";
            // Type 0 is plain, 1 is AES-encrypted, 2 is zlib-compressed, and 3 is decompressed
            // first, then decrypted; any other type leaves result empty and jsonObject null.
            if (msgType == 0x00) {
                result = new String(bytes, "GBK");
                jsonObject = NBSJSONObjectInstrumentation.init(result.trim());
            } else if (msgType == 0x01) {
                // The AES key comes from the shared COrderSocketHelper instance and is turned into
                // bytes with the platform default charset.
                byte[] decryptBytes = AESUtil.decryptWithNoPadding(bytes, COrderSocketHelper.getInstance().getAESKey().getBytes());
                result = new String(decryptBytes, "GBK");
                jsonObject = NBSJSONObjectInstrumentation.init(result.trim());
            } else if (msgType == 0x02) {
                byte[] decompressBytes = ZLibUtil.decompress(bytes);
                result = new String(decompressBytes, "GBK");
                jsonObject = NBSJSONObjectInstrumentation.init(result.trim());
            } else if (msgType == 0x03) {
                byte[] decompressBytes = ZLibUtil.decompress(bytes);
                byte[] decryptBytes = AESUtil.decryptWithNoPadding(decompressBytes, COrderSocketHelper.getInstance().getAESKey().getBytes());
                result = new String(decryptBytes, "GBK");
                jsonObject = NBSJSONObjectInstrumentation.init(result.trim());
            }
            Log.i("msgType = " + msgType + " decrypt trade response  = " + result.trim());

            // A flow number of -1 marks an unsolicited message rather than a reply to a request.
            if (flowNo == -1) {
                String json;
                if (jsonObject instanceof JSONObject) {
                    json = NBSJSONObjectInstrumentation.toString(jsonObject);
                } else {
                    json = jsonObject.toString();
                }
                pushMessageHandler(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, so the callback and cache receive a null jsonObject when
        // decoding fails.
        responseCallBack(bean, jsonObject, responseCode);
        cacheData(jsonObject, bean);
    }

    /**
     * Uses the funcNo from the most recently parsed header; setPackage limits delivery of the
     * broadcast to this app's own package.
     */
    private void pushMessageHandler(String reMsg) {
        Log.i("推送消息，funcNo ＝ " + funcNo + " content = " + reMsg);
        if (reMsg != null) {
            Context context = ThinkiveInitializer.getInstance().getContext();
            Intent i = new Intent(TRADE_PUSH_INFO);
            i.setPackage(context.getPackageName());
            i.putExtra("funcNo", funcNo);
            i.putExtra("content", reMsg.toString());
            context.sendBroadcast(i);
        }
    }

}
