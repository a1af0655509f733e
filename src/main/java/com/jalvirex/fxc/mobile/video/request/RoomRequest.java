/*
 * Runs a JSON call to the url entry of the given map once the scheduler invokes handler. Nothing
 * besides url is added or removed, so the caller must put any funcNo into the map itself.
 */
package com.jalvirex.fxc.mobile.video.request;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;

import java.util.HashMap;

import org.json.JSONObject;

public class RoomRequest implements CallBack.SchedulerCallBack {

    private HashMap<String, String> params;

    private ResponseListener<JSONObject> listener;

    public RoomRequest(HashMap<String, String> params, ResponseListener<JSONObject> listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void handler(MessageAction messageAction) {
        String url = params.get("url");
        // Mutates the caller's map; a second handler call would find no url.
        params.remove("url");
        HttpService.getInstance().jsonRequest(url, params,
                15000, 3, listener);
    }
}
