/*
 * Produces an adaptive moving average of closing prices and flags signal bars on the QuoteData
 * objects themselves. computeIndexData extracts closes for the entire list so the average has full
 * history. sigStra then builds two adaptive averages with autoMoving, derives crossing signals
 * from the first, filters them with a ratio from the second, and returns rows 0, 1 and 2. The
 * signal rows set kpBs on the caller's bars, and only the from..to slice of the first average is
 * returned as a series.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.config.KPConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KP extends LineBase<QuoteData> {

    public KP() {
        super(new KPConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String code, List<QuoteData> data, int from, int to) {
        List<IndexLineData> indexLineData = new ArrayList<>();
        if (data == null || data.isEmpty() || !(data.get(0) instanceof QuoteData)) {
            return indexLineData;
        }
        // Closes cover the whole list rather than from..to, and a null bar contributes 0.
        float[] close = convertQuotesToData(data, 0, data.size(), dt -> dt.close);
        float[] maValues = null;
        try {
            List<QuoteData> d = data.subList(0, data.size());
            // autoMoving throws when the list has no more bars than the lookback, so with these
            // settings 17 bars or fewer end in the catch block and the method returns null.
            float[][] returned = sigStra(close,  7, 5f, 9f,  17,15f, 14f);
            for (int i = 0; i < d.size(); i++) {
                QuoteData dt = d.get(i);
                // Only signal bars are written, and a bar with neither signal keeps its old kpBs;
                // both signals cannot fire on one bar, since one needs close above m1 and the
                // other close below it.
                if (returned[0][i] == 1)
                    dt.kpBs = 1;
                if (returned[1][i] == 1)
                    dt.kpBs = 0;
            }

            // Here from and to index the full list; from past the array length or from > to
            // throws, and the catch turns that into a null result.
            maValues = Arrays.copyOfRange(returned[2], from, to);
            indexLineData.add(new IndexLineData(getIndexConfig().getIndexName()[0], maValues, getIndexConfig().getIndexColor()[0]));
        } catch (Exception e) {
            e.printStackTrace();
            indexLineData = null;
        }

        return indexLineData;
    }

    private float[] convertQuotesToData(List<QuoteData> quotes, int start, int end, Function<QuoteData, Float> sel) {
        float[] data = new float[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            QuoteData q = quotes.get(i);
            if (q != null) {
                data[index] = sel.apply(q);
            } else {
                data[index] = 0;
            }
            index++;
        }
        return data;
    }

    /**
     * 计算信号：stra1和stra2策略的信号。
     * <p>
     * Arguments:
     * ----------
     * data : array
     * 收盘价序列。
     * n1 : int
     * 策略1的N1参数。
     * fast1 : float
     * 策略1的FAST1参数。
     * slow1 : float
     * 策略1的SLOW1参数。
     * n2 : int
     * 策略2的N2参数。
     * fast2 : float
     * 策略2的FAST2参数。
     * slow2 : float
     * 策略2的SLOW2参数。
     * <p>
     * Returns:
     * --------
     * signal1 : array[bool]
     * 买入equity信号：1 买入，0 忽略
     * signal2 : array[bool]
     * 限制信号：1 禁止买入，0 忽略
     * m1 : array
     * 策略1的自适应均线
     */
    public static float[][] sigStra(float[] closePrice, int n1, float fast1, float slow1, int n2, float fast2, float slow2) throws Exception {
        float[] m1 = autoMoving(closePrice, n1, fast1, slow1);
        float[] m2 = autoMoving(closePrice, n2, fast2, slow2);
        float[] mc = new float[m2.length];
        mc[0] = (float) 0.0;
        // mc is each second-average value divided by the one before; mc[0] is 0, so the filter
        // passes at index 0, but the crossing term there is 0 anyway.
        for (int i = 1; i < m2.length; i++) {
            mc[i] = m2[i] / m2[i - 1];
        }
        float[] closePriceT = closePrice;
        if (m1.length == 1) {
            m1 = new float[closePrice.length];
            for (int i = 0; i < m1.length; i++) {
                m1[i] = (float) 1.0;
            }
        }
        if (closePrice.length == 1) {
            closePriceT = new float[m1.length];
            for (int i = 0; i < closePriceT.length; i++) {
                closePriceT[i] = (float) 1.0;
            }
        }

        float[] difM1Close = new float[m1.length];
        for (int i = 0; i < m1.length; i++) {
            difM1Close[i] = closePriceT[i] - m1[i];
        }

        float[] sigTmp1 = new float[difM1Close.length];
        sigTmp1[0] = (float) 0.0;
        for (int i = 1; i < difM1Close.length; i++) {
            int condi1 = 0;
            if (difM1Close[i - 1] <= 0)
                condi1 = 1;
            int condi2 = 0;
            if (difM1Close[i] > 0)
                condi2 = 1;
            sigTmp1[i] = condi1 * condi2;
        }
        float[] signal1 = new float[sigTmp1.length];
        for (int i = 0; i < sigTmp1.length; i++) {
            float condi3 = 0;
            // A buy also needs the second average to have risen less than 0.3 percent from the
            // previous bar; e.g., 10.00 to 10.02 gives 1.002 and passes.
            if (mc[i] < 1.003) {
                condi3 = (float) 1.0;
            }
            signal1[i] = condi3 * sigTmp1[i];
        }

        // difC2 is the first average minus close, so signal2 fires when close moves from at or
        // above the average to below it.
        float[] difC2 = new float[m1.length];
        for (int i = 0; i < m1.length; i++) {
            difC2[i] = m1[i] - closePriceT[i];
        }

        float[] signal2 = new float[difC2.length];
        signal2[0] = (float) 0.0;
        for (int i = 1; i < signal2.length; i++) {
            int condi1 = 0;
            if (difC2[i - 1] <= 0)
                condi1 = 1;
            int condi2 = 0;
            if (difC2[i] > 0)
                condi2 = 1;
            signal2[i] = condi1 * condi2;
        }

        float[][] retun = new float[3][];
        retun[0] = signal1;
        retun[1] = signal2;
        retun[2] = m1;
        return retun;
    }

    /**
     * 按效率系数动态调整平滑系数的自适应移动平均线。
     */
    public static float[] autoMoving(float[] estimator, int loopback, float fastDuration, float slowDuration) throws Exception {

        // Smoothing bounds from the durations: fast 5 gives 2/6 = 0.333, and slow 9 gives 2/10 =
        // 0.2.
        float fastK = 2f / (fastDuration + 1);
        float slowK = 2f / (slowDuration + 1);

        float[] returned = new float[estimator.length];

        if (estimator.length <= loopback) {
            throw new Exception("data is to short to calculate");
        }

        //复制原始数据起始段到计算数组内存
        System.arraycopy(estimator, 0, returned, 0, loopback);

        for (int i = loopback; i < estimator.length; i++) {
            float[] a = new float[loopback + 1];

            System.arraycopy(estimator, i - loopback, a, 0, loopback + 1);

            float b = 0;

            // a holds loopback + 1 values ending at i, so b is the net change |x[i] - x[i -
            // loopback]|.
            b = Math.abs(a[a.length - 1] - a[0]);

            float c = 0;

            for (int j = 1; j <= a.length - 1; j++) {
                float d = Math.abs(estimator[i - j + 1] - estimator[i - j]);
                c = c+d;
            }
            float ERNumber = 0;

            // c sums the loopback one-step moves, so b / c lies between 0 and 1; a flat window has
            // c = 0, which gives ratio 0 and the slow bound.
            if (c==0)
                ERNumber = 0;
            else
                ERNumber = b/c;

            // With fast 5, slow 9 and ratio 0.5, SSC = 0.5 * 0.133 + 0.2 = 0.267 and its square is
            // 0.071, so a previous value of 10 and a price of 12 give 10 + 0.071 * 2 = 10.14.
            float SSC = ERNumber * (fastK - slowK) + slowK;

            float constant = (float)Math.pow(SSC,2);

            returned[i] = constant * (estimator[i] - returned[i-1]) + returned[i-1];
        }

        return returned;
    }

    @Override
    public String getName() {
        return "KP";
    }

}
