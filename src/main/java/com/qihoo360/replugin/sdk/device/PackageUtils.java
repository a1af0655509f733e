/*
 * Both lookups ask the PackageManager for the named package with no flags, and turn
 * NameNotFoundException, meaning the package is not installed, into an empty string.
 */
package com.qihoo360.replugin.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The version name and label of an installed package; "" when it can't be read. */
public class PackageUtils {

    public static String getPackageVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // versionName can be null in the package info, so that case also yields an empty
            // string.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // String.valueOf turns the label into plain text.
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
