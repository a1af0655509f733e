package com.sina.lcs.stock_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.until;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.lcs.quotation.DragSortKLineActivity;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.dataProvider.GGTQuoteDataProvider;
import com.sina.lcs.stock_chart.dataProvider.NewHSDataProxy;
import com.sina.lcs.stock_chart.db.KLineDataHelper;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.model.XAxisValue;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

import cn.com.galvevio.server.ChartQuotes;
import cn.com.galvevio.server.Quotes;
import cn.com.galvevio.server.Routes;
import cn.com.galvevio.server.StandInServer;
import cn.com.galvevio.server.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTimeZone;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.After;
import org.junit.Rule;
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

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void timeSharingLineAndDailyCandlesComeFromTheServer() throws Exception {
        Quotes quotes = new Quotes(new Store(StandInServer.findDataDirectory()));
        JsonObject stock = quotes.stock("sh600519");
        int later = Math.min(100, Quotes.minutesTraded()); // a minute traded by the time the chart loads
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai")); // a phone in the market's zone: the quote falls on today's candle
        // the app's way: the main tab first, whose quote stream brings the live quote before the chart's pages
        Robolectric.buildActivity(com.sina.licaishi.ui.activity.MainTabActivity.class).setup();
        View chart = openChart();

        // the time-sharing line: 09:30 at the close before, then the price of each minute traded so far
        AvgChartView<?> avgChart = chart.findViewById(R.id.avg_chart_view);
        until("the chart shows its data", () -> avgChart.getLineData() != null && avgChart.getLineData().getDataSetCount() > 0
                && avgChart.getLineData().getDataSetByIndex(0).getEntryCount() > 0);
        ILineDataSet prices = avgChart.getLineData().getDataSetByLabel("价格", false);
        assertEquals(stock.get("pre_close").getAsDouble(), prices.getEntryForIndex(0).getY(), 0.005);
        assertEquals(Quotes.priceAt(stock, 1), prices.getEntryForIndex(1).getY(), 0.005);
        assertEquals(Quotes.priceAt(stock, later), prices.getEntryForIndex(later).getY(), 0.005);
        // the average line: what was paid over what was traded, minute 1 the first price
        ILineDataSet average = avgChart.getLineData().getDataSetByLabel("均价", false);
        assertEquals(Quotes.priceAt(stock, 1), average.getEntryForIndex(1).getY(), 0.005);
        // beside it the ticks: the last 50 minutes' trades, the newest last
        RecyclerView ticks = chart.findViewById(R.id.rv_trade_detail);
        until("the chart shows its data", () -> ticks.getAdapter().getItemCount() > 0);
        int traded = Math.max(1, Quotes.minutesTraded());
        assertEquals(Math.min(50, traded), ticks.getAdapter().getItemCount());
        TradeGradeDetail newest = ((TradeGradeDetailAdp) ticks.getAdapter()).getItem(ticks.getAdapter().getItemCount() - 1);
        int minuteOfDay = newest.tradeTime.getMinuteOfDay();
        int tradingMinute = minuteOfDay <= 11 * 60 + 30 ? minuteOfDay - (9 * 60 + 30) : 120 + minuteOfDay - 13 * 60;
        assertTrue(tradingMinute >= traded - 1);
        assertEquals(Quotes.priceAt(stock, tradingMinute), Double.parseDouble(newest.tradePrice), 0.005);

        // the 日K tab: a page of daily candles with their MA lines, yesterday's as the server has it before today's
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getDataSetCount() > 0
                && klineChart.getCandleData().getDataSetByIndex(0).getEntryCount() > 1);
        ICandleDataSet candles = klineChart.getCandleData().getDataSetByIndex(0);
        assertEquals(KlineChartGestureListener.DEFAULT_DATA_NUMBER, candles.getEntryCount());
        assertEquals(candles.getEntryCount(), klineChart.getLineData().getDataSetByLabel("MA5", false).getEntryCount());
        int last = candles.getEntryCount() - 1;
        JsonArray days = quotes.dailyKLines(stock, 5);
        assertEquals(days.get(3).getAsJsonObject().get("close").getAsDouble(), candles.getEntryForIndex(last - 1).getClose(), 0.005);
        // the volume pane under it: each day's volume as the server counted it
        IndexChartView<?> indexChart = chart.findViewById(R.id.index_chart_view);
        until("the chart shows its data", () -> indexChart.getBarData() != null && indexChart.getBarData().getDataSetCount() > 0);
        IBarDataSet volumes = indexChart.getBarData().getDataSetByLabel("VOL", false);
        assertEquals(days.get(3).getAsJsonObject().get("volume").getAsDouble(), volumes.getEntryForIndex(last - 1).getY(), 1);
    }

    /** 上证指数 (sh000001) shares its bare code with 平安银行 (sz000001): its line is asked for by its market code. */
    @Test
    public void anIndexsTimeSharingLineIsItsOwn() throws Exception {
        JsonObject index = new Quotes(new Store(StandInServer.findDataDirectory())).stock("sh000001");
        AvgChartView<?> avgChart = openChart("sh000001", "上证指数").findViewById(R.id.avg_chart_view);
        until("the chart shows its data", () -> avgChart.getLineData() != null && avgChart.getLineData().getDataSetByLabel("价格", false) != null
                && avgChart.getLineData().getDataSetByLabel("价格", false).getEntryCount() > 1);
        ILineDataSet prices = avgChart.getLineData().getDataSetByLabel("价格", false);
        assertEquals(Quotes.priceAt(index, 1), prices.getEntryForIndex(1).getY(), 0.005);
    }

    @Test
    public void fiveDayLineJoinsFourEarlierDaysToToday() throws Exception {
        // the earlier days' sessions are laid out in the device's zone: a phone in the market's zone
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
        Store store = new Store(StandInServer.findDataDirectory());
        Quotes quotes = new Quotes(store);
        JsonArray earlier = new ChartQuotes(store, quotes).earlierDays(quotes.stock("sh600519"), 4, 5);
        View chart = openChart();
        chart.findViewById(R.id.tv_AVG2).performClick();
        AvgChartView<?> avgChart = chart.findViewById(R.id.avg_chart_view);
        // a price line a day, the four earlier days first, each its 09:30 point and 48 five-minute bars
        until("the chart shows its data", () -> avgChart.getLineData() != null && avgChart.getLineData().getDataSetCount() == 10);
        List<ILineDataSet> days = new ArrayList<>();
        for (ILineDataSet set : avgChart.getLineData().getDataSets()) {
            if ("价格".equals(set.getLabel())) {
                days.add(set);
            }
        }
        assertEquals(5, days.size());
        for (int bar : new int[]{0, 47, 48, 191}) {
            assertEquals(earlier.get(bar).getAsJsonObject().get("close").getAsDouble(),
                    days.get(bar / 48).getEntryForIndex(bar % 48 + 1).getY(), 0.005);
        }
    }

    @Test
    public void fiveDayAxisNamesTheFiveDays() throws Exception {
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
        Quotes quotes = new Quotes(new Store(StandInServer.findDataDirectory()));
        JsonArray days = quotes.dailyKLines(quotes.stock("sh600519"), 5);
        // the app's way: the main tab's quote stream first, then the chart's 分时 and its 五日
        Robolectric.buildActivity(com.sina.licaishi.ui.activity.MainTabActivity.class).setup();
        View chart = openChart();
        AvgChartView<?> avgChart = chart.findViewById(R.id.avg_chart_view);
        until("the chart shows its data", () -> avgChart.getLineData() != null && avgChart.getLineData().getEntryCount() > 0);
        chart.findViewById(R.id.tv_AVG2).performClick();
        until("the chart shows its data", () -> avgChart.getLineData().getDataSetCount() == 10);
        // under the line the date of each day shown, the four earlier days then today
        List<String> dates = new ArrayList<>();
        for (XAxisValue value : avgChart.getAdapter().getXAxisValues(avgChart.getViewPortHandler().getContentRect())) {
            if (!value.getValue().isEmpty()) {
                dates.add(value.getValue());
            }
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            expected.add(days.get(i).getAsJsonObject().get("day").getAsString().substring(5));
        }
        assertEquals(expected, dates);
    }

    @Test
    public void aFailedLoadOffersTheRetryNoticeAndTheRetryDraws() throws Exception {
        // the time-sharing service fails (HTTP 500) until the test lets it answer
        AtomicBoolean failing = new AtomicBoolean(true);
        Routes working = new Routes(new Store(StandInServer.findDataDirectory()));
        standIn.server.getRoutes().rawRoute("QueryStockTodayKline", request -> {
            if (failing.get()) {
                throw new IllegalStateException("service down");
            }
            return JsonParser.parseString(working.answer(request).bodyText());
        });
        View chart = openChart();
        View retry = chart.findViewById(R.id.ll_net_remind);
        until("the chart shows its data", () -> retry.getVisibility() == View.VISIBLE);
        AvgChartView<?> avgChart = chart.findViewById(R.id.avg_chart_view);
        assertTrue(avgChart.getLineData() == null || avgChart.getLineData().getEntryCount() == 0);

        failing.set(false);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        until("the chart shows its data", () -> avgChart.getLineData() != null && avgChart.getLineData().getEntryCount() > 0);
    }

    @Test
    public void dailyCandlesShowWhenTheBuySellInfoServiceIsDown() throws Exception {
        // the buy/sell check-in info asked for beside the daily candles fails (HTTP 500)
        standIn.server.getRoutes().rawRoute("getStockBSInfo", request -> {
            throw new IllegalStateException("service down");
        });
        View chart = openChart();
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 0);
    }

    @Test
    public void pagingBackAddsTheOlderCandlesBeforeTheFirstPage() throws Exception {
        View chart = openChart();
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 0);
        // the first page is the latest 300 days; dragging to its start asks for the days before them
        GGTQuoteDataProvider provider = GGTQuoteDataProvider.getInstance((CategoryInfo) chartFragment.getArguments().getParcelable(ChartFragment.KEY_CATEGORY));
        List<QuoteData> firstPage = new ArrayList<>(provider.getQuoteData(LineType.k1d, FQType.BFQ));
        assertEquals(NewHSDataProxy.DEFAULT_NUM, firstPage.size());
        provider.loadData(LineType.k1d, QueryType.HISTORY, FQType.BFQ);
        // the stand-in has 400 days: the 100 before the first page come in front of it
        until("the chart shows its data", () -> provider.getQuoteData(LineType.k1d, FQType.BFQ).size() == 400);
        List<QuoteData> all = provider.getQuoteData(LineType.k1d, FQType.BFQ);
        assertTrue(all.get(99).tradeDate.isBefore(firstPage.get(0).tradeDate));
        assertEquals(firstPage.get(0).close, all.get(100).close, 0.001);
    }

    /** A touch while a fling still runs stops it, and the drag that follows moves the candles from that touch. */
    @Test
    public void aDragStartedDuringAFlingMovesTheCandles() throws Exception {
        View chart = openChart();
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 0);
        KlineChartGestureListener gestures = (KlineChartGestureListener) klineChart.getOnChartGestureListener();
        gestures.onChartFling(touch(MotionEvent.ACTION_DOWN, 100), touch(MotionEvent.ACTION_UP, 600), 4000, 0, klineChart);
        int start = gestures.getStartIndex();
        // rightwards, to the older candles
        gestures.onChartGestureStart(touch(MotionEvent.ACTION_DOWN, 100), ChartTouchListener.ChartGesture.NONE);
        gestures.onChartDrag(touch(MotionEvent.ACTION_MOVE, 600), klineChart);
        assertTrue(gestures.getStartIndex() + " < " + start, gestures.getStartIndex() < start);
    }

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 100, 0);
    }

    /** Candles kept under the stock's type are read back, though the answer's info carried the default type. */
    @Test
    public void candlesKeptUnderTheStocksTypeAreReadBack() throws Exception {
        QuoteData day = new QuoteData();
        day.tradeDate = org.joda.time.DateTime.now();
        day.close = 10;
        QuoteDataList answer = new QuoteDataList();
        answer.info = new CategoryInfo();
        answer.data.add(day);
        KLineDataHelper.getInstance().saveOrUpdate(answer, "hk09999", LineType.k1d, CategoryInfo.HK_TYPE, FQType.BFQ);
        until("the kept candle", () -> KLineDataHelper.getInstance().count("hk09999", LineType.k1d, FQType.BFQ) == 1);
    }

    @Test
    public void candlesLoadedTodayShowAgainWhenTheServiceIsDown() throws Exception {
        View chart = openChart();
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 0);
        float lastClose = klineChart.getCandleData().getDataSetByIndex(0).getEntryForIndex(
                klineChart.getCandleData().getDataSetByIndex(0).getEntryCount() - 1).getClose();

        // the K-line service fails now; the detail screen opened again draws the day's candles it keeps
        standIn.server.getRoutes().rawRoute("queryHisKline", request -> {
            throw new IllegalStateException("service down");
        });
        View again = openChart(false);
        again.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> keptChart = again.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> keptChart.getCandleData() != null && keptChart.getCandleData().getEntryCount() > 0);
        ICandleDataSet kept = keptChart.getCandleData().getDataSetByIndex(0);
        assertEquals(lastClose, kept.getEntryForIndex(kept.getEntryCount() - 1).getClose(), 0.001);
        assertEquals(View.GONE, again.findViewById(R.id.ll_net_remind).getVisibility());
    }

    @Test
    public void subIndicatorSettingsListTheSubIndicators() throws Exception {
        View chart = openChart();
        chart.findViewById(R.id.tv_1d).performClick();
        chart.findViewById(R.id.iv_sub_setting).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DragSortKLineActivity.class.getName(), settings.getComponent().getClassName());
        DragSortKLineActivity activity = Robolectric.buildActivity(DragSortKLineActivity.class, settings).setup().get();
        ListView rows = activity.findViewById(R.id.lv_drag_sort_index);
        // VOLUME, MACD, KDJ, RSI, BIAS, CCI, WR, DMI, OBV
        assertEquals(9, rows.getAdapter().getCount());
    }

    @Test
    public void theMinuteMenuNamesItsBarsAndTheChosenOneIsDrawn() throws Exception {
        View chart = openChart();
        chart.findViewById(R.id.tv_5m).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView fifteen = menu.getContentView().findViewById(R.id.tv_15m);
        assertEquals("15分", fifteen.getText().toString());
        fifteen.performClick();
        assertEquals(LineType.k15m, ((LineTypeTab) chart.findViewById(R.id.tv_5m)).getLineType());
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 0);
    }

    @Test
    public void hongKongDailyCandlesComeFromTheQuoteServiceOverHttp() throws Exception {
        Quotes quotes = new Quotes(new Store(StandInServer.findDataDirectory()));
        JsonArray days = quotes.dailyKLines(quotes.stock("hk00700"), 5);
        View chart = openChart("hk00700", "腾讯控股");
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 1);
        ICandleDataSet candles = klineChart.getCandleData().getDataSetByIndex(0);
        assertEquals(days.get(3).getAsJsonObject().get("close").getAsDouble(),
                candles.getEntryForIndex(candles.getEntryCount() - 2).getClose(), 0.005);
    }

    /** An HK or US stock's 分时 is its minute line from the FD stream, which the app's start opens, with its ticks; its 五日 days are its market's sessions. */
    @Test
    public void hongKongAndUsTimeSharingLinesComeFromTheQuoteStream() throws Exception {
        Quotes quotes = new Quotes(new Store(StandInServer.findDataDirectory()));
        Robolectric.buildActivity(com.sina.licaishi.ui.activity.MainTabActivity.class).setup();
        // HK 9:30-12:00 and 13:00-16:00, US 9:30-16:00: minutes a day
        for (String[] stock : new String[][]{{"hk00700", "腾讯控股", "330"}, {"AAPL", "苹果", "390"}}) {
            View chart = openChart(stock[0], stock[1]);
            AvgChartView<?> avgChart = chart.findViewById(R.id.avg_chart_view);
            until("the minute line", () -> avgChart.getLineData() != null && avgChart.getLineData().getDataSetByLabel("价格", false) != null
                    && avgChart.getLineData().getDataSetByLabel("价格", false).getEntryCount() > 1);
            ILineDataSet prices = avgChart.getLineData().getDataSetByLabel("价格", false);
            assertEquals(Quotes.priceAt(quotes.stock(stock[0]), 2), prices.getEntryForIndex(1).getY(), 0.005);
            RecyclerView ticks = chart.findViewById(R.id.rv_trade_detail); // beside it its ticks
            until("the ticks", () -> ticks.getAdapter().getItemCount() > 0);
            // 五日: the earliest of the five days a whole day of its own market's minutes
            chart.findViewById(R.id.tv_AVG2).performClick();
            until("the five days", () -> avgChart.getLineData().getDataSetCount() == 10);
            assertEquals(Integer.parseInt(stock[2]), avgChart.getLineData().getDataSetByLabel("价格", false).getEntryCount());
        }
    }

    @Test
    public void theCostLinesOfTheDailyChartComeFromTheIndicatorService() throws Exception {
        Quotes quotes = new Quotes(new Store(StandInServer.findDataDirectory()));
        JsonArray days = quotes.dailyKLines(quotes.stock("sh600519"), 5);
        double mid = 0;
        for (int i = 0; i < 5; i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            mid += (day.get("high").getAsDouble() + day.get("low").getAsDouble() + day.get("close").getAsDouble()) / 15;
        }
        View chart = openChart();
        chart.findViewById(R.id.tv_1d).performClick();
        KlineChartView<?> klineChart = chart.findViewById(R.id.kline_chart_view);
        until("the chart shows its data", () -> klineChart.getCandleData() != null && klineChart.getCandleData().getEntryCount() > 0);
        chart.findViewById(R.id.tv_main_index).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sina.com.cn.courseplugin.Screens.withText(menu.getContentView(), "成本线").performClick();
        // the cost line through the day: the mean of the last five days' typical prices (high, low, close)
        until("the chart shows its data", () -> klineChart.getLineData() != null && klineChart.getLineData().getDataSetByLabel("中枢线", false) != null
                && klineChart.getLineData().getDataSetByLabel("中枢线", false).getEntryCount() > 0);
        ILineDataSet line = klineChart.getLineData().getDataSetByLabel("中枢线", false);
        assertEquals(mid, line.getEntryForIndex(line.getEntryCount() - 1).getY(), 0.02);
    }

    /** The machine's zone before a test sets the market's, put back after each. */
    private final DateTimeZone zone = DateTimeZone.getDefault();

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(zone);
    }

    private Fragment chartFragment;

    private View openChart() {
        return openChart(true);
    }

    /** The stock detail screen as StockDetailNavHelper opens it (fresh: no chart data kept from before); the view of its chart. */
    private View openChart(boolean fresh) {
        return openChart(fresh, "sh600519", "贵州茅台");
    }

    private View openChart(String symbol, String name) {
        return openChart(true, symbol, name);
    }

    private View openChart(boolean fresh, String symbol, String name) {
        if (fresh) {
            GGTQuoteDataProvider.clearData();
        }
        Intent intent = QuotationDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), symbol, name);
        QuotationDetailActivity activity = Robolectric.buildActivity(QuotationDetailActivity.class, intent).setup().get();
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        chartFragment = detail.getChildFragmentManager().findFragmentByTag(ChartFragment.class.getSimpleName());
        return chartFragment.getView();
    }
}
