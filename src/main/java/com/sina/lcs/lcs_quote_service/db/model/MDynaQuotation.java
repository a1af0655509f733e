/*
 * Converts between the live DynaQuotation and this stored form: fromDynaQuotation copies the
 * fourteen kept fields out, and toDynaQuotation copies the same fourteen back into a new
 * DynaQuotation. A round trip keeps only those fields; every other field of the result holds
 * whatever default DynaQuotation gives it.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;

/**
 * The live quote of a stock as stored (embedded in MStock under the prefix "dyna_"); the order book
 * and the pre/after-hours data are not kept.
 */
public class MDynaQuotation {
    /**
     * tradingDay and time are copied as plain longs, with no unit conversion in either direction.
     */
    public long tradingDay;
    public long time;
    public double highestPrice;
    public double lowestPrice;
    public double lastPrice;
    public long volume;
    public double amount;
    public long tickCount;
    public double avg;
    public double wk52High;
    public double wk52Low;
    public double peRatio;
    public double sharesOut;
    public double sharesOutTotalFloat;

    /**
     * Null in gives null out rather than a row of zeros.
     */
    public static MDynaQuotation fromDynaQuotation(DynaQuotation d) {
        if (d == null) {
            return null;
        }
        MDynaQuotation m = new MDynaQuotation();
        m.tradingDay = d.tradingDay;
        m.time = d.time;
        m.highestPrice = d.highestPrice;
        m.lowestPrice = d.lowestPrice;
        m.lastPrice = d.lastPrice;
        m.volume = d.volume;
        m.amount = d.amount;
        m.tickCount = d.tickCount;
        m.avg = d.avg;
        m.wk52High = d.wk52High;
        m.wk52Low = d.wk52Low;
        m.peRatio = d.peRatio;
        m.sharesOut = d.sharesOut;
        m.sharesOutTotalFloat = d.sharesOutTotalFloat;
        return m;
    }

    /**
     * Always builds a new object; every copied field is a primitive, so the result shares no state
     * with this one.
     */
    public DynaQuotation toDynaQuotation() {
        DynaQuotation d = new DynaQuotation();
        d.tradingDay = tradingDay;
        d.time = time;
        d.highestPrice = highestPrice;
        d.lowestPrice = lowestPrice;
        d.lastPrice = lastPrice;
        d.volume = volume;
        d.amount = amount;
        d.tickCount = tickCount;
        d.avg = avg;
        d.wk52High = wk52High;
        d.wk52Low = wk52Low;
        d.peRatio = peRatio;
        d.sharesOut = sharesOut;
        d.sharesOutTotalFloat = sharesOutTotalFloat;
        return d;
    }
}
