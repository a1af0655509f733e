package com.sina.licaishi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.widget.pulltorefresh.library.PullToRefreshBase;
import com.android.uilib.widget.pulltorefresh.library.PullToRefreshGridView;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.fennenix_library.stock.model.StockModel;
import com.sina.licaishi.R;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.MsgContentModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.util.StockType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The host's small helpers: values kept in the user's preferences (tab, guides, options, cookie,
 * cached models), time texts of messages, asks and discounts, stock symbols, views and dialogs.
 * The time line texts and the stock checks shared with the library modules come from SinaLcsUtil.
 */
public class LcsUtil extends SinaLcsUtil {

    private static final String PREFERENCES_NAME = "com_sina_fennenix_android";
    private static final String KEY_GUIDE_TIP = "guide_tip";
    private static final String KEY_MAIN_FIND_PAGE_GUIDE = "main_find_page_guide";
    private static final String KEY_OPTION_INFO = "option_info";
    private static final String KEY_COOKIE_INFO = "cookie_info";
    private static final String KEY_FIRST_USE_TIME = "first_use_time";
    private static final String KEY_CACHE_MODEL = "cache_model_";

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** An answer is free to read this long after it was given. */
    private static final long ANSWER_UNLOCK_MILLIS = 24 * 60 * 60 * 1000L;
    /** Two messages this close in time share one time line. */
    private static final long MSG_TIME_LINE_MILLIS = 5 * 60 * 1000L;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- values kept in the preferences

    public static void storeTabInfo(Context context, String key, String tabName) {
        getPreferences(context).edit().putString(key, tabName).commit();
    }

    /** The stored tab name, "" when none was stored. */
    public static String getTabInfo(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /** Marks the first-start guide as seen; also keeps the time the app was first used. */
    public static void storeGuideTip(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit().putBoolean(KEY_GUIDE_TIP, true);
        if (!preferences.contains(KEY_FIRST_USE_TIME)) {
            editor.putString(KEY_FIRST_USE_TIME, new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date()));
        }
        editor.commit();
    }

    /** The time ("yyyy-MM-dd HH:mm:ss") the user went through the first-start guide, or null. */
    public static String getFirstUseTime(Context context) {
        return getPreferences(context).getString(KEY_FIRST_USE_TIME, null);
    }

    public static void storeMainFindPageGuideTip(Context context) {
        getPreferences(context).edit().putBoolean(KEY_MAIN_FIND_PAGE_GUIDE, true).commit();
    }

    public static void resetMainFindPageGuideTip(Context context) {
        getPreferences(context).edit().putBoolean(KEY_MAIN_FIND_PAGE_GUIDE, false).commit();
    }

    public static boolean hasMainFindPageGuide(Context context) {
        return getPreferences(context).getBoolean(KEY_MAIN_FIND_PAGE_GUIDE, false);
    }

    /** Keeps the server's option switches (JSON), read back by getOptionsInfo. */
    public static void storeOptionInfo(Context context, String optionJson) {
        getPreferences(context).edit().putString(KEY_OPTION_INFO, optionJson).commit();
    }

    /** The stored option switches, null when none were stored. */
    public static MOptionModel getOptionsInfo(Context context) {
        String optionJson = getPreferences(context).getString(KEY_OPTION_INFO, null);
        if (TextUtils.isEmpty(optionJson)) {
            return null;
        }
        return JsonUtil.fromJson(optionJson, MOptionModel.class);
    }

    public static void storeCookieInfo(Context context, String cookieJson) {
        getPreferences(context).edit().putString(KEY_COOKIE_INFO, cookieJson).commit();
    }

    /** Keeps a model (as JSON) under its class name, read back by getCacheModel. */
    public static void saveCacheModel(Context context, Object model) {
        if (model == null) {
            return;
        }
        getPreferences(context).edit()
                .putString(KEY_CACHE_MODEL + model.getClass().getName(), JsonUtil.toJsonPlain(model)).commit();
    }

