package com.sina.licaishilibrary.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarUtil {
    private static Snackbar snackbar;
    public static void showMessage(View view, String message) {
        // A new Snackbar is created when none is held or the view belongs to another screen.
        // Otherwise the text of the held Snackbar is replaced; it is released once dismissed.
        if (snackbar == null || snackbar.getView().getContext() != view.getContext()) {
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            snackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar dismissed, int event) {
                    if (snackbar == dismissed) {
                        snackbar = null;
                    }
                }
            });
        } else {
            snackbar.setText(message);
        }
        snackbar.show();
    }
}
