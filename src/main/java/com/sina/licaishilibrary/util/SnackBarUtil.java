package com.sina.licaishilibrary.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarUtil {
    private static Snackbar snackbar;
    public static void showMessage(View view, String message) {
        // Only the first call creates the Snackbar, and its view anchors every later message.
        // Later calls only replace the text.
        if (snackbar == null) {
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        } else {
            snackbar.setText(message);
        }
        snackbar.show();
    }
}
