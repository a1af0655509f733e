/*
 * Runs the mock trading screens end to end against the server of the StandIn rule; some tests edit
 * its stored accounts and orders before any screen loads. Most tests go through openAccount, which
 * logs in, routes to the mock market, taps the rules page's start button and starts the account
 * screen it opens. buyPage, page, submit and order build on it to reach a trade page, find one of
 * its tabs or send a buy through StockApi directly. Waiting is done by polling: idle the main
 * looper, sleep 50 ms, up to 40 rounds, so answers that need real time can arrive.
 */
package com.sina.licaishi.mock_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.click;
import static sina.com.cn.courseplugin.Screens.idle;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.texts;
import static sina.com.cn.courseplugin.Screens.waitFor;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.lcs_share.ui.activity.ShareNewPageActivity;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.fragment.TradeFragment;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mock account from its rules page on, the contest account, an order, the records and the medal wall. */
@RunWith(RobolectricTestRunner.class)
public class MockTradeTest {

    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Robolectric's application; the started-activity queue read through its shadow and the
     * StockApi calls below both use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user's first visit: the rules page opens the account, and the overview shows its cash. */
    private Activity openAccount() throws Exception {
        // logIn comes first, because a guest is sent to LoginActivity instead (see
        // aGuestIsSentToLoginInsteadOfTheAccount).
        logIn();
        // false asks for the normal account; the contest tests pass true and land on
        // MatchMarketActivity.
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, false);
        Activity rules = startNext();
        assertTrue(rules instanceof RuleTradeActivity);
        rules.findViewById(R.id.btn_mock_trade_rule_start).performClick();
        // peek leaves the intent queued for startNext below; 40 rounds of idle plus 50 ms give
        // about two seconds of real time.
        for (int i = 0; i < 40 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        return startNext();
    }

    @Test
    public void accountOverviewShowsTheStandInAccount() throws Exception {
        Activity overview = openAccount();
        assertTrue(overview instanceof AnalogMarketActivity);
        // The 1000000.00 is the account's cash as the server's store holds it.
        String shown = waitFor(overview, "1000000.00");
        assertTrue(shown, shown.contains("总资产|1000000.00"));
        // its 买入 opens the trade page on the buy tab
        click(overview, "买入");
        // The intent is only taken from the queue, not started; its target class is all that is
        // checked.
        Intent trade = shadowOf(app).getNextStartedActivity();
        assertEquals(SimulatedTradeActivity.class.getName(), trade.getComponent().getClassName());
    }

    @Test
    public void contestEntryOpensTheMatchAccountWhileTheMatchRuns() throws Exception {
        // the match runs whatever day the test runs: it ends in a year
        standIn.server.getStore().part("user", "match_account").getAsJsonObject()
                .addProperty("play_end_time", java.time.LocalDate.now().plusYears(1) + " 15:00:00");
        // the normal account down in all (about 1.6%) but up today by its 宁德时代; the contest account traded yesterday
        com.google.gson.JsonObject mock = standIn.server.getStore().part("user", "mock_account").getAsJsonObject();
        // 960000 in cash plus 100 shares at a cost of 238.6 (23860) come to 983860, about 1.6%
        // under the 1000000 of the untouched account.
        mock.addProperty("cash", 960000.0);
        mock.getAsJsonArray("holdings").add(com.google.gson.JsonParser.parseString("{symbol: 'sz300750', name: '宁德时代', amount: 100, cost: 238.6}"));
        // An order of contest account 5002 dated yesterday, so the contest account has yesterday's
        // trading but none today.
        standIn.server.getStore().add("trade_orders", com.google.gson.JsonParser.parseString("{id: '1', account_id: '5002', status: 2, deal_time: '"
                + java.time.LocalDate.now().minusDays(1) + " 10:00:00'}").getAsJsonObject());
        logIn();
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, true);
        for (int i = 0; i < 40 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        Activity match = startNext();
        assertTrue(match instanceof MatchMarketActivity);
        // the contest account's own money, not the normal account's; at its starting cash it ranks first, beating the one other
        String shown = waitFor(match, "500000.00");
        // 500000.00 shown with no 1000000.00 proves the screen read account 5002 and not 5001.
        assertTrue(shown, shown.contains("总资产|500000.00") && !shown.contains("1000000.00") && shown.contains("总排名|1|")
                && shown.contains("总收益战胜了100.0%的参赛选手"));
        // second on the day's ranking: no day prize for the day it traded
        assertTrue(shown, shown.contains("日排名|2|") && !shown.contains("日收益榜"));
        // its 买入 opens the trade page on the contest account, the match running
        click(match, "买入");
        Intent trade = shadowOf(app).getNextStartedActivity();
        assertTrue("no trade page", trade != null);
        // The account_id extra ties the trade page to the contest account.
        assertEquals("5002", trade.getStringExtra("account_id"));
    }

