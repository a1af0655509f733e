/*
 * Computes the bias line: how far each close sits from its N-period moving average, in percent. N
 * is the first config value; the moving average comes from MA.computeIndexData over the same range
 * and is indexed from 0 like the output.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.config.BIASConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 乖离率
 */
public class BIAS extends LineBase<QuoteData> {

    public BIAS() {
        super(new BIASConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String preIndex, List<QuoteData> quoTotes, int start, int limit) {
        List<IndexLineData> indexLineDataList = new ArrayList<>(1);
        // Invalid or empty input gives an empty list rather than a line.
        if (quoTotes != null && !quoTotes.isEmpty() && quoTotes.get(0) instanceof QuoteData) {
            float[] bias = commonComputeIndexData(quoTotes,start,limit);
            indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0], bias, getIndexConfig().getIndexColor()[0]));

        }

        return indexLineDataList;
    }

    private float[] commonComputeIndexData(List<QuoteData> quoTotes, int start, int limit) {
        int n = getIndexConfig().getIndexValues()[0];
        //比如计算M5，则先计算M5的总和sum，然后在用sum除以5，即为M5的平均值，这个平均值就是bias公式中的M
        float[] ma = MA.computeIndexData(quoTotes, n, start, limit);
        float[] biasJ = new float[limit - start];
        int info = 0;
        while (start < limit) {
            // The test uses the absolute quote index, so the first n quotes of the list stay NaN.
            // Example: a close of 10.5 against an average of 10 gives (10.5 - 10) / 10 * 100 = 5.
            if (start < n) {
                biasJ[info] = Float.NaN;
            } else {
                //乖离率=（当天的收盘价-N日收盘价的平均值）÷N日收盘价的平均值×100%
                biasJ[info] = ((quoTotes.get(start).close - ma[info]) / ma[info]) * 100;
            }
            start++;
            info++;
        }

        return biasJ;
    }

    @Override
    public String getName() {
        return Index.INDEX_BIAS;
    }

}
