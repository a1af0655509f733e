/*
 * Drives the market overview screens under Robolectric and checks what the rule's server data puts
 * on them. Most tests open MainTabActivity on its stock tab, click 行情, and follow the activity
 * that click starts. They then poll the screen's texts, joined with "|", until rank rows appear in
 * the expected order. Other tests build the plate, in-plate and funds activities straight from
 * intents, or drive PlateContentLayout and HSQuoteRecycleAdapter with no activity. One test holds
 * the funds rank answer until its activity is destroyed, then uses a WeakReference and repeated GC
 * to check that nothing still holds the activity.
 */
package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.adapter.HSQuoteRecycleAdapter;
import com.sina.lcs.aquote.home.entity.HSQuoteItem;
import com.sina.lcs.aquote.quote.widget.PlateContentLayout;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.google.gson.JsonObject;

import cn.com.galvevio.server.Quotes;
import cn.com.galvevio.server.StandInServer;
import cn.com.galvevio.server.Store;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import sina.com.cn.courseplugin.Screens;

/** The market overview's A-share ranks, the plate ranks and the ranks within a plate. */
// A tall screen, so the rank groups below the header show.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MarketRanksTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and server;
     * the hold test delays one of that server's routes.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /** The market overview as the watchlist's 行情 opens it. */
    private static Activity overview() throws Exception {
        // The tab extra opens MainTabActivity on its stock tab, so the 行情 entry is on screen when
        // it is clicked.
        Intent stocksTab = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_STOCK);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        Activity main = Robolectric.buildActivity(MainTabActivity.class, stocksTab).setup().get();
        Screens.click(main, "行情");
        // Robolectric only records the intent a click starts, so the overview is brought up from
        // that recorded intent.
        return Screens.startNext();
    }

    @Test
    public void theWatchlistOpensTheMarketOverviewWhoseRankGroupsExpand() throws Exception {
        Activity quotes = overview();
        // 宁德时代 rises most in stocks.json, so it heads the gainers list the A-share tab opens with.
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> Screens.texts(quotes).contains("宁德时代")));
        // 跌幅榜 opens with 平安银行, the only A share that falls, on top.
        View fall = Screens.withText(quotes.getWindow().getDecorView(), "▶  跌幅榜");
        // The group header rows are children of the ExpandableListView, so the header's parent is
        // the list whose item click expands it.
        ExpandableListView ranks = (ExpandableListView) fall.getParent();
        // The third argument goes in as the row id (1 here, 3 for 换手率); the header's position
        // comes from the list itself, so it stays right wherever the header sits.
        ranks.performItemClick(fall, ranks.getPositionForView(fall), 1);
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> Screens.texts(quotes).contains("▼  跌幅榜|平安银行")));
        // 换手率 ranks by the volume over the float (stocks.json): 贵州茅台, the smallest float, on top
        View turnover = Screens.withText(quotes.getWindow().getDecorView(), "▶  换手率");
        ranks.performItemClick(turnover, ranks.getPositionForView(turnover), 3);
        // Reads 贵州茅台's record from the same data directory the server answers from, so the
        // expected rate follows the data rather than a fixed number.
        JsonObject moutai = new Quotes(new Store(StandInServer.findDataDirectory())).stock("sh600519");
        // Turnover is today's volume × 100 / shares_float, to two decimals; for example 3000000 ×
        // 100 / 1256000000 = 0.2388…, shown as "0.24%". Locale.ROOT keeps the decimal point a dot.
        String rate = String.format(Locale.ROOT, "%.2f%%", new Quotes(new Store(StandInServer.findDataDirectory())).today(moutai).get("volume").getAsDouble()
                * 100 / moutai.get("shares_float").getAsDouble());
        // The rate must sit in the third cell after the name, in the first row under the expanded
        // 换手率 header.
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> Screens.texts(quotes).matches("(?s).*▼  换手率\\|贵州茅台\\|[^|]*\\|[^|]*\\|" + rate + "\\|.*")));
    }

    @Test
    public void theOverviewsFundsEntryRanksTheSharesByTheirMainNetInflow() throws Exception {
        // The funds screen is reached as a user reaches it, from the overview's 资金 entry.
        Activity quotes = overview();
        Screens.click(quotes, "资金");
        Activity funds = Screens.startNext();
        // net strength (main net inflow in % of the amount) follows the day's rise: 宁德时代 first, 平安银行 (falling) last
        assertTrue(Screens.texts(funds), Screens.waitUntil(() -> Screens.texts(funds).contains("|宁德时代|300750|")
                && Screens.texts(funds).indexOf("|宁德时代|") < Screens.texts(funds).indexOf("|贵州茅台|")
                && Screens.texts(funds).indexOf("|工商银行|") < Screens.texts(funds).indexOf("|平安银行|000001|")
                && Screens.texts(funds).indexOf("|贵州茅台|") < Screens.texts(funds).indexOf("|平安银行|000001|")));
        // 行业 ranks the industry plates: 电池 (宁德时代) first
        Screens.tap(funds, "行业");
        // Switching to 行业 reloads the list with plates, so the wait checks for the 电池 row and its
        // place ahead of 银行.
        assertTrue(Screens.texts(funds), Screens.waitUntil(() -> Screens.texts(funds).contains("|电池|")
                && Screens.texts(funds).indexOf("|电池|") < Screens.texts(funds).indexOf("|银行|")));
    }

    @Test
    public void theFundsListLeftBeforeItsRanksComeIsLetGo() throws Exception {
        // The count reaches zero only after the funds activity is destroyed, so its rank answer
        // arrives at a screen that is already gone.
        CountDownLatch left = new CountDownLatch(1);
        Screens.holdAnswers(standIn.server, "QueryStockFinanceRank", left); // answered once the list is left
        Activity quotes = overview();
        Screens.click(quotes, "资金");
        // The activity is built from the recorded intent so that the test keeps its
        // ActivityController and can run its teardown.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FundsListActivity> funds = Robolectric.buildActivity(FundsListActivity.class, next).setup();
        // A weak reference alone does not keep the activity alive, so it clears once nothing else
        // holds the activity.
        WeakReference<Activity> gone = new WeakReference<>(funds.get());
        // back closes the loading dialog, back again the list, before its ranks come
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // The first back press only dismisses the loading dialog; the list itself is then finished
        // below.
        ShadowDialog.getLatestDialog().onBackPressed();
        Screens.idle();
        // finish() and then pause, stop and destroy take the activity through a full teardown
        // while its request is still pending.
        funds.get().finish();
        funds.pause().stop().destroy();
        // Dropping the controller leaves the weak reference as the test's only link to the
        // activity.
        funds = null;
        // Releasing the held answer now delivers it after destroy; any callback that still points
        // at the activity would keep it from being collected.
        left.countDown();
        // Robolectric keeps the dialogs a test showed; a device keeps none
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // System.gc() is only a request, so it is repeated on each poll until the reference clears
        // or the wait gives up.
        assertTrue("the left list is still held", Screens.waitUntil(() -> {
            System.gc();
            return gone.get() == null;
        }));
    }

    @Test
    public void thePlateTabsTilesOpenTheirPlatesStocks() throws Exception {
        Activity quotes = overview();
        Screens.click(quotes, "板块");
        // 电池 (宁德时代 alone, up the most so far today) heads the industries; its tile opens the plate's stocks
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> Screens.texts(quotes).matches("(?s).*\\|电池\\|\\d+\\.\\d\\d%\\|\\|宁德时代\\|.*酿酒行业.*")));
        // Tapping the 电池 tile starts InPlateRankActivity for that plate, and the wait checks that
        // its stocks show.
        Screens.click(quotes, "电池");
        Activity plate = Screens.follow(InPlateRankActivity.class);
        assertTrue(Screens.texts(plate), Screens.waitUntil(() -> Screens.texts(plate).contains("宁德时代|300750|")));
    }

    @Test
    public void aShorterPlateListLeavesNoTileOfTheLongerOne() {
        // The layout is built with no activity, so only setContentData decides which tiles exist.
        PlateContentLayout grid = new PlateContentLayout(RuntimeEnvironment.getApplication());
        List<PlateRankBean> plates = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            PlateRankBean plate = new PlateRankBean();
            plate.setPlateName("板块" + i);
            plates.add(plate);
        }
        grid.setContentData(plates);
        // The second call passes fewer plates into the same layout, so any tiles the first call
        // made beyond seven must go.
        grid.setContentData(plates.subList(0, 7));
        assertNotNull(Screens.findText(grid, "板块7"));
        assertNull(Screens.findText(grid, "板块8"));
        assertNull(Screens.findText(grid, "板块9"));
    }

    @Test
    public void theQuoteGridShowsItsItemsTitle() {
        ArrayList<HSQuoteItem> items = new ArrayList<>();
        items.add(new HSQuoteItem("上证指数"));
        HSQuoteRecycleAdapter adapter = new HSQuoteRecycleAdapter(RuntimeEnvironment.getApplication(), items);
        // A bare FrameLayout is enough as the parent; view type 0 is asked for, and the title view
        // is then looked up by id.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("上证指数", ((TextView) row.itemView.findViewById(R.id.tv_stock_name)).getText().toString());
    }

    @Test
    public void theIndustryInflowPageSwipedAwayAndBackListsItsPlates() throws Exception {
        Activity quotes = overview();
        Screens.click(quotes, "板块");
        // The page counts as listed only when its texts are its title, 更多, and at least one
        // further cell, which are its plate rows.
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> inflowPage(quotes, "行业主力净流入（亿）") != null
                && Screens.texts(inflowPage(quotes, "行业主力净流入（亿）")).matches("行业主力净流入（亿）\\|更多\\|.+")));
        View page = inflowPage(quotes, "行业主力净流入（亿）");
        // Climbs from the page to the enclosing ViewPager.
        while (!(page instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ViewPager pages = (ViewPager) page;
        // to the region page, which drops the industry page, and back, which makes it anew
        pages.setCurrentItem(2, false);
        Screens.idle();
        pages.setCurrentItem(0, false);
        Screens.idle();
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> inflowPage(quotes, "行业主力净流入（亿）") != null
                && Screens.texts(inflowPage(quotes, "行业主力净流入（亿）")).matches("行业主力净流入（亿）\\|更多\\|.+")));
    }

    /** a page of the plate tab's net-inflow pager, by its title: the title, 更多 and its plates' rows */
    private static View inflowPage(Activity activity, String title) {
        View text = Screens.withText(activity.getWindow().getDecorView(), title);
        // The title's grandparent is taken as the page; null while the title is not on screen,
        // which keeps the callers' waits polling.
        return text == null ? null : (View) text.getParent().getParent();
    }

    @Test
    public void conceptPlatesAreRankedAndAPlateListsItsStocks() throws Exception {
        // Builds PlateRankActivity directly with plate_type 2, with no path through the overview.
        Intent plates = new Intent(RuntimeEnvironment.getApplication(), PlateRankActivity.class).putExtra("plate_type", 2);
        Activity plateRank = Robolectric.buildActivity(PlateRankActivity.class, plates).setup().get();
        assertTrue(Screens.dump(plateRank.getWindow().getDecorView(), ""), Screens.waitUntil(() -> Screens.texts(plateRank).contains("新能源车")
                && Screens.texts(plateRank).contains("大消费")));

        Intent plate = new Intent(RuntimeEnvironment.getApplication(), InPlateRankActivity.class)
                .putExtra("plate_key", "hy_bank").putExtra("plate_name_key", "银行");
        Activity inPlate = Robolectric.buildActivity(InPlateRankActivity.class, plate).setup().get();
        assertTrue(Screens.texts(inPlate), Screens.waitUntil(() -> Screens.texts(inPlate).contains("工商银行")
                && Screens.texts(inPlate).contains("平安银行")));
    }

    @Test
    public void anUnknownPlateShowsTheLoadFailure() throws Exception {
        Intent plate = new Intent(RuntimeEnvironment.getApplication(), InPlateRankActivity.class)
                .putExtra("plate_key", "hy_none").putExtra("plate_name_key", "无");
        Activity inPlate = Robolectric.buildActivity(InPlateRankActivity.class, plate).setup().get();
        assertTrue(Screens.texts(inPlate), Screens.waitUntil(() -> Screens.texts(inPlate).contains("加载失败")));
    }
}
