package com.sina.lcs.stock_chart.formatter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Time labels of the x axis in the given pattern, e.g. "HH:mm" gives "09:30".
 */
public class DateTimeAxisValueFormatter {

    private final DateTimeFormatter formatter;

    public DateTimeAxisValueFormatter(String pattern) {
        this.formatter = DateTimeFormat.forPattern(pattern);
    }

    public String format(DateTime dateTime) {
        return dateTime == null ? "" : formatter.print(dateTime);
    }
}
