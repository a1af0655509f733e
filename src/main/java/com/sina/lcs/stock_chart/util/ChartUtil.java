/*
 * Turns lists of QuoteData price bars and per-bar indicator arrays into MPAndroidChart candle, bar
 * and line data, styled from the shared themeConfig. It also prepares those lists before charting:
 * it merges a live quote into minute, day, week and month series, rolls daily bars up into weeks
 * and months, rescales prices by adjustment factors, rebuilds preClose links and converts
 * quotation and tick objects. The chart builders read a window [minIndex, maxIndex) of the source
 * list and number entries from 0, so x positions are relative to the window; indicator data arrays
 * are indexed in step with the quote list. Some repair methods change the QuoteData objects passed
 * in, while others copy the list or the bar first, so callers must check which inputs a method
 * shares or mutates. Every method is static, and the only outside state read is themeConfig.
 */
package com.sina.lcs.stock_chart.util;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.common.collect.Lists;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import static com.sina.lcs.stock_chart.theme.ThemeConfig.themeConfig;

public class ChartUtil {

    /**
     * Joda-Time pattern for time of day; dfToTradeDetails appends ":ss" to it to format tick
     * times.
     */
    public static final String X_VALUE_PATTERN_HH_MM = "HH:mm";
    public static final String X_VALUE_PATTERN_MK = "yyyy-MM-dd HH:mm";
    /**
     * Date-only pattern; getHFQQuoteDatas and findLastedHQFFactor format two dates with it and
     * compare the strings, which tests for the same calendar day in each DateTime's own zone.
     */
    public static final String X_VALUE_PATTERN_DK = "yyyy-MM-dd";
    private static final String TAG = "ChartUtil";

    /**
     * Builds one candle per bar in the window. minIndex is not clamped, so a minIndex above the
     * clamped end makes subList throw IndexOutOfBoundsException.
     */
    public static CandleData newCandleData(List<QuoteData> quoteData, LineType lineType, int minIndex, int maxIndex) {
        // Only the upper bound is clamped to the list size. For example, with 100 bars, minIndex
        // 40 and maxIndex 150, the view covers bars 40 to 99 and yields 60 candles at x 0 to 59.
        // subList returns a view, so the QuoteData objects are shared with the caller's list.
        List<QuoteData> datas = quoteData.subList(minIndex, maxIndex > quoteData.size() ? quoteData.size() : maxIndex);
        List<CandleEntry> candleEntries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // x is the position inside the window, not inside the source list, so the chart's x
            // axis always starts at 0 for the visible range.
            CandleEntry candleEntry = buildCandleEntry(i, datas.get(i));
            candleEntries.add(candleEntry);

        }

        // The entries are styled in a single dataset, so the CandleData holds exactly one dataset.
        CandleDataSet candleDataSet = buildCandleDataSetFromEntries(candleEntries);

