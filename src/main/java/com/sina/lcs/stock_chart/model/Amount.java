/*
 * Holds an amount value with its date text, which is parsed on demand with the pattern yyyy-MM-dd.
 */
package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Amount {
    public String date;
    public double amount;
    public DateTime getDate(){
        // Each call builds a new formatter and parses in the default time zone, giving midnight of
        // that day; Joda throws IllegalArgumentException when the text does not match.
        DateTimeFormatter pattern = DateTimeFormat.forPattern("yyyy-MM-dd");
        return pattern.parseDateTime(date);
    }
}
