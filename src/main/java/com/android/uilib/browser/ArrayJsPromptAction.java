/*
 * A prompt action whose param is a JSON array: the key from setEventKey names it, and the untyped
 * action casts the param before calling the typed one.
 */
package com.android.uilib.browser;

import org.json.JSONArray;

/**
 * A JS prompt action whose param is a JSON array.
 */
public abstract class ArrayJsPromptAction implements IJsPromptActionInter {

    private String eventKey;

    public ArrayJsPromptAction setEventKey(String eventKey) {
        this.eventKey = eventKey;
        return this;
    }

    @Override
    public String getEventKey() {
        return eventKey;
    }

    @Override
    public void action(Object param, int token) {
        // A param that is not a JSONArray throws ClassCastException here.
        action((JSONArray) param, token);
    }

    public abstract void action(JSONArray param, int token);
}