        return new CandleData(candleDataSet);

    }

    /**
     * Formats the bar's trade time with one of the pattern constants above, using the DateTime's
     * own zone.
     */
    public static String buildCandleXVal(QuoteData data, String xValPattern) {
        return data.tradeDate.toString(xValPattern);
    }

    /**
     * CandleEntry takes x, shadow high, shadow low, open and close in that order. The QuoteData is
     * attached as the entry's data so highlight and marker code can get the whole bar back from a
     * touched candle.
     */
    public static CandleEntry buildCandleEntry(int i, QuoteData data) {
        data.tradeDate.getMillis();
        return new CandleEntry((float) i, data.high, data.low, data.open, data.close, data);

    }

    /**
     * Falling candles are drawn filled in the decreasing colour, and rising candles hollow
     * (stroke) in the increasing colour. Candles with open equal to close use the neutral colour.
     * Shadows take the candle's colour, and the highlight colours and label colours come from
     * themeConfig.kline.
     */
    public static CandleDataSet buildCandleDataSetFromEntries(List<CandleEntry> candleEntries) {
        ThemeConfig.Kline kline = themeConfig.kline;
        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "CandleData");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setDrawIcons(false);
        candleDataSet.setShadowWidth(1);
        candleDataSet.setDecreasingColor(kline.candle_decreasing_color);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingColor(kline.candle_increasing_color);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        candleDataSet.setHighLightColor(kline.high_light_color);
        candleDataSet.setNeutralColor(kline.candle_immobile_color);
        candleDataSet.setHighlightLineWidth(1f);
        candleDataSet.setHighlightLabelBgColor(kline.high_light_label_bg_color);
        candleDataSet.setHighlightLabelColor(kline.high_light_label_color);
        candleDataSet.setYHighlightFollowMotionEvent(true);
        candleDataSet.setDrawHighAndLowValue(true);
        return candleDataSet;
    }


    /**
     * 初始化bardata
     */
    public static BarData newBarData(List<IndexLineData> indexLineDatas, List<QuoteData> quoteDatas, boolean isAvg, float prevClose, int minIndex, int maxIndex) {

        // Adds one BarDataSet for each indicator whose barLine flag is set; the other indicators
        // are left to newLineData. With a null or empty indicator list, the result is an empty
        // BarData with the library's default bar width. isAvg picks the entry builder that colours
        // each bar against the previous close instead of its own open.
        BarData barData = new BarData();

        barData.setDrawValues(false);
        //add barlines
        if (indexLineDatas != null && !indexLineDatas.isEmpty()) {
            ThemeConfig.Kline kline = themeConfig.kline;
            for (IndexLineData indexLineData : indexLineDatas) {
                if (indexLineData.barLine) {
                    // The avg builder needs prevClose to colour the first bar of the series; the
                    // plain builder ignores it.
                    List<BarEntry> barEntries = isAvg ? newAvgBarEntries(indexLineData, quoteDatas, prevClose, minIndex, maxIndex)
                            : newBarEntries(indexLineData, quoteDatas, minIndex, maxIndex);

                    // The dataset colour is the indicator's own colour, but each entry also gets
                    // its own colour from the entry builder. The increase and decrease colours
                    // come from the theme, so both paths draw the same up and down colours as the
                    // candles.
                    BarDataSet dataSet = new BarDataSet(barEntries, indexLineData.name);
                    dataSet.setColor(indexLineData.color);
                    dataSet.setIncreaseColor(kline.candle_increasing_color);
                    dataSet.setDecreaseColor(kline.candle_decreasing_color);
                    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    dataSet.setHighLightColor(themeConfig.kline.high_light_color);
                    dataSet.setHighlightLineWidth(1f);
                    dataSet.setHighlightLabelBgColor(kline.high_light_label_bg_color);
                    dataSet.setHighlightLabelColor(kline.high_light_label_color);
                    dataSet.setCustomHighLight(true);
                    dataSet.setYHighlightFollowMotionEvent(true);
                    barData.addDataSet(dataSet);
                }

            }
            // Entries sit 1 x-unit apart, so a width of 0.8 leaves a gap of 0.2 between bars, and
            // 0.5 draws narrower bars on avg charts. The width is only set when at least one
            // indicator was given.
            if (isAvg) {
                barData.setBarWidth(0.5f);
            } else {
                barData.setBarWidth(0.8f);
            }

        }

        return barData;
    }


    /**
     * 初始化主力控盘的bardata
     */
    public static BarData newGkpBarData(List<IndexLineData> indexLineDatas, List<GkpResponse.DataBean> gkpDatas, int minIndex, int maxIndex) {

        // Builds the same bar datasets as newBarData, but the entries come from newGkpBarEntries
        // and carry GkpResponse.DataBean payloads coloured by capital flow. The bar width is never
        // set, so the BarData keeps the library default.
        BarData barData = new BarData();

        barData.setDrawValues(false);
        //add barlines
        if (indexLineDatas != null && !indexLineDatas.isEmpty()) {
            ThemeConfig.Kline kline = themeConfig.kline;
            for (IndexLineData indexLineData : indexLineDatas) {
                if (indexLineData.barLine) {
                    List<BarEntry> barEntries = newGkpBarEntries(indexLineData, gkpDatas, minIndex, maxIndex);

                    BarDataSet dataSet = new BarDataSet(barEntries, indexLineData.name);
                    dataSet.setColor(indexLineData.color);
                    dataSet.setIncreaseColor(kline.candle_increasing_color);
                    dataSet.setDecreaseColor(kline.candle_decreasing_color);
                    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    dataSet.setHighLightColor(themeConfig.kline.high_light_color);
                    dataSet.setHighlightLineWidth(1f);
                    dataSet.setHighlightLabelBgColor(kline.high_light_label_bg_color);
                    dataSet.setHighlightLabelColor(kline.high_light_label_color);
                    dataSet.setCustomHighLight(true);
                    dataSet.setYHighlightFollowMotionEvent(true);
                    barData.addDataSet(dataSet);
                }

            }



        }

        return barData;
    }

    /**
     * 初始化bardata, 无prevClose
     */
    public static BarData newBarData(List<IndexLineData> indexLineDatas, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {
        // isAvg is false here, so the prevClose of 0 is never read.
        return newBarData(indexLineDatas, quoteDatas, false, 0, minIndex, maxIndex);
    }


    /**
     * 构建barentry
     */
    public static List<BarEntry> newBarEntries(IndexLineData indexLineData, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {
        // Colours each bar either by the sign of its own value (MACD) or by the bar's close
        // against its open, and styles it hollow for up and filled for down. NaN values in the
        // indicator are not filtered here, unlike the line builders.
        List<BarEntry> barEntries = new ArrayList<>();
        int startEntryIndex = 0;
        float[] data = indexLineData.data;
        // The loop stops at the shortest of the window end, the indicator array and the quote
        // list. For example, with minIndex 10, maxIndex 50, data length 45 and 60 quotes, it reads
        // i = 10 to 44 and produces x = 0 to 34. A minIndex at or beyond that bound gives an empty
        // list.
        int size = Math.min(Math.min(maxIndex, data.length), quoteDatas.size());
        boolean isMACD = indexLineData.name.equals("MACD");

        for (int i = minIndex; i < size; i++, startEntryIndex++) {
            BarEntry barEntry = new BarEntry(startEntryIndex, data[i], quoteDatas.get(i));
            QuoteData quoteData = quoteDatas.get(i);
            // For MACD, which is matched by exact name, a value above 0 gives an increasing,
            // hollow bar, and 0 or below gives a decreasing, filled bar.
            if (isMACD) {
                if (data[i] > 0) {
                    barEntry.setColor(themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else {
                    barEntry.setColor(themeConfig.kline.candle_decreasing_color);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            } else {
                // A bar with close equal to open counts as rising. The final else branch is
                // reached only when close or open is NaN, because the two comparisons above cover
                // every other pair.
                if (quoteData.close >= quoteData.open) {
                    barEntry.setColor(themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                } else if (quoteData.close < quoteData.open) {
                    barEntry.setColor(themeConfig.kline.candle_decreasing_color);
                    barEntry.setStyle(Paint.Style.FILL);
                } else {
                    barEntry.setColor(themeConfig.kline.candle_immobile_color);
                    barEntry.setStyle(Paint.Style.FILL);
                }
            }
            barEntries.add(barEntry);
        }
        return barEntries;
    }

    /**
     * 构建 主力控盘 的 barentry
     */
    public static List<BarEntry> newGkpBarEntries(IndexLineData indexLineData, List<GkpResponse.DataBean> gkpDatas, int minIndex, int maxIndex) {
        List<BarEntry> barEntries = new ArrayList<>();
        int startEntryIndex = 0;
        float[] data = indexLineData.data;
        // Bounded like newBarEntries, by the window end, the data length and the number of
        // DataBean records.
        int size = Math.min(Math.min(maxIndex, data.length), gkpDatas.size());

        for (int i = minIndex; i < size; i++, startEntryIndex++) {
            BarEntry barEntry = new BarEntry(startEntryIndex, data[i], gkpDatas.get(i));

            GkpResponse.DataBean dataBean = gkpDatas.get(i);
            // A null record leaves the entry with its default colour and style. A capital flow of
            // 0 or above draws a hollow bar in the increasing colour, and a negative flow draws a
            // filled bar in the common gkp_zjlx_des colour.
            if (dataBean != null) {
                if(dataBean.getCapitalFlow() >= 0){
                    barEntry.setColor(themeConfig.kline.candle_increasing_color);
                    barEntry.setStyle(Paint.Style.STROKE);
                }else {
                    barEntry.setColor(themeConfig.common.gkp_zjlx_des);
                    barEntry.setStyle(Paint.Style.FILL);
                }

            }
            barEntries.add(barEntry);
        }
        return barEntries;
    }

    /**
     * 构建分时均线五日barentry
     */
    public static List<BarEntry> newAvgBarEntries(IndexLineData indexLineData, List<QuoteData> quoteDatas, float prevClose, int minIndex, int maxIndex) {
        // Colours each volume bar by comparing its close with the previous bar's close instead of
        // its own open; no paint style is set.
        List<BarEntry> barEntries = new ArrayList<>();
        int startEntryIndex = 0;
        float[] data = indexLineData.data;
        int size = Math.min(Math.min(maxIndex, data.length), quoteDatas.size());

        for (int i = minIndex; i < size; i++, startEntryIndex++) {
            BarEntry barEntry = new BarEntry(startEntryIndex, data[i], quoteDatas.get(i));
            QuoteData quoteData = quoteDatas.get(i);
            float prevClose5d;
            // Only the absolute first bar of the list uses the prevClose argument. When minIndex >
            // 0, the first bar in the window compares against bar minIndex - 1, which lies outside
            // the window, so colours do not change when the window scrolls.
            if (i == 0) {
                prevClose5d = prevClose;
            } else {
                prevClose5d = quoteDatas.get(i - 1).close;
            }

            // An unchanged close uses the increasing colour. For example, with prevClose 10.0 and
            // closes 10.2, 10.1 and 10.1, the bars come out up, down, up.
            if (quoteData.close > prevClose5d) {
                barEntry.setColor(themeConfig.kline.candle_increasing_color);
            } else if (quoteData.close < prevClose5d) {
                barEntry.setColor(themeConfig.kline.candle_decreasing_color);
            } else {
                barEntry.setColor(themeConfig.kline.candle_increasing_color);
            }

            barEntries.add(barEntry);
        }
        return barEntries;
    }


    /**
     * 初始化LineData
     */
    public static LineData newLineData(List<IndexLineData> indexLineDatas, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {

        // Makes one LineDataSet for each indicator without the barLine flag, in list order. A null
        // or empty list gives a LineData with no datasets. Each non-bar indicator here must have
        // non-null data, since newEntryList reads data.length.
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        LineData lineData;
        if (indexLineDatas == null || indexLineDatas.isEmpty()) {
            android.util.Log.i("TAG", "LineData----newLineData: is null or empty");
            lineData = new LineData(iLineDataSets);
            return lineData;
        }

        int size = indexLineDatas.size();
        for (int i = 0; i < size; i++) {
            IndexLineData indexLineData = indexLineDatas.get(i);
            if (!indexLineData.barLine) {
                iLineDataSets.add(newLineDataSetFromIndexData(indexLineData, quoteDatas, minIndex, maxIndex));
            }
        }

        lineData = new LineData(iLineDataSets);
        return lineData;
    }

    /**
     * 初始化 主力控盘的 LineData
     */
    public static LineData newGKPLineData(List<IndexLineData> indexLineDatas, List<GkpResponse.DataBean> gkpDatas, int minIndex, int maxIndex) {

        // Same as newLineData, except that the entries carry GkpResponse.DataBean payloads and
        // non-bar indicators whose data array is null are skipped instead of being read.
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        LineData lineData;
        if (indexLineDatas == null || indexLineDatas.isEmpty()) {
            android.util.Log.i("TAG", "LineData----newLineData: is null or empty");
            lineData = new LineData(iLineDataSets);
            return lineData;
        }

        int size = indexLineDatas.size();
        for (int i = 0; i < size; i++) {
            IndexLineData indexLineData = indexLineDatas.get(i);
            if (!indexLineData.barLine && indexLineData.data != null) {
                iLineDataSets.add(newGKPLineDataSetFromIndexData(indexLineData, gkpDatas, minIndex, maxIndex));
            }
        }

        lineData = new LineData(iLineDataSets);
        return lineData;
    }

    /**
     * 根据indexLine创建lineDataSet
     *
     * @param indexLineData indexLineData
     * @param quoteDatas    quoteDatas
     * @param minIndex      minIndex
     * @param maxIndex      maxIndex
     * @return LineDataSet
     */
    public static LineDataSet newLineDataSetFromIndexData(IndexLineData indexLineData, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {
        // The indicator's drawCircles flag goes to newLineDataSet, which then draws the series as
        // dots instead of a line.
        List<Entry> entryList = newEntryList(indexLineData, quoteDatas, minIndex, maxIndex);
        LineDataSet lineDataSet = newLineDataSet(entryList, YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color, indexLineData.drawCircles);
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }


    /**
     * 根据indexLine创建lineDataSet
     *
     * @param indexLineData indexLineData
     * @param gkpDatas    quoteDatas
     * @param minIndex      minIndex
     * @param maxIndex      maxIndex
     * @return LineDataSet
     */
    public static LineDataSet newGKPLineDataSetFromIndexData(IndexLineData indexLineData, List<GkpResponse.DataBean> gkpDatas, int minIndex, int maxIndex) {
        // Pairs each indicator value with the DataBean at the same index; the styling is the same
        // as newLineDataSetFromIndexData.
        List<Entry> entryList = newGkpEntryList(indexLineData, gkpDatas, minIndex, maxIndex);
        LineDataSet lineDataSet = newLineDataSet(entryList, YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color, indexLineData.drawCircles);
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }

    /**
     * 初始化五日LineData
     */
    public static LineData newAvg5LineData(List<IndexLineData> indexLineDatas, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {

        // Each non-bar indicator can add several datasets here, one per trading day, so the line
        // breaks between days instead of joining the last point of one day to the first point of
        // the next.
        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        LineData lineData;
        if (indexLineDatas == null || indexLineDatas.isEmpty()) {
            android.util.Log.i("TAG", "LineData----newLineData: is null or empty");
            lineData = new LineData(iLineDataSets);
            return lineData;
        }

        int size = indexLineDatas.size();
        for (int i = 0; i < size; i++) {
            IndexLineData indexLineData = indexLineDatas.get(i);
            if (!indexLineData.barLine) {
                iLineDataSets.addAll(newAvg5LineDataSetFromIndexData(indexLineData, quoteDatas, minIndex, maxIndex));
            }
        }

        lineData = new LineData(iLineDataSets);
        return lineData;
    }

    /**
     * @param indexLineData indexLineData
     * @param quoteDatas    quoteDatas
     * @param minIndex      minIndex
     * @param maxIndex      maxIndex
     * @return LineDataSet
     */
    public static List<LineDataSet> newAvg5LineDataSetFromIndexData(IndexLineData indexLineData, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {
        // Every day segment becomes its own LineDataSet with the same label and colour; circles
        // are always off for these lines.
        List<LineDataSet> lineDataSetList = new ArrayList<>();
        List<List<Entry>> entryLists = newAvg5EntryLists(indexLineData, quoteDatas, minIndex, maxIndex);
        for (List<Entry> entryList : entryLists) {
            LineDataSet lineDataSet = newLineDataSet(entryList, YAxis.AxisDependency.LEFT, indexLineData.name, indexLineData.color, false);
            lineDataSet.setHighlightEnabled(true);
            lineDataSetList.add(lineDataSet);
        }
        return lineDataSetList;
    }

    /**
     * x numbering starts at 0, relative to minIndex.
     */
    public static List<List<Entry>> newAvg5EntryLists(IndexLineData indexLineData, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {
        return newAvg5EntryLists(indexLineData, quoteDatas, minIndex, maxIndex, 0);
    }

    /**
     * startIndex is the x value given to bar minIndex, and it goes up by one for every bar,
     * including skipped NaN values. This keeps x aligned with the quote position, so gaps show as
     * gaps.
     */
    public static List<List<Entry>> newAvg5EntryLists(IndexLineData indexLineData, List<QuoteData> quoteDatas, int minIndex, int maxIndex, int startIndex) {

        int max = Math.min(Math.min(maxIndex, indexLineData.data.length), quoteDatas.size());

        List<List<Entry>> entryLists = new ArrayList<>();
        List<Entry> curEntryList = new ArrayList<>();
        DateTime curStartTime = null;
        DateTime curEndTime = null;

        for (int i = minIndex; i < max; i++, startIndex++) {
            float indexValue = indexLineData.data[i];
            // Bars whose indicator value is NaN are left out. A day whose values are all NaN
            // therefore gets no list at all, because a list is only opened when a valid value
            // arrives.
            if (isValidValue(indexValue)) {
                QuoteData quoteData = quoteDatas.get(i);
                Entry entry = new Entry((float) startIndex, indexValue, quoteData);
                DateTime time = quoteData.tradeDate;
                // curStartTime only marks that a group has started; the null check short-circuits
                // so curEndTime is never read while it is still null. A bar later than
                // 23:59:59.999 of the current group's day starts a new list. For example, bars
                // from 09:30 to 15:00 on one day and a 09:30 bar on the next day produce two
                // lists. Bars whose time moves backwards stay in the current list.
                if (curStartTime == null || time.isAfter(curEndTime)) { //new list
                    curStartTime = quoteData.tradeDate.withTimeAtStartOfDay();
                    curEndTime = quoteData.tradeDate.withTime(23, 59, 59, 999);
                    curEntryList = new ArrayList<>();
                    entryLists.add(curEntryList);
                }

                curEntryList.add(entry);
            }

        }


        return entryLists;
    }

    /**
     * 根据indexLine创建lineDataSet
     */
    public static List<Entry> newEntryList(IndexLineData indexLineData, List<QuoteData> quoteDatas, int minIndex, int maxIndex) {
        // NaN values are skipped, but x still goes up, so later points keep their slots. For
        // example, data [1, NaN, 3] with minIndex 0 gives entries at x 0 and x 2.
        int startIndex = 0;
        List<Entry> entryList = new ArrayList<>();
        int max = Math.min(Math.min(maxIndex, indexLineData.data.length), quoteDatas.size());
        for (int i = minIndex; i < max; i++, startIndex++) {
            float indexValue = indexLineData.data[i];
            if (isValidValue(indexValue)) {
                entryList.add(new Entry(startIndex, indexValue, quoteDatas.get(i)));
            }
        }
        return entryList;
    }

    /**
     * 根据indexLine创建lineDataSet
     */
    public static List<Entry> newGkpEntryList(IndexLineData indexLineData, List<GkpResponse.DataBean> gkpDatas, int minIndex, int maxIndex) {
        // Same as newEntryList, with the DataBean at each index as the entry payload and the
        // length bounded by the DataBean list.
        int startIndex = 0;
        List<Entry> entryList = new ArrayList<>();
        int max = Math.min(Math.min(maxIndex, indexLineData.data.length), gkpDatas.size());
        for (int i = minIndex; i < max; i++, startIndex++) {
            float indexValue = indexLineData.data[i];
            if (isValidValue(indexValue)) {
                entryList.add(new Entry(startIndex, indexValue, gkpDatas.get(i)));
            }

        }
        return entryList;
    }

    public static LineDataSet newLineDataSet(List<Entry> entryList, YAxis.AxisDependency axisDependency,
                                             String label, int color, boolean drawCircles) {
        // Sets the shared line look. Highlight colours come from themeConfig.avg, not kline, for
        // every line built through this method.
        LineDataSet lineDataSet = new LineDataSet(entryList, label);
        lineDataSet.setAxisDependency(axisDependency);
        lineDataSet.setDrawCircles(drawCircles);
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleSize(1);
        // In dot mode the line width is 0, so only the circles of size 1 in the line colour show.
        // Otherwise a 1-wide line is drawn with no circles.
        if (drawCircles) {
            lineDataSet.setLineWidth(0);
        } else {
            lineDataSet.setLineWidth(1);
        }

        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setColor(color);
        lineDataSet.setHighLightColor(themeConfig.avg.high_light_color);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setYHighlightFollowMotionEvent(true);
        lineDataSet.setHighlightLabelBgColor(themeConfig.avg.high_light_label_bg_color);
        lineDataSet.setHighlightLabelColor(themeConfig.avg.high_light_label_color);
        return lineDataSet;
    }

    /**
     * Only NaN counts as missing; infinities pass as valid.
     */
    public static boolean isValidValue(float value) {
        return !Float.isNaN(value);
    }


    /**
     * True for daily, weekly and monthly candle types, the only charts where hasFQType allows
     * price adjustment.
     */
    public static boolean isDkChart(LineType lineType) {
        return lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M;
    }

    /**
     * True for the two time-share average chart types.
     */
    public static boolean isAvgLineType(LineType lineType) {
        return lineType == LineType.avg || lineType == LineType.avg5d;
    }

    /**
     * True for the intraday candle types from 1 to 60 minutes.
     */
    public static boolean isMinuteLineType(LineType lineType) {
        return lineType == LineType.k5m || lineType == LineType.k1m || lineType == LineType.k15m
                || lineType == LineType.k30m || lineType == LineType.k60m;
    }

    /**
     * Rolls daily bars up into weeks without a live quote.
     */
    public static List<QuoteData> getWeekQuoteDatas(List<QuoteData> quoteDatas) {
        return getWeekQuoteDatas(null, quoteDatas);
    }


    /**
     * The input must be in ascending date order. Each bar past the current week's end starts a new
     * weekly bar, and later bars up to that end are merged into it with fixDataOfSum. Weeks run
     * from Monday 00:00 to Sunday 23:59:59.999. For example, bars on Monday, Tuesday and the next
     * Monday give two weekly bars: Monday merged with Tuesday, then the next Monday alone. An
     * empty input gives an empty list.
     */
    public static List<QuoteData> getWeekQuoteDatas(QuoteData todayQuoteData, List<QuoteData> quoteDatas) {
        QuoteData targetWeekQuoteData = null;
        List<QuoteData> weekQuoteDataList = new ArrayList<>();
        DateTime endDay = null;
        for (QuoteData quoteData : quoteDatas) {
            // On the first bar endDay is null, so targetWeekQuoteData is always assigned before
            // any merge uses it.
            if (endDay != null && !quoteData.tradeDate.isAfter(endDay)) {
                targetWeekQuoteData.fixDataOfSum(quoteData);
                continue;
            }
            DateTime currentDay = quoteData.tradeDate;
            // withDayOfWeek(1) is Monday and withDayOfWeek(7) is Sunday in Joda's ISO week.
            DateTime startDay = currentDay.withDayOfWeek(1).withTimeAtStartOfDay();
            endDay = currentDay.withDayOfWeek(7).withTime(23, 59, 59, 999);

            // When the live quote falls strictly inside this week, its copy becomes the base of
            // the weekly bar and the first daily bar is merged into it. A quote at exactly Monday
            // 00:00:00.000 or Sunday 23:59:59.999 does not count, because both comparisons are
            // strict. Copies are taken in both branches, so the returned weekly bars are never the
            // input objects.
            if (todayQuoteData != null
                    && todayQuoteData.tradeDate.isAfter(startDay) && todayQuoteData.tradeDate.isBefore(endDay)) {
                targetWeekQuoteData = todayQuoteData.copy();
                targetWeekQuoteData.fixDataOfSum(quoteData);
            } else {
                targetWeekQuoteData = quoteData.copy();
            }
            weekQuoteDataList.add(targetWeekQuoteData);

        }

        return weekQuoteDataList;
    }

    public static List<QuoteData> getMonthQuoteDatas(List<QuoteData> quoteDatas) {
        return getMonthQuoteDatas(null, quoteDatas);
    }

    /**
     * Same roll-up as getWeekQuoteDatas, but grouped by calendar month, from the first day at
     * 00:00 to the last day at 23:59:59.999.
     */
    public static List<QuoteData> getMonthQuoteDatas(QuoteData todayQuoteData, List<QuoteData> quoteDatas) {
        QuoteData targetMonthQuoteData = null;
        List<QuoteData> monthQuoteDataList = new ArrayList<>();
        DateTime endDay = null;
        for (QuoteData quoteData : quoteDatas) {
            if (endDay != null && !quoteData.tradeDate.isAfter(endDay)) {
                targetMonthQuoteData.fixDataOfSum(quoteData);
                continue;
            }
            DateTime currentDay = quoteData.tradeDate;
            // dayOfMonth().withMinimumValue() and withMaximumValue() give the first and last day
            // of the bar's month, so months of 28 to 31 days are all handled.
            DateTime startDay = currentDay.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
            endDay = currentDay.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);
            if (todayQuoteData != null
                    && todayQuoteData.tradeDate.isAfter(startDay) && todayQuoteData.tradeDate.isBefore(endDay)) {
                targetMonthQuoteData = todayQuoteData.copy();
                targetMonthQuoteData.fixDataOfSum(quoteData);
            } else {
                targetMonthQuoteData = quoteData.copy();
            }

            monthQuoteDataList.add(targetMonthQuoteData);

        }
        return monthQuoteDataList;
    }

    /**
     * Writes the live price into the last intraday bar in place and returns the same list object.
     * Nothing changes when there is no quote, when its close is 0 or below, when the list is null
     * or empty, or when the quote is later than the last bar.
     */
    public static List<QuoteData> fixMinuteKLineDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData todayQuoteData, LineType lineType) {
        if (todayQuoteData == null) {
            return quoteDatas;
        }

        if (todayQuoteData.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return quoteDatas;
        }

        QuoteData lastQuoteData = quoteDatas.get(quoteDatas.size() - 1);

        // A quote newer than the last bar is never turned into a new bar here; only the existing
        // last bar can change.
        if (todayQuoteData.tradeDate.isAfter(lastQuoteData.tradeDate)) {
            return quoteDatas;
        }

        int startMinute;
        int endMinute;
        int currentMinute = lastQuoteData.tradeDate.getMinuteOfDay();
        int adjustValue = currentMinute % lineType.minutesOfAdjacentData;

        // The window is (last - interval, last] in minutes of the day, because endMinute equals
        // currentMinute. For example, with an interval of 5 and a last bar at 10:35 (minute 635),
        // a quote at 10:33 (633) updates the bar and a quote at 10:30 (630) does not.
        startMinute = currentMinute - lineType.minutesOfAdjacentData;
        endMinute = startMinute + lineType.minutesOfAdjacentData;

        int todayQuoteMinuteOfDay = todayQuoteData.tradeDate.getMinuteOfDay();

        if (todayQuoteMinuteOfDay > startMinute && todayQuoteMinuteOfDay <= endMinute) {
            fixDataForMinute(lastQuoteData, todayQuoteData);
        }

        return quoteDatas;
    }

    /**
     * Mutates lastQuoteData: close becomes the live price, and high or low are widened only if the
     * new close goes past them. Open and volume are left as they are.
     */
    public static void fixDataForMinute(QuoteData lastQuoteData, QuoteData todayQuoteData) {

        lastQuoteData.close = todayQuoteData.close;
        if (lastQuoteData.close > lastQuoteData.high) {
            lastQuoteData.high = lastQuoteData.close;
        }

        if (lastQuoteData.close < lastQuoteData.low) {
            lastQuoteData.low = lastQuoteData.close;
        }
    }

    /**
     * Appends the live quote as a new daily bar when its day starts after the last bar's time.
     * Otherwise it returns the input unchanged.
     */
    public static List<QuoteData> fixDKLineDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        if (todayQuoteData == null) {
            return quoteDatas;
        }

        if (todayQuoteData.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas != null && !quoteDatas.isEmpty()) {

            QuoteData lastQuoteData = quoteDatas.get(quoteDatas.size() - 1);
            // Comparing the start of today's day with the last bar's time means a quote on the
            // same day never adds a duplicate bar. When a bar is added, the list is copied first,
            // so the caller's list is not changed. The quote object itself is appended and its
            // preClose is set, so the caller's quote is mutated.
            if (todayQuoteData.tradeDate.withTimeAtStartOfDay().isAfter(lastQuoteData.tradeDate)) { // add
                quoteDatas = new ArrayList<>(quoteDatas);
                todayQuoteData.preClose = lastQuoteData.close;
                quoteDatas.add(todayQuoteData);
            }
        } else {
            // With no history, the result is a new list that holds only the live quote.
            quoteDatas = Lists.newArrayList(todayQuoteData);
        }

        return quoteDatas;
    }

    /**
     * Merges the live quote into the last weekly bar or appends it as a new week. The input list
     * is never modified, because a copy is made before any change.
     */
    public static List<QuoteData> fixWeekDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        if (todayQuoteData == null) {
            return quoteDatas;
        }

        if (todayQuoteData.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            QuoteData lastQuoteData = quoteDatas.get(quoteDatas.size() - 1);
            // The window is the last bar's Monday 00:00 to Sunday 23:59:59.999.
            DateTime startDay = lastQuoteData.tradeDate.withDayOfWeek(1).withTimeAtStartOfDay();
            DateTime endDay = lastQuoteData.tradeDate.withDayOfWeek(7).withTime(23, 59, 59, 999);

            // Inside the week, the last bar is replaced only when the quote falls on a later day
            // than the last bar. A quote on the same day as the last bar leaves the list
            // unchanged, and a quote before the week's start also leaves it unchanged.
            if (todayQuoteData.tradeDate.isAfter(startDay) && todayQuoteData.tradeDate.isBefore(endDay)) { //fix
                // The replacement is a merged copy, so the original last QuoteData in the caller's
                // list is not mutated.
                if (todayQuoteData.tradeDate.isAfter(lastQuoteData.tradeDate.withTime(23, 59, 59, 999))) {
                    quoteDatas = new ArrayList<>(quoteDatas);
                    QuoteData lastQuoteDataCopy = lastQuoteData.copy();
                    lastQuoteDataCopy.fixDataOfSum(todayQuoteData);
                    quoteDatas.set(quoteDatas.size() - 1, lastQuoteDataCopy);
                }

            } else if (todayQuoteData.tradeDate.isAfter(endDay)) {
                // A quote after the week's end starts a new weekly bar. The quote object itself is
                // appended, with its preClose set to the last weekly close.
                quoteDatas = new ArrayList<>(quoteDatas);
                todayQuoteData.preClose = lastQuoteData.close;
                quoteDatas.add(todayQuoteData);
            }
        } else {
            quoteDatas = Lists.newArrayList(todayQuoteData);
        }

        return quoteDatas;
    }

    /**
     * Monthly counterpart of fixWeekDataWithQuotePrice: the same merge, append and no-op rules,
     * over the last bar's calendar month.
     */
    public static List<QuoteData> fixMonthDataWithQuotePrice(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        if (todayQuoteData == null) {
            return quoteDatas;
        }

        if (todayQuoteData.close <= 0) {
            return quoteDatas;
        }

        if (quoteDatas != null && !quoteDatas.isEmpty()) {
            QuoteData lastQuoteData = quoteDatas.get(quoteDatas.size() - 1);
            // The window runs from the first day of the last bar's month at 00:00 to its last day
            // at 23:59:59.999.
            DateTime startDay = lastQuoteData.tradeDate.dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
            DateTime endDay = lastQuoteData.tradeDate.dayOfMonth().withMaximumValue().withTime(23, 59, 59, 999);
            if (todayQuoteData.tradeDate.isAfter(startDay) && todayQuoteData.tradeDate.isBefore(endDay)) { //fix
                if (todayQuoteData.tradeDate.isAfter(lastQuoteData.tradeDate.withTime(23, 59, 59, 999))) { //不是同一天才更新
                    quoteDatas = new ArrayList<>(quoteDatas);
                    QuoteData lastQuoteDataCopy = lastQuoteData.copy();
                    lastQuoteDataCopy.fixDataOfSum(todayQuoteData);
                    quoteDatas.set(quoteDatas.size() - 1, lastQuoteDataCopy);
                }

            } else if (todayQuoteData.tradeDate.isAfter(endDay)) {
                quoteDatas = new ArrayList<>(quoteDatas);
                todayQuoteData.preClose = lastQuoteData.close;
                quoteDatas.add(todayQuoteData);
            }
        } else {
            quoteDatas = Lists.newArrayList(todayQuoteData);
        }

        return quoteDatas;
    }

    /**
     * Returns null for a null quote. It returns the quote object itself, not a copy, when close or
     * preClose is 0 or when latestQuoteData is null. Otherwise it returns a copy, which is scaled
     * to the HFQ level only when fqType is HFQ.
     */
    public static QuoteData fixFQQuotePrice(QuoteData todayQuoteData, QuoteData latestQuoteData, FQType fqType) {
        if (todayQuoteData == null) {
            return null;
        }

        if (todayQuoteData.close != 0 && todayQuoteData.preClose != 0) {
            if (latestQuoteData != null) {

                //今日涨幅 = （今日价格 - 昨日收盘）/ 昨日收盘
                //今天后复权因子
                float volFactor = ((todayQuoteData.close - todayQuoteData.preClose) / todayQuoteData.preClose + 1) * latestQuoteData.hfqClose / todayQuoteData.close;
                // The factor reduces to latestQuoteData.hfqClose / preClose. For example, with
                // preClose 10, close 11 and a latest hfqClose of 50, the factor is 1.1 * 50 / 11 =
                // 5, so the HFQ close is 55. That is the last adjusted close carried forward by
                // today's 10% rise.
                if (fqType == FQType.HFQ) {
                    return getHFQQuoteData(todayQuoteData, volFactor);
                } else {
                    return todayQuoteData.copy();
                }


            }
        }
        return todayQuoteData;
    }


    /**
     * 获取后除权的数据
     */
    public static List<QuoteData> getHFQQuoteDatas(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {

        // Builds back-adjusted (HFQ) copies of every bar, then relinks preClose through the
        // adjusted closes. Bars are read in list order, and each bar can depend on the adjusted
        // close of the bar before it.
        List<QuoteData> hfqSourceData1 = new ArrayList<>();
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            // The factor is the ratio of adjusted close to raw close. When hfqClose is 0 the
            // factor is 0, and the fallbacks below are used.
            float volFactor = quoteData.hfqClose / quoteData.close;

            if (volFactor == 0) {
                if (i > 0) {
                    // For a bar on the same day as the live quote, the factor carries the previous
                    // adjusted close forward by today's change. For example, with a previous
                    // adjusted close of 30, preClose 10 and close 11, the factor is 30 * 1.1 / 11
                    // = 3, so the adjusted close is 33.
                    if (todayQuoteData != null && todayQuoteData.close != 0 && quoteData.tradeDate.toString(X_VALUE_PATTERN_DK).equals(todayQuoteData.tradeDate.toString(X_VALUE_PATTERN_DK))) {
                        //今日涨幅 = （今日价格 - 昨日收盘）/ 昨日收盘
                        //今天后复权因子
                        volFactor = hfqSourceData1.get(i - 1).close * ((todayQuoteData.close - todayQuoteData.preClose) / todayQuoteData.preClose + 1) / todayQuoteData.close;
                    } else {
                        // Otherwise the previous bar's ratio is reused. For example, a previous
                        // raw close of 10 adjusted to 30 gives a factor of 3, so a raw close of
                        // 10.5 becomes 31.5. A first bar with no hfqClose keeps its raw prices,
                        // with a factor of 1.
                        volFactor = hfqSourceData1.get(i - 1).close / quoteDatas.get(i - 1).close;
                    }
                } else {
                    volFactor = 1;
                }
            }
            QuoteData quoteData1 = getHFQQuoteData(quoteData, volFactor);
            // The first bar has nothing before it, so its own adjusted open stands in as preClose.
            if (i == 0) {
                quoteData1.preClose = quoteData1.open;
            } else {
                quoteData1.preClose = hfqSourceData1.get(i - 1).close;
            }
            hfqSourceData1.add(quoteData1);
        }


        return hfqSourceData1;
    }

    /**
     * Returns a scaled copy and never the input. A factor of 0 is treated as 1, and preClose and
     * volume are not scaled.
     */
    public static QuoteData getHFQQuoteData(QuoteData quoteData, float volFactor) {
        if (volFactor == 0) {
            volFactor = 1;
        }
        quoteData = quoteData.copy();
        quoteData.close = quoteData.close * volFactor;
        quoteData.open = quoteData.open * volFactor;
        quoteData.high = quoteData.high * volFactor;
        quoteData.low = quoteData.low * volFactor;
        return quoteData;
    }

    /**
     * 查找因子
     */
    public static float findLastedHQFFactor(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        // Finds the raw-to-adjusted ratio (close / hfqClose) at the newest point. getQFQQuoteData
        // multiplies hfqClose by this ratio, which brings HFQ prices back to the current raw price
        // level. Null or empty input gives 1.
        float volFactor = 1f;
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return volFactor;
        }
        int index = quoteDatas.size() - 1;

        // The scan goes from newest to oldest and stops at the first bar that has an hfqClose.
        for (int i = index; i >= 0; i--) {
            QuoteData quoteData = quoteDatas.get(i);

            // If that bar is on the live quote's own day, its own ratio is used. Otherwise the
            // live quote's hfqClose is estimated from the bar's hfqClose and today's change. For
            // example, with an hfqClose of 40, preClose 10 and close 10.5, the change is 0.05, the
            // estimated hfqClose is 42 and the factor is 10.5 / 42 = 0.25.
            if (quoteData.hfqClose != 0) {
                if (todayQuoteData != null && quoteData.tradeDate.toString(X_VALUE_PATTERN_DK).equals(todayQuoteData.tradeDate.toString(X_VALUE_PATTERN_DK))) {
                    volFactor = getFactor(quoteData);
                } else if (todayQuoteData != null) {
                    //今日涨幅 = （今日价格 - 昨日收盘）/ 昨日收盘
                    float changeRate = (todayQuoteData.close - todayQuoteData.preClose) / todayQuoteData.preClose;
                    // The estimate is written into a copy, so the caller's quote keeps its
                    // hfqClose.
                    todayQuoteData = todayQuoteData.copy();
                    todayQuoteData.hfqClose = quoteData.hfqClose * (1 + changeRate);

                    if (todayQuoteData.hfqClose != 0f) {
                        volFactor = getFactor(todayQuoteData);
                    } else {
                        volFactor = getFactor(quoteData);
                    }

                } else {
                    volFactor = getFactor(quoteData);
                }
                break;
            }
            if (i == 0) {
                volFactor = getFactor(quoteDatas.get(0));
            }

        }
        return volFactor;
    }

    /**
     * Returns close / hfqClose; for example, close 10 with hfqClose 40 gives 0.25. When hfqClose
     * is 0 the divisor becomes 1, so the result is the close itself.
     */
    private static float getFactor(QuoteData quoteData) {
        float volFactor;
        float divisor = quoteData.close;
        if (quoteData.hfqClose == 0) {
            volFactor = 1;
        } else {
            volFactor = quoteData.hfqClose;
        }

        if (volFactor != 0f) {
            volFactor = divisor / volFactor;
        } else {
            volFactor = 1f;
        }
        return volFactor;
    }

    /**
     * 获取前复权 数据
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        // Forward-adjusts (QFQ) every bar with one shared factor found from the newest data, so
        // the latest adjusted bar lines up with the raw or live price. preClose is then relinked
        // through the adjusted closes.
        List<QuoteData> qfqSourceData = new ArrayList<>();


        // The factor is computed once, before the loop, so every bar is scaled by the same ratio.
        float lastedHFQFactor = findLastedHQFFactor(quoteDatas, todayQuoteData);

        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            QuoteData quoteData1 = getQFQQuoteData(quoteData, lastedHFQFactor);
            if (i == 0) {
                quoteData1.preClose = quoteData1.open;
            } else {
                quoteData1.preClose = qfqSourceData.get(i - 1).close;
            }
            qfqSourceData.add(quoteData1);
        }
        return qfqSourceData;
    }


    /**
     * The factor comes from quoteData's close / hfqClose and is then applied to todayQuoteData.
     * When hfqClose is 0 the divisor is the close, so the factor is 1. When both are 0 the factor
     * is also 1.
     */
    public static QuoteData getQFQQuoteData(QuoteData quoteData, QuoteData todayQuoteData) {
        float divisor = quoteData.hfqClose == 0 ? quoteData.close : quoteData.hfqClose;
        float volFactor = divisor == 0 ? 1f : quoteData.close / divisor;
        return getQFQQuoteData(todayQuoteData, volFactor);


    }

    /**
     * Sets close to hfqClose times the factor, or keeps the raw close when hfqClose is 0. Open,
     * high and low are then scaled by the ratio of the new close to the raw close, so the candle
     * keeps its shape. For example, with factor 0.25, hfqClose 20, raw close 8 and open 7.6, the
     * new close is 5 and the new open is 5 * 7.6 / 8 = 4.75.
     */
    public static QuoteData getQFQQuoteData(QuoteData quoteData, float volFactor) {
        QuoteData qfqQuoteData = quoteData.copy();
        qfqQuoteData.close = qfqQuoteData.hfqClose == 0 ? qfqQuoteData.close : qfqQuoteData.hfqClose * volFactor;
        // 其余价格按原始数据与收盘价的比例换算
        qfqQuoteData.open = qfqQuoteData.close * quoteData.open / quoteData.close;
        qfqQuoteData.high = qfqQuoteData.close * quoteData.high / quoteData.close;
        qfqQuoteData.low = qfqQuoteData.close * quoteData.low / quoteData.close;
        return qfqQuoteData;
    }

    /**
     * Price adjustment is offered only on daily, weekly and monthly charts of instruments that
     * QuoteUtil classifies as INDIVIDUAL.
     */
    public static boolean hasFQType(LineType lineType, String instrument) {

        return isDkChart(lineType) && QuoteUtil.getQuotationType(instrument) == QuotationType.INDIVIDUAL;

    }

    /**
     * A flowMoney above 0.000001 already on the bar is returned as is. Otherwise the amounts are
     * scanned from the end, and the first amount dated on or before the bar's trade date is cached
     * into quoteData.flowMoney and returned. This picks the latest applicable amount when amounts
     * are in ascending date order. With no match, or no amounts, the result is 0.
     */
    public static double getFlowMoney(List<Amount> amounts, QuoteData quoteData) {
        if (quoteData.flowMoney > 0.000001) {
            return quoteData.flowMoney;
        }
        if (amounts == null || amounts.isEmpty()) {
            return 0;
        }

        // Writing the result into the bar means the scan runs only once per bar that has a
        // positive amount.
        for (int i = amounts.size() - 1; i >= 0; i--) {
            Amount amount = amounts.get(i);
            if (!quoteData.tradeDate.isBefore(amount.getDate())) {
                quoteData.flowMoney = amount.amount;
                return amount.amount;
            }
        }
        return 0;

    }

    /**
     * Scans from the end, so for an ascending list it returns the latest bar strictly before time,
     * not the earliest. Null or empty input, or no earlier bar, gives null.
     */
    public static QuoteData getFirstQuoteDataLtTime(List<QuoteData> quoteDatas, DateTime time) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }

        for (int i = quoteDatas.size() - 1; i >= 0; i--) {

            if (quoteDatas.get(i).tradeDate.isBefore(time)) {
                return quoteDatas.get(i);
            }
        }

        return null;

    }

    /**
     * Scans from the start, so for an ascending list it returns the earliest bar strictly after
     * time. Null or empty input, or no later bar, gives null.
     */
    public static QuoteData getFirstQuoteDataGtTime(List<QuoteData> quoteDatas, DateTime time) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }

        for (int i = 0; i < quoteDatas.size(); i++) {

            if (quoteDatas.get(i).tradeDate.isAfter(time)) {
                return quoteDatas.get(i);
            }
        }

        return null;

    }

    /**
     * 获取同时大于对应时间的集合
     */
    public static List<QuoteData> getQuoteDatsGtTime(List<QuoteData> quoteDatas, DateTime time) {
        // Null or empty input gives null rather than an empty list.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        List<QuoteData> resultQuoteDatas = new ArrayList<>();

        // Collects the trailing run of bars after time and stops at the first bar from the end
        // that is not after it, so earlier bars that are out of order are not considered. If the
        // last bar is not after time, the result is empty.
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {
            if (quoteDatas.get(i).tradeDate.isAfter(time)) {
                resultQuoteDatas.add(quoteDatas.get(i));
            } else {
                break;
            }

        }
        // Guava's Lists.reverse gives a reversed view, which restores ascending order without
        // copying.
        resultQuoteDatas = Lists.reverse(resultQuoteDatas);
        return resultQuoteDatas;

    }

    /**
     * Returns the newest bar that has a nonzero hfqClose, or null when there is none.
     */
    public static QuoteData getLastHasHFQQuoteData(List<QuoteData> quoteDatas) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        for (int i = quoteDatas.size() - 1; i >= 0; i--) {

            if (quoteDatas.get(i).hfqClose != 0f) {
                return quoteDatas.get(i);
            }
        }

        return null;
    }

    /**
     * 修复prevclose
     */
    public static void fixPreClose(List<QuoteData> quoteDatas, List<QuoteData> quoteDatas1, QueryType queryType) {
        // Works in place. Bars 1 to n-1 get preClose from the bar before them, while bar 0 is left
        // for the queryType step below.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return;
        }
        for (int i = 1; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            quoteData.preClose = quoteDatas.get(i - 1).close;
        }

        if (queryType == null) {
            return;
        }
        if (quoteDatas1 == null || quoteDatas1.isEmpty() || quoteDatas.size() <= 0) {
            return;
        }

        // With FUTURE, the first bar of quoteDatas links back to the latest bar in quoteDatas1
        // before it. With HISTORY, the first bar of quoteDatas1 links back to the latest bar in
        // quoteDatas before it, so in that case the other list is the one mutated. A null
        // queryType skips both.
        QuoteData drawerQuoteData = null;
        if (queryType == QueryType.FUTURE) {
            drawerQuoteData = getFirstQuoteDataLtTime(quoteDatas1, quoteDatas.get(0).tradeDate);
            if (drawerQuoteData != null) {

                quoteDatas.get(0).preClose = drawerQuoteData.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            if (quoteDatas1 != null && quoteDatas1.size() > 0) {
                drawerQuoteData = quoteDatas1.get(0);
            }
            if (drawerQuoteData != null) {
                QuoteData todayFirstQuoteData = getFirstQuoteDataLtTime(quoteDatas, drawerQuoteData.tradeDate);
                if (todayFirstQuoteData != null) {
                    drawerQuoteData.preClose = todayFirstQuoteData.close;
                }
            }
        }

    }

    /**
     * Same linking as fixPreClose, but it also divides every bar's volume by 100 in place. For
     * example, 12500 becomes 125, and calling it again on the same bars divides again.
     */
    public static void fixPreAndVolumeClose(List<QuoteData> quoteDatas, List<QuoteData> quoteDatas1, QueryType queryType) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            quoteData.volume = quoteData.volume / 100.0;
            if (i > 0) {
                quoteData.preClose = quoteDatas.get(i - 1).close;
            }

        }

        if (queryType == null) {
            return;
        }
        if (quoteDatas1 == null || quoteDatas1.isEmpty() || quoteDatas.size() <= 0) {
            return;
        }
        QuoteData drawerQuoteData = null;
        if (queryType == QueryType.FUTURE) {
            drawerQuoteData = getFirstQuoteDataLtTime(quoteDatas1, quoteDatas.get(0).tradeDate);
            if (drawerQuoteData != null) {

                quoteDatas.get(0).preClose = drawerQuoteData.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            if (quoteDatas1 != null && quoteDatas1.size() > 0) {
                drawerQuoteData = quoteDatas1.get(0);
            }
            if (drawerQuoteData != null) {
                QuoteData todayFirstQuoteData = getFirstQuoteDataLtTime(quoteDatas, drawerQuoteData.tradeDate);
                if (todayFirstQuoteData != null) {
                    drawerQuoteData.preClose = todayFirstQuoteData.close;
                }
            }
        }
    }

    /**
     * 修复美股指数 prevclose
     */
    public static void fixPreClose4USIndex(List<QuoteData> quoteDatas, List<QuoteData> quoteDatas1, QueryType queryType) {
        // Same linking as fixPreClose, but it first shifts every bar's tradeDate 8 hours later, in
        // place. A second call on the same bars shifts them again. The FUTURE and HISTORY lookups
        // compare the shifted times of quoteDatas with the unshifted times of quoteDatas1.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            // plusHours returns a new DateTime, so the shift takes effect only because it is
            // assigned back to the bar.
            quoteData.tradeDate = quoteData.tradeDate.plusHours(8);
            if (i > 0) {
                quoteData.preClose = quoteDatas.get(i - 1).close;
            }

        }
        if (queryType == null) {
            return;
        }
        if (quoteDatas1 == null || quoteDatas1.isEmpty() || quoteDatas.size() <= 0) {
            return;
        }
        QuoteData drawerQuoteData = null;
        if (queryType == QueryType.FUTURE) {
            drawerQuoteData = getFirstQuoteDataLtTime(quoteDatas1, quoteDatas.get(0).tradeDate);
            if (drawerQuoteData != null) {

                quoteDatas.get(0).preClose = drawerQuoteData.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            if (quoteDatas1 != null && quoteDatas1.size() > 0) {
                drawerQuoteData = quoteDatas1.get(0);
            }
            if (drawerQuoteData != null) {
                QuoteData todayFirstQuoteData = getFirstQuoteDataLtTime(quoteDatas, drawerQuoteData.tradeDate);
                if (todayFirstQuoteData != null) {
                    drawerQuoteData.preClose = todayFirstQuoteData.close;
                }
            }
        }

    }

    /**
     * Same in-place preClose linking and queryType handling as fixPreClose, with no change to
     * times or volumes.
     */
    public static void fixPreClose4HKIndex(List<QuoteData> quoteDatas, List<QuoteData> quoteDatas1, QueryType queryType) {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = quoteDatas.get(i);
            if (i > 0) {
                quoteData.preClose = quoteDatas.get(i - 1).close;
            }

        }
        if (queryType == null) {
            return;
        }
        if (quoteDatas1 == null || quoteDatas1.isEmpty() || quoteDatas.size() <= 0) {
            return;
        }
        QuoteData drawerQuoteData = null;
        if (queryType == QueryType.FUTURE) {
            drawerQuoteData = getFirstQuoteDataLtTime(quoteDatas1, quoteDatas.get(0).tradeDate);
            if (drawerQuoteData != null) {

                quoteDatas.get(0).preClose = drawerQuoteData.close;
            }
        } else if (queryType == QueryType.HISTORY) {
            if (quoteDatas1 != null && quoteDatas1.size() > 0) {
                drawerQuoteData = quoteDatas1.get(0);
            }
            if (drawerQuoteData != null) {
                QuoteData todayFirstQuoteData = getFirstQuoteDataLtTime(quoteDatas, drawerQuoteData.tradeDate);
                if (todayFirstQuoteData != null) {
                    drawerQuoteData.preClose = todayFirstQuoteData.close;
                }
            }
        }

    }

    /**
     * 合并数据
     */
    public static List<QuoteData> mergeData(List<QuoteData> quoteDatas, List<QuoteData> incQuoteDatas) {
        // If there is no increment, the existing list is returned. If there is no existing list,
        // the increment is returned as is. A non-null incQuoteDatas must not be empty, because its
        // first bar is read when there is an existing list.
        if (incQuoteDatas != null) {

            if (quoteDatas != null) {
                List<QuoteData> resultQuoteDatas = new ArrayList<>();
                QuoteData quoteData = incQuoteDatas.get(0);
                int index = -1;
                // The scan looks for the newest existing bar strictly before the first incremental
                // bar. Existing bars at or after that time are dropped, so the increment replaces
                // any overlap.
                for (int i = quoteDatas.size() - 1; i >= 0; i--) {

                    if (quoteDatas.get(i).tradeDate.isBefore(quoteData.tradeDate)) {
                        index = i;
                        break;
                    }
                }
                // The preClose of the first incremental bar is set in place from the bar it
                // follows. For example, with existing bars at 10:00, 10:01 and 10:02 and an
                // increment starting at 10:02, the result keeps 10:00 and 10:01, and
                // incQuoteDatas.get(0).preClose becomes the 10:01 close.
                if (index != -1) {
                    incQuoteDatas.get(0).preClose = quoteDatas.get(index + 1 - 1).close;
                }

                // When no earlier bar exists, index is -1, subList(0, 0) is empty, and the result
                // holds only the increment.
                resultQuoteDatas.addAll(quoteDatas.subList(0, index + 1));
                resultQuoteDatas.addAll(incQuoteDatas);
                return resultQuoteDatas;
            } else {
                return incQuoteDatas;
            }

        }
        return quoteDatas;
    }

    /**
     * Copies the prices (narrowed to float), volume, total volume, average and time; preClose is
     * left at its default.
     */
    public static QuoteData fdToQuoteData(FdzqQuotation fdzqQuotation) {
        QuoteData quoteData = new QuoteData();
        quoteData.high = (float) fdzqQuotation.high;
        quoteData.open = (float) fdzqQuotation.open;
        quoteData.low = (float) fdzqQuotation.low;
        quoteData.close = (float) fdzqQuotation.close;
        quoteData.volume = fdzqQuotation.volumn;
        quoteData.totalVolume = fdzqQuotation.totalVolumn;
        quoteData.avg = (float) fdzqQuotation.avg;
        // The quotation time is in seconds, and DateTime takes milliseconds.
        quoteData.tradeDate = new DateTime(fdzqQuotation.time * 1000L);
        return quoteData;
    }

    /**
     * Links each converted bar's preClose to the close of the one before it; the first bar keeps
     * the default. A null input gives null, and an empty input gives an empty list.
     */
    public static List<QuoteData> fdToQuotationList(List<FdzqQuotation> fdzqQuotations) {
        if (fdzqQuotations != null) {
            List<QuoteData> quoteDatas = new ArrayList<>();
            QuoteData pre = null;
            for (FdzqQuotation fdzqQuotation : fdzqQuotations) {
                QuoteData current = fdToQuoteData(fdzqQuotation);
                if (pre != null) {
                    current.preClose = pre.close;
                }
                quoteDatas.add(current);
                pre = current;
            }
            return quoteDatas;
        }
        return null;
    }


    /**
     * 组装交易详情
     */
    public static List<TradeDetail> dfToTradeDetails(List<Tick> ticks) {

        // A null tick list gives an empty list, never null.
        List<TradeDetail> tradeDetails = new ArrayList<>();
        if (ticks != null) {
            for (Tick tick : ticks) {
                TradeDetail tradeDetail = new TradeDetail();
                tradeDetail.id = tick.id;
                tradeDetail.price = tick.price;
                // Tick volume is multiplied by 100 into the unit that TradeDetail uses.
                tradeDetail.volume = tick.volume * 100L;
                // Seconds are converted to milliseconds and formatted as HH:mm:ss in the default
                // time zone.
                tradeDetail.time = new DateTime(tick.time * 1000L).toString(X_VALUE_PATTERN_HH_MM + ":ss");
                // Property 1 maps to SELL and 2 to BUY; any other value is NEUTRAL.
                if (tick.property == 1) {
                    tradeDetail.type = TradeDetail.Type.SELL;
                } else if (tick.property == 2) {
                    tradeDetail.type = TradeDetail.Type.BUY;
                } else {
                    tradeDetail.type = TradeDetail.Type.NEUTRAL;
                }
                tradeDetails.add(tradeDetail);
            }
        }
        return tradeDetails;
    }

    /**
     * Pairs raw bars with QFQ bars by index, so qfqDatas must be at least as long as quoteDatas.
     * Every QFQ price is rescaled by one factor so the newest bar matches the raw or live price,
     * and preClose is then relinked through the results.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, List<QuoteData> qfqDatas, QuoteData todayQuoteData) {
        List<QuoteData> qfqSourceData = new ArrayList<>();
        // The factor is computed once from the last element of each list and applied to every
        // pair.
        float lastedHFQFactor = getLastQFQFactor(quoteDatas, qfqDatas, todayQuoteData);

        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = getQFQQuoteData(quoteDatas.get(i), qfqDatas.get(i), lastedHFQFactor);
            if (i == 0) {
                quoteData.preClose = quoteData.open;
            } else {
                quoteData.preClose = qfqSourceData.get(i - 1).close;
            }
            qfqSourceData.add(quoteData);
        }
        return qfqSourceData;
    }

    /**
     * Starts from a copy of the raw bar, so volume and time stay raw. It then takes bs from the
     * QFQ bar, tags the copy as QFQ, and scales each QFQ price by the factor. Any QFQ price that
     * is 0 keeps the raw value instead.
     */
    private static QuoteData getQFQQuoteData(QuoteData srcData, QuoteData sourceQFQQuoteData, float lastHFQFactor) {
        QuoteData quoteData = srcData.copy();
        quoteData.bs = sourceQFQQuoteData.bs;
        quoteData.fqType = FQType.QFQ.getValue();
        quoteData.close = sourceQFQQuoteData.close == 0 ? quoteData.close : sourceQFQQuoteData.close * lastHFQFactor;
        quoteData.open = sourceQFQQuoteData.open == 0 ? quoteData.open : sourceQFQQuoteData.open * lastHFQFactor;
        quoteData.high = sourceQFQQuoteData.high == 0 ? quoteData.high : sourceQFQQuoteData.high * lastHFQFactor;
        quoteData.low = sourceQFQQuoteData.low == 0 ? quoteData.low : sourceQFQQuoteData.low * lastHFQFactor;
        return quoteData;
    }

    /**
     * Same as the three-argument getQFQQuoteDatas, but with a factor supplied by the caller
     * instead of one computed from the live quote.
     */
    public static List<QuoteData> getQFQQuoteDatas(List<QuoteData> quoteDatas, List<QuoteData> qfqDatas, float lastHFQFactor) {
        List<QuoteData> qfqSourceData = new ArrayList<>();
        for (int i = 0; i < quoteDatas.size(); i++) {
            QuoteData quoteData = getQFQQuoteData(quoteDatas.get(i), qfqDatas.get(i), lastHFQFactor);
            if (i == 0) {
                quoteData.preClose = quoteData.open;
            } else {
                quoteData.preClose = qfqSourceData.get(i - 1).close;
            }
            qfqSourceData.add(quoteData);
        }
        return qfqSourceData;
    }

    /**
     * Returns the ratio of the first bar's close to the second's, or 1 when the second close is 0.
     */
    private static float getFactor(QuoteData quoteData, QuoteData quoteData1) {
        if (quoteData1.close == 0) {
            return 1;
        }
        return quoteData.close / quoteData1.close;

    }

    /**
     * Returns the raw-to-QFQ ratio at the newest point, or 1 when either list is null or empty.
     */
    public static float getLastQFQFactor(List<QuoteData> quoteDatas, List<QuoteData> qfqDatas, QuoteData todayQuoteData) {
        if (quoteDatas == null || quoteDatas.isEmpty() || qfqDatas == null || qfqDatas.isEmpty()) {
            return 1;
        }
        float lastedPrice;
        if (todayQuoteData == null) {
            lastedPrice = getFactor(quoteDatas.get(quoteDatas.size() - 1), qfqDatas.get(qfqDatas.size() - 1));
        } else {
            QuoteData lastQFQQuoteData = qfqDatas.get(qfqDatas.size() - 1);
            // When the live quote falls on a later day than the last QFQ bar, today's QFQ close is
            // estimated by applying today's change to the last QFQ close. For example, with a last
            // QFQ close of 8, preClose 10 and close 11, the estimate is 8.8 and the factor is 11 /
            // 8.8 = 1.25, which scales 8.8 back to 11.
            if (todayQuoteData.tradeDate.withTimeAtStartOfDay().isAfter(lastQFQQuoteData.tradeDate)) {
                float changeRate = (todayQuoteData.close - todayQuoteData.preClose) / todayQuoteData.preClose;
                QuoteData todayQFQQuoteData = todayQuoteData.copy();
                todayQFQQuoteData.close = lastQFQQuoteData.close * (1 + changeRate);
                lastedPrice = getFactor(todayQuoteData, todayQFQQuoteData);
            } else {
                lastedPrice = getFactor(quoteDatas.get(quoteDatas.size() - 1), qfqDatas.get(qfqDatas.size() - 1));
            }


        }
        return lastedPrice;
    }


    /**
     * Turns the live quote into the next bar of a back-adjusted series. It returns null for a null
     * quote, and a copy when there is no previous bar or when the type is BFQ or QFQ.
     */
    public static QuoteData fixQuotePrice(QuoteData lastQuoteData, QuoteData quoteData, FQType fqType) {
        if (quoteData == null) {
            return null;
        }

        if (lastQuoteData == null) {
            return quoteData.copy();
        }

        if (fqType == FQType.BFQ || fqType == FQType.QFQ) {
            return quoteData.copy();
        }

        // When the live quote is on the same day as the previous bar, a copy of that bar is
        // returned and the quote's prices are not used.
        if (lastQuoteData.tradeDate.withTimeAtStartOfDay().equals(quoteData.tradeDate.withTimeAtStartOfDay())) {
            return lastQuoteData.copy();
        }

        // The factor reduces to lastQuoteData.close / preClose. For example, with a previous
        // adjusted close of 30, preClose 10, close 10.5 and open 10.2, the factor is 3, giving
        // close 31.5, open 30.6 and preClose 30.
        float factor = ((quoteData.close - quoteData.preClose) / quoteData.preClose + 1) * lastQuoteData.close / quoteData.close;
        quoteData = quoteData.copy();
        quoteData.open = quoteData.open * factor;
        quoteData.high = quoteData.high * factor;
        quoteData.low = quoteData.low * factor;
        quoteData.close = factor * quoteData.close;
        quoteData.preClose = lastQuoteData.close;
        return quoteData;
    }

    /**
     * Always returns a new list, but one that holds the same QuoteData objects. Flagging the last
     * bar below therefore also changes the caller's object. The quote itself is marked with
     * quotePrice as soon as it is non-null.
     */
    public static List<QuoteData> fixDKLineDataWithQuotePriceCompat(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        List<QuoteData> resultQuoteDatas = quoteDatas == null ? new ArrayList<QuoteData>() : new ArrayList<>(quoteDatas);
        if (todayQuoteData == null) {
            return resultQuoteDatas;
        }
        todayQuoteData.quotePrice = true;
        if (resultQuoteDatas.isEmpty()) {
            resultQuoteDatas.add(todayQuoteData);
            return resultQuoteDatas;
        }
        QuoteData lastQuoteData = resultQuoteDatas.get(resultQuoteDatas.size() - 1);
        // A quote on a later day is appended, with its preClose set to the last close. Otherwise
        // the last bar only gets the quotePrice flag, and its prices are not updated.
        if (todayQuoteData.tradeDate.withTimeAtStartOfDay().isAfter(lastQuoteData.tradeDate)) { // add
            todayQuoteData.preClose = lastQuoteData.close;
            resultQuoteDatas.add(todayQuoteData);
        } else {
            resultQuoteDatas.get(resultQuoteDatas.size() - 1).quotePrice = true;
        }
        return resultQuoteDatas;
    }

    /**
     * Same week means the same weekyear and the same week of the weekyear. A later weekday
     * replaces the last bar with a merged copy: open is kept, high and low are widened, close and
     * date come from today, and volume is summed. An equal or earlier weekday only flags the last
     * bar.
     */
    public static List<QuoteData> fixWeekDataWithQuotePriceCompat(List<QuoteData> quoteDatas, QuoteData todayQuoteData) {
        List<QuoteData> resultQuoteDatas = quoteDatas == null ? new ArrayList<QuoteData>() : new ArrayList<>(quoteDatas);
        if (todayQuoteData == null) {
            return resultQuoteDatas;
        }
        todayQuoteData.quotePrice = true;
        if (resultQuoteDatas.isEmpty()) {
            resultQuoteDatas.add(todayQuoteData);
            return resultQuoteDatas;
        }
        // Weekyear and week-of-weekyear are compared together, so a week that crosses the new year
        // still counts as one week.
        QuoteData lastQuoteData = resultQuoteDatas.get(resultQuoteDatas.size() - 1);
        //判断年数和所在年的第几周
        if (lastQuoteData.tradeDate.getWeekyear() == todayQuoteData.tradeDate.getWeekyear() &&
                lastQuoteData.tradeDate.getWeekOfWeekyear() == todayQuoteData.tradeDate.getWeekOfWeekyear()) {
            if (lastQuoteData.tradeDate.getDayOfWeek() < todayQuoteData.tradeDate.getDayOfWeek()) {
                // The merged bar is a copy, so the original last bar in the caller's list is not
                // changed; preClose carries over from that bar.
                QuoteData newData = lastQuoteData.copy();
                newData.tradeDate = todayQuoteData.tradeDate;
                newData.high = Math.max(newData.high, todayQuoteData.high);
                newData.low = Math.min(newData.low, todayQuoteData.low);
                newData.close = todayQuoteData.close;
                newData.volume = newData.volume + todayQuoteData.volume;
                newData.quotePrice = true;
                resultQuoteDatas.remove(resultQuoteDatas.size() - 1);
                resultQuoteDatas.add(newData);
            } else {
                resultQuoteDatas.get(resultQuoteDatas.size() - 1).quotePrice = true;
            }
        } else {
            // A quote in a different week, earlier or later, is appended as a new bar, with
            // preClose set to the last close.
            todayQuoteData.preClose = lastQuoteData.close;
            resultQuoteDatas.add(todayQuoteData);
        }
        return resultQuoteDatas;
    }

    /**
     * Monthly counterpart of fixWeekDataWithQuotePriceCompat. It returns a new list with the same
     * bar objects, and sets the quotePrice flag on the live quote, and on the last bar when that
     * bar is only flagged.
     */
    public static List<QuoteData> fixMonthDataWithQuotePriceCompat(List<QuoteData> sourceQuoteDatas, QuoteData todayQuoteData) {
        List<QuoteData> resultQuoteDatas = sourceQuoteDatas == null ? new ArrayList<QuoteData>() : new ArrayList<>(sourceQuoteDatas);
        if (todayQuoteData == null) {
            return resultQuoteDatas;
        }
        todayQuoteData.quotePrice = true;
        if (resultQuoteDatas.isEmpty()) {
            resultQuoteDatas.add(todayQuoteData);
            return resultQuoteDatas;
        }
        // Calendar year and month must both match for the quote to merge into the last bar.
        QuoteData lastQuoteData = resultQuoteDatas.get(resultQuoteDatas.size() - 1);
        //判断年数和所在年的第几月
        if (lastQuoteData.tradeDate.getYear() == todayQuoteData.tradeDate.getYear() &&
                lastQuoteData.tradeDate.getMonthOfYear() == todayQuoteData.tradeDate.getMonthOfYear()) {
            // A later day of the month replaces the last bar with a merged copy. That copy keeps
            // the open and preClose, widens high and low, takes the close and date from the quote,
            // and adds the volumes. A same or earlier day only sets the flag.
            if (lastQuoteData.tradeDate.getDayOfMonth() < todayQuoteData.tradeDate.getDayOfMonth()) {
                QuoteData newData = lastQuoteData.copy();
                newData.tradeDate = todayQuoteData.tradeDate;
                newData.high = Math.max(newData.high, todayQuoteData.high);
                newData.low = Math.min(newData.low, todayQuoteData.low);
                newData.close = todayQuoteData.close;
                newData.volume = newData.volume + todayQuoteData.volume;
                newData.quotePrice = true;
                resultQuoteDatas.remove(resultQuoteDatas.size() - 1);
                resultQuoteDatas.add(newData);
            } else {
                resultQuoteDatas.get(resultQuoteDatas.size() - 1).quotePrice = true;
            }
        } else {
            // A quote in another month is appended as a new bar, with its preClose linked to the
            // last close.
            todayQuoteData.preClose = lastQuoteData.close;
            resultQuoteDatas.add(todayQuoteData);
        }
        return resultQuoteDatas;
    }

    /**
     * @param quoteData
     * @param minute1s       1s
     * @param minute1sDailys 1day.1s
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData quoteData, List<QuoteData> minute1s, List<QuoteData> minute1sDailys, List<QuoteData> dailys) {
        // Builds a candle for the live quote from minute bars and daily bars. It returns null when
        // both lists are empty, when high or low ends at 0, or when any NullPointerException is
        // thrown, for example from a null minute1sDailys.
        QuoteData time = null;
        boolean dailysIsEmpty = dailys == null || dailys.isEmpty();
        boolean minuteIsEmpty = minute1s == null || minute1s.isEmpty();
        if (!minuteIsEmpty || !dailysIsEmpty) {
            try {
                //remap
                time = new QuoteData();
                time.tradeDate = quoteData.tradeDate;
                // Open comes from the first minute bar. Without minute bars, the first daily close
                // is used instead.
                time.open = minuteIsEmpty ? dailys.get(0).close : minute1s.get(0).open;
                time.close = quoteData.close;
                time.avg = quoteData.avg;
                // high starts at Float.MIN_VALUE, the smallest positive float, and low at
                // Float.MAX_VALUE, so any positive first value replaces both. Daily bars add only
                // their closes; minute bars add their highs and lows.
                float high = Float.MIN_VALUE, low = Float.MAX_VALUE;
                if (!dailysIsEmpty) {
                    for (QuoteData data : dailys) {
                        high = data.close > high ? data.close : high;
                        low = data.close < low ? data.close : low;
                    }
                }
                if (!minuteIsEmpty) {
                    for (QuoteData data : minute1s) {
                        high = data.high > high ? data.high : high;
                        low = data.low < low ? data.low : low;
                    }
                }
                // If the smallest scanned value is exactly 0, low ends at 0 and the result is
                // null.
                if (high == 0 || low == 0) {
                    time = null;
                } else {
                    time.high = high;
                    time.low = low;
                    float currentMinute1Total = 0;
                    for (QuoteData data : minute1sDailys) {
                        currentMinute1Total += data.volume;
                    }
                    // Volume is the quote's total volume less the sum of the minute1sDailys
                    // volumes, with 0 as the floor. For example, a total of 5000 less 4800 gives
                    // 200, and less 5200 gives 0.
                    time.volume = Math.max(quoteData.totalVolume - currentMinute1Total, 0);
                }
            } catch (NullPointerException exception) {
                // The exception is printed and swallowed, so the caller sees null.
                exception.printStackTrace();
                time = null;
            }
        }
        return time;
    }

    /**
     * Builds a candle for the live quote from the minute bars alone. Open comes from the first
     * minute bar, and high and low from all of them. It returns null for a null or empty list, or
     * when low ends at 0.
     */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData quoteData, List<QuoteData> minute1s) {
        QuoteData time = null;
        boolean minuteIsEmpty = minute1s == null || minute1s.isEmpty();
        if (!minuteIsEmpty) {
            //remap
            time = new QuoteData();
            time.tradeDate = quoteData.tradeDate;
            time.open = minute1s.get(0).open;
            time.close = quoteData.close;
            time.avg = quoteData.avg;
            float high = Float.MIN_VALUE, low = Float.MAX_VALUE, total = 0;
            for (int i = 0; i < minute1s.size(); i++) {
                QuoteData data = minute1s.get(i);
                // Only the volume of the last minute bar is left out of the sum.
                if (i != minute1s.size() - 1) {
                    total += data.volume;
                }
                high = data.high > high ? data.high : high;
                low = data.low < low ? data.low : low;
            }
            // Volume is the quote's total volume plus the volumes of every minute bar but the
            // last. For example, a total of 300 with minute volumes 100, 200 and 50 gives 300 +
            // 300 = 600.
            time.volume = quoteData.totalVolume + total;
            if (high == 0 || low == 0) {
                time = null;
            } else {
                time.high = high;
                time.low = low;
            }
        }
        return time;
    }
}
