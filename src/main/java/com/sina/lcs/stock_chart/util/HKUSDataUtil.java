/*
 * Keeps live chart series current by turning streamed quote snapshots into QuoteData and either
 * folding each one into the last bar of a series or appending a new bar. There is one routine per
 * chart type: intraday average line, intraday line bounded by a trading-time axis, five-minute
 * line, minute candles, and day, week and month candles. Each list-level fixer takes the current
 * series and one new point and, in most branches, returns a fresh ArrayList, so the caller must
 * use the returned list. The single-bar helpers copy the last bar before changing it, and bar
 * volume is derived from the gap between cumulative totalVolume readings. mergeData splices a
 * freshly fetched series onto the bars already shown.
 */
package com.sina.lcs.stock_chart.util;

import android.util.Log;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeConstants;

public class HKUSDataUtil {

    /**
     * Builds a chart point from a quote snapshot and optional daily statistics, returning null for
     * a null quotation. Without a positive snapshot average, the average is amount over volume,
     * falling back to the last price at zero volume; for example, amount 10500 over volume 1000
     * gives 10.5. The snapshot time is in seconds and is scaled to milliseconds, and open and
     * previous close are left unset when statistics is null.
     */
    public static QuoteData fdToQuoteData(DynaQuotation quotation, Stock.Statistics statistics) {
        if (quotation == null) {
            return null;
        }
        QuoteData quoteData = new QuoteData();
        quoteData.quotePrice = true;
        quoteData.high = (float) quotation.highestPrice;
        quoteData.low = (float) quotation.lowestPrice;
        quoteData.close = (float) quotation.lastPrice;
        quoteData.totalVolume = quotation.volume;
        if (quotation.avg > 0) {
            quoteData.avg = (float) quotation.avg;
        } else {
            quoteData.avg = (float) (quotation.volume == 0 ? quotation.lastPrice : (quotation.amount / quotation.volume));
        }
        quoteData.tradeDate = new DateTime(quotation.time * 1000L);
        if (statistics != null) {
            quoteData.open = (float) statistics.openPrice;
            quoteData.preClose = (float) statistics.preClosePrice;
        }
        return quoteData;
    }

