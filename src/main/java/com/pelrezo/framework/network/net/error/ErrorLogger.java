package com.pelrezo.framework.network.net.error;

import android.util.Log;

/**
 * Writes an exception that was caught and survived to the log.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
