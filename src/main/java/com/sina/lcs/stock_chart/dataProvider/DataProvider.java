package com.sina.lcs.stock_chart.dataProvider;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.List;

/**
 * Source of a product's chart data: loads one line type and price adjustment, and takes the
 * latest quote price. Listeners receive the loaded lists and the price changes.
 */
public interface DataProvider {

    void loadData(LineType lineType, QueryType queryType, FQType fqType);

    void updateQuotePrice(QuoteData quotePrice);

    interface DataProviderListener {

        void onReceiverData(List<QuoteData> list, String symbol, LineType lineType, QueryType queryType, FQType fqType);

        void onError(String symbol, LineType lineType, QueryType queryType, FQType fqType);

        void clearData(LineType lineType, FQType fqType);
    }

    interface QuotePriceListener {

        void onQuotePriceChanged(QuoteData quoteData);
    }
}
