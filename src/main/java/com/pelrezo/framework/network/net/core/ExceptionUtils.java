package com.pelrezo.framework.network.net.core;

import android.util.Log;

/**
 * Reports an exception that was caught and survived, so that it shows in the log.
 */
public class ExceptionUtils {

    private static final String TAG = "ExceptionUtils";

    public static void report(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
