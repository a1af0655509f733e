/*
 * Logs each routed request with its provider name and params, and returns an empty result. The
 * two-argument invoke does nothing and returns null.
 */
package com.sina.licaishi.router;

import android.content.Context;
import android.util.Log;

import com.sina.licaishi.lcs_router.RouterAction;
import com.sina.licaishi.lcs_router.RouterResult;

import java.util.HashMap;

public class SensorStatisticAction extends RouterAction {
    @Override
    public RouterResult invoke(Context context, HashMap<String, Object> params) {
        return null;
    }

    /**
     * A null params map is logged as the text "null", so logging never dereferences it.
     */
    @Override
    public RouterResult invoke(Context context, String provider, HashMap<String, Object> params) {
        Log.d("::LcsRouter", "action=" + provider +
                "  params = " + (params == null ? "null" : params.toString()));
        return new RouterResult.Build().build();
    }
}
