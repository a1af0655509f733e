/*
 * Every method is static. showLoading and dismiss share the loadings map, keyed by activity, so
 * repeated showLoading calls for one screen reuse and re-show a single ProgressDialog, and dismiss
 * removes and closes it. The two notices inflate the same layout, set its icon and title, and hand
 * it to an AutoDismissDialog built with their own delay. The question and input dialogs wrap the
 * caller's callback in the dialog's own listener, forwarding each button only when a callback was
 * given.
 */
package com.sina.fennenix.commonuilib.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.fennenix_library.R;
import com.sina.licaishi.commonuilib.dialog.AutoDismissDialog;
import com.sina.licaishi.commonuilib.dialog.CenterEditDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The quotes screens' small dialogs: a loading dialog per screen, a short notice with an icon that
 * closes itself, a question with sure/cancel, an input of one line, and the notice that a stock
 * went into several groups (a tap on it lets the user change them).
 */
public class DialogUtil {
    /**
     * These delays go to AutoDismissDialog.Builder.setMillisInFuture: two seconds for the plain
     * notice, three for the group notice.
     */
    private static final long NOTICE_MILLIS = 2000;
    private static final long GROUP_NOTICE_MILLIS = 3000;

    /**
     * Weak keys let an activity that never called dismiss be collected together with its dialog
     * entry.
     */
    private static final Map<Activity, ProgressDialog> loadings = new WeakHashMap<>();

    public interface OnUpdateGroupListener {
        void onClick();
    }

    /**
     * Both methods have empty defaults, so a caller overrides only the button it cares about.
     */
    public static abstract class TitleDialogCallback {
        public void sure(CenterTitleDialog dialog, View view) {
        }

        public void cancel(CenterTitleDialog dialog, View view) {
        }
    }

    public static abstract class EditDialogCallback {
        public void sure(CenterEditDialog dialog, EditText editText, View view, String text) {
        }

        public void cancel(CenterEditDialog dialog, View view) {
        }
    }

    public static void showLoading(Activity activity) {
        // Nothing is shown for a null or finishing activity, and nothing is stored for it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = loadings.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            // Touches outside the dialog leave it open.
            dialog.setCanceledOnTouchOutside(false);
            loadings.put(activity, dialog);
        }
        // A second call while the dialog shows does nothing, so nested loads show one dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        // remove drops the entry even when the dialog is not showing, so the next showLoading
        // builds a fresh ProgressDialog.
        ProgressDialog dialog = activity == null ? null : loadings.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A notice with an icon that closes itself after two seconds.
     */
    public static void showCenterImageTitleDialog(Context context, String title, int iconResId) {
        // A plain Context is accepted; only an Activity can be checked for finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AutoDismissDialog dialog = new AutoDismissDialog.Builder().setMillisInFuture(NOTICE_MILLIS).build(context);
        // The layout is inflated with no parent, so the layout params of its root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_dialog_center_image_title, null);
        ((ImageView) view.findViewById(R.id.dialog_center_image)).setImageResource(iconResId);
        ((TextView) view.findViewById(R.id.dialog_center_title)).setText(title);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void showAutoDismissDialog(Context context, final OnUpdateGroupListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final AutoDismissDialog dialog = new AutoDismissDialog.Builder().setMillisInFuture(GROUP_NOTICE_MILLIS).build(context);
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_dialog_center_image_title, null);
        ((ImageView) view.findViewById(R.id.dialog_center_image)).setImageResource(R.drawable.lcs_image_placeholder);
        ((TextView) view.findViewById(R.id.dialog_center_title)).setText("已添加到多个分组，点击修改分组");
        // The whole notice is the touch target: a tap closes it first and then calls the listener,
        // if there is one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public static void showCenterTitleDialog(Context context, String title, final TitleDialogCallback callback) {
        CenterTitleDialog dialog = new CenterTitleDialog(context, title);
        // The wrapper only forwards the buttons and closes nothing itself, so any closing is up to
        // the callback or CenterTitleDialog.
        dialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterTitleDialog dialog, View pView) {
                if (callback != null) {
                    callback.sure(dialog, pView);
                }
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View pView) {
                if (callback != null) {
                    callback.cancel(dialog, pView);
                }
            }
        });
        dialog.show();
    }

    /**
     * An input of one line with its title, hint and first text; sure hands over the text (the
     * dialog stays open, so that the caller can refuse it), cancel closes it (the dialog does).
     */
    public static void showCenterEditDialog(Activity activity, String title, String hint, String text, final EditDialogCallback callback) {
        CenterEditDialog dialog = new CenterEditDialog(activity, title, hint, text);
        // As in the question dialog, the listener only forwards, passing the entered text on as
        // editname; with a null callback both buttons do nothing here.
        dialog.setOnCenterTitleItemClickListener(new CenterEditDialog.OnCenterTitleItemCliclListener() {
            @Override
            public void sure(CenterEditDialog dialog, EditText editText, View pView, String editname) {
                if (callback != null) {
                    callback.sure(dialog, editText, pView, editname);
                }
            }

            @Override
            public void cancel(CenterEditDialog dialog, View pView) {
                if (callback != null) {
                    callback.cancel(dialog, pView);
                }
            }
        });
        dialog.show();
    }
}
