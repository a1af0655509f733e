// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.packet.handler.QuotationPacketHandler, written from its callers.
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;

import org.json.JSONObject;

import java.nio.ByteBuffer;

/**
 * Quote server packets: the same 35-byte header as the trade server's, a GBK JSON body.
 */
public class QuotationPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] header) {
        msgType = ArrayUtil.cutArray(header, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 9, 13));
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 19, 23));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(header, 23, 27));
    }

    @Override
    public void parseBodyData(ByteBuffer body, SocketRequestBean bean) {
        JSONObject message = null;
        try {
            byte[] bytes = new byte[dataLen];
            body.get(bytes);
            message = new JSONObject(new String(bytes, "GBK").trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseCallBack(bean, message, responseCode);
        cacheData(message, bean);
    }
}
