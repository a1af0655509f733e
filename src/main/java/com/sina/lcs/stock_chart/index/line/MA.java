/*
 * Computes simple moving averages of closing prices, one line per period from MAConfig.
 * getIndexName and getIndexColor must have at least as many entries as getIndexValues, since all
 * three are read at the same index.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.MAConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class MA extends LineBase<QuoteData> {

    public MA() {
        super(new MAConfig());
    }

    /**
     * 计算指标
     *
     * @param datas
     * @param startIndex
     * @param preIndex
     * @return
     */
    @Override
    protected List<IndexLineData> computeIndexData(String intrumentId, List<QuoteData> datas, int startIndex, int preIndex) {
        if (datas == null || datas.isEmpty() || !(datas.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }

        int[] values = indexConfig.getIndexValues();
        List<IndexLineData> result = new ArrayList<>(values.length);

        for (int i = 0; i < values.length; i++) {
            result.add(new IndexLineData(indexConfig.getIndexName()[i], computeIndexData(datas, values[i], startIndex, preIndex), indexConfig.getIndexColor()[i]));
        }
        return result;
    }

    /**
     * Keeps a running sum. Before the loop it is seeded with the closes that precede startIndex in
     * the first window; then each step adds the new close and drops the one that left the window.
     * Example, value 5 and startIndex 10: the seed is closes 5 to 9, and at i = 10 adding close 10
     * and removing close 5 leaves 6 to 10, divided by 5.
     */
    public static float[] computeIndexData(List<QuoteData> datas, int value, int startIndex, int preIndex) {
        float[] result = new float[preIndex - startIndex];
        float sum = 0;
        if (startIndex > 0) {
            sum = computeSumToIndex(datas, startIndex, value);
        }

        for (int i = startIndex, resultIndex = 0; i < preIndex; i++, resultIndex++) {
            sum += datas.get(i).close;
            // Bars without a full window get NaN; with value 5, indexes 0 to 3 are NaN and index 4
            // is the mean of closes 0 to 4.
            if (i < value - 1) {
                result[resultIndex] = Float.NaN;
                continue;
            }
            if (i - value >= 0) {
                sum -= datas.get(i - value).close;
            }
            result[resultIndex] = sum / value;
        }
        return result;
    }

    private static float computeSumToIndex(List<QuoteData> datas, int endIndex, int value) {
        float sum = 0;
        if (endIndex == 0) {
            return datas.get(0).close;
        }

        // Sums the value closes just before endIndex, or fewer near the start of the list.
        int start = Math.max(endIndex - value, 0);
        for (int i = start; i < endIndex; i++) {
            sum += datas.get(i).close;
        }
        return sum;
    }

    @Override
    public String getName() {
        return "MA";
    }

}
