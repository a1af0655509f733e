package com.sina.lcs.stock_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.lcs.stock_chart.index.Index;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The moving averages the K-line chart draws, checked against sums worked out by hand.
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

    private static List<IndexLineData> lines(String index, List<QuoteData> candles) {
        IndexLine line = IndexFactory.getIndexLine("sh600002", index);
        line.setDatas("sh600002", LineType.k1d, candles, FQType.BFQ);
        return line.getLines("sh600002", LineType.k1d, FQType.BFQ);
    }
}
