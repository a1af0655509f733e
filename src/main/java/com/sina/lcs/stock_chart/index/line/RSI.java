/*
 * Computes two RSI lines, with periods from RSIConfig values 0 and 1, using smoothed averages of
 * close-to-close gains and losses. Gains and losses are recomputed for the whole list on every
 * run, but the averages are recursive. For each key, the last settled up and down averages of each
 * period are kept in LastAvg holders, and incremental runs resume from them.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.RSIConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RSI extends LineBase<QuoteData> {

    /**
     * Four LastAvg holders per key (key plus _lastUpAvgN, _lastDownAvgN, _lastUpAvgM,
     * _lastDownAvgM), created on first use and updated in place by computeRSI.
     */
    private HashMap<String, LastAvg> cache = new HashMap<>();

    public RSI() {
        super(new RSIConfig());
    }

    /**
     * RSI 的计算
     *
     * @param datas
     * @param startIndex
     * @param preIndex
     * @return
     */
    @Override
    protected List<IndexLineData> computeIndexData(String instrumentId, List<QuoteData> datas, int startIndex, int preIndex) {
        if (datas == null || datas.isEmpty() || !(datas.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }

        int[] values = indexConfig.getIndexValues();
        int nValue = values[0];
        int mValue = values[1];

        if (cache.get(instrumentId + "_lastUpAvgN") == null) {
            cache.put(instrumentId + "_lastUpAvgN", new LastAvg());
        }

        if (cache.get(instrumentId + "_lastDownAvgN") == null) {
            cache.put(instrumentId + "_lastDownAvgN", new LastAvg());
        }

        if (cache.get(instrumentId + "_lastUpAvgM") == null) {
            cache.put(instrumentId + "_lastUpAvgM", new LastAvg());
        }

        if (cache.get(instrumentId + "_lastDownAvgM") == null) {
            cache.put(instrumentId + "_lastDownAvgM", new LastAvg());
        }

        LastAvg lastUpAvgN = cache.get(instrumentId + "_lastUpAvgN");
        LastAvg lastDownAvgN = cache.get(instrumentId + "_lastDownAvgN");
        LastAvg lastUpAvgM = cache.get(instrumentId + "_lastUpAvgM");
        LastAvg lastDownAvgM = cache.get(instrumentId + "_lastDownAvgM");

        // Sized to the whole list, not the range, and indexed by absolute bar index.
        float[] up = new float[datas.size()];
        float[] down = new float[datas.size()];
        computeUpDown(up, down, datas);

        float[] rsiN = computeRSI(datas, nValue, up, down, startIndex, preIndex, lastUpAvgN, lastDownAvgN, true);
        float[] rsiM = computeRSI(datas, mValue, up, down, startIndex, preIndex, lastUpAvgM, lastDownAvgM, true);

        List<IndexLineData> result = new ArrayList<>();
        // The M-period line goes first, so name and color index 0 belong to it and index 1 to the
        // N-period line.
        result.add(new IndexLineData(indexConfig.getIndexName()[0], rsiM, indexConfig.getIndexColor()[0]));
        result.add(new IndexLineData(indexConfig.getIndexName()[1], rsiN, indexConfig.getIndexColor()[1]));
        return result;
    }

    private void computeUpDown(float[] up, float[] down, List<QuoteData> datas) {
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            // The first bar has no previous close, so its gain and loss are NaN; computeAvg counts
            // them as 0.
            if (i == 0) {
                up[i] = Float.NaN;
                down[i] = Float.NaN;
                continue;
            }
            float close = datas.get(i).close;
            float preClose = datas.get(i - 1).close;
            up[i] = Math.max(close - preClose, 0f);
            down[i] = Math.max(preClose - close, 0f);
        }
    }

    private float[] computeRSI(List<QuoteData> datas, int value, float[] up, float[] down, int startIndex, int preIndex, LastAvg lastUpAvg, LastAvg lastDownAvg, boolean cached) {
        // result, lastUp and lastDown are indexed by j relative to startIndex, while up and down
        // use the absolute i.
        int size = preIndex - startIndex;
        float[] result = new float[size];
        float[] lastUp = new float[size];
        float[] lastDown = new float[size];

        int lastQuotePriceIndex = -1;
        for (int i = startIndex, j = 0; i < preIndex; i++, j++) {
            // Fewer than value price changes exist before bar value, so these bars get NaN.
            if (i < value) {
                result[j] = Float.NaN;
                lastUp[j] = Float.NaN;
                lastDown[j] = Float.NaN;
                continue;
            }

            if (i == value) {
                // The seed is the plain mean of the gains and losses of bars 1 to value; with
                // value 6, up[1] to up[6] are summed and divided by 6.
                lastUp[j] = computeAvg(up, 1, value + 1, value);
                lastDown[j] = computeAvg(down, 1, value + 1, value);
            }

            if (i >= value + 1) {
                // At an incremental start past the seed bar the previous average comes from the
                // cache, otherwise from the previous step. Example: value 6, previous up average
                // 0.5, gain 2 gives (0.5 × 5 + 2) / 6 = 0.75.
                float lastUp1 = i == startIndex && startIndex > value ? lastUpAvg.value : lastUp[j - 1];
                float lastDown1 = i == startIndex && startIndex > value ? lastDownAvg.value : lastDown[j - 1];
                lastUp[j] = (lastUp1 * (value - 1) + up[i]) / value;
                lastDown[j] = (lastDown1 * (value - 1) + down[i]) / value;
            }

            if (i >= value) {
                // If both averages are 0, 0/0 gives NaN for that bar.
                result[j] = lastUp[j] * 100 / (lastUp[j] + lastDown[j]);
            }

            // Tracks the last bar in range that is not quotePrice; its averages are what the next
            // run resumes from.
            if (!datas.get(i).quotePrice) {
                lastQuotePriceIndex = j;
            }
        }

        if (cached) {
            // With no such bar in range, the holders keep their earlier values.
            if (lastQuotePriceIndex >= 0) {
                lastUpAvg.value = lastUp[lastQuotePriceIndex];
                lastDownAvg.value = lastDown[lastQuotePriceIndex];
            }
        }

        return result;
    }

    private float computeAvg(float[] datas, int start, int preIndex, int value) {
        float sum = 0f;
        for (int i = start; i < preIndex; i++) {
            sum += Float.isNaN(datas[i]) ? 0f : datas[i];
        }
        // Divides by value, not by the number of entries summed.
        return sum / value;
    }

    @Override
    public String getName() {
        return "RSI";
    }

    class LastAvg {
        /**
         * Stays NaN until computeRSI first stores a settled average.
         */
        public float value = Float.NaN;
    }
}
