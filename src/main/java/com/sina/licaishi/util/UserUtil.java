/*
 * Keeps the signed-in user's session in SharedPreferences and answers questions about it for the
 * rest of the app. login records the chosen login type and its token while clearing the other
 * providers' tokens. logout saves the Weibo token, wipes cookies, tokens and the stored user JSON,
 * and resets the app-wide token and analytics state. Most getters go through getUserInfo and fall
 * back to "", 0, false or null when no user is present. Visitor status comes from the stored login
 * type plus the matching token, and dealLoginState maps server result codes to logout,
 * phone-binding dialogs or a token refresh.
 */
package com.sina.licaishi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.uilib.util.DialogUtil;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.push.PushService;
import com.sina.licaishi.service.NotificationProService;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.LotteryActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.WelcomeActivity;
import com.sina.licaishi_library.wechat.WeChatTokenKeeper;
import com.sina.licaishi_library.weibo.AccessTokenKeeper;
import com.sina.fennenix.model.RiskAssessResultModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.user.UserLoginType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the login session, backed by several SharedPreferences files.
 * PREFERENCES_NAME holds the login type, phone token, user JSON and visitor stock list. "settings"
 * holds the API token and its expiry. LAST_LOGIN_TOKEN keeps the last Weibo token after logout.
 * "com_sina_fennenix_plan_info" holds per-uid account type and status.
 */
public class UserUtil {
    /**
     * These string values are keys and file names already persisted on devices; changing any of
     * them leaves existing logins, tokens and visitor stocks unreadable.
     */
    private static final String PREFERENCES_NAME = "com_sina_fennenix_android";
    private static final String LAST_LOGIN_TOKEN = "com_sina_fennenix_android_logout";
    private static final String KEY_LOGIN_TYPE = "User_loginType";
    private static final String KYE_PHONE_TOKEN = "User_phoneToken";

    /**
     * Writes the token for the chosen provider, clears the other providers' tokens, then records
     * the login type, so getApiAccessToken and isVisitor afterwards read only the chosen store. A
     * null context or type returns before anything changes.
     */
    public static void login(Context context, UserLoginType loginType, Object ob) {
        if (context == null || loginType == null) {
            return;
        }
        if (loginType.isEqual(UserLoginType.WEIBO)) {
            if ((ob != null) && (ob instanceof Oauth2AccessToken)) {
                AccessTokenKeeper.writeAccessToken(context, (Oauth2AccessToken) ob);
            }
            WeChatTokenKeeper.clear(context);
            cleanPhoneTokenFrom(context);
            saveOauthTokenFrom(context, loginType);
        } else if (loginType.isEqual(UserLoginType.WECHAT)) {
            if ((ob != null) && (ob instanceof String)) {
                WeChatTokenKeeper.writeWeChatToken(context, (String) ob);
            }
            AccessTokenKeeper.clear(context);
            cleanPhoneTokenFrom(context);
            saveOauthTokenFrom(context, loginType);
        } else if (loginType.isEqual(UserLoginType.PHONE)) {
            // For PHONE the object is cast to String: null passes through and savePhoneTokenFrom
            // ignores it, while any other type throws ClassCastException before the login type is
            // saved.
            savePhoneTokenFrom(context, (String) ob);
            saveOauthTokenFrom(context, loginType);
            AccessTokenKeeper.clear(context);
            WeChatTokenKeeper.clear(context);
        }

        // These steps run for every non-null login type, including one matching none of the
        // branches above; receivers waiting for sign-in must listen for this exact broadcast
        // action.
        WelcomeActivity.initStockGroup();
        LCSApp.getInstance().sensorStatisticEvent.setLogin("Y");
        PushManager.getInstance().initialize(LCSApp.applicationContext, PushService.class);
        PushManager.getInstance().registerPushIntentService(LCSApp.applicationContext, NotificationProService.class);
        LCSApp.getInstance().startGeTuiPush();
        context.sendBroadcast(new Intent("com.sina.course.login.action"));
    }

