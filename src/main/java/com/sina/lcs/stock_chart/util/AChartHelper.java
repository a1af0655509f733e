/*
 * Prepares quote lists for intraday charts. A range string "a-b;c-d" is expanded into grid marks:
 * the first range's start, then each step (60 s, or 300 s for five days) after a range's start up
 * to its end. Points with missing, off-grid or repeated times are dropped, the rest are sorted by
 * update time, and gaps are filled: marks before the first point get a previous close, marks
 * between points copy the latest earlier real point, and marks after the last point copy it.
 * fillAvg5DNormal fills five days separately, carrying each day's opening close from the nearest
 * earlier non-empty day, then joins them.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 图表计算辅助
 */
public class AChartHelper {
    /**
     * Maps an epoch time in seconds to a grid minute, returned as a DateTime. If that minute is a
     * grid mark, it is the result. Otherwise the minute is clamped to the last range's end and
     * stepped back 60 s at a time until a mark is found. Range values are epoch seconds. Returns
     * null for an empty range string or when no mark is found above the first range's start.
     */
    public static DateTime getLastTradeTime(long time, String tradeTimeRange) {
        DateTime dateTime = null;
        if (!TextUtils.isEmpty(tradeTimeRange)) {
            // Subtracting one second before truncating puts an exact minute boundary in the
            // previous minute: 10:30:00 becomes 10:29:00, while 10:30:30 becomes 10:30:00.
            dateTime = new DateTime(time * 1000L).minusSeconds(1).withSecondOfMinute(0);
            long seconds = dateTime.getMillis() / 1000L;
            String[] ranges = tradeTimeRange.split(";");
            List<Long> times = new ArrayList<>();
            long startSeconds = 0;
            long endSeconds = 0;
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split("-");
                long start = Long.valueOf(range[0].trim());
                long end = Long.valueOf(range[1].trim());
                // Only the first range adds its own start; later ranges add only the marks after
                // their start.
                if (i == 0) {
                    times.add(0, start);
                    startSeconds = start;
                }
                if (i == ranges.length - 1) {
                    endSeconds = end;
                }
                // Marks are 60 s apart; if a range's length is not a multiple of 60, the last mark
                // passes its end.
                while (start < end) {
                    start += 60;
                    times.add(start);
                }
            }
            // Example with "0-180;300-420": the marks are 0, 60, 120, 180, 360 and 420. For
            // seconds 240, min(240, 420) is 240, which is not a mark, so the loop steps back to
            // 180 and returns it.
            if (!times.contains(seconds)) {
                seconds = Math.min(seconds, endSeconds);
                // The loop stops once seconds reaches startSeconds, so that start is never
                // returned here and null follows.
                while (seconds > startSeconds) {
                    if (times.contains(seconds)) {
                        return new DateTime(seconds * 1000);
                    }
                    seconds -= 60;
                }
                dateTime = null;
            }
        }
        return dateTime;
    }

    /**
     * Returns dateTime unchanged if its minute, after the same one-second shift as
     * getLastTradeTime, is a grid mark; otherwise returns null. An empty range also gives null,
     * and dateTime must be non-null when a range is given.
     */
    public static DateTime checkTradeTime(DateTime dateTime, String tradeTimeRange) {
        if (!TextUtils.isEmpty(tradeTimeRange)) {
            long checkSeconds = dateTime.minusSeconds(1).withSecondOfMinute(0).getMillis() / 1000L;
            String[] ranges = tradeTimeRange.split(";");
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split("-");
                long start = Long.valueOf(range[0].trim());
                long end = Long.valueOf(range[1].trim());
                if (i == 0) {
                    times.add(0, start);
                }
                if (i == ranges.length - 1) {

                }
                while (start < end) {
                    start += 60;
                    times.add(start);
                }
            }
            if (!times.contains(checkSeconds)) {
                dateTime = null;
            }
        } else {
            dateTime = null;
        }
        return dateTime;
    }

    /**
     * 数据按时间排序
     */
    public static void sort(AQuoteDataList data) {
        // Sorts in place by ascending update time; Collections.sort is stable, so ties keep their
        // order.
        if (listNotEmpty(data))
            Collections.sort(data.data, new AUpdateTimeSort());
    }

    public static boolean listNotEmpty(AQuoteDataList data) {
        return data != null && data.data != null && !data.data.isEmpty();
    }

    public static boolean listEmpty(AQuoteDataList data) {
        return data == null || data.data == null || data.data.isEmpty();
    }

    /**
     * 过滤时间为空的数据
     */
    public static void filterNullTimeData(AQuoteDataList quoteData) {
        if (!listEmpty(quoteData)) {
            // Bad entries are collected first and removed after the loop, since removing from the
            // list while iterating over it would throw ConcurrentModificationException.
            List<AQuoteData> nullTimelist = new ArrayList<>();
            for (AQuoteData data : quoteData.data) {
                if (data.tradeDate == null || data.updateTime == null) {
                    nullTimelist.add(data);
                }
            }
            if (!nullTimelist.isEmpty())
                quoteData.data.removeAll(nullTimelist);
        }
    }

    public static void filterNullTimeData(QueryType queryType, AQuoteDataList quoteData, boolean isCur) {
        if (!listEmpty(quoteData)) {
            List<AQuoteData> nullTimelist = new ArrayList<>();
            for (AQuoteData data : quoteData.data) {
                // When isCur is set, every entry is flagged current, including the ones removed
                // just after.
                if (isCur)
                    data.IsCurrent = 1;
                if (data.tradeDate == null || data.updateTime == null) {
                    nullTimelist.add(data);
                }
            }
            if (!nullTimelist.isEmpty())
                quoteData.data.removeAll(nullTimelist);
        }
    }

    /**
     * 根据交易时间范围过滤时间异常数据
     */
    public static void filterErrorTimeData(AQuoteDataList quoteData, String tradeTimeRange) {
        if (!listEmpty(quoteData) && !TextUtils.isEmpty(tradeTimeRange)) {
            String[] ranges = tradeTimeRange.split(";");
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split("-");
                long start = Long.valueOf(range[0].trim());
                long end = Long.valueOf(range[1].trim());
                if (i == 0) {
                    times.add(0, start);
                }
                while (start < end) {
                    start += 60;
                    times.add(start);
                }
            }

            List<AQuoteData> errorList = new ArrayList<>();
            for (AQuoteData data : quoteData.data) {
                // An entry stays only if its update time, truncated to the minute, is a grid mark;
                // a null update time becomes 0 in getSeconds.
                if (!times.contains(getSeconds(data.updateTime))) {
                    errorList.add(data);
                }
            }
            if (!errorList.isEmpty())
                quoteData.data.removeAll(errorList);
        }
    }

    /**
     * 过滤时间重复的数据
     */
    public static void filterRepeatData(AQuoteDataList quoteData, LineType lineType) {
        if (!listEmpty(quoteData)) {
            List<AQuoteData> repeatList = new ArrayList<>();
            HashMap<String, String> times = new HashMap<>();
            // For line types where LineType.isRZY is true, points are keyed by day; for others
            // they are keyed by minute, so two points in the same minute count as repeats. The
            // first entry per key is kept. Every updateTime must be non-null.
            String format = LineType.isRZY(lineType) ? "yyyyMMdd" : "yyyyMMddHHmm";
            String _time = "";
            for (AQuoteData data : quoteData.data) {
                _time = data.updateTime.toString(format);
                if (times.containsKey(_time))
                    repeatList.add(data);
                else
                    times.put(_time, _time);
            }
            if (!repeatList.isEmpty())
                quoteData.data.removeAll(repeatList);
        }
    }

    /**
     * 分时数据补齐
     *
     */
    public static void fillAvgNormal(AQuoteDataList quoteData, LineType lineType, String tradeTimeRange) {
        // Head and gap filling are on and tail filling is off, so nothing is added after the last
        // real point.
        fillAvgData(quoteData, lineType, tradeTimeRange, true, true, false);
    }


    /**
     * 5日历史分时数据补齐
     */
    public static void fillAvg5DNormal(String symbol, AQuoteDataList quoteData, String cur5TradeTimeRange, String tradeTimeRange, String[] tradeDates) {
        // Entries are routed by matching their trade date against tradeDates[0..4]. An entry that
        // matches none goes into no day and is lost when quoteData.data is replaced by the joined
        // list. tradeDates needs at least five entries, and every tradeDate must be non-null.
        AQuoteDataList day1 = quoteData.copyInfo(); //最远一日
        AQuoteDataList day2 = quoteData.copyInfo();
        AQuoteDataList day3 = quoteData.copyInfo();
        AQuoteDataList day4 = quoteData.copyInfo();
        AQuoteDataList day5 = quoteData.copyInfo();
        for (AQuoteData data : quoteData.data) {
            String tradeDate = data.tradeDate.toString("yyyyMMdd");
            if (tradeDate.equals(tradeDates[0]))
                day1.data.add(data);
            else if (tradeDate.equals(tradeDates[1]))
                day2.data.add(data);
            else if (tradeDate.equals(tradeDates[2]))
                day3.data.add(data);
            else if (tradeDate.equals(tradeDates[3]))
                day4.data.add(data);
            else if (tradeDate.equals(tradeDates[4]))
                day5.data.add(data);
        }

        // Day one's previous close is the base for any day that has no earlier day to carry a
        // close from.
        float preclose = day1.info.preclose;
        // Emptiness is recorded before filling because the fills below make the lists non-empty,
        // while the close chains and all-empty checks must see the raw data.
        boolean day1Empty = day1.data.isEmpty();
        boolean day2Empty = day2.data.isEmpty();
        boolean day3Empty = day3.data.isEmpty();
        boolean day4Empty = day4.data.isEmpty();
        boolean day5Empty = day5.data.isEmpty();

        // An empty first day becomes a flat preclose line on the 5-minute grid. When emptyIndex is
        // set, it ends up as the count of leading empty days among the first four.
        if (!day1.data.isEmpty()) {
            fillAvgData5(symbol, day1, getTradeDateInterval(tradeDates[0], tradeTimeRange), preclose, true, true, true);
        } else {
            day1.info.emptyIndex = 1;
            fillAvgEmptyData5(symbol, day1, getTradeDateInterval(tradeDates[0], tradeTimeRange), preclose);
        }

        // Example: if day one is empty and day two has data, day two is filled with preclose as
        // its opening close. If day one has data and day two is empty, fillAvgData5 still runs on
        // the empty day two and fills it flat at day one's last close.
        if (day1Empty && day2Empty) {
            day1.info.emptyIndex = 2;
            fillAvgEmptyData5(symbol, day2, getTradeDateInterval(tradeDates[1], tradeTimeRange), preclose);
        } else {
            float preclose2 = !day1Empty ? day1.getLastData().close : preclose;
            fillAvgData5(symbol, day2, getTradeDateInterval(tradeDates[1], tradeTimeRange), preclose2, true, true, true);
        }

        if (day1Empty && day2Empty && day3Empty) {
            day1.info.emptyIndex = 3;
            fillAvgEmptyData5(symbol, day3, getTradeDateInterval(tradeDates[2], tradeTimeRange), preclose);
        } else {
            float preclose3 = !day2Empty ? day2.getLastData().close : !day1Empty ? day1.getLastData().close : preclose;
            fillAvgData5(symbol, day3, getTradeDateInterval(tradeDates[2], tradeTimeRange), preclose3, true, true, true);
        }

        if (day1Empty && day2Empty && day3Empty && day4Empty) {
            day1.info.emptyIndex = 4;
            fillAvgEmptyData5(symbol, day4, getTradeDateInterval(tradeDates[3], tradeTimeRange), preclose);
        } else {
            // Each chain takes the last close of the nearest earlier day that had raw data,
            // falling back to preclose.
            float preclose4 = !day3Empty ? day3.getLastData().close : !day2Empty ? day2.getLastData().close : !day1Empty ? day1.getLastData().close : preclose;
            fillAvgData5(symbol, day4, getTradeDateInterval(tradeDates[3], tradeTimeRange), preclose4, true, true, true);
        }

        // Day five is filled only when it has data. It uses cur5TradeTimeRange as given, without
        // converting it through getTradeDateInterval, and has tail filling off.
        if (!day5Empty) {
            float preclose5 = !day4Empty ? day4.getLastData().close : !day3Empty ? day3.getLastData().close : !day2Empty ? day2.getLastData().close : !day1Empty ? day1.getLastData().close : preclose;
            fillAvgData5(symbol, day5, cur5TradeTimeRange, preclose5, true, true, false);
        }

        // Days are appended onto day one in date order; the first point of each appended day is
        // flagged crossTradeDate to mark a day boundary.
        if (!day2.data.isEmpty()) {
            AQuoteData _data = day2.getFirstData();
            _data.crossTradeDate = true;
            day1.data.addAll(day2.data);
        }

        if (!day3.data.isEmpty()) {
            AQuoteData _data = day3.getFirstData();
            _data.crossTradeDate = true;
            day1.data.addAll(day3.data);
        }

        if (!day4.data.isEmpty()) {
            AQuoteData _data = day4.getFirstData();
            _data.crossTradeDate = true;
            day1.data.addAll(day4.data);
        }

        AQuoteData _data = day5.getFirstData();
        if (_data != null)
            _data.crossTradeDate = true;
        day1.data.addAll(day5.data);

        quoteData.data = day1.data;
    }

    /**
     * Converts minute offsets from midnight of tradeDate (yyyyMMdd, default time zone) into
     * epoch-second ranges in the same "a-b;c-d" form. Example: "570-690" gives midnight plus 34200
     * s to midnight plus 41400 s, that is 09:30 to 11:30. Offsets must fit an int.
     */
    public static String getTradeDateInterval(String tradeDate, String tradeTimeRange) {
        DateTime firstDayDateTime = DateTime.parse(tradeDate, DateTimeFormat.forPattern("yyyyMMdd"));
        String[] ranges = tradeTimeRange.split(";");
        StringBuffer tradeTimeRangeBuilder = new StringBuffer();
        for (int i = 0; i < ranges.length; i++) {
            String[] range = ranges[i].split("-");
            int start_minute = Integer.valueOf(range[0].trim());
            int end_minute = Integer.valueOf(range[1].trim());
            tradeTimeRangeBuilder.append(firstDayDateTime.plusMinutes(start_minute).getMillis() / 1000).append("-").append(firstDayDateTime.plusMinutes(end_minute).getMillis() / 1000);
            if (i != ranges.length - 1)
                tradeTimeRangeBuilder.append(";");
        }
        return tradeTimeRangeBuilder.toString();
    }

    public static void fillAvg5DFuture(AQuoteDataList list, String symbol, String tradeTimeRanges, DateTime dateTime) {

    }

    /**
     * Fills one day on a 5-minute grid; start, middle and end switch head, gap and tail filling.
     * For an empty list, first and last fall back to end_time, so every mark before it gets a flat
     * preclose point, and end_time gets one too if it is a mark.
     */
    private static void fillAvgData5(String symbol, AQuoteDataList quoteData, String tradeTimeRange, float preclose, boolean start, boolean middle, boolean end) {
        if (!TextUtils.isEmpty(tradeTimeRange)) {
            String[] ranges = tradeTimeRange.split(";");
            List<Long> times = new ArrayList<>();
            long start_time = 0;
            long end_time = 0;
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split("-");
                long range_start = Long.valueOf(range[0].trim());
                long range_end = Long.valueOf(range[1].trim());

                if (i == 0) {
                    times.add(0, range_start);
                    start_time = range_start;
                }

                if (i == ranges.length - 1) {
                    end_time = range_end;
                }
                while (range_start < range_end) {
                    range_start += 5 * 60;
                    times.add(range_start);
                }
            }

            List<AQuoteData> list = quoteData.data;
            List<AQuoteData> errorList = new ArrayList<>();
            for (AQuoteData data : list) {
                if (data.updateTime == null || !times.contains(getSeconds(data.updateTime))) {
                    errorList.add(data);
                }
            }

            if (!errorList.isEmpty()) {
                list.removeAll(errorList);
            }

            // These are the times of real points only, read before any fill is added; the gap
            // check tests against them.
            List<Long> seconds = new ArrayList<>();
            for (AQuoteData data : list) {
                seconds.add(getSeconds(data.updateTime));
            }

            sort(quoteData);

            AQuoteData first = quoteData.getFirstData();
            DateTime firstTime = first == null ? new DateTime(end_time * 1000) : first.updateTime;
            long firstTimeSec = getSeconds(firstTime);
            AQuoteData last = quoteData.getLastData();
            DateTime lastTime = last == null ? new DateTime(end_time * 1000) : last.updateTime;
            long lastTimeSec = getSeconds(lastTime);
            int avgIndex = 0;
            List<AQuoteData> addList = new ArrayList<>();
            // The walk only acts on grid marks, so a break between ranges gets no points.
            for (long time = start_time; time <= end_time; time += 5 * 60) {
                if (times.contains(time)) {
                    if (time < firstTimeSec && start) {//填充第一个点之前的数据
                        AQuoteData data = new AQuoteData();
                        data.close = preclose;
                        data.avg = data.close;
                        data.tradeDate = quoteData.info.tradeDate;
                        // Fill times are offsets from firstTime measured against its
                        // minute-truncated seconds, so fills keep firstTime's sub-minute part.
                        data.updateTime = firstTime.plusSeconds((int) (time - firstTimeSec));
                        addList.add(data);
                    }

                    // avgIndex tracks the latest real point before time: it advances at each real
                    // mark, and a missing mark copies list.get(avgIndex). Example with real points
                    // at t and t+600: mark t+300 copies index 0, the point at t.
                    if (time > firstTimeSec && time < lastTimeSec) {//填充中间部分数据
                        if (middle) {
                            if (seconds.contains(time))
                                avgIndex += 1;
                            else {
                                AQuoteData data = list.get(avgIndex).avgCopy(firstTime.plusSeconds((int) (time - firstTimeSec)));
                                addList.add(data);
                            }
                        }
                    } else if (time == lastTimeSec) {
                        // last is null only for an empty day, where lastTime is end_time; a flat
                        // preclose point is then added there.
                        if (last == null) {
                            AQuoteData data = new AQuoteData();
                            data.close = preclose;
                            data.avg = data.close;
                            data.tradeDate = quoteData.info.tradeDate;
                            data.updateTime = lastTime;
                            addList.add(data);
                        }
                    } else if (time > lastTimeSec) {//填充尾部
                        if (end) {
                            // last is non-null here: with an empty list lastTimeSec equals
                            // end_time, so no mark is later.
                            AQuoteData data = last.avgCopy(firstTime.plusSeconds((int) (time - firstTimeSec)));
                            addList.add(data);
                        }
                    }
                }
            }

            // Fills were kept apart so the gap walk saw only real points; they are merged and
            // re-sorted here.
            if (!addList.isEmpty()) {
                list.addAll(addList);
                sort(quoteData);
            }
        }
    }

    /**
     * Builds a flat day: one preclose point at every 5-minute grid mark of the range, appended to
     * the list and sorted.
     */
    private static void fillAvgEmptyData5(String symbol, AQuoteDataList quoteData, String tradeTimeRange, float preclose) {
        if (!TextUtils.isEmpty(tradeTimeRange)) {
            String[] ranges = tradeTimeRange.split(";");
            List<Long> times = new ArrayList<>();
            long start_time = 0;
            long end_time = 0;
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split("-");
                long range_start = Long.valueOf(range[0].trim());
                long range_end = Long.valueOf(range[1].trim());

                if (i == 0) {
                    times.add(0, range_start);
                    start_time = range_start;
                }

                if (i == ranges.length - 1) {
                    end_time = range_end;
                }
                while (range_start < range_end) {
                    range_start += 5 * 60;
                    times.add(range_start);
                }
            }

            List<AQuoteData> list = quoteData.data;

            DateTime firstTime = new DateTime(start_time * 1000);
            long firstTimeSec = getSeconds(firstTime);

            List<AQuoteData> addList = new ArrayList<>();
            for (long time = start_time; time <= end_time; ) {
                if (times.contains(time)) {
                    AQuoteData data = new AQuoteData();
                    data.close = preclose;
                    data.avg = data.close;
                    data.tradeDate = quoteData.info.tradeDate;
                    data.updateTime = firstTime.plusSeconds((int) (time - firstTimeSec));
                    addList.add(data);
                }
                time += 5 * 60;
            }

            if (!addList.isEmpty()) {
                list.addAll(addList);
                sort(quoteData);
            }
        }
    }

    /**
     * This is the 1-minute form of fillAvgData5 for a non-empty list. The head uses
     * quoteData.info.preclose, nothing is added at the last point's mark, and same-minute repeats
     * are dropped before the gap walk.
     */
    private static void fillAvgData(AQuoteDataList quoteData, LineType lineType, String tradeTimeRange, boolean start, boolean middle, boolean end) {
        if (!listEmpty(quoteData) && !TextUtils.isEmpty(tradeTimeRange)) {
            String[] ranges = tradeTimeRange.split(";");
            List<Long> times = new ArrayList<>();
            long start_time = 0;
            long end_time = 0;
            for (int i = 0; i < ranges.length; i++) {
                String[] range = ranges[i].split("-");
                long range_start = Long.valueOf(range[0].trim());
                long range_end = Long.valueOf(range[1].trim());

                if (i == 0) {
                    times.add(0, range_start);
                    start_time = range_start;
                }

                if (i == ranges.length - 1) {
                    end_time = range_end;
                }
                while (range_start < range_end) {
                    range_start += 60;
                    times.add(range_start);
                }
            }

            List<AQuoteData> list = quoteData.data;
            List<AQuoteData> errorList = new ArrayList<>();
            for (AQuoteData data : list) {
                if (data.updateTime == null || !times.contains(getSeconds(data.updateTime))) {
                    errorList.add(data);
                }
            }

            if (!errorList.isEmpty()) {
                list.removeAll(errorList);
                // If filtering empties the list, the method returns at once, because the code
                // below needs a first and a last point.
                if (list.isEmpty()) return;
            }

            // Repeats are dropped before the real times are read, so avgIndex advances once per
            // real point and list.get(avgIndex) stays on the latest one.
            filterRepeatData(quoteData, lineType);

            List<Long> seconds = new ArrayList<>();
            for (AQuoteData data : list) {
                seconds.add(getSeconds(data.updateTime));
            }

            sort(quoteData);

            AQuoteData first = quoteData.getFirstData();
            DateTime firstTime = first.updateTime;
            long firstTimeSec = getSeconds(firstTime);
            AQuoteData last = quoteData.getLastData();
            long lastTimeSec = getSeconds(last.updateTime);
            int avgIndex = 0;
            List<AQuoteData> addList = new ArrayList<>();
            for (long time = start_time; time <= end_time; time += 60) {
                if (times.contains(time)) {
                    if (time < firstTimeSec && start) {//填充第一个点之前的数据
                        AQuoteData data = new AQuoteData();
                        data.close = quoteData.info.preclose;
                        data.avg = data.close;
                        data.tradeDate = quoteData.info.tradeDate;
                        data.updateTime = firstTime.plusSeconds((int) (time - firstTimeSec));
                        addList.add(data);
                    }

                    if (time > firstTimeSec && time < lastTimeSec) {//填充中间部分数据
                        if (middle) {
                            if (seconds.contains(time))
                                avgIndex += 1;
                            else {
                                AQuoteData data = list.get(avgIndex).avgCopy(firstTime.plusSeconds((int) (time - firstTimeSec)));
                                addList.add(data);
                            }
                        }
                    } else if (time == lastTimeSec) {
                        //填充最后一点，不管是do nothing
                    } else if (time > lastTimeSec) {//填充尾部
                        if (end) {
                            AQuoteData data = last.avgCopy(firstTime.plusSeconds((int) (time - firstTimeSec)));
                            addList.add(data);
                        }
                    }
                }
            }

            if (!addList.isEmpty()) {
                list.addAll(addList);
                sort(quoteData);
            }
        }
    }

    /**
     * 填充期货数据
     */
    public static void fillAvgFuture(AQuoteDataList quoteData, AQuoteData data, String symbol, LineType lineType, String tradeTimeRange) {
        // Nothing changes when the list is empty or no range is given; a null anchor empties the
        // list.
        if (!listEmpty(quoteData) && !TextUtils.isEmpty(tradeTimeRange)) {
            if (data == null) {
                quoteData.data.clear();
            } else {
                // The anchor is prepended so gap filling can start from it, with head and tail
                // filling off. The anchor itself is removed afterwards, if still present.
                quoteData.data.add(0, data);
                // The anchor survives filtering only if its time is a grid mark. When it is also
                // the earliest point, missing marks up to the first real point become copies of
                // it, and those copies stay after it is removed. Example: with the anchor at 09:30
                // and a real point at 09:33, the fills at 09:31 and 09:32 copy the anchor.
                fillAvgData(quoteData, lineType, tradeTimeRange, false, true, false);
                quoteData.data.remove(data);
            }
        }
    }

    /**
     * Epoch seconds of the time truncated to the minute, so 09:30:45 and 09:30:00 give the same
     * value; null gives 0.
     */
    private static long getSeconds(DateTime dateTime) {
        if (dateTime == null) return 0L;
        return dateTime.withSecondOfMinute(0).getMillis() / 1000;
    }
}
