/*
 * Builds the intraday price line and its time axis for minute charts, in two modes: a single
 * session laid out from the TimerAxis, or five days laid out from the trade dates in the quote
 * list. The line data comes from the IndexLine that BaseChartAdapter.setData fed, while the x-axis
 * labels are positioned as fractions of the total minute count. For the five-day mode, a per-day
 * count map is cached and rebuilt when the quote list, its size or its first day changes; totals
 * and label positions both read that map.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.graphics.RectF;
import android.util.Log;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.formatter.DateTimeAxisValueFormatter;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.model.XAxisValue;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.util.TimeAxisUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Minutes;

public class AvgChartAdapter extends BaseChartAdapter {

    protected DateTimeAxisValueFormatter xValueFormatter = new DateTimeAxisValueFormatter("HH:mm");
    protected DefaultValueFormatter avgValueFormatter = new DefaultValueFormatter(2);
    /**
     * Minutes between intermediate time labels; 0 leaves only the open, close and break labels.
     */
    protected int perStepMinute = 180;
    /**
     * Trade day to number of minute points, in first-seen order; after a rebuild it holds at least
     * five days.
     */
    private LinkedHashMap<DateTime, Integer> avg5dCountSparseArray = new
            LinkedHashMap<>();
    /**
     * Quote list and size the five-day counts were last built from.
     */
    private List<QuoteData> avg5dSourceDatas;
    private int avg5dSourceSize;


    /**
     * One more than the minute total, e.g. a 240-minute session gives 241 points.
     */
    public int getPerScreenNumber() {
        return getTotalCount() + 1;
    }

    public void setData(List<QuoteData> quoteDatas, CategoryInfo categoryInfo, LineType lineType) {
        setData(quoteDatas, categoryInfo, lineType, "AVG", FQType.BFQ);
    }

    public void clear() {
        // A new empty list makes the five-day total fall back to daySize * 5 without touching the
        // cache.
        quoteDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public CombinedData buildChartData() {
        CombinedData data;
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            Log.i("TAG", "AvgChartAdapter----buildChartData: quoteDatas is empty");
            data = new CombinedData();
        } else {
            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            long startTime = System.currentTimeMillis();
            int entryCount = quoteDatas.size();

            LineData lineData;
            if (getCurrentLineType() == LineType.avg5d) {
                lineData = ChartUtil.newAvg5LineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), 0, entryCount);
            } else {
                lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), 0, entryCount);
            }

            // Index markets and anything not an individual stock drop the average-price line; the
            // loop removes one matching set per pass until no set carrying that label is left, so
            // duplicates also go.
            if ("HKINDEX".equals(categoryInfo.getMarket()) || "USINDEX".equals(categoryInfo.getMarket())
                    || QuoteUtil.getQuotationType(categoryInfo.id) != QuotationType.INDIVIDUAL) {
                ILineDataSet dataSet = null;
                do {
                    if (dataSet != null) {
                        lineData.removeDataSet(dataSet);
                    }
                    dataSet = lineData.getDataSetByLabel("均价", true);
                } while (dataSet != null);
            }
            lineData.setHighlightEnabled(true);
            // Labels use the category's decimal digits, so getDecimalDigits needs categoryInfo
            // set.
            avgValueFormatter.setup(getDecimalDigits());
            lineData.setValueFormatter(avgValueFormatter);

            data = new CombinedData();
            data.setData(lineData);


            long end = System.currentTimeMillis();
            long time = end - startTime;
            Log.i("TAG", "AvgChartAdapter----buildChartData: EntryCount" + lineData.getEntryCount() + ", use time" + time);
        }
        return data;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        // The range is ignored; the whole session is always built.
        return buildChartData();
    }

    public List<XAxisValue> getXAxisValues(RectF rect) {
        long startTime = System.currentTimeMillis();
        List<XAxisValue> values;
        // Every line type other than avg, including avg5d, takes the five-day layout.
        if (getCurrentLineType() == LineType.avg) {
            values = getAvgXAxisValues(rect);
        } else {
            values = getAvg5XAxisValues(rect);
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        Log.i("TAG", "AvgChartAdapter----getXAxisValues: " + time);
        return values;
    }

    public int getTotalCount() {
        long startTime = System.currentTimeMillis();
        int count;
        if (getCurrentLineType() == LineType.avg) {
            count = getAvgTotalCount();
        } else {
            count = getAvg5TotalCount();
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        Log.i("TAG", "AvgChartAdapter----getTotalCount: " + time);
        return count;
    }

    public float getPreClose() {

        return categoryInfo != null ? categoryInfo.preClose : 0;
    }

    private int getAvgTotalCount() {
        // The total is recalculated on every call so it matches the current timer axis.
        return TimeAxisUtil.calculateTotalMinutes(getCurrentTimerAxis());
    }

    /**
     * Synchronized because it may rebuild the cached map that getAvg5XAxisValues iterates right
     * after.
     */
    private synchronized int getAvg5TotalCount() {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            // With no quotes the axis still spans five full days of daySize points each.
            return categoryInfo.getDaySize() * 5;
        }
        // Rebuilds when fewer than five days are cached, when the quote list or its size changed,
        // or when the oldest cached day differs from the first day of the current data. The
        // comparison is date-only.
        if (avg5dCountSparseArray == null || avg5dCountSparseArray.size() < 5
                || avg5dSourceDatas != quoteDatas || avg5dSourceSize != quoteDatas.size()) {
            initAvg5dCountSparseArray();
        } else if (avg5dCountSparseArray != null) {
            // rebuild when the cached first day differs from the first day of the data
            Iterator<DateTime> it = avg5dCountSparseArray.keySet().iterator();
            // The first key is the oldest cached day; the cache holds at least five keys at this
            // point, so next() has an entry.
            DateTime beforeDateTime = it.next();
            if (DateTimeComparator.getDateOnlyInstance().compare(beforeDateTime, quoteDatas.get(0).tradeDate) != 0) {
                initAvg5dCountSparseArray();
            }
        }

        // E.g. three traded days of 242, 242 and 100 points with a day size of 242 sum to 1210
        // after the rebuild pads them.
        int avg5dCount = 0;
        for (Integer count : avg5dCountSparseArray.values()) {
            avg5dCount += count;
        }
        return avg5dCount;
    }


    private List<XAxisValue> getAvgXAxisValues(RectF rect) {


        float allWidth = rect.width();
        float left = rect.left;
        TimerAxis timerAxis = getCurrentTimerAxis();
        int totalCount = TimeAxisUtil.calculateTotalMinutes(timerAxis);
        List<XAxisValue> values = new ArrayList<>();
        // An empty timer axis yields no labels at all, not even open and close.
        if (totalCount == 0) {
            return values;
        }
        DateTime openTime = timerAxis.getOpenTime();
        DateTime endTime = timerAxis.getEndTime();
        values.add(new XAxisValue(xValueFormatter.format(openTime), left, true));

        if (perStepMinute != 0) {
            List<TimerAxis.RestTime> restTimeList = timerAxis.getRestTimeList();
            if (restTimeList == null || restTimeList.isEmpty()) {
                List<XAxisValue> xAxisValues = getXAxisValues(rect, openTime, endTime,
                        totalCount, 0);
                values.addAll(xAxisValues);
            } else {

                // Breaks take no width: e.g. 09:30-11:30 and 13:00-15:00 give 240 minutes, and
                // with the 180-minute step the only labels are 09:30, "11:30/13:00" at half width,
                // and 15:00.
                List<XAxisValue> xAxisValues = getRestTimeXAxisValues(rect, openTime, restTimeList,
                        totalCount);
                values.addAll(xAxisValues);
            }
        }
        values.add(new XAxisValue(xValueFormatter.format(endTime), left + allWidth));
        return values;
    }


    private List<XAxisValue> getRestTimeXAxisValues(RectF rect, DateTime openTime, List<TimerAxis.RestTime> restTimeList, int totalCount) {

        List<XAxisValue> xAxisValues = new ArrayList<>();
        DateTime startTime = openTime;
        int minutsBeforOffset = 0;
        for (TimerAxis.RestTime restTime : restTimeList) {
            List<XAxisValue> beforeValues = getXAxisValues(rect, startTime,
                    restTime.getStartTime(), totalCount, minutsBeforOffset);
            xAxisValues.addAll(beforeValues);

            // Adds only trading minutes before the break, so the break label sits where the
            // morning session ends.
            int minutsBefore = Minutes.minutesBetween(startTime, restTime.getStartTime()).getMinutes();
            minutsBeforOffset += minutsBefore;
            float width = getWidth(rect, (float) minutsBeforOffset / totalCount);
            startTime = restTime.getEndTime();
            // One combined label marks both ends of the break at the same x position.
            String value = xValueFormatter.format(restTime.getStartTime()) + "/" + xValueFormatter.format(restTime.getEndTime());
            xAxisValues.add(new XAxisValue(value, width + rect.left));

        }
        xAxisValues.addAll(getXAxisValues(rect, startTime, getCurrentTimerAxis().getEndTime(),
                totalCount, minutsBeforOffset));

        return xAxisValues;
    }


    /**
     * time is the trading-minute offset already used before startTime, so positions stay
     * continuous across breaks.
     */
    private List<XAxisValue> getXAxisValues(RectF rect, DateTime startTime, DateTime endTime, int totalCount, int time) {

        List<XAxisValue> xAxisValues = new ArrayList<>();
        DateTime firstPerStepTime = startTime.plusMinutes(perStepMinute);
        DateTime nextTime = firstPerStepTime;
        // Stops once a tick would fall within half a step of endTime, keeping it clear of the next
        // break or close label; e.g. step 60 from 09:30 to 11:30 places 10:30 only, since 11:30 is
        // not before 11:00.
        while (nextTime.isBefore(endTime.minusMinutes(perStepMinute / 2))) {
            int minuteTemp = Minutes.minutesBetween(startTime, nextTime).getMinutes();
            int minute = minuteTemp + time;
            // x is the share of total minutes, e.g. 60 of 240 minutes on a 400 px rect is 100 px
            // from the left.
            float width = getWidth(rect, (float) minute / totalCount);
            xAxisValues.add(new XAxisValue(xValueFormatter.format(nextTime), width + rect.left));
            nextTime = nextTime.plusMinutes(perStepMinute);
        }

        return xAxisValues;
    }


    public List<XAxisValue> getAvg5XAxisValues(RectF rect) {
        List<XAxisValue> xAxisValues = new ArrayList<>();
        // Called first so the map below reflects the current quotes.
        int total = getAvg5TotalCount();


        String text = "";
        xAxisValues.add(new XAxisValue(text, rect.left, true));
        if (avg5dCountSparseArray.isEmpty()) {
            return xAxisValues;
        }
        float usedWidth = 0.0f;
        Set<DateTime> integerSet = avg5dCountSparseArray.keySet();
        for (DateTime date : integerSet) {
            int count = avg5dCountSparseArray.get(date);
            // Each day's width is its share of all counted points, so padded future days get the
            // same width as a full day.
            float ratio = (float) count / total;
            float width = getWidth(rect, ratio);
            text = date.toString("MM-dd");
            // The date label sits in the middle of the day's segment, and the blank entry below
            // marks the segment's right edge.
            xAxisValues.add(new XAxisValue(text, rect.left + usedWidth + width / 2, false));
            xAxisValues.add(new XAxisValue("", rect.left + usedWidth + width, true));
            usedWidth += width;
        }
        return xAxisValues;
    }

    private float getWidth(RectF rect, float ratio) {
        float allWidth = rect.width();
        // Caps the result at the full width when a ratio exceeds 1.
        return Math.min(allWidth * ratio, allWidth);
    }

    /**
     * Groups quotes into days by date-only comparison, keyed by the tradeDate of each day's first
     * quote, then pads the last day to a full day and adds future days until five keys exist.
     */
    private void initAvg5dCountSparseArray() {
        DateTime rightDateTime;
        List<QuoteData> quoteDatas = this.quoteDatas;


        LinkedHashMap<DateTime, Integer> avg5dCountLinkedHashMap = new
                LinkedHashMap<>();

        if (quoteDatas == null || quoteDatas.isEmpty()) {
            rightDateTime = null;
        } else {
            Iterator<QuoteData> iterator = quoteDatas.iterator();
            rightDateTime = null;
            while (iterator.hasNext()) {
                QuoteData data = iterator.next();
                if (rightDateTime == null) {
                    rightDateTime = data.tradeDate;
                }
                // The identity check short-circuits the first quote, whose date is the current
                // key; later quotes of the same day fall to the else branch and increment that
                // key.
                if (rightDateTime != data.tradeDate && DateTimeComparator.getDateOnlyInstance().compare(rightDateTime, data.tradeDate) != 0) {
                    rightDateTime = data.tradeDate;
                    avg5dCountLinkedHashMap.put(rightDateTime, 1);
                } else {
                    Integer count = avg5dCountLinkedHashMap.get(rightDateTime);
                    int newCount = count == null ? 1 : count + 1;
                    avg5dCountLinkedHashMap.put(rightDateTime, newCount);
                }
            }
        }
        avg5dCountSparseArray = avg5dCountLinkedHashMap;
        avg5dSourceDatas = quoteDatas;
        avg5dSourceSize = quoteDatas == null ? 0 : quoteDatas.size();
        int dayCount = categoryInfo.getDaySize();

        // The latest day is widened to a full day so a partial session leaves room for the minutes
        // still to come.
        if (avg5dCountSparseArray.get(rightDateTime) < dayCount) {
            avg5dCountSparseArray.put(rightDateTime, dayCount);
        }
        // More than five days gives a negative remainder, so no padding is added.
        int remainDay = 5 - avg5dCountSparseArray.keySet().size();
        for (int i = 0; i < remainDay; i++) {
            avg5dCountSparseArray.put(rightDateTime.plusDays(i + 1), dayCount);
        }

    }


}
