package com.sina.licaishi.search;

import static sina.com.cn.courseplugin.Screens.findText;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.sina.licaishi.R;
import com.sina.licaishi.moduleprotocalimp.CircleProtocolImp;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishi.ui.fragment.SearchViewFragment;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.parser.MinuteItem;
import cn.com.galvevio.server.Quotes;
import cn.com.galvevio.server.StandInServer;
import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;
import cn.com.galvevio.server.Store;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.PaintUtil;
import cn.com.galvevio.widget.StockView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The mixed search of a keyword and the typed result lists, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** A keyword's mixed search; its viewpoint tab lists the viewpoints that match it. */
    @Test
    public void keywordSearchShowsTheMatchingViewpoints() throws Exception {
        Activity result = search("港股");
        assertTrue(waitForText(result, "港股科技股的三个信号"));
        assertNull(findText(result.getWindow().getDecorView(), "四季度A股配置思路"));
    }

    /** Nothing found shows the empty tip. */
    @Test
    public void keywordWithoutResultsShowsTheEmptyTip() throws Exception {
        Activity result = search("没有这个词");
        assertTrue(waitForText(result, result.getString(R.string.empty_tip)));
    }

    /** The home search entry; a keyword gives the typed viewpoint list, and is kept in the history. */
    @Test
    public void searchEntryShowsTypedResultsAndKeepsTheKeyword() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        View entry = new View(main);
        ModuleProtocolUtils.getCommonModuleProtocol(main).turntosearch(main, entry);
        entry.performClick();
        Activity search = startNext();
        EditText key = (EditText) search.findViewById(R.id.et_search_key);
        key.setText("港股");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitForText(search, "港股科技股的三个信号"));
        assertNull(findText(search.getWindow().getDecorView(), "银行股的防守价值"));

        entry.performClick();
        Activity again = startNext();
        assertTrue(waitForText(again, "港股"));
    }

    /** The stock search (the module protocol's STOCK_SEARCH_NEW) suggests the stocks matching what is typed. */
    @Test
    public void stockSearchSuggestsMatchingStocks() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        new CircleProtocolImp().turn2Activity(main, CircleEnum.STOCK_SEARCH_NEW, null);
        Activity search = startNext();
        EditText key = (EditText) search.findViewById(R.id.et_search_key);
        key.setText("gzmt");
        assertTrue(waitForText(search, "贵州茅台"));
        key.setText("zzzz");
        assertTrue(waitForText(search, "没有找到相关的股票"));
    }

    /** A search naming a stock shows the stock's time-sharing line in the mini chart above the tabs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stockKeywordShowsTheStockWithItsMiniChart() throws Exception {
        Activity result = search("贵州茅台");
        StockView chart = result.findViewById(R.id.P_StockView);
        waitUntil(() -> chart.getCurrentOverlay() instanceof Minute);
        // the line of the legacy quote line ml_sh600519: its last point the price of the minute traded last
        List<MinuteItem> minutes = ((Minute) chart.getCurrentOverlay()).getList();
        JsonObject stock = new Quotes(new Store(StandInServer.findDataDirectory())).stock("sh600519");
        assertEquals(Quotes.priceAt(stock, Quotes.minutesTraded()), minutes.get(minutes.size() - 1).price, 0.001);
        // the view paints it in the price line's colour
        Bitmap frame = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        boolean painted = false;
        for (int i = 0; i < 40 && !painted; i++) {
            Thread.sleep(50);
            chart.draw(new Canvas(frame));
            for (int x = 0; x < frame.getWidth() && !painted; x++) {
                for (int y = 0; y < frame.getHeight() && !painted; y++) {
                    painted = frame.getPixel(x, y) == PaintUtil.PRICE_LINE.getColor();
                }
            }
        }
        assertTrue(painted);

        // the 日K tab: the daily candles of the legacy K-line file, yesterday's as the server has it
        result.findViewById(R.id.P_stockButton3).performClick();
        waitUntil(() -> chart.getCurrentOverlay() instanceof KLine);
        List<KLineItem> candles = ((KLine) chart.getCurrentOverlay()).getNoRehabilitationList();
        JsonArray days = new Quotes(new Store(StandInServer.findDataDirectory())).dailyKLines(stock, 2);
        KLineItem yesterday = candles.get(candles.size() - 2);
        assertEquals(days.get(0).getAsJsonObject().get("day").getAsString(), yesterday.date);
        assertEquals(days.get(0).getAsJsonObject().get("close").getAsDouble(), yesterday.close, 0.005);
        // the file counts shares, the chart lots of a hundred
        assertEquals(days.get(0).getAsJsonObject().get("volume").getAsLong() / 100, yesterday.volume, 0.5);
    }

    /** The viewpoint card's 更多 lists a result longer than a page whole: its second page follows the first, once. */
    @Test
    public void viewpointResultsLoadTheirSecondPage() throws Exception {
        Store store = standIn.server.getStore();
        for (int i = 1; i <= 20; i++) { // 20 matches: a page of 15 and one of 5
            JsonObject view = store.find("viewpoints", "v_id", "501").deepCopy();
            view.addProperty("id", 9000 + i);
            view.addProperty("v_id", String.valueOf(9000 + i));
            view.addProperty("title", "翻页观点" + i + "号");
            store.add("viewpoints", view);
        }
        SearchResultActivity result = (SearchResultActivity) search("翻页观点");
        assertTrue(waitForText(result, "翻页观点20号"));
        ((View) Screens.withText(result.getWindow().getDecorView(), "观点").getParent()).findViewById(R.id.tv_card_more).performClick();
        waitUntil(() -> result.getSupportFragmentManager().findFragmentById(R.id.result_fragment_layout) instanceof SearchViewFragment);
        ListView list = result.getSupportFragmentManager().findFragmentById(R.id.result_fragment_layout).getView().findViewById(R.id.scroll);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 15);
        list.setSelection(14); // the end of the first page: the next one loads
        waitUntil(() -> list.getAdapter().getCount() >= 20);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MViewModel) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(list.getAdapter().getCount() + " rows: " + titles, 20, titles.size());
        assertEquals(20, list.getAdapter().getCount());
    }

    /** A keyword searched as the app's screens do (PlannerDetailFragment, TopicStockFragment). */
    private static Activity search(String keyword) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }
}
