/*
 * Static helpers shared across the app for logging, pixel and text-size conversion, span-based
 * text shrinking, simple dialogs, network and IP lookup, soft-keyboard control, asset reading,
 * word counting and truncation, date formatting, and input validation. The class is never
 * instantiated, and every method is static. Screen size and status-bar height are cached in static
 * fields on first use and then reused for the rest of the process. A set of public static
 * SimpleDateFormat instances backs all of the date helpers, so every caller shares the same
 * formatter objects. The relative-time helpers parse a string back into a date before comparing it
 * with the current clock.
 */
package com.sina.fennenix_library.stock.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 功能描述：通用小函数
 */
public class SinaUtils {
    /**
     * Fallback tag used by log and e when no class is passed.
     */
    private static final String TAG = "SinaFinance";
    /** Debug Key，标志着是否输出Log */
    public static boolean isDebug = true;

    /**
     * 打印日志
     */

    public static void log(Class<?> cl, String txt) {
        /** 打印Log */
        if (isDebug) {
            // Output only happens when isDebug is set and txt is non-null. A non-null class uses
            // its simple name as the tag; otherwise TAG is used.
            if (cl != null && txt != null) {
                Log.d(cl.getSimpleName(), txt);
            } else if (txt != null) {
                Log.d(TAG, txt);
            }
        }
    }

    /**
     * 打印日志
     */