    @Test
    public void buyOrderFillsAndTheHoldingShows() throws Exception {
        Activity trade = buyPage("100"); // at a price above the price now: the order fills at once
        trade.findViewById(R.id.btn_trade).performClick();
        // The trade button only opens this confirmation; the order is sent once its 确认 is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确认").performClick();
        String shown = waitFor(trade, "委托成功");
        // A new AnalogMarketActivity is built, so its figures are loaded after the order filled.
        Activity again = Robolectric.buildActivity(AnalogMarketActivity.class).setup().get();
        // bought today: the day's profit is the profit since the buy, counted from yesterday's cash and holdings
        // (the figures come after the holdings' count)
        String holding = "(?s).*总盈亏\\|([^|]+)\\|当日盈亏\\|\\1\\|.*我的持仓\\(1\\).*";
        waitUntil(() -> texts(again).matches(holding));
        shown = texts(again);
        assertTrue(shown, shown.matches(holding));
        // the day's filled orders show what each cost: deal price x amount
        MockTradeDelegateActivity.startAction(again, "当日成交", 1, false, "5001");
        shown = waitFor(startNext(), "工商银行");
        // Captures a 100-share row's deal price and cost; a price of 6.40, say, must show 640.00,
        // within 0.001.
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("工商银行\\|[\\d:]+\\|([\\d.]+)\\|100\\|([\\d.]+)\\|").matcher(shown);
        assertTrue(shown, row.find());
        assertEquals(Double.parseDouble(row.group(1)) * 100, Double.parseDouble(row.group(2)), 0.001);
    }

