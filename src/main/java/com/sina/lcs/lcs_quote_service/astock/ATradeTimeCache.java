package com.sina.lcs.lcs_quote_service.astock;

/**
 * The trading sessions of the A-share market as minutes after midnight ("570-690;780-900" is
 * 9:30-11:30 and 13:00-15:00), as the server last gave them.
 */
public class ATradeTimeCache {
    private static final String DEFAULT_TRADE_TIME = "570-690;780-900";
    private static final ATradeTimeCache INSTANCE = new ATradeTimeCache();

    private volatile String tradeDateInterval = DEFAULT_TRADE_TIME;

    public static ATradeTimeCache getInstance() {
        return INSTANCE;
    }

    public String getTradeDateInterval() {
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
