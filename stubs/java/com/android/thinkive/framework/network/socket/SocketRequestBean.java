// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.SocketRequestBean, written from its callers.
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

/**
 * One request sent on a socket: its function number and who gets the answer.
 */
public class SocketRequestBean {

    private final int funcNo;
    private final ResponseListener<JSONObject> listener;

    public SocketRequestBean(int funcNo, int flowNo, ResponseListener<JSONObject> listener) {
        this.funcNo = funcNo;
        this.listener = listener;
    }

    public int getFuncNo() {
        return funcNo;
    }

    public ResponseListener<JSONObject> getListener() {
        return listener;
    }
}