    /**
     * avg: 如果当前数据的时间和lastQuote的时间相差一分钟, 把这个数据设置到quoteList的最后一条上.
     * 否则往quoteList新增*/
    public static List<QuoteData> fixAvgDatas(List<QuoteData> quoteList, QuoteData newQuoteData) {
        // A null new point returns the input unchanged, even a null list. A null or empty list
        // becomes a new one-element list holding the new point itself, not a copy.
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                DateTime newDate = newQuoteData.tradeDate;
                DateTime oneMinBefore = lastQuoteData.tradeDate.minusMinutes(1);
                DateTime lastDate = lastQuoteData.tradeDate;
                // Only the time of day is compared, so the date is ignored. A point merges into
                // the last bar only when it is strictly after one minute before the last bar and
                // strictly before it: a last bar at 10:31:00 accepts 10:30:30 but not 10:30:00 or
                // 10:31:00. Every other point, earlier or later, is appended.
                if (DateTimeComparator.getTimeOnlyInstance().compare(newDate, oneMinBefore) > 0 &&
                        DateTimeComparator.getTimeOnlyInstance().compare(newDate, lastDate) < 0) {
                    // Copying first leaves the caller's list untouched when the last element is
                    // replaced.
                    quoteList = new ArrayList<>(quoteList);
                    QuoteData changedQuote = fixAvgData(lastQuoteData, newQuoteData);
                    quoteList.set(quoteList.size()-1, changedQuote);
                } else {
                    // 新增一条线
                    quoteList = new ArrayList<>(quoteList);
                    // The appended point is a copy whose previous close is the last bar's close.
                    QuoteData newQuote = newQuoteData.copy();
                    newQuote.preClose = lastQuoteData.close;
                    quoteList.add(newQuote);
                }
            } else {
                quoteList = new ArrayList<>();
                quoteList.add(newQuoteData);
            }
        }
        return quoteList;
    }

    /**
     * 收盘时刻及之后的数据合并到最后一条；
     * 分钟数不同则直接新增，同一分钟则修正最后一条
     * */
    public static List<QuoteData> fixHsAvgDatas(List<QuoteData> quoteList, QuoteData newQuoteData, TimerAxis timerAxis) {
        // Null and empty inputs are handled the same way as in fixAvgDatas.
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                // A point at or after the axis end time, while the last bar already sits exactly
                // on the end time, is folded into that last bar, and the merged bar is then copied
                // into a new list.
                QuoteData mergeData = mergeData(lastQuoteData, newQuoteData, timerAxis);
                if (mergeData != null) {
                    mergeData = mergeData.copy();
                    quoteList = new ArrayList<>(quoteList);
                    quoteList.set(quoteList.size() - 1, mergeData);
                } else {
                    // Only minute-of-hour is compared, so 10:05 and 11:05 count as the same minute
                    // and merge, while any different minute appends.
                    int abs = Math.abs(newQuoteData.tradeDate.getMinuteOfHour() - lastQuoteData.tradeDate
                            .getMinuteOfHour());
                    // 缺分钟，不作处理，直接加
                    if (abs > 0) {
                        quoteList.add(newQuoteData);
                    } else {
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData changedQuote = fixAvgData(lastQuoteData, newQuoteData);
                        quoteList.set(quoteList.size()-1, changedQuote);
                    }
                }
            } else {
                quoteList = new ArrayList<>();
                quoteList.add(newQuoteData);
            }
        }
        return quoteList;
    }

    /**
     * Sets the last bar's close to the new close and widens its high and low by the new point's
     * high and low, changing the passed object in place and returning it. Returns null when any
     * input or either date is null, or when the end-of-session condition fails; callers take a
     * non-null result to mean the merge is done.
     */
    private static QuoteData mergeData(QuoteData lastQuoteData, QuoteData newQuoteData, TimerAxis timerAxis) {
        if (timerAxis != null && newQuoteData != null && lastQuoteData != null && lastQuoteData.tradeDate != null
                && newQuoteData.tradeDate != null) {
            if (!newQuoteData.tradeDate.isBefore(timerAxis.getEndTime())
                    && lastQuoteData.tradeDate.isEqual(timerAxis.getEndTime())) {
                lastQuoteData.close = newQuoteData.close;
                if (lastQuoteData.high < newQuoteData.high) {
                    lastQuoteData.high = newQuoteData.high;
                }
                if (lastQuoteData.low > newQuoteData.low) {
                    lastQuoteData.low = newQuoteData.low;
                }
            } else {
                lastQuoteData = null;
            }
        } else {
            lastQuoteData = null;
        }
        return lastQuoteData;
    }

    /**
     * 类似fixHsAvgDatas, 但是是5分钟
     * */
    public static List<QuoteData> fixHsAvg5Datas(List<QuoteData> quoteList, QuoteData newQuoteData, TimerAxis timerAxis) {
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                QuoteData mergeData = mergeData(lastQuoteData, newQuoteData, timerAxis);
                if (mergeData != null) {
                    mergeData = mergeData.copy();
                    quoteList = new ArrayList<>(quoteList);
                    quoteList.set(quoteList.size() - 1, mergeData);
                } else {
                    // Minute-of-hour values are compared, so gaps wrap across the hour: 10:58
                    // against 11:02 gives |2 − 58| = 56.
                    int minuteOfHour1 = newQuoteData.tradeDate.getMinuteOfHour();
                    int minuteOfHour2 = lastQuoteData.tradeDate.getMinuteOfHour();
                    // With more than two bars, if the last two bars are at least five minutes
                    // apart, the last bar counts as complete and the point is appended. Otherwise,
                    // and with two or fewer bars, the point is appended only when it is more than
                    // five minutes from the last bar. For example, a last bar at 10:05 appends a
                    // point at 10:11 but merges one at 10:09 through fixAvgData.
                    if (quoteList.size() > 2) {
                        if (Math.abs(minuteOfHour2 - quoteList.get(quoteList.size() - 2).tradeDate.getMinuteOfHour()) >= 5) {
                            quoteList.add(newQuoteData);
                        } else if (Math.abs(minuteOfHour1 - minuteOfHour2) > 5) {
                            quoteList.add(newQuoteData);
                        } else {
                            quoteList = new ArrayList<>(quoteList);
                            QuoteData changedQuote = fixAvgData(lastQuoteData, newQuoteData);
                            quoteList.set(quoteList.size()-1, changedQuote);
                        }
                    } else if (Math.abs(minuteOfHour1 - minuteOfHour2) > 5) {
                        quoteList.add(newQuoteData);
                    } else {
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData changedQuote = fixAvgData(lastQuoteData, newQuoteData);
                        quoteList.set(quoteList.size()-1, changedQuote);
                    }
                }
            } else {
                quoteList = new ArrayList<>();
                quoteList.add(newQuoteData);
            }
        }
        return quoteList;
    }

    /**
     * Takes close, average and date from the new point on a copy of the last bar, and widens high
     * and low by the new point's high and low.
     */
    public static QuoteData fixAvgData(QuoteData lastQuoteData, QuoteData newQuoteData) {
        QuoteData changedQuote = lastQuoteData.copy();
        changedQuote.close = newQuoteData.close;
        changedQuote.avg = newQuoteData.avg;
        if (newQuoteData.high > changedQuote.high) {
            changedQuote.high = newQuoteData.high;
        }
        if (newQuoteData.low < changedQuote.low) {
            changedQuote.low = newQuoteData.low;
        }
        // Volume is the new cumulative total minus the total stored on the bar, but only when both
        // totals are non-zero; a zero total keeps the copied volume. For example, 5000 stored and
        // 5300 new gives 300. The stored total is not advanced, so later merges measure from the
        // same start, and a negative result clamps to 0.
        if (newQuoteData.totalVolume != 0 && changedQuote.totalVolume != 0) {
            changedQuote.volume = newQuoteData.totalVolume - changedQuote.totalVolume;
        }
        changedQuote.tradeDate = newQuoteData.tradeDate;
        if (changedQuote.volume < 0) {
            changedQuote.volume = 0;
        }
        return changedQuote;
    }

    /**
     * 日k如果当前数据的日期等于lastQuote的日期，sets it to lastQuote.
     * 否则, 往后新增一条数据.
     * */
    public static List<QuoteData> fixDayDatas(List<QuoteData> quoteList, QuoteData newQuoteData) {
        // Null handling matches fixAvgDatas, except that an empty start holds a copy whose volume
        // is its own cumulative total.
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                // Dates are compared without time. The same calendar day replaces the last bar via
                // fixDayData, a later day appends, and an earlier day leaves the list as it was.
                if (DateTimeComparator.getDateOnlyInstance().compare(lastQuoteData.tradeDate,
                        newQuoteData.tradeDate) == 0) {
                    quoteList = new ArrayList<>(quoteList);
                    QuoteData changedQuote = fixDayData(lastQuoteData, newQuoteData);
                    quoteList.set(quoteList.size()-1, changedQuote);
                } else if (DateTimeComparator.getDateOnlyInstance().compare(newQuoteData.tradeDate, lastQuoteData.tradeDate) > 0){
                    // 新增一条线
                    quoteList = new ArrayList<>(quoteList);
                    QuoteData newQuote = newQuoteData.copy();
                    // The new daily bar's volume is its own cumulative total for the day.
                    newQuote.volume = newQuote.totalVolume;
                    newQuote.preClose = lastQuoteData.close;
                    quoteList.add(newQuote);
                }
            } else {
                quoteList = new ArrayList<>();
                QuoteData newQuote = newQuoteData.copy();
                newQuote.volume = newQuote.totalVolume;
                quoteList.add(newQuote);
            }
        }
        return quoteList;
    }

    /**
     * Unlike fixAvgData, this keeps the last bar's date and stored total, and always derives
     * volume as new total minus stored total, clamped at 0. For example, 2000000 stored and
     * 2150000 new gives 150000.
     */
    public static QuoteData fixDayData(QuoteData lastQuoteData, QuoteData newQuoteData) {
        QuoteData changedQuote = lastQuoteData.copy();
        changedQuote.close = newQuoteData.close;
        changedQuote.avg = newQuoteData.avg;
        if (newQuoteData.high > changedQuote.high) {
            changedQuote.high = newQuoteData.high;
        }
        if (newQuoteData.low < changedQuote.low) {
            changedQuote.low = newQuoteData.low;
        }
        changedQuote.volume = newQuoteData.totalVolume - changedQuote.totalVolume;
        if (changedQuote.volume < 0) {
            changedQuote.volume = 0;
        }
        return changedQuote;
    }

    /**
     * 周k:　如果当前数据的日期在lastQuote日期同一周内, 那么fix数据，否则新增一条。
     * */
    public static List<QuoteData> fixWeekData(List<QuoteData> quoteList, QuoteData newQuoteData) {
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                DateTime newDate = newQuoteData.tradeDate;
                // Joda weeks start on Monday, so these two dates bound the ISO week of the last
                // bar. A date-only match inside that span merges, a later date appends, and an
                // earlier date is dropped; a last bar on a Wednesday accepts any day up to that
                // Sunday.
                DateTime monday = lastQuoteData.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY);
                DateTime sunday = lastQuoteData.tradeDate.withDayOfWeek(DateTimeConstants.SUNDAY);
                if (DateTimeComparator.getDateOnlyInstance().compare(newDate, monday) >= 0 &&
                        DateTimeComparator.getDateOnlyInstance().compare(newDate, sunday) <= 0) {
                    quoteList = new ArrayList<>(quoteList);
                    QuoteData changedQuote = fixWeekDate(lastQuoteData, newQuoteData);
                    quoteList.set(quoteList.size()-1, changedQuote);
                } else {
                    if (DateTimeComparator.getDateOnlyInstance().compare(newDate, sunday) > 0) {
                        // 新增一条线
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData newQuote = newQuoteData.copy();
                        newQuote.volume = newQuote.totalVolume;
                        newQuote.preClose = lastQuoteData.close;
                        quoteList.add(newQuote);
                    }
                }
            } else {
                quoteList = new ArrayList<>();
                QuoteData newQuote = newQuoteData.copy();
                newQuote.volume = newQuote.totalVolume;
                quoteList.add(newQuote);
            }
        }
        return quoteList;
    }

    /**
     * Updates close, high, low and date on a copy of the last weekly bar, carrying over volume,
     * totalVolume, average and open unchanged.
     */
    public static QuoteData fixWeekDate(QuoteData lastQuoteData, QuoteData newQuoteData) {
        QuoteData changeQuote = lastQuoteData.copy();
        changeQuote.close = newQuoteData.close;
        if (newQuoteData.high > changeQuote.high) {
            changeQuote.high = newQuoteData.high;
        }
        if (newQuoteData.low < changeQuote.low) {
            changeQuote.low = newQuoteData.low;
        }
        changeQuote.tradeDate = newQuoteData.tradeDate;
        return changeQuote;
    }

    /**
     * 如果当前数据在最后一根kline所在时间月同一个月内, 那么fix数据. 否则, 新增一条数据
     * */
    public static List<QuoteData> fixMonthData(List<QuoteData> quoteList, QuoteData newQuoteData) {
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                DateTime newTradeDate = newQuoteData.tradeDate;
                // The first and last calendar day of the last bar's month bound the merge window;
                // in a leap-year February these are the 1st and the 29th.
                DateTime monthFirstDay = lastQuoteData.tradeDate.dayOfMonth().withMinimumValue();
                DateTime monthLastDay = lastQuoteData.tradeDate.dayOfMonth().withMaximumValue();
                if (DateTimeComparator.getDateOnlyInstance().compare(newTradeDate, monthFirstDay) >= 0 &&
                        DateTimeComparator.getDateOnlyInstance().compare(newTradeDate, monthLastDay) <= 0) {
                    quoteList = new ArrayList<>(quoteList);
                    QuoteData changedQuote = fixMonthDate(lastQuoteData, newQuoteData);
                    quoteList.set(quoteList.size()-1, changedQuote);
                } else {
                    // add new quote
                    if (DateTimeComparator.getDateOnlyInstance().compare(newTradeDate, monthLastDay) > 0) {
                        // 新增一条线
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData newQuote = newQuoteData.copy();
                        newQuote.volume = newQuote.totalVolume;
                        newQuote.preClose = lastQuoteData.close;
                        quoteList.add(newQuote);
                    }
                }
            } else {
                quoteList = new ArrayList<>();
                QuoteData newQuote = newQuoteData.copy();
                newQuote.volume = newQuote.totalVolume;
                quoteList.add(newQuote);
            }
        }
        return quoteList;
    }

    public static QuoteData fixMonthDate(QuoteData lastQuoteData, QuoteData newQuoteData) {
        QuoteData changeQuote = lastQuoteData.copy();
        changeQuote.close = newQuoteData.close;
        if (newQuoteData.high > changeQuote.high) {
            changeQuote.high = newQuoteData.high;
        }
        if (newQuoteData.low < changeQuote.low) {
            changeQuote.low = newQuoteData.low;
        }
        // When both the new total and the bar's volume are non-zero, the rise in cumulative total
        // is added to the bar's volume and the stored total is advanced, so each tick is counted
        // once. For example, volume 1000 with total 8000 and a new total of 8300 becomes volume
        // 1300 with total 8300.
        if (newQuoteData.totalVolume != 0 && changeQuote.volume != 0) {
            changeQuote.volume = changeQuote.volume + newQuoteData.totalVolume - changeQuote.totalVolume;
            changeQuote.totalVolume = newQuoteData.totalVolume;
            if (changeQuote.volume < 0) {
                changeQuote.volume = 0;
            }
        }
        changeQuote.tradeDate = newQuoteData.tradeDate;
        return changeQuote;
    }

    /**
     * 分钟k线: 在上一根k线内则fix数据，否则(跨天或超出上一根k线且不在午休时间内)新增一条
     *
     * @param lineType k线类型
     * @param timerAxis 交易时间轴
     */
    public static List<QuoteData> fixAMinuteData(List<QuoteData> quoteList, QuoteData newQuoteData,
                                                 LineType lineType, TimerAxis timerAxis) {
        // timerAxis must be non-null with at least one rest period, and lineType gives the bar
        // length in minutes. Points after the axis end time are ignored.
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                if (newQuoteData.tradeDate.isBefore(timerAxis.getEndTime()) ||
                        newQuoteData.tradeDate.isEqual(timerAxis.getEndTime())) {
                    // The last bar covers the minutes after a1Minute up to and including its own
                    // minute. For five-minute bars, a last bar at 10:35 (minute 635) gives
                    // a1Minute 630, so points at minutes 631 to 635 merge into it.
                    int newMinute = newQuoteData.tradeDate.getMinuteOfDay();
                    int a1Minute = lastQuoteData.tradeDate.getMinuteOfDay() - lineType.minutesOfAdjacentData;
                    if (newMinute > a1Minute && newMinute <= (a1Minute + lineType.minutesOfAdjacentData)){
                        // 在上一根k线里
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData changedQuote = fixMinuteData(lastQuoteData, newQuoteData);
                        quoteList.set(quoteList.size()-1, changedQuote);
                    } else if ((lastQuoteData.tradeDate.getDayOfMonth() != newQuoteData.tradeDate.getDayOfMonth() ||
                            newMinute > (a1Minute + lineType.minutesOfAdjacentData)) && (!newQuoteData.tradeDate
                            .isAfter(timerAxis.getRestTimeList().get(0).getStartTime()) || !newQuoteData.tradeDate
                            .isBefore(timerAxis.getRestTimeList().get(0).getEndTime()))) {
                        // 新增一条线
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData newQuote = newQuoteData.copy();
                        // The new bar starts as a copy of the last bar with the new close,
                        // widening high and low by that close only, so open and the remaining
                        // fields come from the previous bar.
                        QuoteData changedQuote = fixMinuteData(lastQuoteData, newQuote);
                        // On a new day the bar is stamped at open time plus one period and takes
                        // the whole cumulative volume. Otherwise it is stamped one period after
                        // the last bar, not at the point's own minute, and takes the rise since
                        // the last bar; totals of 9000 then 9400 give 400.
                        if (lastQuoteData.tradeDate.getDayOfMonth() != newQuoteData.tradeDate.getDayOfMonth()) {
                            changedQuote.tradeDate = timerAxis.getOpenTime().plusMinutes(lineType.minutesOfAdjacentData);
                            changedQuote.volume = newQuote.totalVolume;
                        } else {
                            changedQuote.tradeDate = lastQuoteData.tradeDate.plusMinutes(lineType.minutesOfAdjacentData);
                            changedQuote.volume = newQuote.totalVolume - lastQuoteData.totalVolume;
                        }
                        if (changedQuote.volume < 0) {
                            changedQuote.volume = 0;
                        }
                        changedQuote.preClose = lastQuoteData.close;
                        quoteList.add(changedQuote);
                    }
                }
            } else {
                quoteList = new ArrayList<>();
                QuoteData newQuote = newQuoteData.copy();
                newQuote.volume = newQuote.totalVolume;
                quoteList.add(newQuote);
            }
        }
        return quoteList;
    }

    /**
     * 分时
     * 只对快照的最后一根线做处理
     * */
    public static List<QuoteData> fixMinuteData(List<QuoteData> quoteList, QuoteData newQuoteData,
                                                LineType lineType) {
        if (newQuoteData != null) {
            if (quoteList != null && !quoteList.isEmpty()) {
                QuoteData lastQuoteData = quoteList.get(quoteList.size() - 1);
                // Only points at or before the last bar's time of day are considered, so later
                // points are never appended here. A point inside the last bar's window, computed
                // as in fixAMinuteData, replaces that bar.
                if (DateTimeComparator.getTimeOnlyInstance().compare(newQuoteData.tradeDate,
                        lastQuoteData.tradeDate) <= 0) {
                    int newMinute = newQuoteData.tradeDate.getMinuteOfDay();
                    int a1Minute = lastQuoteData.tradeDate.getMinuteOfDay() - lineType.minutesOfAdjacentData;
                    if (newMinute > a1Minute && newMinute <= (a1Minute + lineType.minutesOfAdjacentData)){
                        // 在上一根k线里
                        quoteList = new ArrayList<>(quoteList);
                        QuoteData changedQuote = fixMinuteData(lastQuoteData, newQuoteData);
                        quoteList.set(quoteList.size()-1, changedQuote);
                    }
                }
            } else {
                quoteList = new ArrayList<>();
                QuoteData newQuote = newQuoteData.copy();
                newQuote.volume = newQuote.totalVolume;
                quoteList.add(newQuote);
            }
        }
        return quoteList;
    }

    //fix minute data and high frequency data
    public static QuoteData fixMinuteData(QuoteData lastQuoteData, QuoteData newQuoteData) {
        // The high and low are widened by the new close, not by the new point's high and low.
        // Volume and totals are left as copied.
        QuoteData changedQuote = lastQuoteData.copy();
        changedQuote.close = newQuoteData.close;
        if (changedQuote.close > changedQuote.high) {
            changedQuote.high = changedQuote.close;
        }
        if (changedQuote.close < changedQuote.low) {
            changedQuote.low = changedQuote.close;
        }
        changedQuote.tradeDate = newQuoteData.tradeDate;
        return changedQuote;
    }

    public static void fixMinData(List<QuoteData> quoteList, List<QuoteData> dayQuoteList) {
        // Sets the first minute bar's volume in place. It is that bar's cumulative total minus the
        // total of the entry ChartUtil.getFirstQuoteDataLtTime returns from dayQuoteList for the
        // bar's minute with seconds cleared; totals of 1200 and 1000 give 200. Nothing changes
        // when either list is null or empty, or when no entry is returned.
        if (dayQuoteList != null && !dayQuoteList.isEmpty() && quoteList != null && !quoteList.isEmpty()) {
            QuoteData firstData = quoteList.get(0);
            DateTime date = firstData.tradeDate.withSecondOfMinute(0);
            QuoteData lastData = ChartUtil.getFirstQuoteDataLtTime(dayQuoteList, date);
            if (lastData != null) {
                Log.i("HKUSDataUtil", "fixMinData--" + firstData.tradeDate.toString("HH:mm:ss")  + " totalVolume: " +
                        firstData.totalVolume + ", " + lastData.tradeDate.toString("HH:mm:ss") + " totalVolume: " + lastData
                        .totalVolume);
                firstData.volume = firstData.totalVolume - lastData.totalVolume;
            }
        }
    }

    /**
     * 旧数据跟新数据合并
     * 已有数据中不早于新数据起始时间的部分，不进行添加
     *
     * @param lineType line type
     * @param existingList    已经在ui上面的数据
     * @param newList         新拿到的数据
     */
    public static List<QuoteData> mergeData(LineType lineType, List<QuoteData> existingList,
                                             List<QuoteData> newList) {
        // A null existing list returns newList as it is, and a null newList returns existingList.
        // A non-null newList must be non-empty, since its first element is read.
        if (existingList == null) {
            return newList;
        }

        if (newList != null) {
            List<QuoteData> concatList = new ArrayList<>();

            QuoteData firstQuote = newList.get(0);
            DateTime confluentDateTime = null;
            int confluentIndexFromTail = -1;
            // The join point is the start of the period holding the first new bar. For day bars
            // that is midnight of its day, for weeks Monday midnight, for months midnight on the
            // 1st, and for every other line type its minute with seconds and milliseconds cleared.
            if (lineType == LineType.k1d) {
                confluentDateTime = firstQuote.tradeDate.withTimeAtStartOfDay();
            } else if (lineType == LineType.k1w) {
                confluentDateTime = firstQuote.tradeDate.withDayOfWeek(DateTimeConstants.MONDAY)
                        .withTimeAtStartOfDay();
            } else if (lineType == LineType.k1M) {
                confluentDateTime = firstQuote.tradeDate.dayOfMonth()
                        .withMinimumValue().withTimeAtStartOfDay();
            } else {
                confluentDateTime = firstQuote.tradeDate.withSecondOfMinute(0).withMillisOfSecond(0);
            }
            // Scans from the tail for the newest existing bar dated before the join point. That
            // bar and everything before it are kept, and newList replaces everything later; for
            // daily bars, if new data starts on the 10th and existing bars run to the 12th, bars
            // up to the 9th stay.
            for (int i = existingList.size() - 1; i >= 0; --i) {
                if (existingList.get(i).tradeDate.isBefore(confluentDateTime)) {
                    confluentIndexFromTail = i;
                    break;
                }
            }
            //check data fix
            if (confluentIndexFromTail != -1) {
                newList.get(0).preClose = existingList.get(confluentIndexFromTail + 1 - 1).close;
                if (lineType == LineType.avg) {
                    newList.get(0).volume = newList.get(0).totalVolume - existingList.get(confluentIndexFromTail + 1 - 1).totalVolume;
                }
            }

            //把之前的部分拿过来(头部往前覆盖)
            List<QuoteData> copy = existingList.subList(0, confluentIndexFromTail + 1);
            concatList.addAll(copy);

            //把之后的部分拿过来
            concatList.addAll(newList);

            return concatList;
        } else {
            return existingList;
        }
    }
}
