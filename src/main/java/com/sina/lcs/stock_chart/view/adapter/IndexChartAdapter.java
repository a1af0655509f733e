/*
 * Builds the chart data for an indicator sub-chart over a window [start, end) of the quote list
 * inherited from BaseChartAdapter. buildChartData asks IndexFactory for the IndexLine of the
 * current category and index, and ChartUtil turns its lines into bar and line data. Three index
 * names add extra layers: a turnover array for ZJLX, a recoloured candle layer for BOLL and a
 * resonance layer for GKPGZ. The window is kept in startIndex and endIndex, set by setRange or by
 * buildChartData(start, end). buildResonanceData also stores a padded Y range in mMinValue and
 * mMaxValue, which getGKPGZAxis hands out afterwards, so that range only means something after a
 * GKPGZ build.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexChartAdapter extends BaseChartAdapter{

    private int startIndex;
    /**
     * -1 means no end has been set; getEndIndex then falls back to the full list size.
     */
    private int endIndex = -1;
    /**
     * Y range of the last resonance build, written by buildResonanceData and read through
     * getGKPGZAxis.
     */
    private float mMinValue;
    private float mMaxValue;

    public void setRange(int start, int end) {
        startIndex = start;
        endIndex = end;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        // Resolves the sentinel: with endIndex -1, a list of 120 quotes gives 120 and a null list
        // gives 0; any other stored value is returned unchanged.
        return endIndex == -1 ? quoteDatas == null ? 0 : quoteDatas.size() : endIndex;
    }

    @Override
    public CombinedData buildChartData() {
        CombinedData combinedData = null;
        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            int start = getStartIndex();
            int end = getEndIndex();
            // The same IndexLine feeds every layer below, and the code below assumes it is
            // non-null.
            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            LineData lineData = null;
            BarData barData = null;
            // For index types where isGkpSubLine is true, the generic bar and line data are
            // skipped and stay null unless a later branch fills them.
            if (!isGkpSubLine(lineType,indexName)){
                //指标计算柱状图
                barData = ChartUtil.newBarData(indexLine.getLines(getCurrentCategoryId(),getCurrentLineType(), getFqType()),
                        indexLine.getData(getCurrentCategoryId(),getCurrentLineType(), getFqType()), start, end);
                //指标计算折线图
                lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(),getCurrentLineType(),getFqType()),
                        indexLine.getData(getCurrentCategoryId(),getCurrentLineType(),getFqType()), start, end);
            }
            combinedData = new CombinedData();
            if (indexName.equals("ZJLX")) {
                //计算换手率
                combinedData.setData(buildZJLXHSLData(start, end, indexLine, quoteDatas));
                // ZJLX replaces the generic bar data with GKP-style bars built from the same
                // lines; this happens before the highlight step, so the new bars get the flag set
                // below.
                barData = ChartUtil.newGkpBarData(indexLine.getLines(getCurrentCategoryId(),getCurrentLineType(), getFqType()),
                        indexLine.getData(getCurrentCategoryId(),getCurrentLineType(), getFqType()), start, end);
            } else {
                // Only ZJLX attaches a turnover array; every other index name takes this branch.
                combinedData.setHSLNull();
            }

            //设置高亮 1.曲线>柱状>不显示  2.曲线和柱状,显示曲线
            if (lineData != null && lineData.getEntryCount() > 0) {
                if (barData != null) {
                    barData.setHighlightEnabled(false);
                }
                lineData.setHighlightEnabled(true);
            } else {
                if (barData != null) {
                    barData.setHighlightEnabled(true);
                }
                if (lineData != null) {
                    lineData.setHighlightEnabled(false);
                }
            }

            //boll需要k线
            if (getCurrentIndex().equals("BOLL")) {
                // BOLL bands are drawn over price bars, so a candle layer for the same window is
                // added; all three colour cases use up_color, candle bodies are hidden and this
                // layer never takes the highlight.
                CandleData candleData = ChartUtil.newCandleData(quoteDatas, getCurrentLineType(), start, end);
                //小于 增长色
                CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSets().get(0);
                candleDataSet.setDecreasingColor(ThemeConfig.themeConfig.common.up_color);
                candleDataSet.setIncreasingColor(ThemeConfig.themeConfig.common.up_color);
                candleDataSet.setNeutralColor(ThemeConfig.themeConfig.common.up_color);
                candleDataSet.setShowCandleBar(false);
                candleData.setHighlightEnabled(false);
                combinedData.setData(candleData);
            }

            //共振指标
            if (indexName.equals("GKPGZ")) {
                // buildResonanceData also refreshes mMinValue and mMaxValue for getGKPGZAxis.
                ResonanceData resonanceData = buildResonanceData(start,end,indexLine);
                combinedData.setData(resonanceData);
                // This GKP line data replaces any line data built above; it is created after the
                // highlight step, so the flags set there do not apply to it.
                lineData = ChartUtil.newGKPLineData(indexLine.getLines(getCurrentCategoryId(),getCurrentLineType(),
                        getFqType()),indexLine.getData(getCurrentCategoryId(),getCurrentLineType(),getFqType()),start, end);
            }

            // Bar and line layers are set last, after any replacement by the ZJLX or GKPGZ
            // branches, so the final versions are the ones shown.
            if (barData != null) {
                combinedData.setData(barData);
            }
            if (lineData != null) {
                combinedData.setData(lineData);
            }
        }
        return combinedData;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        // The range is stored in the fields, so later getStartIndex, getEndIndex and
        // needNotifyChanged calls see this window.
        startIndex = start;
        endIndex = end;
        return buildChartData();
    }

    /**
     * 判断Y轴是否需要刷新
     */
    @Override
    protected boolean needNotifyChanged(){
        // minIndex ends at the first index of the trailing run of entries whose quotePrice flag is
        // set, or stays at the list size if the last entry lacks it. Example: for 10 quotes where
        // only 8 and 9 are flagged, minIndex is 8, so endIndex 8 to 10 returns true and 7 returns
        // false. If every entry is flagged, minIndex is 0 and the result is false. The raw
        // endIndex is read, so the -1 sentinel also gives false.
        int minIndex = quoteDatas.size();
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {
            QuoteData quoteData = quoteDatas.get(i);
            if (quoteData.quotePrice) {
                minIndex = i + 1;
            } else {
                break;
            }
        }
        //有数据 滑动到可以滑动的位置
        return minIndex > 0 && endIndex >= minIndex;
    }

    /**
     * 构建资金流向 换手率数据
     *
     * @param startIndex int
     * @param endIndex   int
     * @return float[]
     */
    protected final float[] buildZJLXHSLData(int startIndex, int endIndex, IndexLine indexLine, List<QuoteData> quoteDatas) {
        // Returns an empty array when indexLine is null or has no lines. Returns null when no line
        // has barLine false and non-empty data, or when the clamped window is empty.
        float[] zjlxArray = null;
        if (indexLine != null) {
            // Unlike buildChartData, this lookup uses the categoryInfo.id and lineType fields
            // directly.
            List<IndexLineData> indexLineDataList = indexLine.getLines(categoryInfo.id, lineType, getFqType());
            if (indexLineDataList == null || indexLineDataList.isEmpty()) {
                return new float[0];
            }
            for (int i = 0, size = indexLineDataList.size(); i < size; i++) {
                IndexLineData indexLineData = indexLineDataList.get(i);
                //换手率单独判断barLine=false，获取资金流向
                if (!indexLineData.barLine && indexLineData.data != null && indexLineData.data.length != 0) {
                    int length = indexLineData.data.length;
                    // The end is clamped to the data length: with 100 values, start 90 and end 120
                    // copy the 10 values at 90..99.
                    if (endIndex > length) {
                        endIndex = indexLineData.data.length;
                    }
                    if (startIndex < endIndex) {
                        zjlxArray = Arrays.copyOfRange(indexLineData.data, startIndex, endIndex);
                    }
                    break;
                }
            }
        } else {
            zjlxArray = new float[0];
        }
        return zjlxArray;
    }

    public float[] getGKPGZAxis() {
        // Holds the values from the most recent buildResonanceData call, min first; before any
        // call both are 0.
        return new float[]{mMinValue, mMaxValue};
    }

    protected final ResonanceData buildResonanceData(int startIndex, int endIndex, IndexLine indexLine) {
        ResonanceData resonanceData = new ResonanceData();
        // Resetting to the opposite extremes lets the first entry set both bounds; these start
        // values remain if no entry is read.
        mMaxValue = 0f;
        mMinValue = 100f;
        if (indexName.equals("GKPGZ") && indexLine != null) {
            List<IndexLineData> indexLineDataList = indexLine.getLines(categoryInfo.id, lineType, getFqType());
            if (indexLineDataList == null || indexLineDataList.isEmpty()) {
                return resonanceData;
            }
            // Only lines without a plain data array are read here, through their resonance pairs.
            for (IndexLineData indexLineData : indexLineDataList) {
                if (indexLineData.data == null) {
                    //共振指标需要单独计算
                    ArrayList<ResonanceEntry> resonanceEntries = new ArrayList<>();
                    IndexLineData.ResonanceKD[] resonanceDataArray = indexLineData.resonanceData;
                    if (resonanceDataArray == null || resonanceDataArray.length <= 0) {
                        // This early return leaves the bounds at the reset values 100 and 0 and
                        // skips the padding below.
                        return resonanceData;
                    }
                    int index = 0;
                    // Clamps the end to the array length; entries get x values counted from 0 at
                    // startIndex, so they line up with the window's first bar.
                    endIndex = Math.min(endIndex,resonanceDataArray.length);
                    for (int i = startIndex;i < endIndex;i ++) {
                        IndexLineData.ResonanceKD resonanceKD = resonanceDataArray[i];
                        ResonanceEntry resonanceEntry = new ResonanceEntry(resonanceKD.dirRes, resonanceKD.dataK, resonanceKD.dataD, index);
                        // Both the getDataD and getDataW values widen the bounds, so the axis
                        // covers every plotted value.
                        if (resonanceEntry.getDataD() > mMaxValue) {
                            mMaxValue = (float) resonanceEntry.getDataD();
                        }
                        if (resonanceEntry.getDataD() < mMinValue) {
                            mMinValue = (float) resonanceEntry.getDataD();
                        }
                        if (resonanceEntry.getDataW() > mMaxValue) {
                            mMaxValue = (float) resonanceEntry.getDataW();
                        }
                        if (resonanceEntry.getDataW() < mMinValue) {
                            mMinValue = (float) resonanceEntry.getDataW();
                        }
                        resonanceEntries.add(resonanceEntry);
                        index++;
                    }
                    ResonanceDataSet resonanceDataSet = new ResonanceDataSet(resonanceEntries, indexLineData.name);
                    resonanceDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    resonanceDataSet.setHighlightEnabled(false);
                    resonanceData.addDataSet(resonanceDataSet);
                }
            }
            //共振指标Y轴刷新
            if ((mMaxValue + 5f) > 100f) {
                mMaxValue = 100f;
            } else {
                mMaxValue += 5f;
            }

            if ((mMinValue - 5f) < 0f) {
                mMinValue = 0f;
            } else {
                mMinValue -= 5f;
            }
        }
        return resonanceData;
    }
}
