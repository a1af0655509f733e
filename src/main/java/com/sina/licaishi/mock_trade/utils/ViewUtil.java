/*
 * Static Android view helpers: batch setters that skip null views, a tap debouncer,
 * screen-position checks for touch events, HTML text binding, keyboard hiding and dp/px
 * conversion. The debouncer is the only helper with state, a shared timestamp of the last accepted
 * click, so every caller shares one 500 ms window.
 */
package com.sina.licaishi.mock_trade.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {

    private static final int CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first call after loading is never a fast click.
     */
    private static long lastClickTime;

    /**
     * 设置OnClickListener监听器
     *
     * @param clickListener
     * @param views         已判空
     */
    public static void setViewClickListener(View.OnClickListener clickListener, View... views) {
        for (View view : views) {
            // A null listener is skipped rather than applied, so this cannot clear a listener
            // already set.
            if (view != null && clickListener != null)
                view.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置View的可见性
     *
     * @param visibility {@link View#GONE} or {@link View#INVISIBLE} or {@link View#VISIBLE}
     * @param views
     */
    public static void setViewVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(visibility);
        }
    }

    /**
     * 设置View的可用性
     *
     * @param enable
     * @param views
     */
    public static void setViewEnable(boolean enable, View... views) {
        for (View view : views)
            if (view != null)
                view.setEnabled(enable);
    }

    /**
     * 防止快速点击
     *
     * @return 点击间隔<CLICK_INTERVAL时返回true, >=CLICK_INTERVAL时返回false
     */
    public static synchronized boolean isFastClick() {
        long clickTime = System.currentTimeMillis();
        boolean isFastClick;
        // Only accepted clicks move lastClickTime: after an accepted tap, taps 300 ms and 600 ms
        // later return true and then false, since both are measured from the accepted tap.
        if (clickTime - lastClickTime < CLICK_INTERVAL) {
            isFastClick = true;
        } else {
            isFastClick = false;
            lastClickTime = clickTime;
        }
        return isFastClick;
    }

    /**
     * 判断点击在view范围内
     *
     * @param view
     * @param event
     * @return 点击在view范围内返回true,否则返回false
     */
    public static boolean inRangeOfView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Edges count as inside; the event's x and y are compared directly against the view's
        // on-screen box from getLocationOnScreen.
        return !(event.getX() < x
                || event.getX() > (x + view.getWidth())
                || event.getY() < y
                || event.getY() > (y + view.getHeight()));
    }

    /**
     * 点击是否在 view 的垂直方向范围内
     *
     * @param view
     * @param event
     * @return
     */
    public static boolean inVerticalRangeOfView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        // Same test as inRangeOfView on the y axis only, so a touch anywhere across the view's row
        // passes.
        return !(event.getY() < y || event.getY() > (y + view.getHeight()));
    }

    /**
     * 返回View的中心点的位置坐标
     * @param targetView
     * @return
     */
    public static int[] getViewCenterLocation(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // Uses integer halves: a view at (100, 200) sized 51 by 40 gives (125, 220).
        location[0] = location[0] + targetView.getWidth() / 2;
        location[1] = location[1] + targetView.getHeight() / 2;
        return location;
    }

    public static void setHtmlText(TextView textView, String text){
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the single-argument
        // fromHtml.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }else{
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideSoftInput(Activity context,  EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception, for instance from a null editText, is swallowed and the keyboard is
            // left as it was.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception e) {
        }
    }

    /**
     * dp转px
     * @param context
     * @param dp
     * @return
     */
    public static int dp2Px(Context context, int dp){
        // A null context or zero dp returns 0 without touching resources.
        if (context == null || dp == 0)
            return 0;

        // Density is densityDpi / 160: 480 dpi gives 3, so 10 dp becomes 30 px.
        return Math.round(context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    /**
     * px转dp
     * @param context
     * @param px
     * @return
     */
    public static int px2dp(Context context, int px){
        if(context==null || px == 0){
            return 0;
        }
        // Inverse of dp2Px with the same rounding: at 320 dpi the density is 2, so 25 px becomes
        // 12.5 and rounds to 13 dp.
        return Math.round(px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }
}
