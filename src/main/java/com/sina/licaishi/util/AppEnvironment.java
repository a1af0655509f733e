package com.sina.licaishi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The app's and the device's versions, sent with the requests. */
public class AppEnvironment {

    /** The app's version name, e.g. "5.2.0"; "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The Android version, e.g. "9". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
