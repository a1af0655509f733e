// Stand-in for Tingyun APM (com.networkbench) NBSJSONObjectInstrumentation: the instrumentation put in
// place of `new JSONObject(String)` and `JSONObject.toString()`. Each call does just what it replaced.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
