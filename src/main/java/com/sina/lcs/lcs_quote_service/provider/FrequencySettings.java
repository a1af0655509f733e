/*
 * Chooses refresh intervals for each kind of quote data from the device's current network, and
 * reports the network type, network class and WiFi signal strength. init first loads a base
 * preset. When autoFit is set, it reads getNetworkClass, and on WiFi also getWifiRssi, to pick one
 * of several presets, then logs the result through toString. getNetworkTypeName and
 * getNetworkClass both start from getNetworkType, and for mobile networks they call
 * TelephonyManager methods through reflection. The only instance state is the seven interval
 * fields, which init writes and the getters and setters expose.
 */
package com.sina.lcs.lcs_quote_service.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sina.lcs.lcs_quote_service.Logger;

import java.lang.reflect.Method;

/**
 * Describe: 获取各个频率的设置、网络类型、WiFi强度
 */
public class FrequencySettings {
  private static final String TAG = "FrequencySettings";
  /**
   * Class codes reuse the values of the type codes below, so the -1 and -101 results of
   * getNetworkType pass straight through getNetworkClass without reflection.
   */
  private static final int NETWORK_CLASS_UNAVAILABLE = -1;
  private static final int NETWORK_CLASS_WIFI = -101;
  public static final int NETWORK_TYPE_UNAVAILABLE = -1;
  public static final int NETWORK_TYPE_WIFI = -101;

  /**
   * Preset interval values, each named by a number of seconds; init assigns only these and
   * Default_VALUE to the frequency fields.
   */
  private static final int OnceIn1Second_VALUE = 1;
  private static final int OnceIn2Second_VALUE = 2;
  private static final int OnceIn3Second_VALUE = 3;
  private static final int OnceIn5Second_VALUE = 5;
  private static final int OnceIn10Second_VALUE = 10;
  private static final int OnceIn30Second_VALUE = 30;
  private static final int OnceIn60Second_VALUE = 60;
  private static final int Default_VALUE = 0;

  /**
   * Every init call overwrites these initializers, so they only hold for an instance whose init
   * has not run yet.
   */
  private int frequencyDyna = 0;
  private int frequencyMin = 0;
  private int frequencyMmp = 0;
  private int frequencyTick = 0;
  private int frequencyKline = 60;
  private int frequencyBroker = 0;
  private int frequencyPostPre = 0;

  protected FrequencySettings() {
  }

