package com.pelrezo.framework.util;

import android.content.Context;

/**
 * SPUtils under the name these callers use; getParam reads like SPUtils.get.
 */
public class SharedPreferenceUtils extends SPUtils {

    public static Object getParam(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }
}
