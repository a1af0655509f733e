package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's trading time axis of a market: the open, the close, and the breaks between sessions.
 */
public class TimerAxis {
    private DateTime openTime;
    private DateTime endTime;
    private List<RestTime> restTimeList = new ArrayList<>();

    /** A break between two sessions. */
    public static class RestTime {
        private DateTime startTime;
        private DateTime endTime;

        public RestTime(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }
    }

    /**
     * Builds the axis from sessions given as minutes of the day, e.g. "570-690;780-900" for
     * 09:30-11:30 and 13:00-15:00: the open is the first session's start, the close the last
     * session's end, and each gap between sessions is a break. The second argument is passed by
     * the callers (false for the stock detail, true for the index pop-up); nothing in the present
     * code shows what it changes, so both build the same axis.
     */
    public static TimerAxis buildFromBondCategory(String bondCategory, boolean isIndex) {
        TimerAxis axis = new TimerAxis();
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        DateTime previousEnd = null;
        for (String session : bondCategory.split(";")) {
            String[] minutes = session.trim().split("-");
            DateTime start = today.plusMinutes(Integer.parseInt(minutes[0].trim()));
            DateTime end = today.plusMinutes(Integer.parseInt(minutes[1].trim()));
            if (previousEnd == null) {
                axis.openTime = start;
            } else {
                axis.restTimeList.add(new RestTime(previousEnd, start));
            }
            axis.endTime = end;
            previousEnd = end;
        }
        return axis;
    }

    public DateTime getOpenTime() {
        return openTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public List<RestTime> getRestTimeList() {
        return restTimeList;
    }
}
