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
}
