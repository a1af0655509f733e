package com.android.uilib.androids.view;

import android.view.View;

/**
 * Reads view properties the animations work on.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static float getRotation(View view) {
        return view.getRotation();
    }
}