  /**
   * Loads the base preset; when autoFit is true, a preset chosen by network class replaces it, and
   * when false the base preset is only logged. Example: a mobile network whose class resolves to 2
   * takes the 3G branch, giving DYNA=2, MIN=2, MMP=3, TICK=2, KLINE=60, BROKER=3, PRE=3.
   */
  protected void init(Context context, boolean autoFit) {
    // 初始化默认参数
    frequencyDyna = Default_VALUE;
    frequencyMin = Default_VALUE;
    frequencyMmp = OnceIn1Second_VALUE;
    frequencyTick = Default_VALUE;
    frequencyKline = OnceIn60Second_VALUE;
    frequencyBroker = OnceIn1Second_VALUE;
    frequencyPostPre = OnceIn1Second_VALUE;

    if (!autoFit) {
      Logger.i("autoFit=false,CurSettings=" + this.toString());
    } else {
      int networkClass = getNetworkClass(context.getApplicationContext());
      Logger.i("NetworkClass=" + FrequencySettings.getNetworkClassName(
          context.getApplicationContext()));
      if (networkClass == NETWORK_CLASS_WIFI) {
        // getWifiRssi returns 85 when it cannot read a value, and 85 is above -50, so a failed
        // read selects the strong-signal preset.
        int wifiRssi = FrequencySettings.getWifiRssi(context.getApplicationContext());
        // The thresholds are strict: exactly -50 dBm falls to the middle branch, and exactly -70
        // dBm falls to the weakest one.
        Logger.i("Wifi Rssi=" + wifiRssi + "dBm");
        // 网络状态良好
        if (wifiRssi > -50) {
          Logger.i("Wifi well");
          frequencyDyna = Default_VALUE;
          frequencyMin = Default_VALUE;
          frequencyMmp = OnceIn1Second_VALUE;
          frequencyTick = Default_VALUE;
          frequencyKline = OnceIn60Second_VALUE;
          frequencyBroker = OnceIn1Second_VALUE;
          // Unlike the base preset, PRE is Default_VALUE here.
          frequencyPostPre = Default_VALUE;
        }
        // 网络状态较差
        else if (wifiRssi > -70) {
          Logger.i("Wifi weak");
          frequencyDyna = OnceIn1Second_VALUE;
          frequencyMin = OnceIn1Second_VALUE;
          frequencyMmp = OnceIn2Second_VALUE;
          frequencyTick = OnceIn1Second_VALUE;
          frequencyKline = OnceIn60Second_VALUE;
          frequencyBroker = OnceIn2Second_VALUE;
          frequencyPostPre = OnceIn2Second_VALUE;
        }
        // 网络状态极差
        else {
          Logger.i("Wifi bad");
          frequencyDyna = OnceIn5Second_VALUE;
          frequencyMin = OnceIn5Second_VALUE;
          frequencyMmp = OnceIn5Second_VALUE;
          frequencyTick = OnceIn5Second_VALUE;
          frequencyKline = OnceIn60Second_VALUE;
          frequencyBroker = OnceIn10Second_VALUE;
          frequencyPostPre = OnceIn10Second_VALUE;
        }
      } else if (networkClass == 3) {
        Logger.i("Mobile 4G");
        frequencyDyna = OnceIn1Second_VALUE;
        frequencyMin = OnceIn1Second_VALUE;
        frequencyMmp = OnceIn2Second_VALUE;
        frequencyTick = OnceIn1Second_VALUE;
        frequencyKline = OnceIn60Second_VALUE;
        frequencyBroker = OnceIn2Second_VALUE;
        frequencyPostPre = OnceIn2Second_VALUE;
      } else if (networkClass == 2) {
        Logger.i("Mobile 3G");
        frequencyDyna = OnceIn2Second_VALUE;
        frequencyMin = OnceIn2Second_VALUE;
        frequencyMmp = OnceIn3Second_VALUE;
        frequencyTick = OnceIn2Second_VALUE;
        frequencyKline = OnceIn60Second_VALUE;
        frequencyBroker = OnceIn3Second_VALUE;
        frequencyPostPre = OnceIn3Second_VALUE;
      } else if (networkClass == 1) {
        Logger.i("Mobile 2G");
        frequencyDyna = OnceIn3Second_VALUE;
        frequencyMin = OnceIn3Second_VALUE;
        frequencyMmp = OnceIn5Second_VALUE;
        frequencyTick = OnceIn3Second_VALUE;
        frequencyKline = OnceIn60Second_VALUE;
        frequencyBroker = OnceIn5Second_VALUE;
        frequencyPostPre = OnceIn5Second_VALUE;
      } else {
        // An unavailable network gives class -1, and a failed reflective lookup gives 0; neither
        // matches a branch above, so both land in this 10-second preset.
        Logger.i("NetworkClass UNKNOWN");
        frequencyDyna = OnceIn10Second_VALUE;
        frequencyMin = OnceIn10Second_VALUE;
        frequencyMmp = OnceIn10Second_VALUE;
        frequencyTick = OnceIn10Second_VALUE;
        // KLINE is 60 in every preset, so only the other six intervals change with the network.
        frequencyKline = OnceIn60Second_VALUE;
        frequencyBroker = OnceIn10Second_VALUE;
        frequencyPostPre = OnceIn10Second_VALUE;
      }
      Logger.i("CurSettings=" + this.toString());
    }
  }

  // getter & setter
  public int getFrequencyDyna() {
    return frequencyDyna;
  }

  public void setFrequencyDyna(int frequencyDyna) {
    this.frequencyDyna = frequencyDyna;
  }

  public int getFrequencyMin() {
    return frequencyMin;
  }

  public void setFrequencyMin(int frequencyMin) {
    this.frequencyMin = frequencyMin;
  }

  public int getFrequencyMmp() {
    return frequencyMmp;
  }

  public void setFrequencyMmp(int frequencyMmp) {
    this.frequencyMmp = frequencyMmp;
  }

  public int getFrequencyTick() {
    return frequencyTick;
  }

  public void setFrequencyTick(int frequencyTick) {
    this.frequencyTick = frequencyTick;
  }

  public int getFrequencyKline() {
    return frequencyKline;
  }

  public void setFrequencyKline(int frequencyKline) {
    this.frequencyKline = frequencyKline;
  }

  public int getFrequencyBroker() {
    return frequencyBroker;
  }

  public void setFrequencyBroker(int frequencyBroker) {
    this.frequencyBroker = frequencyBroker;
  }

  public int getFrequencyPostPre() {
    return frequencyPostPre;
  }

  public void setFrequencyPostPre(int frequencyPostPre) {
    this.frequencyPostPre = frequencyPostPre;
  }

