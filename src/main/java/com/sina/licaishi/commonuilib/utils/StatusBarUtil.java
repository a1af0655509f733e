package com.sina.licaishi.commonuilib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Screens drawn under a translucent status bar: the bar's height, the translucent window, and a
 * content view that keeps a bar-high space on top.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The layout under a space as high as the status bar, for a screen drawn under a translucent
     * status bar (the space is 0 high where the status bar can't be translucent).
     */
    public static View getContentAndStatusBarView(ViewGroup container, @LayoutRes int layoutRes) {
        Context context = container != null ? container.getContext() : null;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View statusBar = new View(context);
        int height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(context) : 0;
        root.addView(statusBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        View content = LayoutInflater.from(context).inflate(layoutRes, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** A screen that keeps the system action bar: the bar already sits under the status bar. */
    public static void setContentAndStatusBarWithSystemActionBar(Activity activity, @LayoutRes int layoutRes) {
        activity.setContentView(layoutRes);
    }
}
