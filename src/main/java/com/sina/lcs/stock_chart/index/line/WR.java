/*
 * Builds one indicator line per configured period: at each bar, the distance of the close below
 * the period's highest high, as a percentage of that period's high-low range. computeIndexData
 * loops over the periods, computeWR walks the bars, and getCycleHighAndLow finds each window's
 * extremes.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.WRConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WR extends LineBase<QuoteData> {
    
    public WR() {
        super(new WRConfig());
    }
    
    @Override
    public String getName() {
        return "WR";
    }
    
    @Override
    protected List<IndexLineData> computeIndexData(String lineType, List<QuoteData> quoteData, int valueStart, int valueEnd) {
        List<IndexLineData> indexLineDataArrayList;
        if (quoteData == null || quoteData.isEmpty() || !(quoteData.get(0) instanceof QuoteData)) {
            return new ArrayList<>();
        
        } else {
            int[] intervals = getIndexConfig().getIndexValues();
            indexLineDataArrayList = new ArrayList<>(intervals.length);
            for (int index = 0; index < intervals.length; index++) {
                IndexLineData indexLineData = new IndexLineData(getIndexConfig().getIndexName()[index], computeWR(quoteData, intervals[index], valueStart, valueEnd), getIndexConfig().getIndexColor()[index]);
                indexLineDataArrayList.add(indexLineData);
            }
        }
        
        return indexLineDataArrayList;
    }
    
    public static float[] computeWR(List<QuoteData> quoteData, int interval, int valueStart, int valueEnd) {
        // One slot per index in [valueStart, valueEnd); slots past the end of the list stay 0.
        float[] lineDatas = new float[valueEnd - valueStart];
        for (int i = valueStart, offset = 0; i < valueEnd && i < quoteData.size(); i++, offset++) {
            // Indexes before a full window exists get NaN, e.g. 0 to 12 for period 14.
            if (i < interval - 1) {
                lineDatas[offset] = Float.NaN;
            } else {
                float[] HLs = getCycleHighAndLow(quoteData.subList(i - interval + 1, i + 1));
                // E.g. high 12, low 8, close 9 gives (12 - 9) / (12 - 8) * 100 = 75.
                lineDatas[offset] = (HLs[0] - quoteData.get(i).close) / (HLs[0] - HLs[1]) * 100f;
            }
        }
        
        return lineDatas;
    }
    
    /**
     * Returns {highest high, lowest low}, taken as the last and first entries of the sorted highs
     * and lows.
     */
    private static float[] getCycleHighAndLow(List<QuoteData> cycleListData) {
        float[] DayHighAndLow = null;
        if (null != cycleListData) {
            float[] maxArray = new float[cycleListData.size()];
            float[] minArray = new float[cycleListData.size()];
            for (int i = 0; i < cycleListData.size(); i++) {
                maxArray[i] = cycleListData.get(i).high;
                minArray[i] = cycleListData.get(i).low;
            }
            Arrays.sort(maxArray);
            Arrays.sort(minArray);
            DayHighAndLow = new float[]{maxArray[cycleListData.size() - 1], minArray[0]};
        }
        return DayHighAndLow;
    }
    
    
}
