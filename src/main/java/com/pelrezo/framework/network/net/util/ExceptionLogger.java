package com.pelrezo.framework.network.net.util;

import android.util.Log;

/**
 * Writes an exception that was caught and survived to the log.
 */
public class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
