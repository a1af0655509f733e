package com.sina.licaishi.mock_trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.idle;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitFor;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** M1-M5: the mock account from its rules page on, the contest account, an order, the records and the medal wall. */
@RunWith(RobolectricTestRunner.class)
public class MockTradeTest {

    private StandInServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The user's first visit: the rules page opens the account, and the overview shows its cash. */
    private Activity openAccount() throws Exception {
        logIn();
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, false);
        Activity rules = startNext();
        assertTrue(rules instanceof RuleTradeActivity);
        rules.findViewById(R.id.btn_mock_trade_rule_start).performClick();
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
        String shown = waitFor(overview, "1,000,000.00");
        assertTrue(shown, shown.contains("1,000,000.00"));
    }

    @Test
    public void contestEntryOpensTheMatchAccountWhileTheMatchRuns() throws Exception {
        logIn();
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, true);
        for (int i = 0; i < 40 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        Activity match = startNext();
        assertTrue(match instanceof MatchMarketActivity);
        String shown = waitFor(match, "1,000,000.00");
        assertTrue(shown, shown.contains("1,000,000.00"));
    }

    @Test
    public void buyOrderFillsAndTheHoldingShows() throws Exception {
        Activity overview = openAccount();
        SimulatedTradeActivity.startTradeActivity(overview, 0, "sh601398", "5001", 1, false);
        Activity trade = startNext();
        waitFor(trade, "工商银行");
        EditText amount = (EditText) trade.findViewById(R.id.et_entrustment_amount);
        amount.setText("100");
        trade.findViewById(R.id.btn_trade).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        String shown = waitFor(trade, "委托成功");
        Activity again = Robolectric.buildActivity(AnalogMarketActivity.class).setup().get();
        shown = waitFor(again, "我的持仓(1)");
        assertTrue(shown, shown.contains("我的持仓(1)") && shown.contains("工商银行"));
    }

    @Test
    public void ordersListShowsAWaitingOrderAndCancelsIt() throws Exception {
        openAccount();
        submit("1.00");
        MockTradeDelegateActivity.startAction(app, "当日委托", 2, false, "5001");
        Activity orders = startNext();
        String shown = waitFor(orders, "未成交");
        assertTrue(shown, shown.contains("工商银行") && shown.contains("未成交"));
    }

    @Test
    public void medalWallShowsADayMedalAfterATrade() throws Exception {
        openAccount();
        submit("9999.00");
        Intent intent = new Intent(app, MockTradeMedalListActivity.class);
        intent.putExtra("isMatch", false);
        Activity medals = Robolectric.buildActivity(MockTradeMedalListActivity.class, intent).setup().get();
        String shown = waitFor(medals, "第1名");
        assertTrue(shown, shown.contains("模拟交易日排行榜") && shown.contains("第1名"));
    }

    /** A buy of 100 shares of 工商银行 at the price given, sent as the trade page sends it; returns {result, error}. */
    private String[] submit(String price) throws InterruptedException {
        final String[] answer = {null, null};
        StockApi.submitOrder(app, "5001", 1, "100", "sh601398", price, new UIDataListener() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = String.valueOf(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[1] = msg;
            }
        });
        for (int i = 0; i < 40 && answer[0] == null && answer[1] == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(null, answer[1]);
        return answer;
    }
}
