package com.sina.lcs.stock_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.FixedSizeCache;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The indicators the K-line chart draws, checked against sums worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexLineTest {

    @Test
    public void movingAverageOfFiveClosesStartsAtTheFifthCandle() {
        // closes 10, 11, 12, 13, 14, 15: MA5 is (10+..+14)/5 = 12 on the fifth, (11+..+15)/5 = 13 on the sixth
        List<QuoteData> candles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            QuoteData candle = new QuoteData();
            candle.close = 10 + i;
            candles.add(candle);
        }
        IndexLine line = IndexFactory.getIndexLine("sh600000", Index.INDEX_MA);
        line.setDatas("sh600000", LineType.k1d, candles, FQType.BFQ);
        List<IndexLineData> lines = line.getLines("sh600000", LineType.k1d, FQType.BFQ);
        float[] ma5 = lines.get(0).data;
        for (int i = 0; i < 4; i++) {
            assertTrue(Float.isNaN(ma5[i]));
        }
        assertEquals(12f, ma5[4], 1e-5);
        assertEquals(13f, ma5[5], 1e-5);
        // MA10 has no full window in six candles
        assertTrue(Float.isNaN(lines.get(1).data[5]));
    }

    @Test
    public void macdFromThreeClosesAndOnANewCandleContinuesWhereItStopped() {
        // closes 10, 11, 12: EMA12 and EMA26 start at 10;
        // bar 1: EMA12 = 10 + 1*2/13 = 10.153846, EMA26 = 10 + 1*2/27 = 10.074074, DIF = 0.079772,
        //        DEA = 0 + 0.079772*2/10 = 0.015954, MACD = 2*(DIF-DEA) = 0.127635
        // bar 2: EMA12 = 10.437870, EMA26 = 10.216735, DIF = 0.221135, DEA = 0.056990, MACD = 0.328290
        // bar 3 (close 13, added later): EMA12 = 10.832044, EMA26 = 10.422903, DIF = 0.409141,
        //        DEA = 0.127420, MACD = 0.563442
        List<QuoteData> candles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            QuoteData candle = new QuoteData();
            candle.close = 10 + i;
            candles.add(candle);
        }
        IndexLine line = IndexFactory.getIndexLine("sh600001", Index.INDEX_MACD);
        line.setDatas("sh600001", LineType.k1d, candles, FQType.BFQ);
        List<IndexLineData> lines = line.getLines("sh600001", LineType.k1d, FQType.BFQ);
        assertEquals(0f, lines.get(0).data[0], 1e-6);
        assertEquals(0.079772f, lines.get(0).data[1], 1e-4);
        assertEquals(0.015954f, lines.get(1).data[1], 1e-4);
        assertEquals(0.127635f, lines.get(2).data[1], 1e-4);
        assertEquals(0.221135f, lines.get(0).data[2], 1e-4);
        assertEquals(0.056990f, lines.get(1).data[2], 1e-4);
        assertEquals(0.328290f, lines.get(2).data[2], 1e-4);

        List<QuoteData> more = new ArrayList<>(candles);
        QuoteData next = new QuoteData();
        next.close = 13;
        more.add(next);
        line.setDatas("sh600001", LineType.k1d, more, FQType.BFQ, true);
        lines = line.getLines("sh600001", LineType.k1d, FQType.BFQ);
        assertEquals(4, lines.get(0).data.length);
        assertEquals(0.221135f, lines.get(0).data[2], 1e-4);
        assertEquals(0.409141f, lines.get(0).data[3], 1e-4);
        assertEquals(0.127420f, lines.get(1).data[3], 1e-4);
        assertEquals(0.563442f, lines.get(2).data[3], 1e-4);
    }

    @Test
    public void biasWrObvAndRsiOfSevenCandles() {
        // closes 10, 11, 12, 13, 14, 15, 14; highs a unit over, lows half a unit under; volumes 100 .. 700
        List<QuoteData> candles = new ArrayList<>();
        float[] closes = {10, 11, 12, 13, 14, 15, 14};
        for (int i = 0; i < closes.length; i++) {
            QuoteData candle = new QuoteData();
            candle.close = closes[i];
            candle.high = closes[i] + 1;
            candle.low = closes[i] - 0.5f;
            candle.volume = 100 * (i + 1);
            candles.add(candle);
        }
        // BIAS6 on the 7th: MA6 = 79/6 = 13.1667, (14 - 13.1667) / 13.1667 * 100 = 6.3291
        assertEquals(6.3291f, lines(Index.INDEX_BIAS, candles).get(0).data[6], 1e-3);
        // WR6 on the 7th: highs of bars 1..6 up to 16, lows down to 10.5: (16 - 14) / 5.5 * 100 = 36.3636; WR10 has no window
        List<IndexLineData> wr = lines(Index.INDEX_WR, candles);
        assertTrue(Float.isNaN(wr.get(0).data[6]));
        assertEquals(36.3636f, wr.get(1).data[6], 1e-3);
        // OBV: the first volume, then each volume weighted by ((C-L)-(H-C))/(H-L) = -1/3, signed by the move:
        // 100 - (200+..+600)/3 = -566.667 on the 6th, + 700/3 (a fall) = -333.333 on the 7th
        float[] obv = lines(Index.INDEX_OBV, candles).get(0).data;
        assertEquals(100f, obv[0], 1e-3);
        assertEquals(-566.667f, obv[5], 1e-2);
        assertEquals(-333.333f, obv[6], 1e-2);
        // RSI6 on the 7th: rises 1,1,1,1,1,0 and falls 0,0,0,0,0,1 average 5/6 and 1/6: 83.333; none before it
        float[] rsi6 = lines(Index.INDEX_RSI, candles).get(1).data;
        assertTrue(Float.isNaN(rsi6[5]));
        assertEquals(83.3333f, rsi6[6], 1e-3);
    }

    @Test
    public void kdjBollCciAndDmiOfTwentySixCandles() {
        // closes 10, 11, .., 29 then 28, 27, .., 23; highs a unit over, lows half a unit under
        List<QuoteData> candles = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            QuoteData candle = new QuoteData();
            candle.close = i < 20 ? 10 + i : 48 - i;
            candle.high = candle.close + 1;
            candle.low = candle.close - 0.5f;
            candles.add(candle);
        }
        // KDJ(9,3,3): K and D stay 50 until nine bars; on the 9th RSV = (18 - 9.5) / (19 - 9.5) * 100 = 89.4737,
        // K = (89.4737 + 2*50) / 3 = 63.1579, D = (63.1579 + 2*50) / 3 = 54.3860, J = 3K - 2D = 80.7018;
        // on the 10th RSV is the same: K = 71.9298, D = 60.2339, J = 95.3216
        List<IndexLineData> kdj = lines(Index.INDEX_KDJ, candles);
        assertEquals(50f, kdj.get(0).data[7], 1e-3);
        assertEquals(63.1579f, kdj.get(0).data[8], 1e-3);
        assertEquals(54.3860f, kdj.get(1).data[8], 1e-3);
        assertEquals(80.7018f, kdj.get(2).data[8], 1e-3);
        assertEquals(71.9298f, kdj.get(0).data[9], 1e-3);
        assertEquals(95.3216f, kdj.get(2).data[9], 1e-3);
        // BOLL(20,2) starts on the 21st bar: closes 11..29 and 28 average 20.4, their squared deviations
        // 573.04 + 57.76 over 20 give SD 5.6160: upper 31.6320, lower 9.1680
        List<IndexLineData> boll = lines(Index.INDEX_BOLL, candles);
        assertTrue(Float.isNaN(boll.get(0).data[19]));
        assertEquals(20.4f, boll.get(0).data[20], 1e-3);
        assertEquals(31.6320f, boll.get(1).data[20], 1e-3);
        assertEquals(9.1680f, boll.get(2).data[20], 1e-3);
        // CCI(14) on the 14th: typical (24 + 22.5 + 23) / 3 = 23.1667, MA 16.5, mean |MA - close| 3.5:
        // 6.6667 / 3.5 / 0.015 = 126.984; on the 26th: typical 23.1667, MA 25.5, mean deviation 25/14: -87.111
        float[] cci = lines(Index.INDEX_CCI, candles).get(0).data;
        assertTrue(Float.isNaN(cci[12]));
        assertEquals(126.984f, cci[13], 1e-2);
        assertEquals(-87.111f, cci[25], 1e-2);
        // DMI(14,6): rising bars +DM 1 and true range 2, falling bars -DM 1 and true range 1.5.
        // 15th bar: +DI = 14/28 = 50, -DI 0; 20th: ADX = DX 100 six times = 100;
        // 26th: +DM 8, -DM 6, TR 25: +DI 32, -DI 24; DX of bars 21..26 = 12/14 .. 2/14, ADX 50, ADXR (50 + 100) / 2 = 75
        List<IndexLineData> dmi = lines(Index.INDEX_DMI, candles);
        assertTrue(Float.isNaN(dmi.get(0).data[13]));
        assertEquals(50f, dmi.get(0).data[14], 1e-3);
        assertEquals(0f, dmi.get(1).data[14], 1e-3);
        assertEquals(100f, dmi.get(2).data[19], 1e-3);
        assertEquals(32f, dmi.get(0).data[25], 1e-3);
        assertEquals(24f, dmi.get(1).data[25], 1e-3);
        assertEquals(50f, dmi.get(2).data[25], 1e-3);
        assertEquals(75f, dmi.get(3).data[25], 1e-3);
    }

    @Test
    public void costLinesOnANewDayAddOnlyThatDay() {
        // days with mid 10, 11, 12 and sky 20, 21, 22; the third day arrives after the first two are drawn
        List<GkpResponse.DataBean> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            days.add(new Gson().fromJson("{\"mid\":" + (10 + i) + ",\"sky\":" + (20 + i) + ",\"peo\":15,\"gra\":5}",
                    GkpResponse.DataBean.class));
        }
        IndexLine line = IndexFactory.getIndexLine("sh600003", Index.INDEX_CBX);
        line.setDatas("sh600003", LineType.k1d, days.subList(0, 2), FQType.BFQ);
        line.addOrUpdateLastedDatas("sh600003", LineType.k1d, days, FQType.BFQ);
        List<IndexLineData> lines = line.getLines("sh600003", LineType.k1d, FQType.BFQ);
        assertEquals(3, lines.get(0).data.length);
        assertEquals(11f, lines.get(0).data[1], 1e-5);
        assertEquals(12f, lines.get(0).data[2], 1e-5);
        assertEquals(22f, lines.get(1).data[2], 1e-5);
    }

    @Test
    public void puttingACachedKeyAgainKeepsTheOtherLines() {
        FixedSizeCache<String, String> cache = new FixedSizeCache<>(2);
        cache.put("sh600000_MA", "ma");
        cache.put("sh600001_MACD", "macd");
        cache.put("sh600001_MACD", "macd");
        assertEquals("ma", cache.get("sh600000_MA"));
    }

    private static List<IndexLineData> lines(String index, List<QuoteData> candles) {
        IndexLine line = IndexFactory.getIndexLine("sh600002", index);
        line.setDatas("sh600002", LineType.k1d, candles, FQType.BFQ);
        return line.getLines("sh600002", LineType.k1d, FQType.BFQ);
    }
}
