/*
 * Mirrors Stock.Statistics field by field, so Room can store a stock's daily reference data as
 * "statis_" columns of MStock's table. fromStatistics turns a quote object into this form, and
 * toStatistics builds a fresh one back. All eighteen fields are copied in both directions, so a
 * field added to one class must be added to both methods, or it is lost on a save-and-load round
 * trip.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;

/**
 * The day's reference data of a stock as stored (embedded in MStock under the prefix "statis_").
 */
public class MStatistics {
    /**
     * Field order differs from Stock.Statistics, but that does not matter because both methods
     * copy by name.
     */
    public long preTradingDay;
    public long tradingDay;
    public double preSettlementPrice;
    public double preClosePrice;
    public double preOpenInterest;
    public double preDelta;
    public double openPrice;
    public double closePrice;
    public double upperLimitPrice;
    public double lowerLimitPrice;
    public double settlementPrice;
    public double prePrice;
    public String splitDate;
    public double splitFrom;
    public double splitTo;
    public int splitDirection;
    public String exDividendsDate;
    public double exDividendsValue;

    /**
     * Null in, null out, so a stock whose statistics never arrived yields a null embedded object
     * rather than one full of zeros.
     */
    public static MStatistics fromStatistics(Stock.Statistics s) {
        if (s == null) {
            return null;
        }
        MStatistics m = new MStatistics();
        m.preTradingDay = s.preTradingDay;
        m.tradingDay = s.tradingDay;
        m.preSettlementPrice = s.preSettlementPrice;
        m.preClosePrice = s.preClosePrice;
        m.preOpenInterest = s.preOpenInterest;
        m.preDelta = s.preDelta;
        m.openPrice = s.openPrice;
        m.closePrice = s.closePrice;
        m.upperLimitPrice = s.upperLimitPrice;
        m.lowerLimitPrice = s.lowerLimitPrice;
        m.settlementPrice = s.settlementPrice;
        m.prePrice = s.prePrice;
        m.splitDate = s.splitDate;
        m.splitFrom = s.splitFrom;
        m.splitTo = s.splitTo;
        m.splitDirection = s.splitDirection;
        m.exDividendsDate = s.exDividendsDate;
        m.exDividendsValue = s.exDividendsValue;
        return m;
    }

    /**
     * Always returns a new object, even for a row whose values are all defaults (zero numbers and
     * null strings); callers cannot tell a missing day from a real zero.
     */
    public Stock.Statistics toStatistics() {
        Stock.Statistics s = new Stock.Statistics();
        s.preTradingDay = preTradingDay;
        s.tradingDay = tradingDay;
        s.preSettlementPrice = preSettlementPrice;
        s.preClosePrice = preClosePrice;
        s.preOpenInterest = preOpenInterest;
        s.preDelta = preDelta;
        s.openPrice = openPrice;
        s.closePrice = closePrice;
        s.upperLimitPrice = upperLimitPrice;
        s.lowerLimitPrice = lowerLimitPrice;
        s.settlementPrice = settlementPrice;
        s.prePrice = prePrice;
        s.splitDate = splitDate;
        s.splitFrom = splitFrom;
        s.splitTo = splitTo;
        s.splitDirection = splitDirection;
        s.exDividendsDate = exDividendsDate;
        s.exDividendsValue = exDividendsValue;
        return s;
    }
}
