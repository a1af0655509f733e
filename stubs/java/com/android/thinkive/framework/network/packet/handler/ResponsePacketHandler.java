// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler, written from its callers.
package com.android.thinkive.framework.network.packet.handler;

import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A packet handler that answers the request a response belongs to. Subclasses read the header
 * fields below and the body; the answer goes to the request's listener on the main thread
 * (responseCode 0 is success) and is kept as the latest answer of its function number.
 */
public abstract class ResponsePacketHandler implements IPacketHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, JSONObject> LATEST = new HashMap<>();

    protected ConnectManager mConnectManager;
    protected int msgType;
    protected int dataLen;
    protected int origDataLen;
    protected int funcNo;
    protected int flowNo;
    protected int responseCode;

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    protected void responseCallBack(SocketRequestBean bean, final JSONObject message, final int code) {
        if (bean == null || bean.getListener() == null) {
            return;
        }
        final ResponseListener<JSONObject> listener = bean.getListener();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0 && message != null) {
                    listener.onResponse(message);
                } else {
                    listener.onErrorResponse(new Exception("response code " + code));
                }
            }
        });
    }

    protected void cacheData(JSONObject message, SocketRequestBean bean) {
        if (message == null) {
            return;
        }
        synchronized (LATEST) {
            LATEST.put(bean != null ? bean.getFuncNo() : funcNo, message);
        }
    }

    /**
     * The latest answer kept for a function number, or null.
     */
    public static JSONObject getCachedData(int funcNo) {
        synchronized (LATEST) {
            return LATEST.get(funcNo);
        }
    }
}
