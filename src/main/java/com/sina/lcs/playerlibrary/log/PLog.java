package com.sina.lcs.playerlibrary.log;

import android.util.Log;

/**
 * The player's debug log.
 */
public class PLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
