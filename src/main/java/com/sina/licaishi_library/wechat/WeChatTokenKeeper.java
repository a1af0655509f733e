/*
 * Stores a single WeChat sign-in token string in an app-private preferences file, and reads it
 * back or wipes it. All three methods return early when the context is null, and writes use
 * commit, so the value is on disk before the call returns.
 */
package com.sina.licaishi_library.wechat;

import android.content.Context;

/**
 * Keeps the WeChat sign-in token of the user.
 */
public class WeChatTokenKeeper {
    private static final String PREFERENCES_NAME = "com_licaishi_wechat_token";
    private static final String KEY_TOKEN = "wechat_token";

    public static void writeWeChatToken(Context context, String token) {
        // A null token is ignored rather than stored, so an earlier token stays in place.
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
    }

    /**
     * The stored token, or "" when there is none.
     */
    public static String readWeChatToken(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
