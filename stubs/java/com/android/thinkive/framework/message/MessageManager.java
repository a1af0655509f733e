// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.message.MessageManager, written from its callers.
package com.android.thinkive.framework.message;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the answers the native side gives the H5 page.
 */
public class MessageManager {

    private static MessageManager instance;

    private MessageManager() {
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * {"error_no": code, "error_info": info, "results": results}; 1 (or 0) is success.
     */
    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("error_no", errorNo);
            answer.put("error_info", errorInfo == null ? "" : errorInfo);
            answer.put("results", results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answer.toString();
    }
}
