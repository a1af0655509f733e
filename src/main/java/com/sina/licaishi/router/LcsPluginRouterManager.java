/*
 * Builds router requests for two plugin providers and sends them through the shared RouterManager
 * singleton. The course path uses a fixed provider and action with a caller-supplied data map. The
 * stock contest path always targets the same provider and routing name, and carries the caller's
 * real action string in value1. Callers get the RouterResult back; only the course test call looks
 * at it.
 */
package com.sina.licaishi.router;

import android.content.Context;
import android.widget.Toast;

import com.sina.licaishi.lcs_router.RouterManager;
import com.sina.licaishi.lcs_router.RouterRequest;
import com.sina.licaishi.lcs_router.RouterResult;

import java.util.HashMap;

public class LcsPluginRouterManager {
    public static final String LOGIN_SUCCESS_EVENT        = "login_success_event";
    private static final String COURSE_PLUGIN_PROVIDER    = "coursePlugin";
    private static final String COURSE_PLUGIN_ACTION      = "courseAction";
    private static final String STOCK_CONTEST_PROVIDER    = "stockContestProvider";
    private static final String STOCK_CONTEST_ACTION      = "CommonStockContestAction";

    /**
     * The toast is skipped when the router returns null; otherwise the result's value is shown as
     * text.
     */
    public static void callCoursePluginTestAction(Context context){
        RouterResult result = callCoursePluginProvider(context, COURSE_PLUGIN_ACTION, null);
        if(result != null)
        Toast.makeText(context, result.getValue().toString(), Toast.LENGTH_SHORT).show();

    }

    private static RouterResult callCoursePluginProvider(Context context, String action, HashMap<String, Object> params){
        RouterRequest routerRequest = new RouterRequest.Builder(COURSE_PLUGIN_PROVIDER, action)
                .data(params)
                .build();
        return RouterManager.getInstance().router(context, routerRequest);
    }
    /**
     * The caller's action does not pick the route. The request always goes to
     * CommonStockContestAction, and the action rides along as value1 for the receiving side to
     * dispatch on.
     */
    public static RouterResult callStockContestPluginAction(Context context ,String action, HashMap<String, Object> params){
        return callStockContestPluginProvider(context, STOCK_CONTEST_ACTION, action, params);
    }

    private static RouterResult callStockContestPluginProvider(Context context, String providerName, String action, HashMap<String, Object> params){
        // The second builder argument gets STOCK_CONTEST_ACTION, even though the parameter is
        // called providerName.
        RouterRequest routerRequest = new RouterRequest.Builder(STOCK_CONTEST_PROVIDER, providerName)
                .value1(action)
                .data(params)
                .build();
        return RouterManager.getInstance().router(context, routerRequest);
    }
}
