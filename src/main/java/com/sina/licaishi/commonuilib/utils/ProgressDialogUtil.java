package com.sina.licaishi.commonuilib.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** One loading dialog per activity, shown while a request runs. */
public class ProgressDialogUtil {

    /** The dialog is held weakly: it holds its activity, so a strong value would keep the weak key alive. */
    private static final Map<Activity, WeakReference<ProgressDialog>> dialogs = new WeakHashMap<>();

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WeakReference<ProgressDialog> shown = dialogs.get(activity);
        ProgressDialog dialog = shown == null ? null : shown.get();
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialogs.put(activity, new WeakReference<>(dialog));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        WeakReference<ProgressDialog> shown = dialogs.remove(activity);
        ProgressDialog dialog = shown == null ? null : shown.get();
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
