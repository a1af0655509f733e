// Stand-in for the in-house device-id SDK (com.sina.deviceidjnisdk.DeviceId, a native library), written
// from its callers: a stable id for this device, taken from Settings.Secure.ANDROID_ID, else one made once
// and kept in the app's preferences.
package com.sina.deviceidjnisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceId {

    private static final String PREFERENCES = "device_id";
    private static final String KEY = "device_id";

    public static String getDeviceId(Context context) {
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String androidId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, deviceId).apply();
        }
        return deviceId;
    }
}
