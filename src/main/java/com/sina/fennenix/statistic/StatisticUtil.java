/*
 * Forwards analytics events to MobclickAgent.onEvent, either as a bare event code, with one extra
 * string, or with a map of attribute pairs, keeping no state between calls.
 */
package com.sina.fennenix.statistic;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StatisticUtil {
    public static void setStatictic(Context context, String eventCode) {
        MobclickAgent.onEvent(context, eventCode);
    }


    public static void setMultiStatistic(Context context, String eventCode, String name) {
        MobclickAgent.onEvent(context, eventCode, name);
    }

    /**
     * Each map entry is passed as an attribute of the same event.
     */
    public static void setMultiStatistic(Context context, String eventCode, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventCode, map);
    }
}
