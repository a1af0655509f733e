package com.tortatec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The market channel the app was built for, from the UMENG_CHANNEL meta-data of the manifest;
 * an empty string when the build names none.
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private static String channel;

    public static synchronized String getChannel(Context context) {
        if (channel == null) {
            channel = "";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                    channel = String.valueOf(info.metaData.get(CHANNEL_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the app's own package is always there; the channel stays empty
            }
        }
        return channel;
    }
}
