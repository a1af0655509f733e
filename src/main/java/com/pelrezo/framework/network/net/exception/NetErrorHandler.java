package com.pelrezo.framework.network.net.exception;

import android.util.Log;

/**
 * Writes an exception that was caught and survived to the log.
 */
public class NetErrorHandler {

    private static final String TAG = "NetErrorHandler";

    public static void handleError(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
