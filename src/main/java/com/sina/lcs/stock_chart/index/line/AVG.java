/*
 * Produces the intraday price line and average-price line for a range of quotes. computeIndexData
 * reads close and avg from each quote in [start, limit) through convertQuotesToData, then pairs
 * each array with the name and colour at the matching config position.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.config.AVGConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时均线
 */
public class AVG extends LineBase<QuoteData> {

    public AVG() {
        super(new AVGConfig());
    }

    @Override
    public String getName() {
        return Index.INDEX_AVG;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String preIndex, List<QuoteData> quoTotes, int start, int limit) {
        List<IndexLineData> indexLineDataList = new ArrayList<>();
        //最新价
        float[] nowList = convertQuotesToData(quoTotes, start, limit, QuoteData -> QuoteData.close);
        float[] averageValue = convertQuotesToData(quoTotes, start, limit, QuoteData -> QuoteData.avg);
        IndexLineData nowData = new IndexLineData(getIndexConfig().getIndexName()[0], nowList, getIndexConfig().getIndexColor()[0]);
        IndexLineData avgData = new IndexLineData(getIndexConfig().getIndexName()[1], averageValue, getIndexConfig().getIndexColor()[1]);
        // The average line is added first and the price line second, while names and colours come
        // from positions 1 and 0 respectively.
        indexLineDataList.add(avgData);
        indexLineDataList.add(nowData);

        return indexLineDataList;
    }
    private float[] convertQuotesToData(List<QuoteData> quotes, int start, int limit, Function<QuoteData, Float> function) {
        // One slot per quote in [start, limit); with start 2 and limit 5 the result holds quotes
        // 2, 3 and 4. A null quote leaves NaN in its slot so the chart can skip it.
        float[] result = new float[limit - start];
        int index = 0;
        while (start < limit) {
            QuoteData quoteData = quotes.get(start);
            if (quoteData != null) {
                result[index] = function.apply(quoteData);
            } else {
                result[index] = Float.NaN;
            }
            start++;
            index++;
        }
        return result;
    }
}
