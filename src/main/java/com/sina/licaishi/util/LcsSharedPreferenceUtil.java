/*
 * Reads and writes app settings through three separate stores. SPUtils holds the message,
 * notification and risk-assessment values. A preference file named "share" holds most flags and
 * tags. A file named after the package backs the generic save and get helpers. The stores don't
 * share keys, so a value written through one route isn't visible through another. Each "share"
 * method fetches the file again, reassigns the static preferences and editor fields and commits
 * synchronously, and every getter falls back to a fixed default when its key was never written.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi.R;
import com.pelrezo.framework.util.SPUtils;

public class LcsSharedPreferenceUtil {
    /**
     * These are shared by all callers and threads, and every "share" method reassigns them, so
     * don't hold on to them between calls.
     */
    public static SharedPreferences        preferences;
    public static SharedPreferences.Editor editor;

    /**
     * MSG_INFO_NAME, the finance-girl content, time and notify keys, and the two risk keys are the
     * ones read and written through SPUtils below.
     */
    public static final String MSG_INFO_NAME                 = "com_sina_fennenix_msg_info";
    public static final String GKP_PERMISSION                = "gkp_permission";
    public static final String BS_PERMISSION                 = "bs_permission";
    public static final String FINANCE_GIRL_TIME_FOR_DIALOG = "lcs_time_for_share_dialog";
    public static final String FINANCE_GIRL_TIME_FOR_COMMENTS = "lcs_time_for_comments";

    public static final String FINANCE_GIRL_NEW_MGS_CONTENT = "new_msg_content_from_girl";
    public static final String FINANCE_GIRL_NEW_MGS_TIME    = "new_msg_time_from_girl";

    public static final String FINANCE_GIRL_IS_NOTIFY = "com_sina_fennenix_finance_girl_is_notify";//是否需要推送
    public static final String RISK_ASSESS_RESULT_ABILITY = "lcs_riskassessresultability";
    public static final String RISK_ASSESS_RESULT_NOTICE = "lcs_riskassessresultnotice";

    /**
     * Stores the raw message info string; getMsgInfo returns an empty string until this has been
     * called.
     */
    public static void setMsgInfo(Context lcsAppContext, String info) {

        SPUtils.put(lcsAppContext, MSG_INFO_NAME, info);
    }

    public static String getMsgInfo(Context lcsAppContext) {

        return (String) SPUtils.get(lcsAppContext, MSG_INFO_NAME, "");
    }

    /**
     * When no content was stored, returns the localized msg_finance_girl_hint string, so the
     * Context must be able to resolve resources; the cast expects the stored value to be a String.
     */
    public static String getNewMsgFromGril(Context lcsAppContext) {

        return (String) SPUtils.get(lcsAppContext, FINANCE_GIRL_NEW_MGS_CONTENT, lcsAppContext.getString(R
                .string.msg_finance_girl_hint));
    }

    public static void setNewMsgFromGril(Context lcsAppContext, String msgInfo) {

        SPUtils.put(lcsAppContext, FINANCE_GIRL_NEW_MGS_CONTENT, msgInfo);
    }

    /**
     * The cast expects a Long, which setNewMsgTimeFromGril stores; an unset key yields 0.
     */
    public static long getNewMsgTimeFromGril(Context lcsAppContext) {

        return (Long) SPUtils.get(lcsAppContext, FINANCE_GIRL_NEW_MGS_TIME, 0l);
    }

    public static void setNewMsgTimeFromGril(Context lcsAppContext, Long msgTime) {

        SPUtils.put(lcsAppContext, FINANCE_GIRL_NEW_MGS_TIME, msgTime);
    }

    /**
     * 存储用户是否开启来自理财师的事件推送
     */
    public static void storeMsgSettingInfo(Context context, int status) {

        SPUtils.put(context, FINANCE_GIRL_IS_NOTIFY, status);
    }

    /**
     * Returns 1 when no status has been stored, so an unset status reads the same as an explicit
     * 1.
     */
    public static int getMsgSettingInfo(Context context) {

        return (int) SPUtils.get(context, FINANCE_GIRL_IS_NOTIFY, 1);
    }

    /**
     * Ability and notice results are kept as plain strings under separate keys, and both getters
     * return an empty string when nothing is stored.
     */
    public static void setRiskAssessResultAbility(Context context, String msgInfo) {

        SPUtils.put(context, RISK_ASSESS_RESULT_ABILITY, msgInfo);
    }

    public static String getRiskAssessResultAbility(Context context) {

        return (String) SPUtils.get(context, RISK_ASSESS_RESULT_ABILITY, "");
    }

    public static void setRiskAssessResultNotice(Context context, String msgInfo) {

        SPUtils.put(context, RISK_ASSESS_RESULT_NOTICE, msgInfo);
    }

    public static String getRiskAssessResultNotice(Context context) {

        return (String) SPUtils.get(context, RISK_ASSESS_RESULT_NOTICE, "");
    }

    /**
     * Reads a per-user value: the key is valuefilename plus "_" plus the logged-in uid, or the
     * device id for visitors, e.g. valuefilename "guide" and uid "1001" give key "guide_1001".
     * Returns "0" when that key is unset, so values written as a visitor are not seen after login.
     */
    public static String readversion2(String valuefilename,
                                      Context context) {
        String value = "0";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        String userid = getUserid(context);
        value = preferences.getString(valuefilename + "_" + userid, "0");
        return value;
    }

    /**
     * Builds the key with the same getUserid result as readversion2, so a value is read back only
     * while the same user or visitor identity is active.
     */
    public static void writeversion2(String valuefilename, String value,
                                            Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        String userid = getUserid(context);
        editor.putString(valuefilename + "_" + userid, value);
        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored here.
        editor.commit();
    }


    public static String readphonenum(Context context) {
        String value = "";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getString("phonenum", "");
        return value;
    }

    public static void writephonenum(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("phonenum", value);
        editor.commit();
    }

    /**
     * Picks the logged-in user's uid, or the device id when UserUtil reports a visitor; this
     * decides which key namespace readversion2 and writeversion2 use.
     */
    private static String getUserid(Context context){
        String userid = "";
        if (!UserUtil.isVisitor()) {
            userid = UserUtil.getUId(context);
        }else{
            userid = DeviceId.getDeviceId(context);
        }
        return userid;
    }

    /**
     * Returns 0 when Comment_pay was never written.
     */
    public static int readComment_pay(Context context) {
        int value = 0;
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getInt("Comment_pay", 0);
        return value;
    }

    public static void writeComment_pay(int value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("Comment_pay", value);
        editor.commit();
    }

    /**
     * Falls back to the "discovery" tag until writeABTestTag stores another value.
     */
    public static String readABTestTag(Context context) {
        String value = "discovery";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getString("ABTestTag", "discovery");
        return value;
    }

    public static void writeABTestTag(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("ABTestTag", value);
        editor.commit();
    }

    /**
     * The popup tags default to an empty string, so callers can test for empty to tell whether a
     * tag was ever written.
     */
    public static String readPopuwindowshowTag(Context context) {
        String value = "";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getString("PopuwindowshowTag", "");
        return value;
    }

    public static void writePopuwindowshowTag(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("PopuwindowshowTag", value);
        editor.commit();
    }

    public static String readCoursePopuwindow(Context context) {
        String value = "";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getString("CoursePopuwindow", "");
        return value;
    }

    public static void writeCoursePopuwindow(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("CoursePopuwindow", value);
        editor.commit();
    }

    /**
     * Stored as an int, 0 when never written.
     */
    public static int readUserSettingAccountPassword(Context context) {
        int value = 0;
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getInt("UserSettingAccountPassword", 0);
        return value;
    }

    public static void writedUserSettingAccountPassword(int value,
                                                        Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("UserSettingAccountPassword", value);
        editor.commit();
    }

    /**
     * Cid is a plain string in "share", and readCID returns an empty string when it is unset.
     */
    public static String readCID(Context context) {
        String value = "";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getString("Cid", "");
        return value;
    }

    public static void writeCID(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("Cid", value);
        editor.commit();
    }

    /**
     * Stores under deviceid in "share"; this key is separate from DeviceId.getDeviceId, which
     * getUserid calls.
     */
    public static void writeDeviceId(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("deviceid", value);
        editor.commit();
    }

    public static void writeShowCircleChange(boolean show, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean("circle_change", show);
        editor.commit();
    }

    /**
     * Defaults to true, so circle_change reads as true until writeShowCircleChange(false, ...) is
     * called.
     */
    public static boolean readShowCircleChange(Context context) {
        boolean value = true;
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getBoolean("circle_change", true);
        return value;
    }

    /**
     * The login type is kept as a string, "0" by default.
     */
    public static String readLoginType(Context context) {
        String value = "0";
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getString("login_type","0");
        return value;
    }

    public static void writeLoginType(String value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("login_type", value);
        editor.commit();
    }

    /**
     * Returns 1 when is_first_open is unset, i.e. until writeFirstOpenApp stores another value.
     */
    public static int readFirstOpenApp(Context context) {
        int value = 1;
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        value = preferences.getInt("is_first_open",1);
        return value;
    }

    public static void writeFirstOpenApp(int value, Context context) {
        preferences = context.getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putInt("is_first_open", value);
        editor.commit();
    }

    /**
     * 读取某个界面某个引导是否是第一次进入
     */
    public static boolean isOpen(String key, Context mContext) {
        // The caller chooses the guide key, and an unset key reads false.
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * 记录某个界面某个引导是否是第一次进入
     */
    public static void setOpen(String key, boolean isOpen, Context mContext) {
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean(key, isOpen);
        editor.commit();
    }

    /**
     * 读取用户是否加入智囊团、是否是智囊团
     */
    public static String getTeamStatus(String value, Context mContext) {
        // Looks up the caller-chosen key (passed as value) in "share" and returns an empty string
        // if it is absent; getIsPlus does exactly the same lookup.
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        return preferences.getString(value, "");
    }

    public static String getIsPlus(String value, Context mContext) {
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        return preferences.getString(value, "");
    }

    /**
     * setTeamStatus and setIsPlus write to the same "share" file with the same logic, so they
     * differ only by the key the caller passes.
     */
    public static void setTeamStatus(String teamname, String value, Context mContext) {
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(teamname, value);
        editor.commit();
    }

    public static void setIsPlus(String teamname, String value, Context mContext) {
        preferences = mContext.getSharedPreferences("share", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(teamname, value);
        editor.commit();
    }

    /**
     * 获得SharedPreferences
     */
    public static SharedPreferences getSharedPreference(Context context) {
        // Opens a file named after the package rather than "share", so the save and get helpers
        // below never see values from the methods above.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 获得 SharedPreferences
     */
    public static SharedPreferences getSharedPreference(Context context, String preferencName) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
        // package-named file; e.g. null gives the same store as getSharedPreference(context).
        return context.getSharedPreferences(TextUtils.isEmpty(preferencName)
                ? context.getPackageName() : preferencName, Context.MODE_PRIVATE);
    }

    /**
     * Unlike the "share" methods, these helpers use a local editor and leave the static fields
     * untouched.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getSharedPreference(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences sp = getSharedPreference(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns defaultvalue when the key is absent; SharedPreferences.getString throws
     * ClassCastException if the key holds a non-String value.
     */
    public static String getString(Context context, String key,
                                          String defaultvalue) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getString(key, defaultvalue);
    }

    /**
     * Reads from the named file, or from the package-named file when preferenceName is null or
     * empty.
     */
    public static String getString(Context context, String preferenceName, String key, String defaultvalue) {
        SharedPreferences sp = getSharedPreference(context, preferenceName);
        return sp.getString(key, defaultvalue);
    }

    public static boolean getBoolean(Context context, String key,
                                            boolean defaultvalue) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getBoolean(key, defaultvalue);
    }

    public static int getInt(Context context, String key, int defaultvalue) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getInt(key, defaultvalue);
    }

    public static long getLong(Context context, String key, long defaultvalue) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getLong(key, defaultvalue);
    }



}
