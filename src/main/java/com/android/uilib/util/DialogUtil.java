package com.android.uilib.util;

import android.content.Context;
import android.view.View;

import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;

/**
 * Ready-made dialogs of the ui library.
 */
public class DialogUtil {

    /**
     * A question with a confirm and a cancel button; either button closes the dialog, then tells
     * the callback which one was pressed.
     */
    public static void showAlertDailog(Context context, String title, String message, String confirmText,
                                       String cancelText, final DialogCallBack callBack) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onConfirm(view);
                        }
                    }
                })
                .setNegativeButton(cancelText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.onCancel(view);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * The same question with its texts given as string resources.
     */
    public static void showAlertDailog(Context context, int title, int message, int confirmText, int cancelText,
                                       DialogCallBack callBack) {
        showAlertDailog(context, context.getString(title), context.getString(message), context.getString(confirmText),
                context.getString(cancelText), callBack);
    }

    /**
     * A question in the centred title dialog, its sure button named sureText; either button closes
     * the dialog, then tells the callback which one was pressed.
     */
    public static void showCenterTitleDialog(Context context, String title, String sureText, final TitleDialogCallback callback) {
        CenterTitleDialog dialog = new CenterTitleDialog(context, sureText, title);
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
     * A short notice with an icon that closes itself (as the quote screens show it).
     */
    public static void showCenterImageTitleDialog(Context context, String title, int iconResId) {
        com.sina.fennenix.commonuilib.dialog.DialogUtil.showCenterImageTitleDialog(context, title, iconResId);
    }

    public static abstract class TitleDialogCallback {
        public void sure(CenterTitleDialog dialog, View view) {
        }

        public void cancel(CenterTitleDialog dialog, View view) {
        }
    }

    public interface DialogCallBack {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
