/*
 * Computes Bollinger bands for quotes in [start, limit). The middle band is the N-period moving
 * average from MA.computeIndexData, computeMD gives the spread of closes around it, and the upper
 * and lower bands sit K spreads above and below. N and K are the first two config values.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.config.BOLLConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 布林带
 */
public class BOLL extends LineBase<QuoteData> {

    public BOLL() {
        super(new BOLLConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String preIndex, List<QuoteData> quoTotes, int start, int limit) {
        Object valid = null;
        List<IndexLineData> indexLineDataList = null;
        if (quoTotes != null && !quoTotes.isEmpty() && quoTotes.get(0) instanceof QuoteData) {
            valid = quoTotes;
        }

        // Null, empty or non-QuoteData input gives an empty list.
        if (valid == null) {
            return new ArrayList<>();
        }

        int[] indexValues = getIndexConfig().getIndexValues();

        int n = indexValues[0];
        int k = indexValues[1];

        // 布林线的中轨
        float[] ma = MA.computeIndexData(quoTotes, n, start, limit);

        // MD N日的标准差
        float[] md = computeMD(quoTotes, ma, n, start, limit);

        // 上轨线
        float[] uPointList = new float[limit - start];
        //中轨线
        float[] mbPointList = new float[limit - start];
        //下轨线
        float[] dPointList = new float[limit - start];
        //循环赋值
        int a = 0;

        while (start < limit) {
            // Absolute indices below n get NaN in all three bands, matching computeMD's cut-off.
            if (start < n) {
                uPointList[a] = Float.NaN;
                mbPointList[a] = Float.NaN;
                dPointList[a] = Float.NaN;
            } else {
                //中轨线
                mbPointList[a] = ma[a];
                // Example: a middle band of 10, a spread of 0.5 and k 2 give an upper band of 11
                // and a lower band of 9.
                uPointList[a] = ma[a] + k * md[a];
                dPointList[a] = ma[a] - k * md[a];
            }

            a++;

            start++;
        }
        // The order is middle, upper, lower, using config names and colours at positions 0, 1 and
        // 2.
        indexLineDataList = new ArrayList<>(3);
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0], mbPointList, getIndexConfig().getIndexColor()[0]));
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[1], uPointList, getIndexConfig().getIndexColor()[1]));
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[2], dPointList, getIndexConfig().getIndexColor()[2]));


        return indexLineDataList;
    }

    private float[] computeMD(List<QuoteData> quoTotes, float[] ma, int n, int start, int limit) {
        float[] md = new float[limit - start];
        int info = 0;
        //公式为MD=根号（（收盘价-MA）^2/N），其中MA就是前面讲到N天的平均值，所以MD为收盘价与N天平均值差的平方和除以N，然后再求其算术根。
        while (start < limit) {
            if (start < n) {
                md[info] = Float.NaN;
            } else {
                float sum = 0;
                // The window is the n closes ending at the current quote, measured against that
                // quote's average. Example with n 3, closes 9, 10, 11 and an average of 10: the
                // squares sum to 2, 2 / 3 ≈ 0.667, and its square root ≈ 0.816.
                for (int i = start - n + 1; i <= start; i++) {
                    sum += Math.pow(quoTotes.get(i).close - ma[info], 2);
                }

                float divided = sum / n;
                md[info] = (float) Math.sqrt(divided);
            }
            start++;
            info++;
        }

        return md;
    }

    @Override
    public String getName() {
        return Index.INDEX_BOLL;
    }

}
