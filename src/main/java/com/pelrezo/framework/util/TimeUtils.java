/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into display strings based on the device clock: a
 * relative "ago" label, a short date or time, or a plain date. Every call builds its own
 * SimpleDateFormat. The sentinel "0000-00-00 00:00:00" yields "--" in the first two methods. Empty
 * input and parse failures give "" in the first two methods but "--" in formatDate.
 */
package com.pelrezo.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 时间转为 n分钟前、n小时前 等相对时间
     */
    public static String formatTimeAgo(String created) {

        String time = "";
        SimpleDateFormat format_source = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (!TextUtils.isEmpty(created)) {
            try {
                Calendar calendar = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                Date date = format_source.parse(created);
                calendar.setTime(date);
                now.setTime(new Date());
                if (created.equals("0000-00-00 00:00:00")) {
                    time = "--";
                } else if (now.before(calendar)) {
                    SimpleDateFormat format_dest = new SimpleDateFormat("yyyy-MM-dd");
                    time = format_dest.format(date);
                } else {
                    // The names are swapped: year_now holds the parsed time's year and year_source
                    // holds the current year. The day, hour and minute variables below follow the
                    // same pattern.
                    int year_now = calendar.get(Calendar.YEAR);
                    int year_source = now.get(Calendar.YEAR);
                    if (year_now == year_source) {
                        int day_now = calendar.get(Calendar.DAY_OF_YEAR);
                        int day_source = now.get(Calendar.DAY_OF_YEAR);
                        if (day_now == day_source) {
                            int hour_now = calendar.get(Calendar.HOUR_OF_DAY);
                            int hour_source = now.get(Calendar.HOUR_OF_DAY);
                            // Hours are only compared within the same calendar day, so this
                            // difference lies between 0 and 23.
                            int hour = hour_source - hour_now;
                            if (hour == 0) {
                                int minute_now = calendar.get(Calendar.MINUTE);
                                int minute_source = now.get(Calendar.MINUTE);
                                int minute = minute_source - minute_now;
                                // The same hour with no minute difference, such as the current
                                // minute, still reads as one minute ago.
                                if (minute > 0) {
                                    time = minute + "分钟前";
                                } else {
                                    time = "1分钟前";
                                }
                            } else if (hour == 1) {
                                int minute_now = calendar.get(Calendar.MINUTE);
                                int minute_source = now.get(Calendar.MINUTE);
                                int minute = minute_source - minute_now;
                                if (minute >= 0) {
                                    time = hour + "小时前";
                                } else {
                                    // For a one-hour difference where now's minute is smaller, the
                                    // real gap is under an hour. For example, created 9:50 and now
                                    // 10:20 gives 60 - 50 + 20 = 30 minutes.
                                    time = (60 - minute_now + minute_source) + "分钟前";
                                }
                            } else {
                                time = hour + "小时前";
                            }
                        } else {
                            // Days are counted within the year only. Yesterday gets the yesterday
                            // label plus HH:mm, and earlier days of this year get MM-dd HH:mm.
                            int days = day_source - day_now;
                            if (days == 1) {
                                SimpleDateFormat format_dest = new SimpleDateFormat(
                                        "HH:mm");
                                time = "昨天 " + format_dest.format(date);
                            } else {
                                SimpleDateFormat format_dest = new SimpleDateFormat(
                                        "MM-dd HH:mm");
                                time = format_dest.format(date);
                            }

                        }
                    } else {
                        // Any earlier year is shown as yyyy-MM-dd.
                        SimpleDateFormat format_dest = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        time = format_dest.format(date);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }


    public static String formatDisplayTime(String created) {
        String time = "";
        if (!TextUtils.isEmpty(created)) {
            if (created.equals("0000-00-00 00:00:00")) {
                time = "--";
            } else {
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                try {
                    Calendar calendar = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();
                    Date date = format.parse(created);
                    calendar.setTime(date);
                    now.setTime(new Date());

                    // Slices the input string instead of reformatting, so it relies on the
                    // fixed-width layout. Characters 0 to 10 are yyyy-MM-dd, 5 to 10 are MM-dd,
                    // and 11 to 16 are HH:mm, which is what a timestamp from today shows.
                    if (now.before(calendar)) {
                        time = created.substring(0, 10);
                    } else {
                        if (now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) == 0) {
                            if (now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0) {
                                time = created.substring(11, 16);
                            } else {
                                time = created.substring(5, 10);
                            }
                        } else {
                            time = created.substring(0, 10);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return time;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd"
     */
    public static String formatDate(String created) {
        // Null or empty input and parse failures both give "--". A valid value simply loses its
        // time-of-day part.
        if (TextUtils.isEmpty(created)) {
            return "--";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created);
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "--";
        }
    }

}
