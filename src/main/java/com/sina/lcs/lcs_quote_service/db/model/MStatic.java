/*
 * Converts an instrument's fixed data between Stock.Static and this flat form, which Room stores
 * inside an MStock row. fromStatic maps null to null, and toStatic always builds a new object.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;

/**
 * The static data of a stock as stored (embedded in MStock under the prefix "static_").
 */
public class MStatic {
    public String name;
    public String exchange;
    public String exchangeName;
    public int tradingUnit;
    public double minTradingUnit;
    public double maxTradingUnit;
    public int decimalBitNum;
    public int timezone;

    /**
     * Copies eight fields, which is everything in Stock.Static except duration.
     */
    public static MStatic fromStatic(Stock.Static s) {
        if (s == null) {
            return null;
        }
        MStatic m = new MStatic();
        m.name = s.name;
        m.exchange = s.exchange;
        m.exchangeName = s.exchangeName;
        m.tradingUnit = s.tradingUnit;
        m.minTradingUnit = s.minTradingUnit;
        m.maxTradingUnit = s.maxTradingUnit;
        m.decimalBitNum = s.decimalBitNum;
        m.timezone = s.timezone;
        return m;
    }

    /**
     * duration has no column here, so a Stock.Static rebuilt from a stored row has a null session
     * list.
     */
    public Stock.Static toStatic() {
        Stock.Static s = new Stock.Static();
        s.name = name;
        s.exchange = exchange;
        s.exchangeName = exchangeName;
        s.tradingUnit = tradingUnit;
        s.minTradingUnit = minTradingUnit;
        s.maxTradingUnit = maxTradingUnit;
        s.decimalBitNum = decimalBitNum;
        s.timezone = timezone;
        return s;
    }
}
