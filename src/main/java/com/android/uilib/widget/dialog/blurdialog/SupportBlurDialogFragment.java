package com.android.uilib.widget.dialog.blurdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog fragment that shows over a darkened, blurred screen (on systems without window blur the
 * screen behind is only darkened).
 */
public class SupportBlurDialogFragment extends DialogFragment {
    private static final float DIM_AMOUNT = 0.6f;
    private static final int BLUR_RADIUS = 24;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(DIM_AMOUNT);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                window.getAttributes().setBlurBehindRadius(BLUR_RADIUS);
            }
        }
        return dialog;
    }
}