    public static void e(Class<?> cl, String txt) {
        /** 打印Log */
        try {
            // Any OutOfMemoryError raised while building or writing the log entry is caught and
            // dropped, so logging never propagates that error to the caller.
            if (isDebug && txt != null) {
                if (cl != null) {
                    Log.e(cl.getSimpleName(), txt);
                } else if (txt != null) {
                    Log.e(TAG, txt);
                }
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * 功能描述：手动计算View的宽高
     *
     * @param child
     */
    public static void measureView(View child) {
        // A view that has no layout params yet is measured as if it were MATCH_PARENT wide and
        // WRAP_CONTENT tall. After this call, getMeasuredWidth and getMeasuredHeight can be read
        // without a layout pass.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec passed here is 0, which means UNSPECIFIED mode with size 0, so the width
        // comes from the child's own params.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. MATCH_PARENT, WRAP_CONTENT or 0 fall
        // through to UNSPECIFIED, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 功能：判断系统内存是否紧缺
     * **/
    public static boolean isLowMemory(Context context) {
        // A null context returns false without asking the system.
        boolean isLowMemory = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            isLowMemory = mi.lowMemory;
            if (isLowMemory) {
                log(context.getClass(), "内存不够了！");
            }
        }
        return isLowMemory;
    }

    /**
     * Metrics are taken from the application context on the first call and kept for the life of
     * the process. Later calls ignore their activity argument.
     */
    private static DisplayMetrics dMetrics = null;
    /**
     * Caches the shorter screen side, while DisplayMaxWidth caches the longer one. A value of 0
     * means not yet measured.
     */
    private static int DisplayWidth = 0;
    private static int DisplayMaxWidth = 0;
    /**
     * 0 means not yet known, and it stays 0 when every lookup in getStatusBarHeight fails.
     */
    private static int StatusBarHight = 0;

    /**
     * Needs a non-null activity only on the first call, when the cache is still empty.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        if (dMetrics == null) {
            dMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        }
        return dMetrics;
    }

    /**
     * 获取顶部状态栏高度
     */

    public static int getStatusBarHeight(Activity activity) {
        // The top of the visible display frame equals the status bar height once the window is
        // laid out. Before layout it is usually 0, which sends control to the reflection path
        // below.
        if (StatusBarHight == 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            StatusBarHight = frame.top;
        }
        // Reads the status_bar_height resource id through reflection on the platform's internal
        // dimension class, then resolves it to pixels using the activity's resources.
        if (StatusBarHight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                StatusBarHight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback of 75 is returned without being stored, so the next call tries both
                // lookups again.
                return 75;    //如果获取不到，就写死吧
            }
        }
        return StatusBarHight;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, at density 1.5,
        // 7dp gives 10.5 + 0.5 = 11 pixels.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // This is the inverse of dip2px with the same rounding. At density 1.5, 11px gives 7.33 +
        // 0.5, which truncates to 7dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The caller supplies the font scale here, while the Context overloads below read
     * scaledDensity, which already includes the user's font-size setting.
     */
    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取当前手机屏幕的宽度
     */
    public static int getDisPlayWidth(Activity activity) {
        // The shorter side is stored, so the result is the portrait width whatever the orientation
        // at the first call. Rotation later does not change it.
        if (DisplayWidth <= 0) {
            DisplayMetrics dMetrics = getDisplayMetrics(activity);
            if (dMetrics.widthPixels < dMetrics.heightPixels)
                DisplayWidth = dMetrics.widthPixels;
            else
                DisplayWidth = dMetrics.heightPixels;
        }
        // Returns 480 only if the metrics reported a zero size.
        return (DisplayWidth > 0 ? DisplayWidth : 480);
    }

    /**
     * 获取当前手机屏幕的最大的高度
     */
    public static int getDisPlayMaxWidth(Activity activity) {
        // Same caching as getDisPlayWidth, but keeps the longer side, with 800 returned when it is
        // zero.
        if (DisplayMaxWidth <= 0) {
            DisplayMetrics dMetrics = getDisplayMetrics(activity);
            if (dMetrics.widthPixels < dMetrics.heightPixels)
                DisplayMaxWidth = dMetrics.heightPixels;
            else
                DisplayMaxWidth = dMetrics.widthPixels;
        }
        return (DisplayMaxWidth > 0 ? DisplayMaxWidth : 800);
    }

    /**
     * 获取字符串Spannable，并指定前景色以及字体大小
     */
    public static SpannableString getSizeColorSpannable(String strSrc, float proportion, int color) {
        // Returns null for null input. Both spans cover the whole string, and the size factor is
        // relative to the TextView's current text size.
        SpannableString spanStr = null;
        if (strSrc != null) {
            spanStr = new SpannableString(strSrc);
            spanStr.setSpan(new RelativeSizeSpan(proportion), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(color), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    public static SpannableString getSizeSpannable(String strSrc, int targetLength) {
        SpannableString spanStr = null;
        if (strSrc != null) {
            spanStr = new SpannableString(strSrc);
            // The scale is clamped to 0.8–1.0. Target 8 with length 10 gives 0.8; length 20 gives
            // 0.4, raised to 0.8; length 5 gives 1.6, lowered to 1.
            float proportion = (float) targetLength / (float) strSrc.length();

            if (proportion >= 1) {
                proportion = 1;
            } else if (proportion < 0.8) {
                proportion = 0.8f;
            }

            spanStr.setSpan(new RelativeSizeSpan(proportion), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    public static SpannableString getSizeSpannable(String strSrc, float proportion) {
        SpannableString spanStr = null;
        if (strSrc != null) {
            spanStr = new SpannableString(strSrc);
            spanStr.setSpan(new RelativeSizeSpan(proportion), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /**
     * 直接设置基金名称（）
     */
    public static void setFundName(TextView tv, String FundName) {
        // Shows the name at 90% of the view's text size. Nothing happens when either argument is
        // null.
        if (tv != null && FundName != null) {
            tv.setText(getSizeSpannable(FundName, 0.9f));
        }
    }

    /**
     * 设置最大字符长度的字符串
     */
    public static void setLimitText(TextView tv, String text, float maxLength) {
        if (tv != null && text != null && maxLength > 0) {
            // Length is measured in countWordsFloat units, where ASCII letters and digits count
            // 0.5. For example, maxLength 5 with 20 ASCII letters (10 units) scales the text to
            // 0.5.
            float textLength = SinaUtils.countWordsFloat(text);
            if (maxLength < textLength) {
                float proportion = maxLength / textLength;
                // Very long text is never scaled below 30% of the normal size; past that point it
                // is left to the TextView to wrap or clip.
                float minProportion = 0.3f;
                if (proportion < minProportion)
                    proportion = minProportion;

                tv.setText(getSizeSpannable(text, proportion));
            } else {
                tv.setText(text);
            }
        }
    }

    /**
     * Uses a fixed confirm label for the single button.
     */
    public static AlertDialog getDialog_Yes(Context context, int IconRes, String title, String content) {
        return getDialog_Yes(context, IconRes, title, content, "确 认");
    }

    public static AlertDialog getDialog_Yes(Context context, int IconRes, String title, String content, String btnNeg) {
        // The listener does nothing, so a click only closes the dialog through AlertDialog's
        // default dismiss behavior.
        return getDialog_Yes(context, IconRes, title, content, btnNeg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 获取通用对话框
     *
     * @param context     程序上下文
     * @param IconRes     图标
     * @param title       标题
     * @param content     内容
     * @param btnNeg      否定按键
     * @param mNegClicket 否定按键监听
     * @return
     */
    public static AlertDialog getDialog_Yes(Context context, int IconRes, String title, String content, String btnNeg, DialogInterface.OnClickListener mNegClicket) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
        // An icon id of 0, a null title or a null content is skipped, so the dialog shows only the
        // parts given. The only button is the negative one.
        if (IconRes != 0) {
            dlg.setIcon(IconRes);
        }
        if (title != null) {
            dlg.setTitle(title);
        }
        if (content != null) {
            dlg.setMessage(content);
        }

        dlg.setNegativeButton(btnNeg, mNegClicket);

        AlertDialog mDlg = dlg.create();
        // Tapping outside the dialog cancels it, and the negative listener is not called in that
        // case.
        mDlg.setCanceledOnTouchOutside(true);
        return mDlg;
    }

    /**
     * 判断SD卡是否可用
     *
     * @return true : 可用<br>false : 不可用
     */
    public static boolean SDCardCanUse() {
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Only the fully mounted state counts as usable. Read-only media or any other state
        // returns false and logs a message.
        if (!sdCardExist)
            log(SinaUtils.class, "No SDCard!");
        return sdCardExist;
    }


    /**
     * 获取网络信息实例（可以据其类型，好扩展支持手机WAP方式）
     *
     * @param context 应用上下文，
     * @return 返回NetworkInfo类实例
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null is returned both when the service is missing and when there is no active network.
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断网络类型（2g,3g,wifi）
     *
     * @param context 应用上下文
     * @return "net_2g"-2G; "net_3g"-3G;"net_wifi"-WIFI; "net_no"-None;
     */
    public static String getNetWorkType(Context context) {
        // 获取NetworkInfo对象
        NetworkInfo mNtInfo = getActiveNetworkInfo(context);
        // A null info means there is no active connection, which falls through to "net_no".
        if (mNtInfo != null) {
            // NetworkInfo对象为空 则代表没有网络
            int netType = mNtInfo.getType();
            int netSubtype = mNtInfo.getSubtype();
            log(SinaUtils.class, "ActiveNetType=" + netType + " netSubtype=" + netSubtype);
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return "net_wifi";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Only these 2G subtypes report "net_2g". Every other mobile subtype, 3G and faster
                // ones included, reports "net_3g". Active types other than Wi-Fi and mobile report
                // "net_no".
                if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EDGE
                        || netSubtype == TelephonyManager.NETWORK_TYPE_CDMA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT
                        || netSubtype == TelephonyManager.NETWORK_TYPE_IDEN
                        || netSubtype == TelephonyManager.NETWORK_TYPE_GSM) {
                    return "net_2g";
                } else {
                    return "net_3g";
                }
            }
        }
        return "net_no";
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     * @return
     */
    private static String intToIp(int ip) {
        // The int holds the address bytes in order from least to most significant, so the lowest
        // byte becomes the first dotted part.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * 获取WIFI连接时本机的IP地址
     *
     * @param context 移动应用上下文
     * @return String
     */
    private static String getIPViaWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // WifiInfo reports an address of 0 when not associated, which comes out as all zeros and
        // still passes isIP.
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        return intToIp(wifiinfo.getIpAddress());
    }

    /**
     * 获取GPRS连接时本机的IP地址
     *
     * @return String
     */
    private static String getIP(Context context) {
        try {
            Enumeration<NetworkInterface> en;
            en = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback address in interface enumeration order, which can be
            // IPv6. Such a result fails isIP in getLocalIP and is replaced there. Null is returned
            // when nothing is found or enumeration fails.
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            log(SinaUtils.class, e.toString());
        }
        return null;
    }

    /**
     * 获取本机网络类型下的IP地址
     *
     * @param context 本机应用上下文
     * @return
     */
    public static String getLocalIP(Context context) {
        String ipString = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Only mobile and Wi-Fi get a lookup; any other active type, or no network at all,
                // leaves ipString null.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //当前是2G或3G下
                    ipString = getIP(context);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    //当前是wifi模式下
                    ipString = getIPViaWifi(context);
                }
            }
        }

        // A null or non-IPv4 result is replaced with a fixed dotted literal, so this method never
        // returns null.
        if (!isIP(ipString)) ipString = "192.168.1.101";
        return ipString;
    }

    /**
     * 验证字符串是否是一个IP
     *
     * @param addr 源字符串
     * @return true-是IP； false-不是IP
     */
    private static boolean isIP(String addr) {
        if (addr == null) return false;
        // Each part is either one or two digits, since the lookahead rejects runs of three, or a
        // three-digit value from 100 to 255. "256" fails every alternative, while "07" is
        // accepted.
        String rexp = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        return mat.matches();
    }

    /**
     * 判断输入的是否是 IP
     *
     * @param value
     * @return
     */
    public static boolean isIpAddress(String value) {
        if (value == null || value.equalsIgnoreCase("")) {
            return false;
        }

        String ipRegex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        return value.matches(ipRegex);
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param view
     */
    public static boolean hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // An unattached view has no window token, in which case nothing is hidden and false is
            // returned.
            IBinder binder = view.getWindowToken();
            return imm.hideSoftInputFromWindow(binder, 0);
        }
        return false;
    }

    /**
     * 显示软键盘
     *
     * @param context
     * @param view
     */
    public static void showInputMethodForQuery(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Only takes effect when the view can receive focus and input; the result of the
                // call is ignored.
                imm.showSoftInput(view, 0);
            }
        }
    }

    /**
     * 判断触摸事件是否在编辑框时间内
     *
     * @param v         输入框
     * @param eventMove
     * @return
     */
    public static boolean isTouchEventHappenInEditTextView(View v, MotionEvent eventMove) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] l = {0, 0};
        // The view bounds are in window coordinates, while getX and getY are relative to the view
        // that received the event. Callers must pass an event from a view whose origin matches the
        // window's.
        v.getLocationInWindow(l);

        int left = l[0];
        int top = l[1];
        int bottom = top + v.getHeight();
        int width = v.getWidth();

        int right = left + width;

        // The comparisons are strict, so a touch exactly on an edge counts as outside.
        if (eventMove.getX() > left && eventMove.getX() < right
                && eventMove.getY() > top && eventMove.getY() < bottom) {
            // 点击编辑框区域
            return true;
        }
        return false;
    }

    /**
     * 根据相对路径获取绝对路径
     *
     * @param ctx          程序上下文
     * @param relativePath 相对路径
     * @return 绝对路径
     */
    public static String getAbsPathByRelpath(Context ctx, String relativePath) {
        String rootDir;
        // External storage is used when it is mounted, and the app cache directory otherwise. The
        // relative path is appended as given, so it should not start with a separator.
        if (SinaUtils.SDCardCanUse()) {
            rootDir = Environment.getExternalStorageDirectory().getPath();
            if (!rootDir.endsWith(File.separator))
                rootDir += File.separatorChar;
            return rootDir + relativePath;
        } else {
            rootDir = ctx.getCacheDir().getPath();
            if (!rootDir.endsWith(File.separator))
                rootDir += File.separatorChar;
            return rootDir + relativePath;
        }
    }

    /**
     * 从Assets中读取文本
     */
    public static String getStringFromAssets(Context context, String fileName, String charset) {
        String strLine = "";
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open(fileName);
            // A null charset falls back to the platform default encoding.
            if (charset != null) {
                br = new BufferedReader(new InputStreamReader(is, charset));
            } else {
                br = new BufferedReader(new InputStreamReader(is));
            }

            // The parameter fileName is reused to hold each line. Lines are joined with no
            // separator, so line breaks in the asset are lost.
            while ((fileName = br.readLine()) != null) {
                strLine += fileName;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // After an IOException the text read so far is still returned, which is the empty
            // string if the asset could not be opened.
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return strLine;
    }

    /**
     * 调系统播放器
     */
    public static void openVideoPlayer(Context context, String url) {
        if (url != null && URLUtil.isValidUrl(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets a non-Activity context start the player. If no installed app handles
            // video, startActivity throws ActivityNotFoundException.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
        }
    }

    /**
     * 功能描述：获取文本后面的数字
     *
     * @param text
     * @return
     */
    public static String getLastNumbers(String text) {
        String lastStr = "";
        if (text != null) {
            // The greedy leading .* backtracks to the last digit run, and the lookbehind makes the
            // group start at the beginning of that run. "abc12de345f" gives "345"; text with no
            // digits gives "".
            Pattern pattern = Pattern.compile("^.*((?<!\\d)\\d+).*$");
            Matcher matcher = pattern.matcher(text);
            if (matcher.matches()) {
                lastStr = matcher.group(1);
            }
        }
        return lastStr;
    }

    /**
     * 功能描述：获取字符串中间匹配的字符串
     *
     * @param text
     * @return
     */
    public static String getMiddleString(String text, String prefix, String suffix) {
        String lastStr = null;
        if (text != null && prefix != null && suffix != null) {

            // Prefix and suffix are inserted as regular-expression fragments, so any
            // metacharacters in them must be escaped by the caller. The lazy .+? returns the
            // shortest non-empty text after the first prefix match. Text "id=42&x=1" with prefix
            // "id=" and suffix "&" gives "42".
            Pattern p = Pattern.compile("(?<=" + prefix + ").+?(?=" + suffix + ")");
            Matcher m = p.matcher(text.toString());
            if (m.find()) {
                lastStr = m.group();
            }

        }
        return lastStr;
    }

    /**
     * 功能：字符串是否为空的判断
     */
    public static boolean isEmptyString(String str) {
        // Only null and the empty string count as empty; whitespace-only strings do not.
        return (str == null || (str != null && str.equalsIgnoreCase("")));
    }

    /**
     * 计算字数(中文字符算一个字数，汉字和英文字母混写算1-0.5;)
     *
     * @param value 源字符串
     * @return 字数
     */
    public static float countWordsFloat(String value) {
        float charCount = 0;
        if (value != null && value.length() > 0) {
            char[] c = value.toCharArray();
            // ASCII letters and digits count 0.5, other letters such as Chinese characters count
            // 1, and everything else, including spaces and punctuation, counts 0.5. For example,
            // "ab中" counts 0.5 + 0.5 + 1 = 2.
            for (int i = c.length - 1; i >= 0; i--) {
                if ('0' <= c[i] && c[i] <= '9' || 'a' <= c[i]
                        && c[i] <= 'z' || 'A' <= c[i] && c[i] <= 'Z') {
                    charCount += 0.5;
                } else if (Character.isLetter(c[i])) {
                    charCount++;
                } else {
                    charCount += 0.5;
                }
            }
        }
        return charCount;
    }

    /**
     * 计算字数(中文字符算一个字数，汉字和英文字母混写算1-0.5;)
     *
     * @param value 源字符串
     * @return 字数
     */
    public static int countWords(String value) {
        // Math.round rounds halves up, so 2.5 units becomes 3.
        return Math.round(countWordsFloat(value));
    }

    /**
     * @param value
     * @param words
     * @return
     */
    public static String getWords(String value, int words) {
        // Uses the same weights as countWordsFloat but walks forward and cuts at the first
        // character whose running total reaches words. "ab中文" with words 2 reaches 2.0 at 中 and
        // returns "ab中". If the total never reaches words, the whole value is returned.
        if (value == null || value.length() <= 0 || words <= 0) return "";

        float charCount = 0;
        for (int i = 0; i < value.length(); i++) {
            char[] c = value.toCharArray();
            if ('0' <= c[i] && c[i] <= '9' || 'a' <= c[i]
                    && c[i] <= 'z' || 'A' <= c[i] && c[i] <= 'Z') {
                charCount += 0.5;
            } else if (Character.isLetter(c[i])) {
                charCount++;
            } else {
                charCount += 0.5;
            }
            // The character that crosses the limit is kept, so a full-width letter landing at
            // words − 0.5 pushes the total to words + 0.5.
            if (charCount >= words) {
                value = value.substring(0, i + 1);
                break;
            }
        }
        return value;
    }

    /**
     * 当值的长度大于words时则返回,words限制长度值的字符串，并加上...
     *
     * @param value 前端字符
     * @param words 限制长度的值
     * @return 当值的长度大于words时则返回, words限制长度值的字符串，并加上...
     */
    public static String getLcsWords(String value, int words) {
        if (!TextUtils.isEmpty(value) && words > 0) {
            // Comparing the rounded count means text up to words + 0.49 units is returned
            // unchanged. Longer text is cut by getWords and gets "..." appended.
            int valueNum = SinaUtils.countWords(value);
            if (valueNum > words) {
                value = SinaUtils.getWords(value, words) + "...";
            }
        }
        return value;
    }

    /**
     * 秒数转为hh:mm:ss的时间格式
     *
     * @param sec
     * @return
     */
    public static String secToTime(int sec) {
        String time;
        if (sec <= 0) {
            time = "00:00";
        } else {
            // Under an hour the result is mm:ss, so 59 gives "00:59". From an hour on it is
            // hh:mm:ss, so 3725 gives minutes 62, then hour 1, minutes 2 and seconds 5, which is
            // "01:02:05".
            int minutes = sec / 60;
            if (minutes < 60) {
                int sencond = sec % 60;
                time = unitFormat(minutes) + ":" + unitFormat(sencond);
            } else {
                int hour = minutes / 60;
                // Any duration of 100 hours or more, which is 360000 seconds, is capped at this
                // fixed string.
                if (hour > 99)
                    return "99:59:59";
                minutes = minutes % 60;
                int sencond = sec - hour * 3600 - minutes * 60;
                time = unitFormat(hour) + ":" + unitFormat(minutes)
                        + ":" + unitFormat(sencond);
            }
        }
        return time;
    }

    /**
     * These formatters are shared by every caller and every helper below. Any change to one's
     * pattern, time zone or lenience affects all users. Those created without a locale use the
     * device default locale and time zone.
     */
    public static SimpleDateFormat SDF_NewsText = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_US = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
    public static SimpleDateFormat SDF_US_EX = new SimpleDateFormat("MMM dd hh:mma z", Locale.US);
    /**
     * Note the leading space in this pattern and in SDF_Day. SDF_US_EX uses a 12-hour clock with
     * an AM/PM marker.
     */
    public static SimpleDateFormat SDF_Hour = new SimpleDateFormat(" H");
    public static SimpleDateFormat SDF_Day = new SimpleDateFormat(" d日");
    public static SimpleDateFormat SDF_MM_DD = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat SDF_HH_MM = new SimpleDateFormat("HH:mm", Locale.US);
    public static SimpleDateFormat SDF_HH_MM_SS = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat SDF_MM_DD_HH_MM = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_CN = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_SS = new SimpleDateFormat("MM-dd HH:mm:ss");
    public static SimpleDateFormat SDF_YYYY = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat SDF_YYYYMM = new SimpleDateFormat("yyyyMM");
    public static SimpleDateFormat SDF_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat SDF_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat SDF_YYYY_MM_DD_CN = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH = new SimpleDateFormat("yyyy-MM-dd HH");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sDF_YYYY_MM_DD_HH_MM_CN = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat SDF_WeiboStatus = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

    /**
     * 功能：根据日期获取新闻发表的时间
     */
    public static String getTime(SimpleDateFormat clsSDF_Source, Date date) {
        // A null formatter defaults to SDF_NewsText, and a null date gives "".
        if (clsSDF_Source == null) clsSDF_Source = SDF_NewsText;
        return date != null ? clsSDF_Source.format(date) : "";
    }

    /**
     * 根据时间戳获取新闻发表的时间
     */
    public static String getTimeByMillis(SimpleDateFormat clsSDF_Source, long timestamp) {
        Date date = new Date(timestamp);
        return getTime(clsSDF_Source, date);
    }

    /**
     * 功能：获取当前时间
     */
    public static String getCurrentDate() {
        Date date = new Date();
        return getTime(SDF_YYYY_MM_DD, date);
    }

    /**
     * 功能：获取当前时间
     */
    public static String getCurrentTime() {
        Date date = new Date();
        return getTime(SDF_HH_MM_SS, date);
    }

    /**
     * 功能：根据日期获取新闻发表的时间
     */
    public static String getUpdateTime(long timestamp, boolean isDisplayFullTime) {
        // Chooses HH:mm:ss when the timestamp falls on the current local day and MM-dd HH:mm:ss
        // otherwise; isDisplayFullTime does not affect the choice.
        SimpleDateFormat clsSDF_Source = SDF_MM_DD_HH_MM_SS;
        Date date = new Date(timestamp);
        if (isToday(timestamp))
            clsSDF_Source = SDF_HH_MM_SS;
        return clsSDF_Source.format(date);
    }

    /**
     * 功能：根据美国时间格式的字符串获取新闻发表的时间
     *
     * @return 如取值失败返回空字符串
     */
    public static String getNewsTextTime(String text) {
        if (text != null) {
            // Parsing with a ParsePosition returns null instead of throwing on bad input. Text
            // after the matched pattern is ignored.
            Date mIssueDate = SDF_US.parse(text, new ParsePosition(0));

            if (mIssueDate != null)
                return SDF_NewsText.format(mIssueDate);
        }
        return "";
    }

    /**
     * 获取当前小时
     */
    public static int getCurrentHour() {
        // Hour of day 0–23 in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 功能：根据日期字符串和日期模型获取相应的Calendar实例
     * 如果获取失败，则返回日历当前实例
     *
     * @param sdf  日期模型
     * @param date 日期时间字符串
     * @return Calendar实例
     */
    public static Calendar getCalendar(SimpleDateFormat sdf, String date) {
        if (sdf == null) sdf = SDF_US;
        // The returned object is the formatter's own calendar, not a copy. Later parse or format
        // calls on that formatter overwrite it. When the date is null or does not parse, it is
        // returned unchanged, holding whatever the formatter last handled.
        Calendar calendar = sdf.getCalendar();
        if (date != null) {
            Date dateFormat = sdf.parse(date, new ParsePosition(0));
            if (dateFormat != null)
                calendar.setTime(dateFormat);
        }
        return calendar;
    }

    /**
     * 功能：根据日期字符串判断是否为当日
     *
     * @param sdf
     * @return
     */
    private static boolean isToday(SimpleDateFormat sdf, String d) {
        // Both days are rendered as yyyy-MM-dd in the default zone and compared as strings, so
        // "today" means the same local calendar date.
        String d1 = SDF_YYYY_MM_DD.format(new Date());
        Date date = sdf.parse(d, new ParsePosition(0));
        String d2 = SDF_YYYY_MM_DD.format(date);
        if (d1 != null && d2 != null && d1.equalsIgnoreCase(d2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能：根据时间毫秒判断是否为当日
     *
     * @param millis
     * @return
     */
    private static boolean isToday(long millis) {
        String d1 = SDF_YYYY_MM_DD.format(new Date());
        String d2 = SDF_YYYY_MM_DD.format(new Date(millis));
        if (d1 != null && d2 != null && d1.equalsIgnoreCase(d2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能：是否为当前年年限
     */
    private static boolean isCurrentYear(SimpleDateFormat sdf, String d) {
        // Compares only the year field. Because getCalendar keeps the previous value on a failed
        // parse, an unparsable string is judged by the formatter's last date.
        Calendar c1 = SinaUtils.getCalendar(sdf, d);
        Calendar c2 = Calendar.getInstance();
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据指定的日期模型来获取日期信息，并将日期信息按指定的日期模型返回
     * 如当日则显示今天时间
     *
     * @param sdfSource        源日期模型
     * @param sdfDesFullTime   源日期模型
     * @param sdfDesByToday    源日期模型，为空时可采用getFormatTime(SimpleDateFormat sdfSource, SimpleDateFormat sdfDesFullTime, String d)代替
     * @param d                日期信息
     * @param isDisplayFullTime 显示当日时间
     * @return 格式化日期信息
     */
    public static String getFormatTime(SimpleDateFormat sdfSource, SimpleDateFormat sdfDesFullTime,
                                       SimpleDateFormat sdfDesByToday, String d, boolean isDisplayFullTime) {
        if (d != null && sdfSource != null) {
            // The input is parsed once here and again inside isToday. The full-time formatter
            // defaults to SDF_NewsText even when the parse fails.
            Date mIssueDate = sdfSource.parse(d, new ParsePosition(0));
            if (sdfDesFullTime == null)
                sdfDesFullTime = SDF_NewsText;

            if (mIssueDate != null) {
                // Only when isDisplayFullTime is set and the date is on the current local day is
                // the output a prefix, a tab, and the time, using HH:mm:ss unless another
                // formatter is given. Otherwise the full format is used.
                if (isDisplayFullTime && isToday(sdfSource, d)) {
                    if (sdfDesByToday == null)
                        sdfDesByToday = SDF_HH_MM_SS;
                    return "今天\t" + sdfDesByToday.format(mIssueDate);
                } else {
                    return sdfDesFullTime.format(mIssueDate);
                }
            }
        }
        return "";
    }

    /**
     * 根据指定的日期模型来获取日期信息，并将日期信息按指定的日期模型返回
     * 如当日则显示今天时间
     *
     * @param sdfSource         源日期模型
     * @param sdfHHmm           目标日期模型
     * @param d                 日期信息
     * @param isDisplayFullTime 显示当日时间
     * @return 格式化日期信息
     */
    public static String getFormatTime(SimpleDateFormat sdfSource, SimpleDateFormat sdfHHmm, String d,
                                       boolean isDisplayFullTime) {
        // Passes SDF_HH_MM as the same-day format, so today's dates show hours and minutes only.
        return getFormatTime(sdfSource, sdfHHmm, SDF_HH_MM, d, isDisplayFullTime);
    }

    /**
     * 根据指定的日期模型来获取日期信息，并将日期信息按指定(sdfFullTime值为空时，默认为SDF_NewsText)的日期模型返回
     *
     * @param sdfSource   源日期模型
     * @param sdfFullTime 源日期模型   example：new SimpleDateFormat("MM-DD HH:mm");
     * @param d           日期信息
     * @return 格式化日期信息
     */
    public static String getFormatTime(SimpleDateFormat sdfSource, SimpleDateFormat sdfFullTime,
                                       String d) {
        // Returns "" when either input is null or the string does not parse; otherwise it
        // reformats with sdfFullTime, defaulting to SDF_NewsText.
        if (d != null && sdfSource != null) {
            Date mIssueDate = sdfSource.parse(d, new ParsePosition(0));
            if (sdfFullTime == null)
                sdfFullTime = SDF_NewsText;

            if (mIssueDate != null) {
                return sdfFullTime.format(mIssueDate);
            }
        }
        return "";
    }

    /**
     * 获取发表时间格式化
     *
     * @param sdf 日期时间字符串
     * @return 如取值失败返回空字符串
     */
    public static String getLastTime(SimpleDateFormat sdf, String d) {
        long diffs = 0;
        long parms = 60;
        if (d != null) {
            // A null formatter means the string is parsed as SDF_US.
            Date date = (sdf != null ? sdf : SDF_US).parse(d, new ParsePosition(0));
            if (date == null) {
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            diffs = calendar.getTimeInMillis()
                    - date.getTime();
            // Times equal to or later than now, or strings that do not parse, give "". Each unit
            // is truncated, not rounded.
            if (diffs > 0) {
                long sencond = diffs / 1000;
                if (sencond < parms) {
                    return sencond + "秒前";
                } else if (sencond >= parms) {
                    // For example, 90 seconds gives 1 minute; 10800 seconds gives 180 minutes,
                    // then 3 hours; 100000 seconds gives 27 hours, then 1 day.
                    diffs = diffs / (parms * 1000);
                    if (diffs < 60) {
                        return diffs + "分钟前";
                    } else {
                        diffs = diffs / 60;
                        if (diffs < 24) {
                            return diffs + "小时前";
                        } else {
                            diffs = diffs / 24;
                            return diffs + "天前";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 组合显示发布时间
     *
     * @param sdfSource 发布时间格式
     * @param sdfDes    显示时间格式
     * @param date      时间
     * @return
     */
    public static String getPublicTime(SimpleDateFormat sdfSource, SimpleDateFormat sdfDes, String date) {
        // The display format defaults to sDF_YYYY_MM_DD_HH_MM_CN.
        if (date != null && sdfSource != null) {
            Date mIssueDate = sdfSource.parse(date, new ParsePosition(0));
            if (sdfDes == null)
                sdfDes = sDF_YYYY_MM_DD_HH_MM_CN;
            if (mIssueDate != null) {
                return sdfDes.format(mIssueDate);
            }
        }
        // Unlike the other formatters, this one returns the input string unchanged when it is
        // null, the source format is null, or the parse fails.
        return date;
    }

    /**
     * 获取发表时间格式化
     *
     * @param d 日期时间字符串
     * @return 如取值失败返回空字符串
     */
    public static String getLastTime(String d) {
        return getLastTime(null, d);
    }

    /**
     * 格式化如：10:25:00
     *
     * @param originStr
     * @return 如：10:25
     */
    public static String formatHHMMSStoHHMM(String originStr) {
        // Only strings of length 7 or 8 are cut to their first five characters, so "10:25:00"
        // becomes "10:25". Every other length, null included, is returned as is.
        if (!TextUtils.isEmpty(originStr) && originStr.length() > 6 && originStr.length() < 9) {
            return originStr.substring(0, 5);
        } else {
            return originStr;
        }
    }

    /**
     * 格式化时间戳(秒)为易读的时间格式
     *
     * @param sdf       时间格式
     * @param timestamp 时间戳
     * @return 如：10秒前、10分钟前、今天 HH:mm等
     */
    public static String formatTimeForSecond(SimpleDateFormat sdf, String timestamp) {
        // The timestamp is in seconds and is multiplied to milliseconds, then written out with sdf
        // and parsed back by formatTime. Fields the pattern omits are lost in that round trip.
        // Non-numeric input throws NumberFormatException.
        return formatTime(sdf, getTimeByMillis(sdf, Long.parseLong(timestamp) * 1000));
    }

    /**
     * 格式化时间
     * 如:若时间在一分钟内显示N秒前，若时间在一个小时内显示10分钟前,若是当天显示 今天 HH:mm,
     * 若是当年显示 MM-dd HH:mm,否则显示yyyy-MM-dd HH:mm
     *
     * @param sdf  时间格式
     * @param date 时间
     * @return 如：10秒前、10分钟前、今天 HH:mm等
     */
    public static String formatTime(SimpleDateFormat sdf, String date) {
        if (sdf != null && !TextUtils.isEmpty(date)) {
            Date nowTime = new Date();
            // The difference is read from the formatter's calendar right after getCalendar parses,
            // before the next parse reuses the same calendar.
            long diffs = nowTime.getTime() - getCalendar(sdf, date).getTimeInMillis();

            Date mIssueDate = sdf.parse(date, new ParsePosition(0));

            // Past times go through the seconds, minutes, today, this-year, and earlier tiers. A
            // future or equal time is shown directly as MM-dd HH:mm.
            if (diffs > 0) {
                long seconds = diffs / 1000;
                if (seconds < 60) {
                    date = seconds + "秒前";
                } else if (seconds >= 60) {
                    seconds = diffs / (60 * 1000);
                    if (seconds < 60) {
                        date = seconds + "分钟前";
                    } else {
                        // An hour or more ago, the choice of formatter depends on whether the date
                        // is today, this year, or earlier. If a step throws, date keeps its input
                        // value.
                        try {
                            //一年之内的时间显示时间，超过一年的时间显示yyyy-MM-dd HH:mm
                            if (isToday(sdf, date)) {
                                date = "今天 " + SDF_HH_MM.format(mIssueDate);
                            } else if (isCurrentYear(sdf, date)) {
                                date = SDF_MM_DD_HH_MM.format(mIssueDate);
                            } else {
                                date = SDF_YYYY_MM_DD_HH_MM.format(mIssueDate);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // An input that does not parse reaches format with a null date here or in the
                // tiers above.
                date = SDF_MM_DD_HH_MM.format(mIssueDate);
            }
        }

        return date;
    }

    /**
     * 格式化理财师观点相应的时间
     * 如:若时间在一分钟内显示N秒前，若时间在一个小时内显示10分钟前,若是当天显示 今天 HH:mm,
     * 若是当年显示 MM-dd HH:mm,否则显示yyyy-MM-dd HH:mm
     *
     * @param date 时间
     * @return 如：10秒前、10分钟前、今天 HH:mm等
     */
    public static String formatLcsViewPointTime(String date) {
        return formatTime(SDF_YYYY_MM_DD_HH_MM_SS, date);
    }

    private static String unitFormat(int i) {
        String retStr = null;
        // Pads values 0–9 to two digits; 10 and above are returned unpadded, so 125 hours would
        // print as three digits.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + Integer.toString(i);
        }
        return retStr;
    }

    /**
     * 获取当前版本号
     *
     * @param context 应用上下文
     * @return 版本号
     */
    public static String getCurrentVersionNumber(Context context) {
        String versionNum = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Returns the versionName of this app's own package, or "" when the lookup fails,
            // while getCurrentVersion returns null in that case.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionNum = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionNum;
    }

    /**
     * 更改对话框颜色
     *
     * @param v
     */
    public static void setDialogText(View v) {
        // Walks the view tree depth-first and turns every TextView leaf white. Buttons and
        // EditTexts count as TextViews here.
        if (v instanceof ViewGroup) {
            int count = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < count; i++) {
                setDialogText(((ViewGroup) v).getChildAt(i));
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTextColor(Color.WHITE);
        }
    }

    /**
     * 接受一个list,该list中只包含String类型
     *
     * @param list
     * @return StringBuilder 生成String，以逗号分隔
     */
    public static String getStringSeparatedByComma(List<String> list) {
        // Null or empty lists give null, not "".
        if (list == null || list.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder("");
        for (String str : list) {
            // Null entries are skipped, so ["a", null, "b"] gives "a,b", and a list holding only
            // nulls gives "".
            if (str == null) {
                continue;
            }
            sb.append(str);
            sb.append(',');
        }
        // 去掉一个“,”
        if (sb.length() > 0) {
            // Drops the trailing comma added after the last element.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * 移除图片标题，{{\\d+}}代表图片
     *
     * @param oldContent
     * @return
     */
    public static String removeImageTitles(String oldContent) {
        if (oldContent != null) {
            // Removes everything from a {{digits}} marker to the end of that line, the newline
            // included. A marker on the final line without a trailing newline is left in place,
            // because . does not match line breaks.
            return oldContent.replaceAll("\\{\\{\\d+\\}\\}.*\n", "");
        } else {
            return oldContent;
        }
    }

    /**
     * 根据屏幕尺寸获取对应的文本大小
     */
    public static int adjustFontSize(Activity activity) {
        DisplayMetrics dMetrics = getDisplayMetrics(activity);
        return adjustFontSize(dMetrics.widthPixels, dMetrics.heightPixels);
    }

    /**
     * adjustFontSize:(通过屏幕像素数来获取对应的文本大小).
     *
     * @param screenWidth
     * @param screenHeight
     */
    private static int adjustFontSize(int screenWidth, int screenHeight) {
        // Orientation is normalized so that screenHeight holds the longer side.
        if (screenWidth > screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }

        // 按较长的一边计算
        int fontSize = (int) (6.0F * screenHeight / 320.0F);
        // The size is the longer side × 6 / 320, with a floor of 15. A 1920 side gives 36, while
        // an 800 side gives 15, which the floor also keeps.
        return fontSize >= 15 ? fontSize : 15;
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context 上下文
     * @return 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // The values are floats, so the text reads like "1080.0x1920.0", with decimal parts.
        float[] dimensions = new float[2];
        dimensions[0] = context.getResources().getDisplayMetrics().widthPixels;
        dimensions[1] = context.getResources().getDisplayMetrics().heightPixels;
        return dimensions[0] + "x" + dimensions[1];
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkTypeName(Context context) {
        // Anything other than connected or connecting Wi-Fi, no network included, is reported as
        // "3G".
        boolean isWifiMode = isWifiMode(context);
        if (isWifiMode) {
            return "wifi";
        } else {
            return "3G";
        }
    }


    /**
     * wifi是否连接
     *
     * @param context 上下文
     * @return true/false
     */
    public static boolean isWifiMode(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the Wi-Fi network's own state rather than which network is active, and counts
        // connecting as connected.
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * 获取配置文件中指定属性的值
     *
     * @param context    应用上下文
     * @param configFile 配置文件名称
     * @param pName      属性名称
     * @return 配置文件中该属性的value
     */
    public static String getProperties(Context context, String configFile, String pName) {
        // Returns "" for a missing key and for a missing or unreadable file, because loadConfig
        // then returns empty properties.
        Properties config = loadConfig(context, configFile);
        return config.getProperty(pName, "");
    }

    /**
     * 从Assets中加载配置文件
     *
     * @param context    应用上下文
     * @param configFile 配置文件名称
     * @return 配置内容，加载失败时为空
     */
    public static Properties loadConfig(Context context, String configFile) {
        Properties properties = new Properties();
        try {
            InputStream configStream = context.getAssets().open(configFile);
            // Properties.load reads the stream as ISO-8859-1. Any exception is swallowed, leaving
            // the properties empty; the file is read again on every call.
            properties.load(configStream);
            configStream.close();
        } catch (Exception e) {
        }

        return properties;
    }

    /**
     * 获取 WM
     *
     * @return
     */
    public static String getWM(Context context) {
        // getWM, getCHWM and getFrom each reload the same asset file and read one key from it.
        return getProperties(context, "finaceConfig.properties", "WM");
    }

    /**
     * 获取 CHWM
     *
     * @return
     */
    public static String getCHWM(Context context) {
        return getProperties(context, "finaceConfig.properties", "CHWM");
    }

    /**
     * 获取 渠道 FROM
     *
     * @return
     */
    public static String getFrom(Context context) {
        return getProperties(context, "finaceConfig.properties", "FROM");
    }

    /**
     * 事件统计（未实现，始终返回false）
     *
     * @param eventKey 事件名称
     */
    public static Boolean addEvents(String eventKey) {
        // Both branches return false.
        if (TextUtils.isEmpty(eventKey)) {
            return false;
        }
        return false;
    }


    public static Boolean addEventsWithParams(String eventKey, String... params) {
        // Returns false whether or not parameters are given; with no parameters it delegates to
        // addEvents, which is also false.
        if (params != null && params.length > 0) {
            if (TextUtils.isEmpty(eventKey)) {
                return false;
            }
            return false;
        }
        return addEvents(eventKey);
    }

    /**
     * 过滤JSONObject中字符串为 null 的问题
     *
     * @param obj
     * @param name
     * @param defaultString 默认空属性字段
     * @return
     */
    public static String getJsonString(JSONObject obj, String name, String defaultString) {
        // optString returns "" for a missing key. A value reading "null" in any letter case, as a
        // JSON null converts to, is replaced by defaultString.
        String jsonString = obj.optString(name);
        if ("null".equalsIgnoreCase(jsonString)) {
            jsonString = defaultString;
        }
        return jsonString;
    }

    /**
     * <p>
     * Translates a string into <code>x-www-form-urlencoded</code> format [将字符串转换为百分号编码形式的字符串，这里使用字符集charset进行编码]] .
     * </p>
     *
     * @param s       <CODE>String</CODE> to be translated.
     * @param charset - 字符集
     * @return the translated <code>String</code>.
     */
    public static String encodeURL(String s, String charset) throws UnsupportedEncodingException {
        if (null == s) {
            return null;
        }

        // 将空格先换成%20
        s = s.replaceAll(" ", "%20");
        // Spaces become %20 first. Characters up to code 255 are copied unchanged, which includes
        // '%', '&', '/', and Latin-1 letters.
        StringBuilder sb = new StringBuilder();
        StringBuilder subsb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Runs of characters above 255 are collected and encoded together with the charset. "a
            // 中文b" with UTF-8 becomes "a%20%E4%B8%AD%E6%96%87b".
            if (c > 255) {
                subsb.append(c);
            } else {
                if (subsb.length() != 0) {
                    String encodestring = URLEncoder.encode(subsb.toString(), charset);
                    sb.append(encodestring);
                    subsb.delete(0, subsb.length());
                }
                sb.append(c);
            }
        }
        if (subsb.length() != 0) {
            sb.append(URLEncoder.encode(subsb.toString(), charset));
        }
        return sb.toString();
    }// end encodeURL

    public static String encodeStr(String str, String charset) throws UnsupportedEncodingException {
        // Percent-decodes with URLDecoder, which also turns '+' into a space; null passes through.
        if (str != null) return URLDecoder.decode(str, charset);
        return str;
    }

    /**
     * An optional 0, 86, or 17951 prefix is followed by one of the listed three-digit openings and
     * eight more digits, so the number itself is 11 digits.
     */
    private static String ChineseMobilePattern = "^(0|86|17951)?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$";

    /**
     * 功能：判断是否为手机号码
     * <p/>
     * 国际运营商前缀：
     * 中国：17951、86、0
     *
     * @param mobile 待验证号码
     * @return true-是手机号码，false-不是手机号码
     */
    public static boolean isMobile(String mobile) {
        boolean b = false;
        if (!TextUtils.isEmpty(mobile)) {
            // The pattern is compiled on every call; null or empty input returns false.
            String pattern = ChineseMobilePattern;
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(mobile);
            b = m.matches();
        }
        return b;
    }

    /**
     * 功能：判断是否为固定电话和小灵通
     * 长度大于9位时按 区号-电话号码 校验，否则按不带区号的电话号码校验
     *
     * @param mobile 待验证号码
     * @return ture-是电话，false-不是电话
     */
    public static boolean isPhone(String mobile) {
        boolean b = false;
        if (!TextUtils.isEmpty(mobile)) {
            String pattern = "^[0][1-9]{2,3}-[0-9]{5,10}$";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(mobile);
            String pattern1 = "^[1-9]{1}[0-9]{5,8}$";
            Pattern p1 = Pattern.compile(pattern1);
            Matcher m1 = p1.matcher(mobile);
            // Longer than 9 characters must match the area-code form: a 0, two or three digits
            // 1–9, a dash, then 5–10 digits. Otherwise it must be 6–9 digits not starting with 0.
            b = mobile.length() > 9 ? m.matches() : m1.matches();
        }
        return b;
    }

    /**
     * 获得指定位数的随机数字
     *
     * @param number 随机数字的位数（取绝对值）
     * @return 如果位数为0则返回0，最大返回的数字为int类型支持的范围
     */
    public static int getRandomNumber(int number) {
        int randomNumber = 0;
        int absNumber = Math.abs(number);
        if (absNumber > 0) {
            // For n digits the range is [10^(n−1), 10^n), so 3 gives 100–999. From 10 digits up
            // the double exceeds int range and the cast clamps, often to Integer.MAX_VALUE.
            double maxNumber = Math.pow(10, absNumber);
            double minNumber = Math.pow(10, absNumber - 1);
            randomNumber = (int) ((Math.random() * (maxNumber - minNumber)) + minNumber);
        }
        return randomNumber;
    }


    /**
     * 根据当前屏幕分辨率获取显示的新闻内容字数
     */
    public static String getNewsSummary(Activity activity, String summary){
        if(!TextUtils.isEmpty(summary)){
            int width = getDisPlayWidth(activity);
            int maxNameSize ;
            // Uses the cached shorter screen side. For example, 720 allows 20 units and 1440
            // allows 30.
            if (width <= 320) {
                maxNameSize =15;
            } else if (width <= 540) {
                maxNameSize = 16;
            } else if (width <= 720) {
                 maxNameSize = 20;
            } else if (width <= 1080) {
                 maxNameSize = 24;
            } else {
                 maxNameSize =30;
            }

            // Truncates through getWords without appending "...", unlike getLcsWords.
            if(countWords(summary) > maxNameSize) {
                summary = getWords(summary, maxNameSize);
            }

        }
        return summary;
    }


    /**
     * 把字符串为null或"null"的值置空
     */
    public static String filterNULL(String str) {
        // null, "", and "null" in any letter case all become ""; other strings are returned
        // unchanged.
        if (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) {
            str = "";
        }

        return str;
    }

    /**
     * 过滤HTML标签
     */
    public static String filterHTML(String sHtml) {
        // Empty and "null" input give "". Otherwise Html.fromHtml drops the tags and the rendered
        // text is kept.
        if (TextUtils.isEmpty(sHtml) || sHtml.equalsIgnoreCase("null")) {
            sHtml = "";
        } else {
            // Html.fromHtml also decodes entities such as "&amp;".
            sHtml = Html.fromHtml(sHtml).toString();
        }
        return sHtml;
    }


    /**
     * 判断包名是否存在
     *
     * @param context
     * @param packacgeName 包名
     * @return 是否存在
     */
    public static boolean isAppInstalled(Context context, String packacgeName) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packacgeName)) {
            try {
                // A package that is not found leaves packageInfo null, so the method returns
                // false; a null or empty name also returns false without a lookup.
                packageInfo = context.getPackageManager().getPackageInfo(packacgeName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo == null ? false : true;
    }

    public static String getCurrentVersion(Context context) {
        // Same lookup as getCurrentVersionNumber, but the result stays null on failure and the
        // exception is printed.
        String mVersionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            mVersionName = info.versionName;// 版本名称
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mVersionName;
    }
}
