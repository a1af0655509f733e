/*
 * Decodes info socket responses. The 35-byte header uses the same layout as the trade handler. The
 * body is either plain or zlib-compressed GBK JSON, with no encryption and no push broadcast. The
 * parsed result is always passed to the response callback and then cached, even when decoding
 * failed.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.ByteBuffer;

import org.json.JSONObject;

@NBSInstrumented
public class InfoPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        // Offsets: type at byte 4, body length 5-8, original length 9-12, function number 15-18,
        // flow number 19-22, response code 23-26.
        byte[] msgTypeBytes = ArrayUtil.cutArray(headerData, 4, 5);
        msgType = msgTypeBytes[0];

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

        Log.e("tn packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = " + origDataLen
                + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer body, SocketRequestBean bean) {
        JSONObject jsonObject = null;
        try {
            byte[] bytes = new byte[dataLen];
            body.get(bytes);
            String result = "";
            // Here type 1 means zlib-compressed, not encrypted as in the trade handler; any type
            // other than 0 or 1 leaves jsonObject null.
            if (msgType == 0x00) {
                result = new String(bytes, "GBK");
                jsonObject = NBSJSONObjectInstrumentation.init(result.trim());
            } else if (msgType == 0x01) {
                byte[] decompressBytes = ZLibUtil.decompress(bytes);
                result = new String(decompressBytes, "GBK");
                jsonObject = NBSJSONObjectInstrumentation.init(result.trim());
            }
            Log.i("msgType = " + msgType + " info response  = " + result.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A decoding failure is only logged by the catch above, so these calls then receive a null
        // jsonObject.
        responseCallBack(bean, jsonObject, responseCode);
        cacheData(jsonObject, bean);
    }
}