    @Test
    public void anOrderBeyondTheCashIsRefusedWithTheReason() throws Exception {
        // 200000 shares at 6.50 cost 1300000, more than the 1000000 in cash, so the server
        // refuses.
        Activity trade = buyPage("200000");
        android.widget.TextView button = trade.findViewById(R.id.btn_trade);
        assertEquals("买入", button.getText().toString());
        button.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // The refusal arrives as a toast, so the test waits for one before reading its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWaitingBuyHoldsItsCashAndAnIndexIsNotTraded() throws Exception {
        openAccount();
        submit("1.00");
        // A one-element array, so the anonymous listener can hand its result back to the test
        // method.
        final MAccountData[] account = {null};
        StockApi.queryAccountData(app, "5001", new UIDataListener<MAccountData>() {
            @Override
            public void onSuccess(MAccountData data) {
                account[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitUntil(() -> account[0] != null);
        // 100 shares at 1.00 freeze 100.00 and leave 999900.00 of the 1000000 available.
        assertEquals(100.0, account[0].getFreeze_money(), 0.001);
        assertEquals(999900.0, account[0].getAvailable_money(), 0.001);
        // order returns the success text first and the failure message second; sh000001 is refused
        // as an index.
        assertEquals("指数不能交易", order("sh000001", "3000.00")[1]);
    }

    @Test
    public void theQueryTabOpensTheRecordListItNames() throws Exception {
        Activity overview = openAccount();
        // The type given here, 3, must come back as the records intent's type extra below.
        SimulatedTradeActivity.startTradeActivity(overview, 3, "5001", 1, false);
        Activity trade = startNext();
        click(trade, "历史成交");
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals("历史成交", records.getStringExtra("title"));
        assertEquals(3, records.getIntExtra("type", 0));
    }

    @Test
    public void ordersListShowsTheWaitingOrder() throws Exception {
        Activity overview = openAccount();
        submit("1.00");
        MockTradeDelegateActivity.startAction(overview, "当日委托", 2, false, "5001");
        Activity orders = startNext();
        // The waiting order is the 1.00 buy submitted above, still unfilled.
        String shown = waitFor(orders, "未成交");
        assertTrue(shown, shown.contains("工商银行") && shown.contains("未成交"));
    }

    @Test
    public void medalWallShowsADayMedalAfterATradeAndSharesIt() throws Exception {
        openAccount();
        // A buy at 9999.00 gives the account a trade today; 100 shares at that price are 999900,
        // within its cash.
        submit("9999.00");
        // the contest account holds 宁德时代, up all day: its day's yield ranks it first, this account second
        standIn.server.getStore().part("user", "match_account").getAsJsonObject().getAsJsonArray("holdings").add(com.google.gson.JsonParser
                .parseString("{symbol: 'sz300750', name: '宁德时代', amount: 1000, cost: 238.6}"));
        Intent intent = new Intent(app, MockTradeMedalListActivity.class);
        // isMatch false opens the medal wall of the normal account.
        intent.putExtra("isMatch", false);
        Activity medals = Robolectric.buildActivity(MockTradeMedalListActivity.class, intent).setup().get();
        String shown = waitFor(medals, "第2名");
        assertTrue(shown, shown.contains("模拟交易日排行榜") && shown.contains("第2名"));

        click(medals, "第2名");
        assertEquals(ShareNewPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWaitingOrderIsCancelledOnlyAfterConfirmation() throws Exception {
        Activity overview = openAccount();
        submit("1.00");
        click(overview, "撤单");
        Activity trade = startNext();
        String shown = waitFor(trade, "工商银行sh601398");
        assertTrue(shown, shown.contains("冻结资金 100.00")); // the money the order holds: 100 x 1.00
        trade.findViewById(R.id.btn_cancel_order).performClick();
        // 取消 must leave the order as it is: after idling, no toast has appeared.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        trade.findViewById(R.id.btn_cancel_order).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // Only the second tap, confirmed with 确认, sends the cancel, so a toast is awaited this
        // time.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBuyOfAnOddLotIsRefusedBeforeAnythingIsSent() throws Exception {
        Activity overview = openAccount();
        // The price is awaited so the form is loaded before 150 shares, not a multiple of 100, are
        // entered.
        SimulatedTradeActivity.startTradeActivity(overview, 0, "sh601398", "5001", 1, false);
        Activity trade = startNext();
        EditText price = (EditText) trade.findViewById(R.id.et_trade_price);
        waitUntil(() -> price.length() > 0);
        ((EditText) trade.findViewById(R.id.et_entrustment_amount)).setText("150");
        trade.findViewById(R.id.btn_trade).performClick();
        // The toast is read right after the click with no idling or waiting, so the check runs
        // before any request.
        assertEquals("买入数量必须为整百股", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThirdOfThePositionBuysWholeLots() throws Exception {
        Activity trade = buyPage("");
        EditText amount = (EditText) trade.findViewById(R.id.et_entrustment_amount);
        // Keeps only the hint's digits: 1000000 at 6.50 can buy 153846 shares, so 最多可买153800股
        // gives 153800.
        int most = Integer.parseInt(amount.getHint().toString().replaceAll("\\D", "")); // 最多可买…股 at 6.50
        TextView third = (TextView) withText(trade.getWindow().getDecorView(), "1/3仓");
        assertEquals("the form as wide as the screen, its words on a line", 1, third.getLineCount());
        click(trade, "1/3仓");
        // Integer division keeps whole lots: 153800 / 300 = 512, times 100 gives 51200.
        assertEquals(String.valueOf(most / 300 * 100), amount.getText().toString());
    }

    @Test
    public void aGuestIsSentToLoginInsteadOfTheAccount() throws Exception {
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, false);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started: after the login intent the queue is empty.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStockGivenToTheBuyPageOpensNoChoiceOfStocks() throws Exception {
        buyPage("");
        // Ten rounds of idle plus 50 ms give a popup about half a second to open.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        // the code and name written into the field are no search of their own
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        // A choice of stocks that was never made or is already dismissed both pass.
        assertTrue("a choice of stocks opened", choice == null || !choice.isShowing());
    }

    @Test
    public void theSellPageKeepsTheHeldAmountWhenAPriceIsPicked() throws Exception {
        // 300 shares held, the amount the sell page's hint must offer throughout.
        standIn.server.getStore().part("user", "mock_account").getAsJsonObject().getAsJsonArray("holdings").add(com.google.gson.JsonParser
                .parseString("{symbol: 'sh601398', name: '工商银行', amount: 300, cost: 6.2}"));
        Activity overview = openAccount();
        SimulatedTradeActivity.startTradeActivity(overview, 1, "sh601398", "5001", 1, false);
        View sell = page(startNext(), 1);
        EditText amount = (EditText) sell.findViewById(R.id.et_entrustment_amount);
        // Waits until the first bid row shows a real price and not "--".
        waitUntil(() -> Screens.findText(sell, "买一 ") != null && Screens.findText(sell, "买一 --") == null);
        assertEquals("最多可卖300股", String.valueOf(amount.getHint()));
        // a price from the bid/ask list, then a cent more
        View row = Screens.findText(sell, "买一 ");
        // The label itself may not take clicks, so the search climbs to the nearest ancestor that
        // does.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Picking a price from the list must leave the held amount in the hint.
        assertEquals("最多可卖300股", String.valueOf(amount.getHint()));
        sell.findViewById(R.id.iv_price_plus).performClick();
        // The same holds after the price is raised by one step.
        assertEquals("最多可卖300股", String.valueOf(amount.getHint()));
    }

    @Test
    public void aCancelAfterTheScreenTurnedReloadsTheOrders() throws Exception {
        Activity overview = openAccount();
        submit("1.00");
        click(overview, "撤单");
        // Built from the started intent, so the controller can recreate the activity below.
        ActivityController<SimulatedTradeActivity> controller = Robolectric.buildActivity(SimulatedTradeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        waitFor(controller.get(), "工商银行sh601398");
        // After recreate the cancel tab's page must be found again, since the old one went with
        // the old activity.
        View cancel = page(controller.recreate().get(), 2);
        assertTrue(Screens.waitForText(cancel, "工商银行sh601398"));
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // The cancelled order leaves the list, so only the empty-list text remains.
        assertTrue("the cancelled order leaves the list of those waiting", Screens.waitForText(cancel, "暂无委托"));
    }

    @Test
    public void tappingTheEmptyOrderListLoadsItAgain() throws Exception {
        Activity overview = openAccount();
        click(overview, "撤单");
        Activity trade = startNext();
        View cancel = page(trade, 2);
        assertTrue(Screens.waitForText(cancel, "暂无委托"));
        // Submitted after the list showed empty, so only a reload brings the order in.
        submit("1.00");
        View empty = Screens.findText(cancel, "暂无委托");
        // Climbs to the ancestor that takes the tap, as the sell-page test does.
        while (!empty.hasOnClickListeners() && empty.getParent() instanceof View) {
            empty = (View) empty.getParent();
        }
        empty.performClick();
        assertTrue("the order placed meanwhile shows", Screens.waitForText(cancel, "工商银行sh601398"));
    }

    @Test
    public void theAccountShowsUnderADecimalComma() throws Exception {
        standIn.server.getStore().part("user", "mock_account").getAsJsonObject().getAsJsonArray("holdings").add(com.google.gson.JsonParser
                .parseString("{symbol: 'sh601398', name: '工商银行', amount: 100, cost: 6.2}"));
        // NumberUtils keeps the number formats of the locale it is first used under; the other
        // cases, which may run after this one, read the machine's.
        com.sina.licaishi.mock_trade.utils.NumberUtils.formatWithTwoDecimal(0);
        java.util.Locale before = java.util.Locale.getDefault();
        // Germany writes a comma as the decimal separator, yet the assertions below expect dots.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Activity overview = openAccount();
            // the share of players beaten and the holding's cost, as numbers with a dot
            // the holdings list fills after its header's count: wait for the row itself
            String shown = waitFor(overview, "6.2/");
            assertTrue(shown, shown.matches("(?s).*总收益战胜了[\\d.]+%的参赛选手.*") && shown.contains("6.2/"));
        } finally {
            // The default locale is put back even when an assertion fails, for the cases that run
            // after this one.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void theContestMonthMedalIsShared() throws Exception {
        // The contest runs whatever day the test runs: it ends a year from now.
        standIn.server.getStore().part("user", "match_account").getAsJsonObject()
                .addProperty("play_end_time", java.time.LocalDate.now().plusYears(1) + " 15:00:00");
        // A trade of account 5002 dated yesterday, as in the contest entry test.
        standIn.server.getStore().add("trade_orders", com.google.gson.JsonParser.parseString("{id: '1', account_id: '5002', status: 2, deal_time: '"
                + java.time.LocalDate.now().minusDays(1) + " 10:00:00'}").getAsJsonObject());
        logIn();
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, true);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity match = startNext();
        View month = match.findViewById(R.id.layout_mock_trade_analog_market_medal_month);
        // The month medal's layout starts out not visible and turns visible once the account's
        // data has loaded.
        waitUntil(() -> month.getVisibility() == View.VISIBLE);
        match.findViewById(R.id.layout_mock_trade_analog_market_medal_month_position).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        // A tap on the month medal must start the share page.
        assertTrue("nothing shared", share != null);
        assertEquals(ShareNewPageActivity.class.getName(), share.getComponent().getClassName());
    }

    /** The view of the trade screen's page at the tab given (0 buy, 1 sell, 2 cancel), as its pager keeps it. */
    private static View page(Activity trade, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // the tab's fragment is found by that tag.
        Fragment page = ((AppCompatActivity) trade).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mock_trade_simulated_pager + ":" + tab);
        assertTrue("no page " + tab, page instanceof TradeFragment && page.getView() != null);
        return page.getView();
    }

    /** The account's buy page for 工商银行, the price 6.50 and the amount given typed in. */
    private Activity buyPage(String amount) throws Exception {
        Activity overview = openAccount();
        // Tab 0 is the buy page, opened on 工商银行 for the normal account 5001.
        SimulatedTradeActivity.startTradeActivity(overview, 0, "sh601398", "5001", 1, false);
        Activity trade = startNext();
        EditText price = (EditText) trade.findViewById(R.id.et_trade_price);
        // Waits for the page to fill in its price, so the 6.50 typed next is not overwritten by
        // it.
        waitUntil(() -> price.length() > 0);
        price.setText("6.50");
        ((EditText) trade.findViewById(R.id.et_entrustment_amount)).setText(amount);
        return trade;
    }

    /** A buy of 100 shares of 工商银行 at the price given, sent as the trade page sends it. */
    private void submit(String price) throws InterruptedException {
        // A null failure message means the server took the order.
        assertEquals(null, order("sh601398", price)[1]);
    }

    /** The answer to a buy of 100 shares: what onSuccess got, what onFailure said. */
    private String[] order(String symbol, String price) throws InterruptedException {
        final String[] answer = {null, null};
        // Always 100 shares for account 5001; only the symbol and the price vary.
        StockApi.submitOrder(app, "5001", 1, "100", symbol, price, new UIDataListener() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = String.valueOf(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[1] = msg;
            }
        });
        // Stops as soon as either callback has run; after 40 rounds both entries may still be
        // null.
        for (int i = 0; i < 40 && answer[0] == null && answer[1] == null; i++) {
            idle();
            Thread.sleep(50);
        }
        return answer;
    }
}
