package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * One trade of the tick list: its id, time of day ("HH:mm:ss"), price, volume in shares and side.
 */
public class TradeDetail {

    /** The side that started the trade. */
    public enum Type {
        BUY, SELL, NEUTRAL;

        /** The side named by a raw value ("buy", "SELL", ...); anything else is neutral. */
        public static Type fromValue(String value) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(value == null ? null : value.trim())) {
                    return type;
                }
            }
            return NEUTRAL;
        }
    }

    public long id;
    public String time;
    public double price;
    public long volume;
    public Type type = Type.NEUTRAL;
    /** The trade's place in the day's order, sent back as the page bound (minValue, maxValue). */
    public String score;

    /** The trade's time of day on today's date. */
    public DateTime getDateTime() {
        return LocalTime.parse(time).toDateTimeToday();
    }
}
