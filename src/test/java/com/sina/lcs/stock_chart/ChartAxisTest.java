/*
 * Checks three chart helpers with no screen involved. TimerAxis and TimeAxisUtil count trading
 * minutes from "start-end;start-end" minute-of-day ranges and record the gaps between them as
 * breaks. DateTimeTypeAdapter parses the services' date strings, with or without a time.
 * DefaultYAxisValueFormatter formats price labels to a set number of digits.
 */
package com.sina.lcs.stock_chart;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonPrimitive;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.service.typeAdapter.DateTimeTypeAdapter;
import com.sina.lcs.stock_chart.util.TimeAxisUtil;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The time axis of the time-sharing chart, the dates of the quote services and the price labels.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartAxisTest {

    @Test
    public void tradingMinutesOfEachMarketLeaveOutTheBreaks() {
        // A shares 09:30-11:30 and 13:00-15:00: 330 minutes less a 90-minute break
        TimerAxis hs = TimerAxis.buildFromBondCategory("570-690;780-900", false);
        // 570-690 and 780-900 are 120 minutes each, which adds up to 240.
        assertEquals(240, TimeAxisUtil.calculateTotalMinutes(hs));
        assertEquals(1, hs.getRestTimeList().size());
        // The break runs from the first range's end (690 = 11:30) to the second range's start (780
        // = 13:00).
        assertEquals(11 * 60 + 30, hs.getRestTimeList().get(0).getStartTime().getMinuteOfDay());
        assertEquals(13 * 60, hs.getRestTimeList().get(0).getEndTime().getMinuteOfDay());
        // Hong Kong 09:30-12:00 and 13:00-16:10, the US one session 09:30-16:00
        assertEquals(340, TimeAxisUtil.calculateTotalMinutes(TimerAxis.buildFromBondCategory("570-720;780-970", true)));
        TimerAxis us = TimerAxis.buildFromBondCategory("570-960", false);
        assertEquals(390, TimeAxisUtil.calculateTotalMinutes(us));
        // A single range leaves no break to record.
        assertEquals(0, us.getRestTimeList().size());
        // A null axis counts as 0 minutes rather than throwing.
        assertEquals(0, TimeAxisUtil.calculateTotalMinutes(null));
    }

    @Test
    public void serviceDatesWithAndWithoutTime() {
        DateTimeTypeAdapter adapter = new DateTimeTypeAdapter();
        // No deserialization context is passed, so parsing must work from the string alone.
        DateTime withTime = adapter.deserialize(new JsonPrimitive("2018-01-02 09:35:20"), DateTime.class, null);
        assertEquals(2018, withTime.getYear());
        assertEquals(9 * 60 + 35, withTime.getMinuteOfDay());
        assertEquals(20, withTime.getSecondOfMinute());
        DateTime day = adapter.deserialize(new JsonPrimitive("2018-01-02"), DateTime.class, null);
        assertEquals(2, day.getDayOfMonth());
        // A date with no time parses to midnight, minute 0 of the day.
        assertEquals(0, day.getMinuteOfDay());
    }

    @Test
    public void priceLabelsRoundHalfUpToTheInstrumentsDigits() {
        DefaultYAxisValueFormatter formatter = new DefaultYAxisValueFormatter(2);
        // 10.005 at 2 digits must round half up to 10.01.
        assertEquals("10.01", formatter.getFormattedValue(10.005f, null));
        // Labels are padded to the set digits: 9.5 prints as 9.50, and as 9.500 after
        // setDigits(3).
        assertEquals("9.50", formatter.getFormattedValue(9.5f, null));
        formatter.setDigits(3);
        assertEquals("9.500", formatter.getFormattedValue(9.5f, null));
        // NaN, a price with no value, gives an empty label.
        assertEquals("", new DefaultYAxisValueFormatter(0).getFormattedValue(Float.NaN, null));
    }
}
