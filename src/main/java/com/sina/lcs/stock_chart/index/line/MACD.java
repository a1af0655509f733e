/*
 * Computes MACD lines from closes: two EMAs of close over the short and long periods, their
 * difference X, an EMA Y of X, and bar values Z = 2(X - Y). EMAs are recursive, so for incremental
 * runs the last settled EMA values per key are kept in cache and used as the value just before
 * startIndex. The cache is rewritten after each run from the last bar in range that is not
 * quotePrice, which lines up with where LineBase starts the next incremental run.
 */
package com.sina.lcs.stock_chart.index.line;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.index.config.MACDConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MACD extends LineBase<QuoteData> {
    /**
     * Three entries per key (key plus _lastAX, _lastBX, _lastDEA); a missing entry is read as 0.
     */
    private HashMap<String, Float> cache = new HashMap<>();

    public MACD() {
        super(new MACDConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String instrumentId, List<QuoteData> datas, int startIndex, int prevIndex) {
        if (datas == null || datas.isEmpty() || !(datas.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }
        // An empty range returns null rather than a list; LineBase then leaves its lines
        // unchanged.
        if (startIndex == prevIndex) {
            return null;
        }

        float lastAX = cache.get(instrumentId + "_lastAX") == null ? 0 : cache.get(instrumentId + "_lastAX");
        float lastBX = cache.get(instrumentId + "_lastBX") == null ? 0 : cache.get(instrumentId + "_lastBX");
        float lastDEA = cache.get(instrumentId + "_lastDEA") == null ? 0 : cache.get(instrumentId + "_lastDEA");

        int[] values = indexConfig.getIndexValues();
        //参数初始化
        float[] closes = pickAttribute(datas, startIndex, prevIndex, quote -> quote.close);

        //EMA(a,n)
        int shortN1 = values[0];
        // values is read as short, middle, long: index 2 is the long period and index 1 the period
        // of the Y average.
        int longN2 = values[2];
        int middleN3 = values[1];

        float[] closesEMA1 = computeEMA(closes, shortN1, startIndex, prevIndex, lastAX);
        float[] closesEMA2 = computeEMA(closes, longN2, startIndex, prevIndex, lastBX);

        float[] X = transform(closesEMA1, closesEMA2, (a, b) -> a - b);
        float[] Y = computeEMA(X, middleN3, startIndex, prevIndex, lastDEA);
        float[] Z = transform(X, Y, (a, b) -> (a - b) * 2);

        List<IndexLineData> result = new ArrayList<>(3);
        result.add(new IndexLineData(indexConfig.getIndexName()[0], X, indexConfig.getIndexColor()[0]));
        result.add(new IndexLineData(indexConfig.getIndexName()[1], Y, indexConfig.getIndexColor()[1]));
        result.add(new IndexLineData(indexConfig.getIndexName()[2], Z, indexConfig.getIndexColor()[2], true));

        //设置最近未成交k线数量
        int quotePriceSize = 0;
        // Counts trailing quotePrice bars within the computed range only.
        for (int i = prevIndex - 1; i >= startIndex; i--) {
            if (datas.get(i).quotePrice)
                quotePriceSize++;
            else
                break;
        }

        //缓存EMA[preIndex -1 - quotePriceSize]的值
        int finishIndex = closesEMA1.length - 1 - quotePriceSize;
        // When every bar in the range is quotePrice, the cache keeps its earlier values.
        if (finishIndex >= 0) {
            cache.put(instrumentId + "_lastAX", closesEMA1[finishIndex]);
            cache.put(instrumentId + "_lastBX", closesEMA2[finishIndex]);
            cache.put(instrumentId + "_lastDEA", Y[finishIndex]);
        }

        return result;
    }

    private float[] pickAttribute(List<QuoteData> quotes, int start, int prev, Function<QuoteData, Float> getter) {
        float[] result = new float[prev - start];
        for (int i = start, j = 0; i < prev; i++, j++) {
            result[j] = getter.apply(quotes.get(i));
        }
        return result;
    }

    /**
     * 计算某一个指标的EMA
     *
     * @param datas          预计算的数据
     * @param value          EMA(datas, N)的N
     * @param startIndex     计算的开始下标
     * @param preIndex       计算的结束下标
     * @param lastFinishData 上一个已经完成的值（在start - 1位置）
     * @return startIndex 到 preIndex 之间的EMA值
     */
    private float[] computeEMA(float[] datas, int value, int startIndex, int preIndex, float lastFinishData) {
        // datas and result are indexed by j relative to startIndex, while i is the absolute bar
        // index used to spot the first bar and the range start.
        float[] result = new float[preIndex - startIndex];
        float multiplier = getMultiplier(value);

        for (int i = startIndex, j = 0; i < preIndex; i++, j++) {
            // The very first bar of the series seeds the EMA with its own value.
            if (i == 0) {
                result[j] = datas[j];
            } else {
                // At the range start the previous EMA comes from the cache; later steps chain on
                // the value just computed.
                float lastData = i == startIndex ? lastFinishData : result[j - 1];
                result[j] = lastData + (datas[j] - lastData) * multiplier;
            }
        }
        return result;
    }

    private float getMultiplier(int n1) {
        // Weight of each new value; n = 12 gives 2/13, about 0.154.
        return 2f / (n1 + 1);
    }

    private float[] transform(float[] d1, float[] d2, Functional<Float, Float, Float> operate) {
        int length = d1.length;
        float[] result = new float[length];
        for (int i = 0; i < length; i++) {
            result[i] = operate.apply(d1[i], d2[i]);
        }
        return result;
    }

    /**
     * Two-argument function that transform uses to combine two arrays element by element.
     */
    public interface Functional<F1, F2, T> {
        T apply(F1 d1, F2 d2);
    }

    @Override
    public String getName() {
        return "MACD";
    }
}
