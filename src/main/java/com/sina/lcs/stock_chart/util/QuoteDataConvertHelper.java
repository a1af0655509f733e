/*
 * Has three conversions: a whole chart answer into a QuoteDataList, one service point into a chart
 * point and back again, and a quote snapshot into a live chart point. The list conversion calls
 * the single-point conversion for each entry. It also copies the answer's header into a
 * CategoryInfo, which the chart uses for the previous close and trading days.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;

import java.util.ArrayList;

/**
 * Converts the A-share quote service's chart answers and snapshots into the chart's QuoteData,
 * and back. A point's time is its updateTime (the minute of an intraday line) when it has one,
 * else its trading day.
 */
public class QuoteDataConvertHelper {

    /**
     * A null answer gives a fresh QuoteDataList with nothing set. Otherwise data is always a new
     * list, and info stays null when the answer had no header.
     */
    public static QuoteDataList convertToQuoteDataList(AQuoteDataList aQuoteDataList) {
        QuoteDataList quoteDataList = new QuoteDataList();
        if (aQuoteDataList == null) {
            return quoteDataList;
        }
        if (aQuoteDataList.info != null) {
            CategoryInfo info = new CategoryInfo();
            // Every converted header is marked as an HS-type category.
            info.type = CategoryInfo.HS_TYPE;
            info.preClose = aQuoteDataList.info.preclose;
            info.tradeDate = aQuoteDataList.info.tradeDate;
            info.tradeDates = aQuoteDataList.info.tradeDates;
            info.emptyIndex = aQuoteDataList.info.emptyIndex;
            info.updatetime = aQuoteDataList.info.updatetime;
            quoteDataList.info = info;
        }
        quoteDataList.data = new ArrayList<>();
        if (aQuoteDataList.data != null) {
            for (AQuoteData aQuoteData : aQuoteDataList.data) {
                // Null entries are skipped, so the result can be shorter than the answer.
                if (aQuoteData != null) {
                    quoteDataList.data.add(convertToQuoteData(aQuoteData));
                }
            }
        }
        return quoteDataList;
    }

    /**
     * aQuoteData must not be null, because it is read without a check. Example: a minute point
     * with updateTime 09:31 keeps that minute, while a daily point without updateTime uses its
     * trading day.
     */
    public static QuoteData convertToQuoteData(AQuoteData aQuoteData) {
        QuoteData quoteData = new QuoteData();
        quoteData.tradeDate = aQuoteData.updateTime != null ? aQuoteData.updateTime : aQuoteData.tradeDate;
        quoteData.open = aQuoteData.open;
        quoteData.high = aQuoteData.high;
        quoteData.low = aQuoteData.low;
        quoteData.close = aQuoteData.close;
        quoteData.hfqClose = aQuoteData.hfqClose;
        quoteData.avg = aQuoteData.avg;
        quoteData.volume = aQuoteData.volume;
        quoteData.status = aQuoteData.status;
        quoteData.fqType = aQuoteData.fqType;
        quoteData.bs = aQuoteData.bs;
        return quoteData;
    }

    /**
     * The chart point back as a service point; null for null.
     */
    public static AQuoteData convertToAQuoteData(QuoteData quoteData) {
        if (quoteData == null) {
            return null;
        }
        AQuoteData data = new AQuoteData();
        // tradeDate is cut to midnight while updateTime keeps the full time, so converting back
        // with convertToQuoteData gives the same time again.
        data.tradeDate = quoteData.tradeDate == null ? null : quoteData.tradeDate.withTimeAtStartOfDay();
        data.updateTime = quoteData.tradeDate;
        data.open = quoteData.open;
        data.high = quoteData.high;
        data.low = quoteData.low;
        data.close = quoteData.close;
        data.hfqClose = quoteData.hfqClose;
        data.avg = quoteData.avg;
        data.volume = quoteData.volume;
        data.status = quoteData.status;
        data.fqType = quoteData.fqType;
        data.bs = quoteData.bs;
        return data;
    }

    /**
     * A quote snapshot as the latest price point: its time, prices and the day's total volume.
     */
    public static QuoteData convertToQuoteDataByQuote(AQuote quote) {
        QuoteData quoteData = new QuoteData();
        // Marks the point as coming from a live quote rather than from the chart answer.
        quoteData.quotePrice = true;
        quoteData.tradeDate = quote.UpdTm;
        // The snapshot's prices are narrowed to float for the chart, while LsPri is also copied
        // unchanged below.
        quoteData.open = (float) quote.OpPri;
        quoteData.high = (float) quote.HiPri;
        quoteData.low = (float) quote.LoPri;
        quoteData.close = (float) quote.LsPri;
        quoteData.preClose = (float) quote.PreClPri;
        quoteData.totalVolume = quote.TotalVol;
        // The average price is AvPri when it is positive. Otherwise it is turnover divided by
        // volume, for example 1,000,000 / 100,000 = 10. With zero volume it is the last price,
        // which also avoids dividing by zero.
        if (quote.AvPri > 0) {
            quoteData.avg = (float) quote.AvPri;
        } else {
            quoteData.avg = (float) (quote.TotalVol == 0 ? quote.LsPri : quote.TotalTuov / quote.TotalVol);
        }
        // The last trade's volume is narrowed to long.
        quoteData.TradeVol = (long) quote.TradeVol;
        quoteData.NP = quote.NP;
        quoteData.WP = quote.WP;
        quoteData.LsPri = quote.LsPri;
        return quoteData;
    }
}
