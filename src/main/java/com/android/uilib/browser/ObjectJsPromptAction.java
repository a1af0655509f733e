/*
 * A prompt action whose param is a JSON object: the key from setEventKey names it, and the untyped
 * action casts the param before calling the typed one.
 */
package com.android.uilib.browser;

import org.json.JSONObject;

/**
 * A JS prompt action whose param is a JSON object.
 */
public abstract class ObjectJsPromptAction implements IJsPromptActionInter {

    private String eventKey;

    public ObjectJsPromptAction setEventKey(String eventKey) {
        this.eventKey = eventKey;
        return this;
    }

    @Override
    public String getEventKey() {
        return eventKey;
    }

    @Override
    public void action(Object param, int token) {
        // A param that is not a JSONObject throws ClassCastException here.
        action((JSONObject) param, token);
    }

    public abstract void action(JSONObject param, int token);
}
