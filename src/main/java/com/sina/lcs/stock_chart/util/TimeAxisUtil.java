/*
 * Counts the trading minutes on a time axis, which is the span from open to end minus every rest
 * period, using Joda-Time Minutes. A null axis gives 0.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.stock_chart.model.TimerAxis;

import org.joda.time.Minutes;

import java.util.List;

public class TimeAxisUtil {

    public static int calculateTotalMinutes(TimerAxis timeAxis) {
        int result = 0;
        if (timeAxis != null) {
            Minutes minutes = Minutes.minutesBetween(timeAxis.getOpenTime(), timeAxis.getEndTime());
            result = minutes.getMinutes();
            List<TimerAxis.RestTime> restTimeList = timeAxis.getRestTimeList();
            // For example, 09:30 to 15:00 is 330 minutes, and a rest from 11:30 to 13:00 removes
            // 90, leaving 240. The rest list is iterated directly, so it must not be null.
            for (TimerAxis.RestTime rt : restTimeList) {
                Minutes restMinutes = Minutes.minutesBetween(rt.getStartTime(), rt.getEndTime());
                result -= restMinutes.getMinutes() ;
            }
            return result ;
        }
        return 0;
    }
}
