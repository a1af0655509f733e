/*
 * Shows a short toast, doing nothing when the context is null and using the application context in
 * place of the one passed in when there is one.
 */
package com.sina.fennenix.lcs_share.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    message, Toast.LENGTH_SHORT).show();
        }
    }
}
