/*
 * Wraps android.util.Log with one global switch: each method logs only while DEBUG is true, under
 * the tag Lcs-Quotation or Lcs-Quotation-<tag>.
 */
package com.sina.lcs.lcs_quote_service;

import android.text.TextUtils;
import android.util.Log;

/**
 * 自定义的日志输出
 */
public class Logger {

    /**
     * Public and mutable; setDebug(false) silences every method, e and p included.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "Lcs-Quotation";

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(getTag(tag), msg);
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(getTag(tag), msg);
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(getTag(tag), msg);
    }

    public static void w(String msg) {
        if (DEBUG) Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(getTag(tag), msg);
    }

    /**
     * Logs only the message, at error level; a null throwable, or one with a null or empty
     * message, logs nothing.
     */
    public static void p(Throwable t) {
        if (DEBUG && t != null && !TextUtils.isEmpty(t.getMessage()))
            Log.e(TAG, t.getMessage());
    }

    private static String getTag(String tag) {
        // E.g. tag Socket gives Lcs-Quotation-Socket.
        return TAG + "-" + tag;
    }
}
