/*
 * Shows short toasts through one shared Toast. It is created on the first call, and later calls
 * only replace its text and show it again, so a new message replaces the previous one instead of
 * queuing. The overloads without a context use the FrameworkApp instance.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.widget.Toast;

import com.pelrezo.framework.FrameworkApp;

/**
 * toast的工具类
 */
public class ToastUtils {
    private static Toast toast;

    @Deprecated
    public static void showToast(Context context, String content) {
        if (toast == null) {
            // Built from the application context so the cached static Toast does not hold on to an
            // activity.
            toast = Toast.makeText(context.getApplicationContext(), content,
                    Toast.LENGTH_SHORT);
        } else {
            // Later calls reuse the first Toast, so their context argument goes unused.
            toast.setText(content);
        }
        toast.show();
    }

    @Deprecated
    public static void showToast(Context context, int text_id) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text_id,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(text_id);
        }
        toast.show();
    }

    public static void showToast(int textId) {
        showToast(FrameworkApp.getInstance(), textId);
    }

    public static void showToast(String content) {
        showToast(FrameworkApp.getInstance(), content);
    }
}
