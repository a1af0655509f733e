// Stand-in for Tingyun APM (com.networkbench) NBSJSONArrayInstrumentation: the instrumentation put in
// place of `new JSONArray(String)` and `JSONArray.toString()`. Each call does just what it replaced.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
