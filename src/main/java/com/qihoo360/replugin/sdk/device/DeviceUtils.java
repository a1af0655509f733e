/*
 * Gathers device, SIM, display and network facts from Android system services, system properties
 * and sysfs files, and most getters return an empty or fallback string instead of throwing when a
 * source is unavailable. App version, app name and the hashed device id are cached in static
 * fields after the first non-empty lookup, so later calls skip the system services. getDeviceId
 * tries telephony, then the app uid, then the MAC address before hashing with MD5Util. getDeviceM2
 * delegates to InfoSavedHandler, whose generator calls getPhoneImei, getAndroidId and
 * getDeviceSerial from this class. The network type is derived by matching the mobile subtype name
 * against substrings.
 */
package com.qihoo360.replugin.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class DeviceUtils {
    private static final String TYPE_2G = "2g";
    private static final String TYPE_3G = "3g";
    private static final String TYPE_4G = "4g";
    private static final String TYPE_DISCONNECTED = "disconnected";
    private static final String TYPE_MOBILE = "mobile";
    private static final String TYPE_UNKNOWN = "unknown";
    private static final String TYPE_WIFI = "wifi";
    /**
     * Public caches filled lazily by the getters below; any caller may also assign them directly,
     * and the getters return whatever non-empty value is present.
     */
    public static String sAppName = null;
    /**
     * Holds the MD5 hash from getDeviceId, or "" when no source produced anything; both null and
     * "" count as not computed, so the lookup is retried on every call until it succeeds.
     */
    private static String sDEVID = null;
    public static String sVersion = null;

    /**
     * The cache is refilled only while empty, so a package whose version name comes back empty is
     * queried again on each call; there is no locking, so two first calls may both query and the
     * last write wins.
     */
    public static final String getAppVersion(Context context) {
        if (TextUtils.isEmpty(sVersion)) {
            sVersion = PackageUtils.getPackageVersionName(context, context.getPackageName());
        }
        return sVersion;
    }

    public static final String getAppName(Context context) {
        if (TextUtils.isEmpty(sAppName)) {
            sAppName = PackageUtils.getPackageAppName(context, context.getPackageName());
        }
        return sAppName;
    }

    public static String getDeviceM2(Context context) {
        return InfoSavedHandler.getInstance().getInfoValue(context, "kjvs");
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Settings.System is read first; Settings.Secure is consulted only when this yields
            // null, "" or throws, and the Secure result is returned even if it is null.
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Throwable ex) {

        }
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable ex) {

            }
        }

        return androidId;
    }

    /**
     * Three sources are tried in order, each only when the previous left the result empty: the
     * hidden SystemProperties "ro.serialno" via reflection, Build.getSerial on API 26 and up (also
     * via reflection, so a missing permission surfaces as a swallowed exception), then
     * Build.SERIAL.
     */
    public static String getDeviceSerial() {
        String strSerialNo = "";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            strSerialNo = (String) systemProperties.getMethod("get", new Class[]{String.class})
                    .invoke(systemProperties, new Object[]{"ro.serialno"});
        } catch (Exception e) {
        }
        if ((TextUtils.isEmpty(strSerialNo)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            try {
                strSerialNo = (String) Build.class.getMethod("getSerial").invoke(null, new Object[0]);
            } catch (Exception e) {
            }
        }
        if ((TextUtils.isEmpty(strSerialNo)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {
            try {
                strSerialNo = Build.SERIAL;
                // Build.SERIAL reports the literal "unknown" when the serial is unavailable;
                // mapping it to "" gives callers a single empty marker.
                if (strSerialNo.equalsIgnoreCase("unknown")) {
                    strSerialNo = "";
                }
            } catch (Exception e) {

            }
        }
        return strSerialNo;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context c) {
        String deviceId = null;
        // An empty cached value does not short-circuit, so a device with no readable id repeats
        // the whole chain each time.
        if (sDEVID == null || "".equals(sDEVID)) {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // A null TelephonyManager or a SecurityException both land in the catch below and
                // switch to the uid fallback; a plain null return does not, and instead falls
                // through to the MAC address step.
                deviceId = tm.getDeviceId();
            } catch (Throwable th) {
                // fall back to the app uid when the device id cannot be read
                try {
                    int i = c.getApplicationInfo().uid;
                    // Example: uid 10123 becomes the string "10123", which is then hashed like any
                    // other id.
                    deviceId = Integer.toString(i);
                } catch (Throwable th1) {
                    deviceId = null;
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getLocalMacAddress();
            }
            // Only a non-empty source is hashed; the raw id never reaches the cache.
            sDEVID = TextUtils.isEmpty(deviceId) ? "" : MD5Util
                    .getMD5code(deviceId);
        }
        return sDEVID;
    }

    public static String getPhoneImei(Context context) {

        String imei = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null result is normalised to "", and any failure is printed and also yields "", so
            // callers never receive null.
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            imei = "";
        }

        return imei;
    }

    /**
     * Reads the interface address file for wlan0, then for eth0 when wlan0 gave nothing; the eth0
     * file is opened without an existence check, so its absence throws and ends in the "" result.
     */
    public static String getLocalMacAddress() {
        String macAddress = null;
        try {
            if (new File("sys/class/net/wlan0/address").exists()) {
                FileInputStream fis = new FileInputStream("sys/class/net/wlan0/address");
                // A single read of up to 8192 bytes is taken as the whole file content.
                byte[] buffer = new byte[8192];
                int byteCount = fis.read(buffer);
                if (byteCount > 0) {
                    macAddress = new String(buffer, 0, byteCount, "utf-8");
                }
                fis.close();
            }
            if (macAddress == null || macAddress.length() == 0) {
                FileInputStream fis = new FileInputStream("sys/class/net/eth0/address");
                byte[] buffer = new byte[8192];
                int byteCount = fis.read(buffer);
                if (byteCount > 0) {
                    macAddress = new String(buffer, 0, byteCount, "utf-8");
                }
                fis.close();
            }
            if (macAddress == null || macAddress.length() == 0) {
                return "";
            }
            // Only one trailing newline is removed, e.g. "aa:bb:cc:dd:ee:ff\n" becomes
            // "aa:bb:cc:dd:ee:ff".
            if (macAddress.endsWith("\n")) {
                macAddress = macAddress.substring(0, macAddress.length() - 1);
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(macAddress))
            macAddress = "";
        return macAddress;
    }

    public static String getPhoneImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Same pattern as getPhoneImei: null, empty or any failure all become "".
            imsi = tm.getSubscriberId();
            if (TextUtils.isEmpty(imsi)) {
                imsi = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            imsi = "";
        }
        return imsi;
    }

    public static String getSimSerialNumber(Context context) {
        String simserial = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Same normalisation as the IMSI lookup: the result is never null.
            simserial = tm.getSimSerialNumber();
            if (TextUtils.isEmpty(simserial)) {
                simserial = "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            simserial = "";
        }
        return simserial;
    }

    /**
     * Not wrapped in try, so a missing TelephonyManager throws to the caller.
     */
    public static final String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            // None of these comparisons changes operator, so any non-empty code is returned
            // exactly as read; only null or "" is replaced.
            if (operator.equals("46000")) {
                // 中国移动
            } else if (operator.equals("46002")) {
                // 中国移动
            } else if (operator.equals("46007")) {
                // 中国移动
            } else if (operator.equals("46001")) {
                // 中国联通
            } else if (operator.equals("46003")) {
                // 中国电信
            }
        } else {
            // "0" marks an absent operator instead of an empty string.
            operator = "0";
        }
        return operator;
    }

    public static float getScreenWidth(Context c) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        // Pixel counts from the current resource configuration, so width and height swap with
        // orientation; widened to float for callers doing layout math.
        return metrics.widthPixels;
    }

    public static float getScreenHeight(Context c) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static float getDensity(Context c) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static String getWIFILocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return formatIpAddress(ipAddress);
    }

    private static String formatIpAddress(int paramInt) {
        // Shift binds tighter than &, so each term is (paramInt >> n) & 0xFF and the sign
        // extension of >> is masked off; e.g. 0x0101A8C0 gives 192.168.1.1.
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "."
                + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    /**
     * Null context, no active network, a network that is not both available and connected, and any
     * thrown error all report "disconnected".
     */
    public static String getDetailNetworkType(Context c) {
        if (c == null) {
            return TYPE_DISCONNECTED;
        }
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeNetInfo;
        String subNetworkType;
        try {
            connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (null == activeNetInfo || !activeNetInfo.isAvailable() || !activeNetInfo.isConnected()) {
                return TYPE_DISCONNECTED;
            }
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return TYPE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    // A null subtype name throws here and is reported as "disconnected" by the
                    // catch.
                    subNetworkType = activeNetInfo.getSubtypeName().toLowerCase(Locale.getDefault());

                    // Tests run 2g, then 3g, then 4g, and the first substring hit wins; e.g.
                    // "HSPAP" lowercases to "hspap", contains "hspa" and is 3g, while "LTE" is 4g.
                    if (subNetworkType.contains("gsm") || subNetworkType
                            .contains("edge") || subNetworkType.contains("gprs")) {
                        return TYPE_2G;
                    }
                    if (subNetworkType.contains("cdma") || subNetworkType.contains("umts") ||
                            subNetworkType.contains("hsdpa") || subNetworkType.contains("hspa+") ||
                            subNetworkType.contains("hspa")) {
                        return TYPE_3G;
                    }
                    if (subNetworkType.contains("lte") || subNetworkType.contains("umb")) {
                        return TYPE_4G;
                    }
                    // A mobile subtype matching none of the lists, such as "nr", falls back to the
                    // generic "mobile".
                    return TYPE_MOBILE;
                default:
                    // Any other transport, such as Ethernet or Bluetooth, is reported as
                    // "unknown".
                    return TYPE_UNKNOWN;
            }
        } catch (Throwable t) {
            return TYPE_DISCONNECTED;
        }
    }

}