  @Override
  public String toString() {
    // This is the short form written to the log by init; PRE stands for frequencyPostPre.
    return "{" + "DYNA=" + frequencyDyna + ","//
        + "MIN=" + frequencyMin + ","//
        + "MMP=" + frequencyMmp + ","//
        + "TICK=" + frequencyTick + ","//
        + "KLINE=" + frequencyKline + ","//
        + "BROKER=" + frequencyBroker + ","//
        + "PRE=" + frequencyPostPre//
        + "}";
  }

  ////////////////////// 获取网络情况 ////////////////////// START

  /**
   * 获取网络类型
   */
  public static int getNetworkType(Context ctx) {

    // Returns NETWORK_TYPE_WIFI (-101) for WiFi, and NETWORK_TYPE_UNAVAILABLE (-1) when there is
    // no connected active network. For mobile data it returns TelephonyManager's network type; for
    // any other connection type, or when a call throws, it returns
    // TelephonyManager.NETWORK_TYPE_UNKNOWN.
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
        int type = activeNetInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
          return NETWORK_TYPE_WIFI;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
          TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
          return tm.getNetworkType();
        }
      } else {
        return NETWORK_TYPE_UNAVAILABLE;
      }
    } catch (Exception e) {
      Logger.i("getNetworkClass" + e.getMessage());
    }
    return TelephonyManager.NETWORK_TYPE_UNKNOWN;
  }

  /**
   * 获取网络类型名称
   */
  public static String getNetworkTypeName(Context ctx) {
    int networkType = getNetworkType(ctx);
    if (networkType == NETWORK_TYPE_WIFI) {
      return "WIFI";
    }
    if (networkType == NETWORK_TYPE_UNAVAILABLE) {
      return "UNAVAILABLE";
    }
    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    String networkTypeName = null;
    try {
      // Looks up getNetworkTypeName declared on the TelephonyManager's runtime class and makes it
      // accessible; if the lookup or the call throws, the exception is logged and null is
      // returned.
      Method method = tm.getClass().getDeclaredMethod("getNetworkTypeName", int.class);
      method.setAccessible(true);
      networkTypeName = (String) method.invoke(tm, networkType);
    } catch (Exception e) {
      Logger.i("getNetworkClass" + e.getMessage());
    }
    return networkTypeName;
  }

  /**
   * 获取网络级别Class
   */
  public static int getNetworkClass(Context ctx) {
    int networkType = getNetworkType(ctx);
    if (networkType == NETWORK_TYPE_WIFI) {
      return NETWORK_CLASS_WIFI;
    }
    if (networkType == NETWORK_TYPE_UNAVAILABLE) {
      return NETWORK_CLASS_UNAVAILABLE;
    }
    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    int networkClass = -1;
    try {
      // Mobile types, including NETWORK_TYPE_UNKNOWN, go to the reflective method unchanged; if
      // any reflection step throws, the class becomes 0.
      Method method = tm.getClass().getDeclaredMethod("getNetworkClass", int.class);
      method.setAccessible(true);
      networkClass = (Integer) method.invoke(tm, networkType);
    } catch (Exception e) {
      Logger.i("getNetworkClass" + e.getMessage());
      networkClass = 0;
    }
    return networkClass;
  }

  /**
   * 获取网络级别Class名称
   */
  public static String getNetworkClassName(Context ctx) {
    int networkClass = getNetworkClass(ctx);
    // Class numbers 3, 2 and 1 are labelled 4G, 3G and 2G; 0 and any unlisted value give UNKNOWN.
    switch (networkClass) {
      case NETWORK_CLASS_WIFI:
        return "WIFI";
      case 3:
        return "4G";
      case 2:
        return "3G";
      case 1:
        return "2G";
      case NETWORK_CLASS_UNAVAILABLE:
        return "UNAVAILABLE";
      case 0:
      default:
        return "UNKNOWN";
    }
  }

  /**
   * 获取WiFi信号强度
   */
  public static int getWifiRssi(Context ctx) {

    // Reads RSSI only when the active connected network is WiFi; otherwise, or when a call throws
    // or no WifiInfo comes back, it falls through to 85.
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
        int type = activeNetInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
          WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
          WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
          if (currentWifiInfo != null) {
            return currentWifiInfo.getRssi();
          }
        }
      }
    } catch (Exception e) {
      Logger.i("getWifiRssi " + e.getMessage());
    }
    return 85;// 默认值
  }

  public static String getWifiRssiString(Context ctx) {
    // Example: an RSSI of -60 gives the string -60dBm.
    return FrequencySettings.getWifiRssi(ctx) + "dBm";
  }

  ////////////////////// 获取网络情况 ////////////////////// END
}
