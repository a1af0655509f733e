/*
 * Chart helpers: one maps a timestamp to the latest trade minute within the given trading
 * sessions, and the other tests whether a quote data list is empty.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ChartHelper {

    /**
     * 根据交易时段（"开始-结束;开始-结束"，单位秒）取最近的交易分钟
     */
    public static DateTime getLastTradeTime(long seconds, String tradingSessions) {
        if (TextUtils.isEmpty(tradingSessions)) {
            return null;
        }
        // Steps back one second and then drops the seconds, so 10:31:00 maps to the 10:30 minute
        // and 10:30:45 also maps to 10:30.
        DateTime time = new DateTime(seconds * 1000L).minusSeconds(1).withSecondOfMinute(0);
        long timeSeconds = time.getMillis() / 1000L;
        String[] sessions = tradingSessions.split(";");
        List<Long> tradeMinutes = new ArrayList<>();
        long firstStart = 0L;
        long lastEnd = 0L;
        for (int i = 0; i < sessions.length; i++) {
            String[] range = sessions[i].split("-");
            // Each session must be "start-end" with numeric parts, or parsing throws.
            long start = Long.valueOf(range[0].trim());
            long end = Long.valueOf(range[1].trim());
            if (i == 0) {
                tradeMinutes.add(0, start);
                firstStart = start;
            }
            if (i == sessions.length - 1) {
                lastEnd = end;
            }
            // Adds start+60, start+120 and so on, up to the first value not below end; the session
            // start itself is added only for the first session.
            while (start < end) {
                start += 60L;
                tradeMinutes.add(start);
            }
        }
        if (!tradeMinutes.contains(timeSeconds)) {
            // Example: sessions 960-1080;1200-1260 give the minutes 960, 1020, 1080 and 1260. A
            // time of 1140 is not in the list, so the scan tries 1140 and then 1080, and returns
            // 1080. Times below the first start return null.
            for (long minute = Math.min(timeSeconds, lastEnd); minute > firstStart; minute -= 60L) {
                if (tradeMinutes.contains(minute)) {
                    return new DateTime(minute * 1000L);
                }
            }
            return null;
        }
        return time;
    }

    public static boolean listEmpty(AQuoteDataList dataList) {
        return (dataList == null || dataList.data == null || dataList.data.isEmpty());
    }

}
