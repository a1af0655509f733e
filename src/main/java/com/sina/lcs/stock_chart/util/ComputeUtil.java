/*
 * Helpers that read indicator values from a QuoteData list through Guava Function selectors. One
 * builds a row of values per selector over an index range; the others sum one selector over the
 * count entries just before an index.
 */
package com.sina.lcs.stock_chart.util;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.List;

public class ComputeUtil {
    /**
     *  将StockQuotes转换成多指标的二维数组
     */
    @SafeVarargs
    public static float[][] convertQuotesToData(final List<QuoteData> quotes, final int start, final int end, final Function<QuoteData, Float>... selectors) {
        final int indicatorNum = selectors.length;
        // Row i holds selector i applied to quotes start through end-1, so start 2 and end 5 give
        // rows of length 3.
        final float[][] data = new float[indicatorNum][end - start];
        if (indicatorNum != 0) {
            int index = 0;
            for (int j = start; j < end; ++j) {
                final QuoteData quote = quotes.get(j);
                for (int i = 0; i < indicatorNum; ++i) {
                    // A null quote gives NaN in every row instead of calling the selectors.
                    if (null != quote)
                        data[i][index] = selectors[i].apply(quote);
                    else
                        data[i][index] = Float.NaN;
                }
                ++index;
            }
        }
        return data;
    }

    /**
     * 计算某一位置前count项中某一指标的Float类型数值之和
     */
    public static float computeSumFloat(final List<QuoteData> quotes, final int startIndex, final int count, final Function<QuoteData, Float> selector) {
        float result = 0.0f;
        // startIndex 0 returns 0.
        if (0 != startIndex) {
            // The window is clamped at index 0 and excludes startIndex itself: startIndex 3 with
            // count 5 sums indices 0 to 2.
            final int from = Math.max(startIndex - count, 0);
            result = 0.0f;
            for (int i = from; i < startIndex; ++i)
                result += selector.apply(quotes.get(i));
        }
        return result;
    }

    /**
     * 计算某一位置前count项中某一指标的Int类型数值之和
     */
    public static float computeSumInt(final List<QuoteData> quotes, final int startIndex, final int count, final Function<QuoteData, Integer> selector) {
        float result;
        // Unlike computeSumFloat, startIndex 0 returns the value at index 0. The sum is
        // accumulated in long before conversion to float.
        if (0 == startIndex)
            result = selector.apply(quotes.get(0));
        else {
            final int from = Math.max(startIndex - count, 0);
            long sum = 0;
            for (int i = from; i < startIndex; ++i)
                sum += selector.apply(quotes.get(i));
            result = sum;
        }
        return result;
    }
}
