package com.sina.lcs.lcs_quote_service.astock.model;

import org.joda.time.DateTime;

/**
 * One bar (K-line) or one minute (intraday line) of an A-share chart answer.
 */
public class AQuoteData {
    /** the trading day of the bar */
    public DateTime tradeDate;
    /** the time of the bar within the day */
    public DateTime updateTime;
    public float open;
    public float high;
    public float low;
    public float close;
    /** backward-adjusted close */
    public float hfqClose;
    public float avg;
    public double volume;
    public boolean status;
    public int fqType;
    /** buy/sell marks */
    public String bs;
    /** the first point of a later day in a multi-day line */
    public boolean crossTradeDate;
    /** 1 for a point of today's line */
    public int IsCurrent;

    /**
     * A filler point at time: the same day and prices as this one, without volume.
     */
    public AQuoteData avgCopy(DateTime time) {
        AQuoteData data = new AQuoteData();
        data.tradeDate = tradeDate;
        data.updateTime = time;
        data.open = close;
        data.high = close;
        data.low = close;
        data.close = close;
        data.hfqClose = hfqClose;
        data.avg = avg;
        data.volume = 0;
        data.status = status;
        data.fqType = fqType;
        return data;
    }
}
