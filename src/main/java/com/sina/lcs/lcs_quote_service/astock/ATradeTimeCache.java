package com.sina.lcs.lcs_quote_service.astock;

/**
 * The trading sessions of the A-share market as epoch seconds ("start-end;start-end", as the chart
 * helpers read them), as the server last gave them; until then today's 9:30-11:30 and 13:00-15:00.
 */
public class ATradeTimeCache {
    private static final ATradeTimeCache INSTANCE = new ATradeTimeCache();

    private volatile String tradeDateInterval;

    public static ATradeTimeCache getInstance() {
        return INSTANCE;
    }

    public String getTradeDateInterval() {
        if (tradeDateInterval == null) {
            org.joda.time.DateTime day = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.forID("Asia/Shanghai")).withTimeAtStartOfDay();
            long start = day.getMillis() / 1000;
            return (start + 570 * 60) + "-" + (start + 690 * 60) + ";" + (start + 780 * 60) + "-" + (start + 900 * 60);
        }
        return tradeDateInterval;
    }

    /**
     * An empty value keeps the one known.
     */
    public void setTradeDateInterval(String tradeDateInterval) {
        if (tradeDateInterval != null && !tradeDateInterval.isEmpty()) {
            this.tradeDateInterval = tradeDateInterval;
        }
    }
}
