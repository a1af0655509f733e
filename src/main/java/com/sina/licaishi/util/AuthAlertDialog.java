package com.sina.licaishi.util;

import android.content.Context;

/**
 * Asks a user who has not verified their identity to do so before buying a broker's advisory
 * service (the same question as LcsDialogUtils.showAuthAlertDialog).
 */
public class AuthAlertDialog {

    public static AuthAlertDialog newInstance() {
        return new AuthAlertDialog();
    }

    public void show(Context context) {
        LcsDialogUtils.showAuthAlertDialog(context);
    }
}