    /**
     * The key is the current uid plus "--" plus the stock code, so each user has a separate
     * record; with no user the uid is "" and the key starts with "--".
     */
    public static void setUserChooseStockPermission(String st_code, long timeStamp) {
        LCSApp app = LCSApp.getInstance();
        LcsSharedPreferenceUtil.saveLong(app, getUId(app) + "--" + st_code, timeStamp);
    }

    /**
     * Returns true only when the saved stamp and the given stamp fall on the same calendar day in
     * the device's default time zone, compared as yyyyMMdd numbers.
     */
    public static boolean getUserChooseStockPermission(String st_code, long timeStamp) {
        LCSApp app = LCSApp.getInstance();
        long time = LcsSharedPreferenceUtil.getLong(app, getUId(app) + "--" + st_code, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // A code never saved reads as 0, which formats to the epoch day, so any current timeStamp
        // yields false.
        long lasttime = Long.parseLong(sdf.format(time));

        sdf = new SimpleDateFormat("yyyyMMdd");
        long currenttime = Long.parseLong(sdf.format(timeStamp));

        if (currenttime == lasttime) {
            return true;
        }

        return false;
    }

    /**
     * Weibo, WeChat and phone logins all end up with an empty login type, no tokens and no stored
     * user, so isVisitor reports true afterwards.
     */
    public static void logout(Context c) {
        //登出前咱时存一下这次登录用的Token
        storeLogoutToken(c);

        //登出后，清空缓存
        removeCookie(c);
        // storeLogoutToken above must read the Weibo token before this clear removes it; swapping
        // the order would store nothing.
        AccessTokenKeeper.clear(c);
        WeChatTokenKeeper.clear(c);
        cleanOauthTokenFrom(c);
        clearToken(c);
        clearUserInfo(c);
        // clearToken emptied the stored API token; this clears the copy the app holds in memory.
        LCSApp.getInstance().token = null;
        LCSApp.getInstance().sensorStatisticEvent.setLogin("N");
        LCSApp.getInstance().sensorStatisticEvent.setUID("");

        // Passes null so a later getUserInfo finds no model there and falls back to the now-empty
        // stored JSON, returning null.
        VMLUserModel.updateUserModel(null);
    }

    /**
     * CookieSyncManager.createInstance must run before CookieSyncManager.getInstance, which
     * otherwise throws IllegalStateException; sync then flushes the removal.
     */
    private static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * getUserLoginType never returns null and defaults to WEIBO, so with no stored type the answer
     * depends on whether the Weibo token is empty.
     */
    public static boolean isVisitor() {
        boolean ret = true;
        UserLoginType type = getUserLoginType(LCSApp.getInstance());
        if (type != null) {
            if (type.isEqual(UserLoginType.WEIBO)) {
                ret = TextUtils.isEmpty(getOauthToken(LCSApp.getInstance()));
            } else if (type.isEqual(UserLoginType.WECHAT)) {
                ret = TextUtils.isEmpty(WeChatTokenKeeper.readWeChatToken(LCSApp.getInstance()));
            } else if (type.isEqual(UserLoginType.PHONE)) {
                ret = TextUtils.isEmpty(getPhoneTokenFrom(LCSApp.getInstance()));
            }
        }
        return ret;
    }

    /**
     * Only the code -1001 can mark a visitor; every other code returns false even when no one is
     * signed in.
     */
    public static boolean isVisitor(int errCode) {
        if (errCode == -1001 && UserUtil.isVisitor()) {
            return true;
        }
        return false;
    }

    public static boolean isBoundPhone(Context mContext) {
        boolean isBoundPhone = false;
        if (mContext != null) {
            VMLUserModel model = getUserInfo(mContext);
            if (model != null && model.getUser() != null && StringUtils.isMobileNumber(model.getUser().getPhone())) {
                isBoundPhone = true;
            }
        }
        return isBoundPhone;
    }

    public static boolean isToBindPhone(Context mContext) {
        return isToBindPhone(mContext, null);
    }

    /**
     * The -2004 event carries data to subscribers; dealLoginState handles that code by showing a
     * phone verification dialog, using the data as text when it is a String.
     */
    public static boolean isToBindPhone(Context mContext, String data) {
        boolean isBinding = !(UserUtil.isBoundPhone(mContext));
        if (isBinding) {
            EventBus.getDefault().post(new ApiEvent(-2004, data));
        }
        return isBinding;
    }

    /**
     * Passing -1001 reduces the check to isVisitor(); NEW_TASK is set so the login screen can
     * start from a non-Activity context, and CLEAR_TOP drops screens above an existing login
     * screen.
     */
    public static boolean isToLogin(Context c) {
        if (UserUtil.isVisitor(-1001)) {
            UserUtil.logout(c);
            Intent intent = new Intent(c, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Same as the overload above but the caller's code must be -1001 for anything to happen, and
     * the login screen is opened through LcsUtil.toLogin.
     */
    public static boolean isToLogin(Context c, int code) {
        if (UserUtil.isVisitor(code)) {
            UserUtil.logout(c);
            LcsUtil.toLogin(c);
            return true;
        }
        return false;
    }

    /**
     * Prefers the model VMLUserModel already holds; only when that is null does it parse the JSON
     * saved by storeUserInfo, read through LCSApp rather than the given context.
     */
    public static VMLUserModel getUserInfo(Context c) {
        VMLUserModel model = VMLUserModel.getInstance();
        if (model == null) {
            SharedPreferences sp = LCSApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            String userJson = sp.getString("userInfo", null);
            if (!TextUtils.isEmpty(userJson)) {
                try {
                    // Malformed JSON is printed and leaves model null, so callers see no user
                    // instead of an exception.
                    model = JsonUtil.fromJson(userJson, VMLUserModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The result, even when null, is handed back to VMLUserModel on every call.
        VMLUserModel.updateUserModel(model);
        return model;
    }

    public static void storeUserInfo(Context c, String userInfoJson) {
        // Null or empty JSON is ignored, so clearing has to go through clearUserInfo; commit
        // writes synchronously before the analytics UID is updated.
        if (!TextUtils.isEmpty(userInfoJson)) {
            SharedPreferences.Editor edit = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            edit.putString("userInfo", userInfoJson);
            edit.commit();
            LCSApp.getInstance().sensorStatisticEvent.setUID(getUId(c)); // a sign-in stores its user after UserUtil.login
        }
    }

    /**
     * Writes an empty string instead of removing the key; getUserInfo treats empty as absent, so
     * both read the same.
     */
    public static void clearUserInfo(Context c) {
        SharedPreferences.Editor edit = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        edit.putString("userInfo", "");
        edit.commit();
    }

    /**
     * Returns the planner's p_uid, not the user uid from getUId, and null rather than "" when
     * there is no planner part.
     */
    public static String getUserId(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getPlanner() != null) {
            return userModel.getPlanner().getP_uid();
        }
        return null;
    }

    /**
     * Returns "" with no user; callers such as the stock permission key and the account type stamp
     * rely on that non-null value.
     */
    public static String getUId(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getUid();
        }
        return "";
    }

    public static int getPayingUser(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getIs_pay();
        }
        return 0;
    }

    /**
     * Reads plus_info.status directly; a model without plus_info counts as 0.
     */
    public static int getMemberUserVipPlus(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.plus_info != null) {
            return userModel.plus_info.status;
        }
        return 0;
    }

    /**
     * 是否开通实盘
     */
    public static boolean getIsTrade(Context context) {
        if (!TextUtils.isEmpty(getTradeId(context))) {
            return true;
        }
        return false;
    }

    /**
     * Scans the trade accounts in order and returns the id of the first one whose active_id is
     * "1"; getIsTrade is true exactly when this returns a non-empty id.
     */
    public static String getTradeId(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getTrade_account_id() != null && userModel.getUser().getTrade_account_id().size() > 0) {
            for (WbUserModel.TradeList list : userModel.getUser().getTrade_account_id()) {
                if ("1".equals(list.getActive_id())) {
                    return list.getId();
                }
            }
        }
        return null;
    }

    /**
     * 是否开通投顾实盘
     */
    public static String getMatchTradeId(Context context) {
        // Same scan as getTradeId but matches active_id "2"; returns null when no such account
        // exists.
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getTrade_account_id() != null && userModel.getUser().getTrade_account_id().size() > 0) {
            for (WbUserModel.TradeList list : userModel.getUser().getTrade_account_id()) {
                if ("2".equals(list.getActive_id())) {//2:投顾实盘id
                    return list.getId();
                }
            }
        }
        return null;
    }

    public static String getUserName(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getName();
        }
        return "";
    }

    public static String getUserImage(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getImage();
        }
        return "";
    }


