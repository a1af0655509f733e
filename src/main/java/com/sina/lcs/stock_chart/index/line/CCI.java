/*
 * Computes the commodity channel index: the gap between the typical price and its N-period
 * average, scaled by the mean absolute deviation. computeCCI is static so other code can call it
 * directly with any period.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.config.CCIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ComputeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺势指标
 */
public class CCI extends LineBase<QuoteData> {

    public CCI() {
        super(new CCIConfig());
    }

    @Override
    public String getName() {
        return Index.INDEX_CCI;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String preIndex, List<QuoteData> quoTotes, int start, int limit) {
        List<IndexLineData> indexLineDataList = null;

        Object valid = null;
        if (quoTotes != null && !quoTotes.isEmpty() && quoTotes.get(0) instanceof QuoteData) {
            valid = quoTotes;
        }

        // Null, empty or non-QuoteData input gives an empty list.
        if (valid == null) {
            return new ArrayList<>();
        }


        float[] a = computeCCI(quoTotes, start, limit, getIndexConfig().getDefaultIndexValues()[0]);

        indexLineDataList = new ArrayList<>();
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0], a, getIndexConfig().getIndexColor()[0]));


        return indexLineDataList;
    }

    public static float[] computeCCI(List<QuoteData> quoTotes, int start, int limit, int n) {
        // 典型价格 =（最高价+最低价+收盘价）/3
        float[] p = ComputeUtil.convertQuotesToData(quoTotes, start, limit, QuoteData -> (QuoteData.high + QuoteData.low + QuoteData.close) / 3.0f)[0];

        float[] m = MA.computeIndexData(quoTotes, n, start, limit);

        float[] md = new float[limit - start];
        int i = start;
        for (int a = 0; a < m.length; a++) {
            // N日内均值与收盘价之差的绝对值的平均
            if (i < n - 1) {
                md[a] = Float.NaN;
            } else {
                float sum = 0;
                for (int idx = i; idx > i - n; idx--) {
                    sum += Math.abs(m[a] - quoTotes.get(idx).close);
                }
                md[a] = sum / n;
            }
            i++;
        }

        //每价格带的宽度D，则D=MD×0.015，0.015为计算系数
        float[] cci = new float[limit - start];

        for (int a = 0; a < cci.length; a++) {
            // Dividing by md and then by 0.015 equals dividing by 0.015 × md. Example: typical
            // price 10.3, average 10 and md 0.2 give 0.3 / 0.2 / 0.015 = 100. Under float division
            // a zero md yields an infinite or NaN value.
            cci[a] = (p[a] - m[a]) / md[a] / 0.015f;
        }
        return cci;
    }
}
