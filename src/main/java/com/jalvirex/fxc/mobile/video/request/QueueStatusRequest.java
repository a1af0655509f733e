/*
 * Runs the queue-status call that QueuePresenter makes on every poll. handler pulls url out of the
 * map, adds funcNo 501301, and sends the remaining entries through HttpService.jsonRequest. Unlike
 * the cancel call, it passes 0 rather than 3 as the fourth argument.
 */
package com.jalvirex.fxc.mobile.video.request;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

public class QueueStatusRequest implements CallBack.SchedulerCallBack {

    private HashMap<String, String> params;

    private ResponseListener<JSONObject> listener;

    public QueueStatusRequest(HashMap<String, String> params, ResponseListener<JSONObject> listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {

        String url = params.get("url");
        // The map loses url here, so QueuePresenter builds a new map for each poll.
        params.remove("url");
        params.put("funcNo", "501301");
        HttpService.getInstance().jsonRequest(url, params,
                15000, 0, listener);
    }
}
