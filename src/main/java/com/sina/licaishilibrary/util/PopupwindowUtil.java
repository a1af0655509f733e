/*
 * Shows an AlertDialog whose layout, placement, padding, size and animation come from a
 * DefaultPopSetting subclass. The dialog is kept in a static field so dismissPopwindow can close
 * it from anywhere. renderView fills the inflated view before the dialog appears, and the
 * setting's dismiss hook runs whenever the dialog closes.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sina.licaishilibrary.R;

public class PopupwindowUtil {

    /**
     * Holds only the newest dialog; a second show replaces the reference without closing the
     * first.
     */
    private static AlertDialog shareDialog;

    public static void showPopwindow(Context context, final DefaultPopSetting listener) {
        if (context == null || listener == null) {
            return;
        }
        shareDialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context).inflate(listener.getLayoutId(), null);
        listener.renderView(contentView);

        shareDialog.setCanceledOnTouchOutside(listener.setCanceledOnTouchOutside());

        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops an older dialog's dismissal from clearing the reference
                // to a newer one.
                if (shareDialog == dialog) {
                    dismissPopwindow();
                }
                listener.dismiss();
            }
        });
        shareDialog.show();

        // The window is customized after show(), so contentView replaces the content the dialog
        // installs while showing.
        Window window = shareDialog.getWindow();
        window.setGravity(listener.gravity());
        window.setWindowAnimations(listener.windowAnimations());
        window.setBackgroundDrawableResource(R.color.lcs_org_library_server_wechat_dialog);
        window.setContentView(contentView);
        View padding = window.getDecorView();
        padding.setPadding(listener.leftPadding(), listener.topPadding(), listener.rightPadding(), listener.bottomPadding());
        WindowManager.LayoutParams qqlp = window.getAttributes();
        qqlp.width = listener.lpWidth();
        qqlp.height = listener.lpHeight();
        window.setAttributes(qqlp);
    }

    public static void dismissPopwindow() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    /**
     * Subclasses must supply the layout and fill the inflated view. The other hooks default to
     * centered, unpadded, wrap-content, the library dialog animation and cancel on outside touch.
     */
    public abstract static class DefaultPopSetting {
        public abstract int getLayoutId();

        public abstract void renderView(View contentView);

        public int gravity() {
            return Gravity.CENTER;
        }

        public int leftPadding() {
            return 0;
        }

        public int rightPadding() {
            return 0;
        }

        public int topPadding() {
            return 0;
        }

        public int bottomPadding() {
            return 0;
        }

        public int windowAnimations() {
            return R.style.server_wechat_dialog_style;
        }

        public int lpWidth() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public int lpHeight() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public void dismiss() {

        }

        public boolean setCanceledOnTouchOutside() {
            return true;
        }
    }
}
