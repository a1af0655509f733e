/*
 * Computes the directional movement index for quotes in [start, limit): +DI, -DI, ADX and ADXR,
 * returned in that order and drawn with config names and colours at positions 0 to 3. computeDmi
 * first derives each bar's +DM, -DM and true range against the previous bar. It then sums them
 * over dmiTag bars to get the DI pair, averages DX over adxTag bars for ADX, and pairs ADX values
 * adxTag apart for ADXR.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.config.DMIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋向指标
 *
 * DMI指标又叫动向指标或趋向指标，是通过分析股票价格在上升及下跌过程中供需关系的均衡点，
 * 即供需关系受价格变动的影响而发生由均衡到失衡的循环过程，从而提供对趋势判断依据的一种技术指标。
 */
public class DMI extends LineBase<QuoteData> {

    public DMI() {
        super(new DMIConfig());
    }

    @Override
    public String getName() {
        return Index.INDEX_DMI;
    }

    @Override
    protected List<IndexLineData> computeIndexData(String preIndex, List<QuoteData> quoTotes, int start, int limit) {
        List<IndexLineData> indexLineDataList = null;

        Object valid = null;
        if (quoTotes != null && !quoTotes.isEmpty() && quoTotes.get(0) instanceof QuoteData) {
            valid = quoTotes;
        }

        if (valid == null) {
            return new ArrayList<>();
        }

        float[][] value = computeDmi(quoTotes, start, limit, getIndexConfig().getDefaultIndexValues()[0],getIndexConfig().getDefaultIndexValues()[1]);
        float[] pd = value[0];
        float[] md = value[1];
        float[] adX = value[2];
        float[] adXr = value[3];

        indexLineDataList = new ArrayList<>();
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[0], pd, getIndexConfig().getIndexColor()[0]));
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[1], md, getIndexConfig().getIndexColor()[1]));
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[2], adX, getIndexConfig().getIndexColor()[2]));
        indexLineDataList.add(new IndexLineData(getIndexConfig().getIndexName()[3], adXr, getIndexConfig().getIndexColor()[3]));


        return indexLineDataList;
    }

    /**
     * 股票dmi指标
     *
     * @return +DI、-DI、ADX、ADXR 四组数据
     */
    public static float[][] computeDmi(List<QuoteData> kLineDOList, int start, int limit, int dmiTag, int adxTag) {

        float[] pd = new float[limit - start];
        float[] md = new float[limit - start];
        float[] adX = new float[limit - start];
        float[] adXr = new float[limit - start];


        if (kLineDOList == null) {
            return new float[1][];
        }

        //1.1 计算+DM
        float[] pdm = new float[limit - start];
        //1.2 计算-DM
        float[] mdm = new float[limit - start];
        //1.3 计算Max.H.
        float[] th = new float[limit - start];

        int info = 0;

        while (start < limit) {
            // The first output slot has no previous bar within the range, so every series starts
            // with NaN. Later slots read quote start - 1, which may lie before the range.
            if (info == 0) {
                pdm[info] = Float.NaN;
                mdm[info] = Float.NaN;
                th[info] = Float.NaN;
                pd[info] = Float.NaN;
                md[info] = Float.NaN;
                adX[info] = Float.NaN;
                adXr[info] = Float.NaN;

            } else {
                QuoteData kLineDO = kLineDOList.get(start);
                QuoteData kLineDOBefore = kLineDOList.get(start - 1);

                float value1 = kLineDO.high - kLineDOBefore.high;
                float value2 = kLineDOBefore.low - kLineDO.low;

                // Example: a high up 2 and a low down 1 give +DM 2 and -DM 0. Equal moves, or two
                // negative ones, zero both.
                pdm[info] = value1;
                mdm[info] = value2;

                // 仅保留数值较大的，如果两个值一样大或者都为负数，则都为0
                //（当前最高价-前一日最高价）>0 且>(前一日最低价-当前最低价)，则+DM0=他们之差,否则+DM0=0
                if (!(value1 > 0 && value1 > value2)) {
                    //不符合要求的置于0
                    pdm[info] = 0;
                }
                //（前一日最低价-当前最低价）>0 且>(当前最高价-前一日最高价)，则-DM0=他们之差，否则-DM0=0
                if (!(value2 > 0 && value2 > value1)) {
                    //不符合要求的置于0
                    mdm[info] = 0;
                }

                //Max.H. -MIN.L.,MAX.HC-C.L.,ABS(H.HC-C.L.)中的最大值
                //1、最高价-最低价差，
                float subH1 = Math.abs(kLineDO.high - kLineDO.low);
                //2、今日最高价与昨日收盘价差,
                float subH2 = Math.abs(kLineDO.high - kLineDOBefore.close);
                //3、昨日收盘价与今日最低价差,
                float subH3 = Math.abs(kLineDO.low - kLineDOBefore.close);
                // True range is the largest of the bar's own range and the gaps from its high and
                // low to the previous close.
                th[info] = Math.max(Math.max(subH1, subH2), subH3);

                // Summation starts at info - dmiTag + 1, which is at least 1, so the NaN
                // placeholders at slot 0 are never added. With dmiTag 14, the first DI appears at
                // slot 14 and covers slots 1 to 14.
                if (info >= dmiTag) {
                    float aSum = 0f;
                    float bSum = 0f;
                    float cSum = 0f;
                    for (int k = (info - dmiTag + 1); k <= info; k++) {
                        aSum += pdm[k];
                        bSum += mdm[k];
                        cSum += th[k];
                    }

                    // With a zero total range the DI slots keep the array default of 0 rather than
                    // NaN.
                    if (cSum != 0) {
                        //+DI做为一周期的全部上升变动与全部真实波幅之百分比=(+DM之N日累计数N1/Max.H.-MIN.L.n天累计数N1)×100
                        pd[info] = 100 * aSum / cSum;
                        //-DI做为一周期的全部下跌变动与全部真实波幅之百分比=(-DM之N日累计数N1/Max.H.-MIN.L.n天累计数N1)×100
                        md[info] = 100 * bSum / cSum;
                    }

                    //DX做为趋向指标,= DI的差除其和(+DI-(-DI)的绝对值/(+DI+(-DI))))×100
                    if (info >= dmiTag + adxTag - 1) {
                        // Window slots start at info - adxTag + 1, which is at least dmiTag, so
                        // every DI read here has been computed. A slot whose DI sum is zero adds
                        // nothing but is still counted in the divisor.
                        float dxSum = 0f;
                        for (int j = (info - adxTag + 1); j <= info; j++) {
                            if (((md[j] + pd[j]) != 0)) {
                                dxSum += ((Math.abs(md[j] - pd[j])) / (md[j] + pd[j])) * 100.0f;
                            }
                        }
                        adX[info] = dxSum / adxTag;
                    } else {
                        adX[info] = Float.NaN;
                        adXr[info] = Float.NaN;
                    }

                    //ADXR做为平均趋向=(当日DX+前adxTag日DX) /2
                    if (info >= (adxTag * 2 - 1) + dmiTag) {
                        //计算均值
                        adXr[info] = (adX[info] + adX[info - adxTag]) / 2.0f;
                    } else {
                        adXr[info] = Float.NaN;
                    }
                } else {
                    pd[info] = Float.NaN;
                    md[info] = Float.NaN;
                    adX[info] = Float.NaN;
                    adXr[info] = Float.NaN;
                }
            }


            info++;
            start++;

        }

        // Example with dmiTag 14 and adxTag 6: DI starts at slot 14, ADX at slot 19, and ADXR at
        // slot 25, averaging ADX at slots 25 and 19. All four arrays have length limit - start.
        return new float[][]{pd, md, adX, adXr};
    }
}
