/*
 * Computes one cumulative volume line. Each bar adds its volume, scaled by where the close sits
 * between low and high and signed by whether the close rose or fell from the previous close. The
 * running total is always rebuilt from the first bar, and only the requested range is returned.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.OBVConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

public class OBV extends LineBase<QuoteData> {

    public OBV() {
        super(new OBVConfig());
    }

    @Override
    public String getName() {
        return "OBV";
    }

    /**
     * 计算指标
     *
     * @param datas
     * @param startIndex
     * @param prevIndex
     * @return
     */
    @Override
    protected List<IndexLineData> computeIndexData(String intrumentId, List<QuoteData> datas, int startIndex, int prevIndex) {
        if (datas == null || datas.isEmpty() || !(datas.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        }

        //开始计算OBV
        float[] obv = computeDmi(datas, startIndex, prevIndex);
        List<IndexLineData> result = new ArrayList<>();
        result.add(new IndexLineData(indexConfig.getIndexName()[0], obv, indexConfig.getIndexColor()[0]));
        return result;
    }

    public static float[] computeDmi(List<QuoteData> datas, int startIndex, int preIndex) {

        // Totals are kept for every bar from 0 up to preIndex, because each depends on all earlier
        // ones; only values from startIndex on are copied out.
        int obResultListSize = preIndex;
        float[] obVolumes = new float[obResultListSize];
        float[] obvResults = new float[preIndex - startIndex];

        //起始值
        int index = 0;
        if (datas == null || datas.size() == 0) {
            return obvResults;
        }

        for (int i = 0; i < preIndex; i++) {
            QuoteData thisData = datas.get(i);
            // index always equals i here, so this is the first bar, which starts the total with
            // its raw, unscaled volume.
            if (index == 0) {
                obVolumes[index] = (float) thisData.volume;
            } else {
                QuoteData lastData = datas.get(i - 1);
                float Volume = (float) thisData.volume;
                float adjustVolume = modifyVolume(Volume, thisData.high, thisData.low, thisData.close, caculate(thisData.close, lastData.close));
                obVolumes[index] = obVolumes[index - 1] + adjustVolume;
            }

            if (i >= startIndex) {
                obvResults[i - startIndex] = obVolumes[index];
            }
            index++;
        }

        return obvResults;
    }

    private static float modifyVolume(float f1, float f2, float f3, float f4, int i) {
        if (f2 == f3) {
            return (f1 * i);
        }

        // Scales volume by ((close - low) - (high - close)) / (high - low), which runs from -1 at
        // the low to 1 at the high, then applies the sign. Example: high 10, low 8, close 9.5,
        // volume 100, rising gives (1.5 - 0.5) / 2 × 100 = 50. A bar whose high equals its low
        // adds the full signed volume.
        return ((f4 - f3 - (f2 - f4)) / (f2 - f3) * f1 * i);
    }

    private static int caculate(float thisE, float lastE) {
        // An unchanged close counts as a rise.
        if (thisE >= lastE) {
            return 1;
        } else {
            return -1;
        }
    }
}