    public static Object getCacheModel(Context context, Class modelClass) {
        String json = getPreferences(context).getString(KEY_CACHE_MODEL + modelClass.getName(), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.fromJson(json, modelClass);
    }

    /** Keeps how long a request took: sent, answered by the server, handled (System.currentTimeMillis()). */
    public static void cacheHttpLog(String api, boolean success, long requestTime, long responseTime, long doneTime) {
        JSONObject log = new JSONObject();
        try {
            log.put("success", success);
            log.put("request_time", requestTime);
            log.put("response_time", responseTime);
            log.put("done_time", doneTime);
            log.put("server_duration", responseTime - requestTime);
            log.put("total_duration", doneTime - requestTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DBManager.getInstance().insertHttpLogData(api, log.toString());
    }

    // ---- the user

    public static String getDeviceUid(Context context) {
        return DeviceId.getDeviceId(context);
    }

    /** A visitor is sent to the login screen; true when that happened. */
    public static boolean isToLogin(Context context) {
        return UserUtil.isToLogin(context);
    }

    /**
     * A visitor is asked, with the given texts, whether to log in; the positive button opens the
     * login screen. True when the user is a visitor (and was asked).
     */
    public static boolean isToLogin(final Context context, int title, int message, int positive, int negative) {
        if (!UserUtil.isVisitor(-1001)) {
            return false;
        }
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(negative, null)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toLogin(context);
                        }
                    })
                    .show();
        }
        return true;
    }

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void showVerifyPhoneDialog(Context context) {
        showVerifyPhoneDialog(context, context.getString(R.string.verify_phone_hint));
    }

    public static void showVerifyPhoneDialog(Context context, String message) {
        showVerifyPhoneDialog(context, context.getString(R.string.verify_phone_title), message,
                context.getString(R.string.verify_phone_now), context.getString(android.R.string.cancel));
    }

    public static void showVerifyPhoneDialog(Context context, int title, int message, int positive, int negative) {
        showVerifyPhoneDialog(context, context.getString(title), context.getString(message),
                context.getString(positive), context.getString(negative));
    }

    /** Asks the user to verify his phone number; the positive button opens the verification. */
    private static void showVerifyPhoneDialog(final Context context, String title, String message, String positive, String negative) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, null)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, VerifyPhoneNumberActivity.class));
                    }
                })
                .show();
    }

    // ---- times

    /** True when two messages' times are so close that the later one needs no time line of its own. */
    public static boolean compareMsgTime(String time, String previousTime) {
        Date date = parseTime(time);
        Date previous = parseTime(previousTime);
        if (date == null || previous == null) {
            return false;
        }
        return Math.abs(previous.getTime() - date.getTime()) < MSG_TIME_LINE_MILLIS;
    }

    /** A plan's deal time as "MM-dd HH:mm". */
    public static String formatMsgPlanTime(String time) {
        Date date = parseTime(time);
        if (date == null) {
            return getNotNullString(time);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** How long the planner took to answer, e.g. "2小时15分钟". */
    public static String getResponseTime(String askTime, String answerTime) {
        Date ask = parseTime(askTime);
        Date answer = parseTime(answerTime);
        if (ask == null || answer == null) {
            return "--";
        }
        return formatDuration(answer.getTime() - ask.getTime());
    }

    /** How long until an answer given at answerTime is free to read, counted from the server's time. */
    public static String getUnlockTime(String sysTime, String answerTime) {
        Date now = parseTime(sysTime);
        Date answer = parseTime(answerTime);
        if (answer == null) {
            return "--";
        }
        long from = now == null ? System.currentTimeMillis() : now.getTime();
        return formatDuration(answer.getTime() + ANSWER_UNLOCK_MILLIS - from);
    }

    private static String formatDuration(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        text.append(minutes % 60).append("分钟");
        return text.toString();
    }

    /** An open question is a long wait once its answer deadline (end_time) has passed. */
    public static boolean isAskLongTime(String endTime) {
        Date end = parseTime(endTime);
        return end != null && end.getTime() < System.currentTimeMillis();
    }

    /** The planner offers his discounted ask price at the server's time. */
    public static boolean isUserInDiscount(String sysTime, MUserModel user) {
        if (user == null || user.getIs_discount() != 1) {
            return false;
        }
        Date now = parseTime(sysTime);
        Date start = parseTime(user.getDiscount_s_time());
        Date end = parseTime(user.getDiscount_e_time());
        if (now == null || end == null) {
            return false;
        }
        return (start == null || !now.before(start)) && now.before(end);
    }

    /** Milliseconds the discount still runs at the server's time. */
    public static long getDiscountTime(String sysTime, MUserModel user) {
        Date now = parseTime(sysTime);
        Date end = parseTime(user.getDiscount_e_time());
        if (now == null || end == null) {
            return 0;
        }
        return Math.max(0, end.getTime() - now.getTime());
    }

    // ---- texts

    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static String getNotEmptyString(String text) {
        return isNull(text) ? "--" : text;
    }

    public static String getNotNullString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A message's text: the pieces of its content, or its alert when it has none. withTitle 1
     * puts the sender ("title" of content_client) in front.
     */
    public static String spliceMsgContent(MsgModel msgModel, int withTitle) {
        StringBuilder content = new StringBuilder();
        if (withTitle == 1 && !TextUtils.isEmpty(msgModel.getContent_client())) {
            try {
                String title = new JSONObject(msgModel.getContent_client()).optString("title");
                if (!TextUtils.isEmpty(title)) {
                    content.append(title).append("：");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        List<MsgContentModel> pieces = msgModel.getContent();
        if (pieces != null && !pieces.isEmpty()) {
            for (MsgContentModel piece : pieces) {
                content.append(getNotNullString(piece.getValue()));
            }
        } else {
            content.append(getNotNullString(msgModel.getAlert()));
        }
        return content.toString();
    }

    /** Gives the characters from start to end the text appearance style. */
    public static SpannableString setDiffStyleText(Context context, CharSequence text, int style, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /** A package's subscription price, e.g. "¥99.00/月"; one without a decimal part shows whole. */
    public static void setPkgPrice(Context context, TextView priceView, String price) {
        String text;
        try {
            double value = Double.parseDouble(price);
            text = value == Math.floor(value) ? String.valueOf((long) value) : new DecimalFormat("0.00").format(value);
        } catch (NumberFormatException e) {
            text = price;
        }
        priceView.setText(context.getString(R.string.pkg_price, text));
    }

    /** The links in the text open in the app; the text's other taps go to itemView. */
    public static void setURLClickEvent(TextView textView, View itemView) {
        CircleUtils.setURLClickEvent(textView, itemView);
    }

    /** Shows the planner's plan (isPlan) or package grade as stars on the view. */
    public static void setLcsGrade(MGrageInfoModel gradeInfo, View view, boolean isPlan) {
        if (view instanceof ImageView) {
            if (isPlan) {
                EvaluateUtils.setPlannerEvaluateStarIcon(gradeInfo, (ImageView) view, null, true);
            } else {
                EvaluateUtils.setPlannerEvaluateStarIcon(gradeInfo, new ImageView(view.getContext()), (ImageView) view);
            }
        } else if (view instanceof TextView) {
            ImageView stars = new ImageView(view.getContext());
            ImageView pkgStars = new ImageView(view.getContext());
            EvaluateUtils.setPlannerEvaluateStarIcon(gradeInfo, stars, pkgStars);
            ImageView shown = isPlan ? stars : pkgStars;
            Drawable drawable = shown.getVisibility() == View.VISIBLE ? shown.getDrawable() : null;
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    // ---- stocks

    /** The market of a stock: its type when it has one, else the symbol's prefix. */
    public static StockType getStockType(StockModel stockModel) {
        for (StockType stockType : StockType.values()) {
            if (stockType.toString().equals(stockModel.getType())) {
                return stockType;
            }
        }
        return getStockTypeOfSymbol(stockModel.getSymbol());
    }

    private static StockType getStockTypeOfSymbol(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return null;
        }
        String lower = symbol.toLowerCase(Locale.US);
        if (lower.startsWith("sh") || lower.startsWith("sz")) {
            return StockType.cn;
        }
        if (lower.startsWith("hk")) {
            return StockType.hk;
        }
        return StockType.us;
    }

    /** A Shanghai or Shenzhen share, e.g. "sh600000". */
    public static boolean isAStock(String symbol) {
        return getStockTypeOfSymbol(symbol) == StockType.cn;
    }

    /** Only A shares can be traded through the brokers. */
    public static boolean isBuyStock(String symbol) {
        return isAStock(symbol);
    }

    // ---- views and the device

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.densityDpi / 160f;
    }

    public static int getViewPositonX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getViewPositonY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getViewWidth(View view) {
        int width = view.getWidth();
        if (width == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = view.getMeasuredWidth();
        }
        return width;
    }

    /** A grid that holds all total items can't load more: it keeps only the pull-down refresh. */
    public static void resetGridviewModel(PullToRefreshGridView gridView, int total, int size) {
        gridView.onRefreshComplete();
        if (size >= total) {
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            gridView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public static boolean hasThisApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** The file path of a picked image's uri (content: or file:), or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Copies the files of the assets folder assetDir into the folder destDir. */
    public static void doCopy(Context context, String assetDir, String destDir) throws IOException {
        AssetManager assets = context.getAssets();
        String[] files = assets.list(assetDir);
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (files == null) {
            return;
        }
        for (String file : files) {
            try (InputStream in = assets.open(assetDir + "/" + file);
                 OutputStream out = new FileOutputStream(new File(dest, file))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
