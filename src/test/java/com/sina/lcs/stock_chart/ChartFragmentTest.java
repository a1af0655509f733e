package com.sina.lcs.stock_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;

import cn.com.galvevio.server.Quotes;
import cn.com.galvevio.server.StandInServer;
import cn.com.galvevio.server.Store;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chart of the stock detail screen (QuotationDetailActivity as StockDetailNavHelper opens it):
 * ChartFragment loads the time-sharing line and, on the 日K tab, the daily candles from the A-share
 * chart service (the stand-in), and draws them with their indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

    @Test
    public void timeSharingLineAndDailyCandlesComeFromTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointThisJvmHere();
        try {
            Quotes quotes = new Quotes(new Store(StandInServer.findDataDirectory()));
            JsonObject stock = quotes.stock("sh600519");
            Intent intent = QuotationDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "sh600519", "贵州茅台");
            QuotationDetailActivity activity = Robolectric.buildActivity(QuotationDetailActivity.class, intent).setup().get();
            Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            View chart = detail.getChildFragmentManager().findFragmentByTag(ChartFragment.class.getSimpleName()).getView();

            // the time-sharing line: 09:30 at the close before, then the price of each minute traded so far
            AvgChartView<?> avgChart = chart.findViewById(R.id.avg_chart_view);
            waitFor(() -> avgChart.getLineData() != null && avgChart.getLineData().getDataSetCount() > 0
                    && avgChart.getLineData().getDataSetByIndex(0).getEntryCount() > 0);
            ILineDataSet prices = avgChart.getLineData().getDataSetByLabel("价格", false);
            assertEquals(stock.get("pre_close").getAsDouble(), prices.getEntryForIndex(0).getY(), 0.005);
            assertEquals(Quotes.priceAt(stock, 1), prices.getEntryForIndex(1).getY(), 0.005);
            assertEquals(Quotes.priceAt(stock, 100), prices.getEntryForIndex(100).getY(), 0.005);
            // the average line: what was paid over what was traded, minute 1 the first price
            ILineDataSet average = avgChart.getLineData().getDataSetByLabel("均价", false);
            assertEquals(Quotes.priceAt(stock, 1), average.getEntryForIndex(1).getY(), 0.005);

            // the 日K tab: daily candles, yesterday's as the server has it
            chart.findViewById(R.id.tv_1d).performClick();
            KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
            waitFor(() -> klineChart.getCandleData() != null && klineChart.getCandleData().getDataSetCount() > 0
                    && klineChart.getCandleData().getDataSetByIndex(0).getEntryCount() > 1);
            ICandleDataSet candles = klineChart.getCandleData().getDataSetByIndex(0);
            int last = candles.getEntryCount() - 1;
            JsonArray days = quotes.dailyKLines(stock, 5);
            assertEquals(days.get(3).getAsJsonObject().get("close").getAsDouble(), candles.getEntryForIndex(last - 1).getClose(), 0.005);
            // the volume pane under it: each day's volume as the server counted it
            IndexChartView<?> indexChart = chart.findViewById(R.id.index_chart_view);
            waitFor(() -> indexChart.getBarData() != null && indexChart.getBarData().getDataSetCount() > 0);
            IBarDataSet volumes = indexChart.getBarData().getDataSetByLabel("VOL", false);
            assertEquals(days.get(3).getAsJsonObject().get("volume").getAsDouble(), volumes.getEntryForIndex(last - 1).getY(), 1);
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (the services answer on their own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertTrue("the chart shows its data", condition.getAsBoolean());
    }
}