    public static String getUserPhone(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
        return      userModel.getUser().getPhone();
        }
        return "";
    }

    public static String getUserGender(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getGender();
        }
        return "";
    }

    public static String getWbId(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getS_uid();
        }
        return "";
    }

    public static String getWbName(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getWb_name();
        }
        return "";
    }

    /**
     * 返回三方id
     */
    public static String getUserPlatformId(Context ctx) {
        // Yields the same user uid as getUId; setMyAccountType and setMyAccountStatus stamp their
        // values with it.
        VMLUserModel userInfo = UserUtil.getUserInfo(ctx);
        if (userInfo != null) {
            WbUserModel user = userInfo.getUser();
            if (user != null) {
                return user.getUid();
            }
        }
        return "";
    }

    /**
     * 返回余额
     */
    public static float getBalance(Context ctx) {
        VMLUserModel userInfo = UserUtil.getUserInfo(ctx);
        if (userInfo != null) {
            WbUserModel user = userInfo.getUser();
            if (user != null) {
                return user.getBalance();
            }
        }
        return 0f;
    }

    /**
     * True whenever the stored user has a planner part, whatever its fields hold.
     */
    public static boolean isLcs(Context context) {
        boolean isLcs = false;
        VMLUserModel userInfo = UserUtil.getUserInfo(context);
        if (userInfo != null && userInfo.getPlanner() != null) {
            isLcs = true;
        }
        return isLcs;
    }

    public static boolean isAdminUser(Context context) {
        boolean isAdminUser = false;
        VMLUserModel userModel = UserUtil.getUserInfo(context);
        // Only an is_admin_user value of exactly 1 counts.
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getIs_admin_user() == 1) {
            isAdminUser = true;
        }
        return isAdminUser;
    }

    /**
     * Reads the Weibo token whatever the current login type is, so for WeChat or phone logins this
     * is normally null.
     */
    public static String getOauthToken(Context context) {
        String oauthToken = null;
        Oauth2AccessToken oauth2AccessToken = AccessTokenKeeper.readAccessToken(context);
        if (oauth2AccessToken != null) {
            oauthToken = oauth2AccessToken.getToken();
        }
        return oauthToken;
    }

    /**
     * Clears the Weibo token and the API token but leaves the stored login type in place, unlike
     * logout.
     */
    public static void cleanOauthToken(Context c) {
        AccessTokenKeeper.clear(c);
        clearToken(c);
    }

    public static void clearToken(Context c) {
        SharedPreferences.Editor edit = c.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        edit.putString("token", "");
        edit.putLong("expire", 0);
        edit.commit();
    }

    /**
     * Chooses the token store by the saved login type; an unset type counts as WEIBO, so the Weibo
     * token is returned then.
     */
    public static String getApiAccessToken(Context context) {
        String apiAccessToken = null;
        UserLoginType type = getUserLoginType(context);
        if (type != null) {
            if (type.isEqual(UserLoginType.WEIBO)) {
                Oauth2AccessToken oauth2AccessToken = AccessTokenKeeper.readAccessToken(context);
                if (oauth2AccessToken != null) {
                    apiAccessToken = oauth2AccessToken.getToken();
                }
            } else if (type.isEqual(UserLoginType.WECHAT)) {
                apiAccessToken = WeChatTokenKeeper.readWeChatToken(context);
            } else if (type.isEqual(UserLoginType.PHONE)) {
                apiAccessToken = getPhoneTokenFrom(context);
            }
        }
        return apiAccessToken;
    }

    /**
     * Returns the raw stored login type string, "" when none has been saved.
     */
    public static String getApiAccessTokenFrom(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_LOGIN_TYPE, "");
    }

    /**
     * A failed read leaves type "" and, like any unrecognised value, resolves to WEIBO.
     */
    public static UserLoginType getUserLoginType(Context context) {
        String type = "";
        try {
            type = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_LOGIN_TYPE, "");
        } catch (Throwable throwable) {
            // 读取失败时按默认登录方式处理
        }
        if (UserLoginType.WEIBO.value.equals(type)) {
            return UserLoginType.WEIBO;
        } else if (UserLoginType.WECHAT.value.equals(type)) {
            return UserLoginType.WECHAT;
        } else if (UserLoginType.PHONE.value.equals(type)) {
            return UserLoginType.PHONE;
        }
        return UserLoginType.WEIBO;
    }

    /**
     * Stores loginType.value, the string getUserLoginType compares against when reading back.
     */
    public static void saveOauthTokenFrom(Context context, UserLoginType loginType) {
        if (loginType != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(KEY_LOGIN_TYPE, loginType.value);
            editor.commit();
        }
    }

    public static void cleanOauthTokenFrom(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_LOGIN_TYPE, "");
        edit.commit();
    }

    /**
     * A null token leaves any previously stored phone token untouched.
     */
    public static void savePhoneTokenFrom(Context context, String phoneToken) {
        if (phoneToken != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(KYE_PHONE_TOKEN, phoneToken);
            editor.commit();
        }
    }

    public static String getPhoneTokenFrom(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KYE_PHONE_TOKEN, "");
    }

    public static void cleanPhoneTokenFrom(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(KYE_PHONE_TOKEN, "");
        edit.commit();
    }

    /**
     * Returns the stored API token; the getToken(Activity) overload below instead fetches a new
     * one from the server.
     */
    public static String getToken(Context c) {
        SharedPreferences sp = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }

    public static long getTokenExpire(Context c) {
        SharedPreferences sp = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return sp.getLong("expire", 0);
    }

    /**
     * Token and expiry are written in one commit so they stay paired.
     */
    public static void saveToken(Context c, String token, long expire) {
        SharedPreferences.Editor edit = c.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        edit.putString("token", token);
        edit.putLong("expire", expire);
        edit.commit();
    }

    public static String getLogoutToken(Context c) {
        SharedPreferences sp = c.getSharedPreferences(LAST_LOGIN_TOKEN, Context.MODE_PRIVATE);
        return sp.getString("latest_token", "");
    }

    /**
     * Only a non-empty Weibo token is kept, so a WeChat or phone logout leaves the previous stored
     * value as it was.
     */
    public static void storeLogoutToken(Context c) {
        String oauthToken = getOauthToken(c);
        if (!TextUtils.isEmpty(oauthToken)) {
            SharedPreferences.Editor edit = c.getSharedPreferences(LAST_LOGIN_TOKEN, Context.MODE_PRIVATE).edit();
            edit.putString("latest_token", oauthToken);
            edit.commit();
        }
    }

    /**
     * The type is tied to the uid saved with it; when the current user differs or none was saved,
     * 0 is returned instead of another user's value.
     */
    public static int getMyAccountType(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("com_sina_fennenix_plan_info", Context.MODE_PRIVATE);
        String nowUid = sp.getString("now_uid", null);
        if (!TextUtils.isEmpty(nowUid) && nowUid.equals(getUserPlatformId(ctx))) {
            return sp.getInt("myaccount_type", 0);
        }
        return 0;
    }

    public static boolean getUserFundAccountIsOpen(Context context) {
        VMLUserModel userModel = UserUtil.getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            // Only a fund_account value of 1 counts as open.
            if (userModel.getUser().getFund_account() == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Overwrites now_uid with the current user, which getMyAccountStatus also checks.
     */
    public static void setMyAccountType(Context ctx, int type) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences("com_sina_fennenix_plan_info", Context.MODE_PRIVATE).edit();
        edit.putString("now_uid", getUserPlatformId(ctx));
        edit.putInt("myaccount_type", type);
        edit.commit();
    }

    /**
     * Restores the class saved by setMyAccountStatus by its name; a name that no longer resolves
     * is printed and yields null, as does a uid mismatch.
     */
    public static Class<?> getMyAccountStatus(Context ctx) {
        Class<?> temp = null;
        SharedPreferences sp = ctx.getSharedPreferences("com_sina_fennenix_plan_info", Context.MODE_PRIVATE);
        String status = sp.getString("myaccount_status", null);
        String userId = sp.getString("now_uid", null);
        if (!TextUtils.isEmpty(userId) && userId.equals(getUserPlatformId(ctx))) {
            if (!TextUtils.isEmpty(status)) {
                try {
                    temp = Class.forName(status);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }

    public static void setMyAccountStatus(Context ctx, Class<?> activity) {
        SharedPreferences.Editor edit = ctx.getSharedPreferences("com_sina_fennenix_plan_info", Context.MODE_PRIVATE).edit();
        edit.putString("now_uid", getUserPlatformId(ctx));
        // The class must be non-null because its name is what gets stored.
        edit.putString("myaccount_status", activity.getName());
        edit.commit();
    }

    /**
     * Returns null when the list was never saved or was emptied by cleanVisitorStock; the context
     * argument is not used, the preferences come through LCSApp.
     */
    public static List<MOptionalModel> getVistorStock(Context c) {
        SharedPreferences sp = LCSApp.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String json = sp.getString("visitor_stocklist", null);
        List<MOptionalModel> result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtil.fromJson(json, new TypeToken<List<MOptionalModel>>() {
            }.getType());
        }
        return result;
    }

    /**
     * A new stock goes to the front of the list; one already present, by equals, is kept where it
     * is and the list is written back unchanged.
     */
    public static void storeVistorStock(Context c, MOptionalModel optional) {
        if (optional != null) {
            List<MOptionalModel> vistorStock = UserUtil.getVistorStock(c);
            if (vistorStock == null) {
                vistorStock = new ArrayList<>();
            }
            if (!vistorStock.contains(optional)) {
                vistorStock.add(0, optional);
            }
            cleanVisitorStock(c);
            storeVistorStock(c, vistorStock);
        }
    }

    /**
     * Builds the JSON array by hand from each element's JSON; an empty or null list writes
     * nothing, leaving the stored value as it was.
     */
    public static void storeVistorStock(Context c, List<MOptionalModel> optional) {
        if (optional != null && !optional.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0, size = optional.size(); i < size; i++) {
                sb.append(JsonUtil.toJsonPlain(optional.get(i)));
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            SharedPreferences.Editor edit = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            edit.putString("visitor_stocklist", sb.toString());
            edit.commit();
        }
    }

    /**
     * List.remove drops only the first element equal to the given one.
     */
    public static void removeVisitorStock(Context c, MOptionalModel optional) {
        if (optional != null) {
            List<MOptionalModel> vistorStock = UserUtil.getVistorStock(c);
            if (vistorStock != null && !vistorStock.isEmpty()) {
                vistorStock.remove(optional);
                // Clearing first matters when the last stock is removed: storeVistorStock skips
                // empty lists, so without this the old list would remain stored.
                cleanVisitorStock(c);
                UserUtil.storeVistorStock(c, vistorStock);
            }
        }
    }

    /**
     * Each given stock removes at most one matching entry; the same clear-then-store step keeps an
     * emptied list from surviving.
     */
    public static void removeVisitorStock(Context c, List<MOptionalModel> optional) {
        if (optional != null && !optional.isEmpty()) {
            List<MOptionalModel> vistorStock = UserUtil.getVistorStock(c);
            if (vistorStock != null && !vistorStock.isEmpty()) {
                for (MOptionalModel optionalModel : optional) {
                    vistorStock.remove(optionalModel);
                }
                cleanVisitorStock(c);
                UserUtil.storeVistorStock(c, vistorStock);
            }
        }
    }

    public static void cleanVisitorStock(Context c) {
        SharedPreferences.Editor edit = c.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        edit.putString("visitor_stocklist", "");
        edit.commit();
    }

    /**
     * 是否认证
     */
    public static boolean isCertificated(Context context) {
        // Any non-zero cert id counts as certified, including the 4 written by setCertId.
        int cert_id = getCertId(context);
        if (cert_id != 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取认证state值
     */
    public static int getCertId(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            return userModel.getUser().getCert_id();
        }
        return 0;
    }

    /**
     * 认证完成后，将认证state值更新
     */
    public static void setCertId(Context context) {
        // Marks the cached user with cert id 4 and saves the whole model as JSON, which also
        // refreshes the analytics UID.
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            userModel.getUser().setCert_id(4);
            storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(userModel));
        }
    }

    /**
     * 返回风险测评结果
     */
    public static RiskAssessResultModel getRiskAssessInfo(Context context) {
        RiskAssessResultModel riskInfo = null;
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            riskInfo = userModel.getUser().getRisk_test_info();
        }
        return riskInfo;
    }

    /**
     * 测评更改后，更新当前测评值
     */
    public static void updateRiskAssessInfo(Context context, RiskAssessResultModel riskInfo) {
        // A null result is ignored so the stored assessment is never wiped by this call.
        if (riskInfo == null) return;
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null) {
            userModel.getUser().setRisk_test_info(riskInfo);
            UserUtil.storeUserInfo(context, JsonUtil.toJsonPlain(userModel));
        }
    }

    /**
     * 是否已经测评
     */
    public static boolean isRiskAssessed(Context context, RiskAssessResultModel riskLevel) {
        // True when the user has any stored assessment and a required level was passed; the two
        // levels are not compared here.
        boolean isRiskAssessed = false;
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getRisk_test_info() != null && riskLevel != null) {
            isRiskAssessed = true;
        }
        return isRiskAssessed;
    }

    /**
     * 测评等级是否达到
     */
    public static boolean isRiskAssessQualified(Context context, RiskAssessResultModel riskLevel) {
        // Compares the type values: a stored type of 3 against a required 2 passes, against a
        // required 4 fails; a missing assessment or null level fails.
        VMLUserModel userModel = getUserInfo(context);
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getRisk_test_info() != null && riskLevel != null && userModel.getUser().getRisk_test_info().getType() >= riskLevel.getType()) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要认证
     */
    public static boolean needIdentification(Context context) {
        // Shows the certification dialog as a side effect whenever it returns true.
        boolean needIdentification = false;
        if (!isCertificated(context)) {
            AuthAlertDialog.newInstance().show(context);
            needIdentification = true;
        }
        return needIdentification;
    }

    /**
     * 是否保守
     */
    public static boolean isAssessConservative(Context context) {
        VMLUserModel userModel = getUserInfo(context);
        // Only a stored assessment type of exactly 10 matches.
        if (userModel != null && userModel.getUser() != null && userModel.getUser().getRisk_test_info() != null && userModel.getUser().getRisk_test_info().getType() == 10) {
            return true;
        }
        return false;
    }

    /**
     * 是否需要评测
     */
    public static boolean needRiskAssess(Context context, RiskAssessResultModel riskLevel, int callType,
                                         final DialogUtil.DialogCallBack dialogCallBack) {
        // No assessment shows the first-assessment dialog; an assessment below the required level
        // shows the conservative dialog for type 10, otherwise the risk dialog when
        // RiskAlertDialog allows it for this call type. A qualified user, or a suppressed dialog,
        // returns false.
        boolean needRiskAssess = false;
        if (UserUtil.isRiskAssessed(context, riskLevel)) {
            if (!UserUtil.isRiskAssessQualified(context, riskLevel)) {
                if (UserUtil.isAssessConservative(context)) {
                    LcsDialogUtils.showRiskConservativeAlertDialog(context, null);
                    needRiskAssess = true;
                } else if (RiskAlertDialog.isShowRiskDialog(context, callType)) {
                    RiskAlertDialog dialog = RiskAlertDialog.newInstance(callType);
                    dialog.show(context).setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback runs only on the dialog's right button, so callers get
                            // no notice when the dialog is dismissed otherwise.
                            dialogCallBack.onConfirm(v);
                        }
                    });
                    needRiskAssess = true;
                }
            }
        } else {
            LcsDialogUtils.showFirstRiskAlertDialog(context);
            needRiskAssess = true;
        }
        return needRiskAssess;
    }

    /**
     * Codes 9001 and -2004 are handled first and return; the switch then deals with token errors,
     * and any code it does not consume falls through to the early-refresh check.
     */
    public static void dealLoginState(BaseEvent event, boolean showDialog, Activity context) {
        int type = event.getCode();
        // The activity must be a BaseActionBarActivity here, otherwise the cast throws
        // ClassCastException.
        if (type == 9001) {
            ((BaseActionBarActivity) context).reloadData();
            return;
        } else if (type == -2004) {
            if (showDialog) {
                if (context instanceof LotteryActivity) {
                    LcsUtil.showVerifyPhoneDialog(context, R.string.tv_lottery_verify_title, R.string.tv_lottery_verify_hint, R.string.tv_lottery_verify_now, R.string.cancel);
                } else if (event.getData() != null && event.getData() instanceof String) {
                    LcsUtil.showVerifyPhoneDialog(context, event.getData().toString());
                } else {
                    LcsUtil.showVerifyPhoneDialog(context);
                }
            }
            return;
        }
        boolean isErased = false;
        switch (type) {
            // A visitor's -1001 breaks with isErased false; the check below then skips the refresh
            // because isVisitor(type) is true for that code.
            case -1001://token异常
                if (UserUtil.isVisitor(type)) {
                    break;
                }
                // 非访客时继续按 -1030/-1031 处理
            case -1030:
            case -1031:
                if (showDialog) {
                    UserUtil.logout(context);//将用户登出
                    LCSApp.getInstance().showErrorTipDialog(context);
                }
                // Set even when showDialog is false, so no logout happens but the early refresh is
                // still skipped.
                isErased = true;
                break;
            case -1032://过期token
                // context is an Activity, so this resolves to the refreshing getToken(Activity)
                // overload, not the preferences getter.
                getToken(context);
                isErased = true;
                break;
            default:
                break;
        }

        //已处理失效token时直接返回
        if(isErased) return;

        //非访客状态，且token过期不足10分钟时，重新获取token
        if (!UserUtil.isVisitor(type) && LCSApp.getInstance().expire != null) {
            // mills is how long ago expire passed: 5 minutes ago gives 300000 and mins 5, so the
            // token is refreshed; 15 minutes ago gives 15 and nothing happens; a future expire
            // gives a negative value and is skipped.
            Date now = new Date();
            long mills = now.getTime() - LCSApp.getInstance().expire.getTime();
            if (mills >= 0) {
                long mins = mills / 60000L;
                if (mins < 10) {
                    Log.d("tag", "认证信息快过期，已重新获取!" + UserUtil.isVisitor(type));
                    getToken(context);
                }
            }
        }
    }

    //刷新token
    public static void getToken(final Activity mContext) {
        // Fetches a new API token with the device uid; on success it updates both the stored token
        // and the in-memory token and expiry that dealLoginState checks.
        CommenApi.getToken(ViewEvaluateDetailActivity.class.getSimpleName(), LcsUtil.getDeviceUid(mContext),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        Map<String, Object> map = (Map<String, Object>) model;
                        String mToken = (String) map.get("token");
                        // The expire entry must be a Long: a null value throws on unboxing and
                        // another numeric type throws ClassCastException.
                        long exp = (Long) map.get("expire");
                        UserUtil.saveToken(LCSApp.getInstance(), mToken, exp);
                        LCSApp.getInstance().token = mToken;
                        // The expiry is used as milliseconds since the epoch, the unit the
                        // ten-minute check in dealLoginState assumes.
                        LCSApp.getInstance().expire = new Date(exp);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.showToast(LCSApp.getInstance(), "获取token失败,请刷新重试！");
                    }
                });
    }

    /**
     * Returns the part after the first underscore: "a_b_c" gives "b", "_b" gives "b", "a_" gives
     * "" because split drops the trailing empty piece. Null or empty input gives "", and a name
     * without an underscore is returned as it is.
     */
    public static String getWeNeedName(String wename) {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(wename)) {
            wename = "";
        } else if (wename.contains("_")) {
            if (wename.contains("_")) {
                String replace = wename;
                String names[] = replace.split("_");
                if (names.length > 1) {
                    builder.append(names[1] == null ? "" : names[1]);
                } else {
                    builder.append("");
                }
                wename = builder.toString();
            } else {
                wename = "";
            }
        }
        return wename;
    }
}
