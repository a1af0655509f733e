package com.android.uilib.util;

import android.content.Context;
import android.view.View;

import com.android.uilib.widget.MaterialDialog;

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

    public interface DialogCallBack {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
