package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;

/**
 * One row of the lists beside the time-sharing chart: a price grade (price and volume traded at
 * it), a trade of the tick list (time, price, volume, inner and outer volume), or a funds grade
 * (order size, hands and share of all orders, buy or sell side).
 */
public class TradeGradeDetail {

    public long id;
    public String tradeGrade;
    public String tradePrice;
    public String tradeAmount;
    public DateTime tradeTime;
    /** Inner (sell-initiated) and outer (buy-initiated) volume of a trade. */
    public long NP;
    public long WP;
    public long tradeHand;
    public String tradeFundsPercent;
    public boolean isBuy;

    public TradeGradeDetail() {
    }

    /** A funds grade row. */
    public TradeGradeDetail(String tradeGrade, long tradeHand, String tradeFundsPercent, boolean isBuy) {
        this.tradeGrade = tradeGrade;
        this.tradeHand = tradeHand;
        this.tradeFundsPercent = tradeFundsPercent;
        this.isBuy = isBuy;
    }

    /** A price grade row. */
    public TradeGradeDetail(String tradeGrade, String tradePrice, String tradeAmount) {
        this.tradeGrade = tradeGrade;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
    }

    /** A trade of the tick list. */
    public TradeGradeDetail(long id, DateTime tradeTime, String tradePrice, String tradeAmount, long NP, long WP) {
        this.id = id;
        this.tradeTime = tradeTime;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
        this.NP = NP;
        this.WP = WP;
    }
}
