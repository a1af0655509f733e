// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.util.Log, written from its callers.
package com.android.thinkive.framework.util;

/**
 * The framework's log: one message each, under the framework's own tag.
 */
public class Log {

    private static final String TAG = "thinkive";

    public static void d(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }
}
