package com.pelrezo.framework.util;

import android.content.Context;

/**
 * SPUtils under the obfuscated name its callers use: a(context, key, value) stores, b(context,
 * key, default) reads.
 */
public class z extends SPUtils {

    public static void a(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static Object b(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }
}
