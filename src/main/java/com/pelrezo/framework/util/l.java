package com.pelrezo.framework.util;

import android.content.Context;

/**
 * dp to pixels under the obfuscated name its callers use: a(context, dp).
 */
public class l {

    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
