package com.sina.lcs.lcs_protocol.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the app version the component scan was made for, and the scan's result, so that the
 * scan runs again only after an update.
 */
public class PackageUtils {
    private static final String SP_NAME = "lcs_init_center";
    private static final String KEY_VERSION_NAME = "LAST_VERSION_NAME";
    private static final String KEY_VERSION_CODE = "LAST_VERSION_CODE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when the installed version differs from the one of the last scan (or none was made).
     */
    public static boolean isNewVersion(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return true;
        }
        SharedPreferences sp = prefs(context);
        return !String.valueOf(info.versionName).equals(sp.getString(KEY_VERSION_NAME, null))
                || info.versionCode != sp.getInt(KEY_VERSION_CODE, -1);
    }

    public static void updateVersion(Context context) {
        PackageInfo info = packageInfo(context);
        if (info != null) {
            prefs(context).edit()
                    .putString(KEY_VERSION_NAME, String.valueOf(info.versionName))
                    .putInt(KEY_VERSION_CODE, info.versionCode)
                    .apply();
        }
    }

    public static void put(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    /**
     * The stored set, or an empty one.
     */
    public static Set<String> get(Context context, String key) {
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }
}
