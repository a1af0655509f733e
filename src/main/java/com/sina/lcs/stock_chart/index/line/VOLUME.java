/*
 * Produces a single line holding each bar's volume as a float for the requested range, built with
 * the same extra true argument as MACD's third line.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.config.VOLUMEConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class VOLUME extends LineBase<QuoteData> {
    public VOLUME() {
        super(new VOLUMEConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String intrumentId, List<QuoteData> datas, int startIndex, int preIndex) {
        if (datas == null || datas.isEmpty() || !(datas.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }

        // subList gives a view of bars startIndex to preIndex-1, so the array is indexed from
        // startIndex as LineBase expects.
        float[] values = pickAttribute(datas.subList(startIndex, preIndex), quote -> (float) quote.volume);
        List<IndexLineData> result = new ArrayList<>(1);
        result.add(new IndexLineData(indexConfig.getIndexName()[0], values, indexConfig.getIndexColor()[0], true));
        return result;
    }

    /**
     * Applies getter to each quote in list order, giving one float per element.
     */
    public static float[] pickAttribute(List<QuoteData> quotes, Function<QuoteData, Float> getter) {
        int len = quotes.size();
        float[] result = new float[len];
        for (int i = 0; i < len; i++) {
            result[i] = getter.apply(quotes.get(i));
        }
        return result;
    }

    @Override
    public String getName() {
        return "VOLUME";
    }
}
