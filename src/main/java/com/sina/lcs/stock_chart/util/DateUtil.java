package com.sina.lcs.stock_chart.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Parses the dates of the quote services: "2018-01-02 09:30:00" and "2018-01-02", in the
 * device's time zone. A text of another shape throws IllegalArgumentException.
 */
public class DateUtil {
    private static final DateTimeFormatter YYYY_MM_DD_HHMMSS = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter YYYY_MM_DD = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HH_MM = DateTimeFormat.forPattern("HH:mm");

    public static DateTime parse_yyyy_MM_dd_HHmmss(String text) {
        return YYYY_MM_DD_HHMMSS.parseDateTime(text);
    }

    public static DateTime parse_yyyy_MM_dd(String text) {
        return YYYY_MM_DD.parseDateTime(text);
    }

    public static String format_yyyy_MM_dd(DateTime dateTime) {
        return YYYY_MM_DD.print(dateTime);
    }

    /**
     * The hour and minute of a time in milliseconds, e.g. "09:30".
     */
    public static String format_hh_mm(long millis) {
        return HH_MM.print(millis);
    }
}
