package com.sina.fennenix.statistic;

import android.content.Context;

import com.umeng.analytics.b;

import java.util.Map;

/**
 * Thin static wrappers: each method forwards its arguments unchanged, with no null or empty check
 * made here.
 */
public class StatisticUtil {
    public static void setStatictic(Context context, String eventCode) {
        b.a(context, eventCode);
    }


    public static void setMultiStatistic(Context context, String eventCode, String name) {
        b.a(context, eventCode, name);
    }

    public static void setMultiStatistic(Context context, String eventCode, Map<String, String> map) {
        b.a(context, eventCode, map);
    }
}
