package com.sina.lcs.quotation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ExpandTextView;
import com.sina.licaishi.ui.activity.MainTabActivity;

import cn.com.galvevio.server.Routes;
import cn.com.galvevio.server.StandInServer;
import cn.com.galvevio.server.Store;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import sina.com.cn.courseplugin.Screens;

import java.util.concurrent.atomic.AtomicInteger;

/** A stock's detail screen, opened as the rank lists open it, and its info tabs. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private static Activity detail(String symbol, String name) {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        StockDetailNavHelper.startStockDetailActivity(main, symbol, name);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(QuotationDetailActivity.class, next).setup().get();
    }

    @Test
    public void theDetailScreenShowsTheStockAndItsNews() throws Exception {
        Activity detail = detail("sh600519", "贵州茅台");
        assertTrue(Screens.texts(detail), Screens.waitUntil(() -> Screens.texts(detail).contains("贵州茅台|")
                && Screens.texts(detail).contains("茅台发布年度经营数据")));
    }

    @Test
    public void theInfoTabsShowAnnouncementsAndTheCompanyProfile() throws Exception {
        Activity detail = detail("sh600519", "贵州茅台");
        assertTrue(Screens.texts(detail), Screens.waitUntil(() -> Screens.texts(detail).contains("关于召开临时股东大会的通知")));
        ((ViewPager) detail.findViewById(R.id.view_page)).setCurrentItem(3);
        assertTrue(Screens.texts(detail), Screens.waitUntil(() -> Screens.texts(detail).contains("贵州茅台酒股份有限公司")));
    }

    /** sz000001 and sh000001 share their digits; 平安银行's panel keeps its own price (about 11), never 上证指数's (about 3350), and its 盘口 its own figures. */
    @Test
    public void aStocksPanelTakesOnlyTheQuotesOfItsOwnMarketCode() throws Exception {
        Activity detail = detail("sz000001", "平安银行");
        assertTrue(Screens.texts(detail), Screens.waitUntil(() -> Screens.texts(detail).contains("|11.")));
        long pushed = System.currentTimeMillis() + 7000; // two pushes of the stream, the index's among them
        Screens.waitUntil(() -> System.currentTimeMillis() > pushed);
        String panel = Screens.texts(detail).substring(0, Screens.texts(detail).indexOf("|分时|"));
        assertFalse(panel, panel.matches("(?s).*\\|3[34]\\d\\d\\.\\d\\d\\|.*"));
        // its 盘口 from its own quote: the limits 11.45 ± 10%, 均价, its shares, and the close before over the earnings a share,
        // 2.3, and over the last year's, 2.25 (stocks.json): the figures only the quote gives (流通股, 市盈) hold at its pushes
        detail.findViewById(R.id.pankou_layout).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.until("the 盘口's figures", () -> Screens.texts(pop).matches("(?s)(?=.*涨停\\|12\\.60\\|跌停\\|10\\.31\\|)(?=.*\\|均价\\|11\\.\\d\\d\\|)"
                + "(?=.*\\|总股本\\|194\\.06亿股?\\|流通股\\|194\\.06亿\\|)(?=.*\\|市盈\\(动\\)\\|4\\.98\\|市盈\\(静\\)\\|5\\.09\\|).*"));
    }

    /** The company profile's summary drawn in a colour that shows, its layout setting none */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCompanyProfileDrawsItsSummaryVisibly() throws Exception {
        Activity detail = detail("sh600519", "贵州茅台");
        Screens.waitUntil(() -> Screens.texts(detail).contains("关于召开临时股东大会的通知"));
        ((ViewPager) detail.findViewById(R.id.view_page)).setCurrentItem(3);
        Screens.until("the summary", () -> detail.findViewById(R.id.etv_company_summary) != null
                && ((ExpandTextView) detail.findViewById(R.id.etv_company_summary)).getText() != null);
        ExpandTextView summary = detail.findViewById(R.id.etv_company_summary);
        Screens.until("the summary laid out", () -> summary.getWidth() > 0 && summary.getHeight() > 0);
        Bitmap drawn = Bitmap.createBitmap(summary.getWidth(), summary.getHeight(), Bitmap.Config.ARGB_8888);
        summary.draw(new Canvas(drawn));
        boolean painted = false;
        for (int x = 0; x < drawn.getWidth() && !painted; x++) {
            for (int y = 0; y < drawn.getHeight() && !painted; y++) {
                int pixel = drawn.getPixel(x, y);
                // dark text, not the blue 收起 label
                painted = Color.alpha(pixel) > 0x80 && Color.red(pixel) < 0x40 && Color.green(pixel) < 0x40 && Color.blue(pixel) < 0x40;
            }
        }
        assertTrue("the summary's text is seen", painted);
    }

    /** An HK stock's news and announcements tabs list its own (stock_info.json). */
    @Test
    public void theInfoTabsOfAnHkStockListItsNewsAndAnnouncements() throws Exception {
        Activity hk = detail("hk00700", "腾讯控股");
        assertTrue(Screens.texts(hk), Screens.waitUntil(() -> Screens.texts(hk).contains("腾讯控股发布季度业绩")));
        ((ViewPager) hk.findViewById(R.id.view_page)).setCurrentItem(1);
        assertTrue(Screens.texts(hk), Screens.waitUntil(() -> Screens.texts(hk).contains("腾讯控股回购股份公告")));
    }

    /** A news page whose load failed is asked for again the next time the list's bottom is reached. */
    @Test
    public void aNewsPageThatFailedLoadsAtTheNextReachOfTheBottom() throws Exception {
        // pages of 20 news; the second fails the first time it is asked for
        AtomicInteger secondPageAsked = new AtomicInteger();
        standIn.server.getRoutes().route("stockNew", request -> {
            int page = request.intParam("PageIndex", 1);
            if (page == 2 && secondPageAsked.incrementAndGet() == 1) {
                throw new IllegalStateException("service down");
            }
            JsonArray news = new JsonArray();
            for (int i = 1; page <= 3 && i <= 20; i++) {
                JsonObject one = new JsonObject();
                one.addProperty("title", "第" + page + "页新闻" + i);
                one.addProperty("url", "https://news.example/" + page + "/" + i);
                one.addProperty("updateTime", "2024-05-06 10:00:00");
                news.add(one);
            }
            JsonObject result = new JsonObject();
            result.add("datas", news);
            return result;
        });
        Activity detail = detail("sh600519", "贵州茅台");
        ViewPager pages = detail.findViewById(R.id.view_page);
        View newsTab = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        Screens.until("the first page", () -> Screens.texts(newsTab).contains("第1页新闻20|"));
        NestedScrollView list = newsTab.findViewById(R.id.nested_scroll_view);
        toBottom(list);
        Screens.until("the second page's failure", () -> secondPageAsked.get() == 1
                && newsTab.findViewById(R.id.ll_load_more).getVisibility() == View.GONE);
        list.scrollTo(0, 0);
        toBottom(list);
        Screens.until("the second page", () -> Screens.texts(newsTab).contains("第2页新闻1|"));
        assertFalse(Screens.texts(newsTab), Screens.texts(newsTab).contains("第3页新闻1|"));
    }

    private static void toBottom(NestedScrollView list) {
        Screens.idle();
        list.scrollTo(0, list.getChildAt(0).getMeasuredHeight() - list.getMeasuredHeight());
        Screens.idle();
    }

    /** The company profile tab lists the dividends of a company whose answer has no main business breakdown. */
    @Test
    public void theProfileTabListsTheDividendsWithoutAMainBusinessBreakdown() throws Exception {
        Routes all = new Routes(new Store(StandInServer.findDataDirectory()));
        standIn.server.getRoutes().route("querybriefIntroduction", request -> {
            JsonObject f10 = JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().getAsJsonObject("data");
            f10.remove("MainBusinessComposition");
            return f10;
        });
        Activity detail = detail("sh600519", "贵州茅台");
        ViewPager pages = detail.findViewById(R.id.view_page);
        pages.setCurrentItem(3);
        View profileTab = ((FragmentPagerAdapter) pages.getAdapter()).getItem(3).getView();
        Screens.until("the profile", () -> Screens.texts(profileTab).contains("贵州茅台酒股份有限公司|"));
        // its one dividend (stock_info.json), shown
        RecyclerView dividends = profileTab.findViewById(R.id.rv_dividend_distribution);
        Screens.until("the dividends", () -> dividends.isShown() && dividends.getAdapter().getItemCount() == 1);
    }

    /** An HK stock's 盘口 shows its own shares, earnings and dividend (stocks.json) and its lot's worth at the price. */
    @Test
    public void thePankouOfAnHkStockShowsItsOwnFigures() throws Exception {
        Activity hk = detail("hk00700", "腾讯控股");
        hk.findViewById(R.id.pankou_layout).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 总股本 9276000000, 市盈率 402.80 / 20.3, 每股收益 20.3, 股息 3.4 and its yield 3.4 / 402.80, 每手 100 (stocks.json) worth 100 × about 405; each beside its label
        Screens.until("the 盘口's figures", () -> Screens.texts(pop).matches("(?s)(?=.*\\|总股本\\|92\\.76亿股\\|)(?=.*\\|市盈率\\|19\\.84\\|)(?=.*\\|每股收益\\|20\\.300\\|)"
                + "(?=.*\\|股息\\|3\\.400\\|)(?=.*\\|股息率\\|0\\.84%\\|)(?=.*\\|每手股数\\|100股\\|)(?=.*\\|每手金额\\|40\\d{3}\\|).*"));
    }

    /** A held stock opened from the watchlist offers 更多, whose sheet removes it; its bar's 自选 then adds it again. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the watchlist's rows below its headers
    public void theBottomBarRemovesAndAddsTheStockToTheWatchlist() throws Exception {
        Screens.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        intent.putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_STOCK);
        Activity stocks = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        // the row is taken once the list holds it: a 贵州茅台 drawn before (a row the list has since let go) has no position
        Screens.until("the watchlist", () -> {
            ListView list = stocks.findViewById(R.id.lv_stocks);
            View shown = list == null ? null : Screens.withText(list, "贵州茅台");
            return shown != null && list.getPositionForView(shown) >= 0;
        });
        ListView rows = stocks.findViewById(R.id.lv_stocks);
        View row = Screens.withText(rows, "贵州茅台");
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Activity detail = Screens.follow(QuotationDetailActivity.class);
        Screens.until("更多 for a held stock", () -> Screens.shows(detail, "更多") && !Screens.shows(detail, "自选"));
        Screens.click(detail, "更多");
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除自选").performClick();
        Screens.until("自选 once removed", () -> Screens.shows(detail, "自选") && !Screens.shows(detail, "更多"));
        Screens.click(detail, "自选");
        Screens.until("更多 once added", () -> Screens.shows(detail, "更多") && !Screens.shows(detail, "自选"));
    }
}
