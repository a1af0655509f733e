/*
 * Static helpers for the discover module; most methods pass straight through to
 * ModuleProtocolUtils for login checks, common request parameters and headers, while getAppId
 * reads the APP_ID entry from the app's manifest meta-data.
 */
package com.sina.fennenix_discover.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.HttpHeaders;

public class DiscoverUtils {
    public static boolean isToBindPhone(Context context) {
        return ModuleProtocolUtils.isToBindPhone(context);
    }

    public static boolean isAdminUser(Context context) {
       return ModuleProtocolUtils.isAdminUser(context);
    }


    public static boolean isToLogin(Context context) {
        return ModuleProtocolUtils.isToLogin(context);
    }

    public static boolean isLogin(Context context) {
        return ModuleProtocolUtils.isLogin(context);
    }

    public static void toLogin(Context mContext) {
        ModuleProtocolUtils.toLogin(mContext);
    }

    @Nullable
    public static BaseApp getBaseApp(Context context) {
        return ModuleProtocolUtils.getBaseApp(context);
    }

    public static Uri.Builder getCommonParams(Uri.Builder builder, Activity activity) {
        return ModuleProtocolUtils.getCommonParams(builder,activity);
    }

    public static HttpHeaders getHeader(Context context){
        return ModuleProtocolUtils.getHeader(context);
    }

    /**
     * Falls back to an empty string when the context is null, the package has no meta-data, or
     * APP_ID is missing or empty; otherwise returns the stored value.
     */
    public static String getAppId(Context context) {
        String appId = "";
        ApplicationInfo appInfo = null;
        if (context != null) {
            try {
                // GET_META_DATA is needed here; without it ApplicationInfo.metaData stays null and
                // the APP_ID lookup below is skipped.
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (appInfo.metaData != null) {
                appId = appInfo.metaData.getString("APP_ID");
                // Bundle.getString gives null for a missing key, so both null and an empty value
                // end up as "" here.
                if (TextUtils.isEmpty(appId)) {
                    appId = "";
                }
            }
        }
        return appId;
    }
}
