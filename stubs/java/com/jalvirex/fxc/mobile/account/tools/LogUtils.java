// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.account.tools.LogUtils, written from its callers.
package com.jalvirex.fxc.mobile.account.tools;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "fxc";

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logErrorWithTag(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
