/*
 * Holds one subscription string under the JSON key SubAry and turns itself into JSON with Gson
 * through an instrumentation wrapper.
 */
package com.sina.lcs.aquote.home.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubArray implements Jsonable {
    /**
     * Gson uses the field name as the JSON key, so renaming this field changes the output.
     */
    public String SubAry;

    public String getSubAry() {
        return SubAry;
    }

    public void setSubAry(String subAry) {
        SubAry = subAry;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }
}
