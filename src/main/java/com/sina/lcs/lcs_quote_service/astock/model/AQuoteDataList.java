package com.sina.lcs.lcs_quote_service.astock.model;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart answer of the A-share quote service: the bars in data and the facts of the query in info.
 */
public class AQuoteDataList {
    public Info info;
    public List<AQuoteData> data;

    /**
     * The first bar, or null when there is none.
     */
    public AQuoteData getFirstData() {
        return data == null || data.isEmpty() ? null : data.get(0);
    }

    /**
     * The last bar, or null when there is none.
     */
    public AQuoteData getLastData() {
        return data == null || data.isEmpty() ? null : data.get(data.size() - 1);
    }

    /**
     * A list with a copy of this one's info and no bars yet.
     */
    public AQuoteDataList copyInfo() {
        AQuoteDataList list = new AQuoteDataList();
        list.info = info == null ? null : info.copy();
        list.data = new ArrayList<>();
        return list;
    }

    public static class Info {
        /** the close of the day before */
        public float preclose;
        public DateTime tradeDate;
        /** the time of the latest data, epoch seconds */
        public long updatetime;
        /** the trading days of a multi-day line, yyyyMMdd, oldest first */
        public String[] tradeDates;
        /** of a five-day line, the first day without data (1-5), 0 when all have data */
        public int emptyIndex;

        public Info copy() {
            Info info = new Info();
            info.preclose = preclose;
            info.tradeDate = tradeDate;
            info.updatetime = updatetime;
            info.tradeDates = tradeDates == null ? null : tradeDates.clone();
            info.emptyIndex = emptyIndex;
            return info;
        }
    }
}
