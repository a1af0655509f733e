/*
 * Gson-mapped trade bill: symbol fills marketCode, prev_price fills prevPrice, and kind "U" or "D"
 * becomes BUY or SELL; the time text is parsed on demand.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Bill {
    public enum Type{
        @SerializedName("U")BUY,
        @SerializedName("D")SELL
    }
    public String name;
    @SerializedName("symbol")
    public String marketCode;
    public double price;
    @SerializedName("prev_price")
    public double prevPrice;

    @SerializedName("kind")
    public Type type;
    public long volume;
    public String ticktime;

    /**
     * The pattern has no date fields, so only the time part of the result comes from ticktime.
     */
    public LocalDateTime getDateTime() {
        DateTimeFormatter pattern = DateTimeFormat.forPattern("HH:mm:ss");
        return pattern.parseLocalDateTime(ticktime);
    }

    public String getTime() {
        DateTimeFormatter pattern = DateTimeFormat.forPattern("HH:mm:ss");
        // Drops the seconds, so "09:31:05" becomes "09:31"; malformed text throws
        // IllegalArgumentException.
        return pattern.parseDateTime(ticktime).toString("HH:mm");
    }
}
