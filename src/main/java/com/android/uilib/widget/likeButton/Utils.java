package com.android.uilib.widget.likeButton;

import android.content.Context;

/**
 * Sizes for the like button and its neighbours: dp to pixels.
 */
public class Utils {

    public static float dipToPixels(Context context, float dipValue) {
        return dipValue * context.getResources().getDisplayMetrics().density;
    }
}
