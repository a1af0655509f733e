package com.sina.licaishi.util;

import android.os.Build;

/** Device makers whose status bar needs its own handling. */
public class StatusbarColorUtils {

    /** An OPPO phone: its status bar icons don't follow the light-status-bar flag. */
    public static boolean isOPPO() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER) || "OPPO".equalsIgnoreCase(Build.BRAND);
    }
}
