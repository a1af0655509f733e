// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.message.AppMessage, written from its callers.
package com.android.thinkive.framework.message;

import org.json.JSONObject;

/**
 * One message from an H5 page to the native side: its JSON content.
 */
public class AppMessage {

    private final JSONObject content;

    public AppMessage(int msgId, JSONObject content) {
        this.content = content == null ? new JSONObject() : content;
    }

    public JSONObject getContent() {
        return content;
    }
}
