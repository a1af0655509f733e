package com.sina.lcs.quotation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.user.UserLoginType;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import sina.com.cn.courseplugin.Screens;

/** Q4: the stocks tab of the main screen lists the signed-in user's watchlist with the stand-in's data. */
// A tall screen, so the list below the headers gets room for its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WatchlistTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity stocksTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        intent.putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_STOCK);
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    @Test
    public void theStocksTabListsTheWatchlist() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity activity = stocksTab();
        // on the first opening the rows take their prices from the quote stream (贵州茅台 previous close 1688.00)
        assertTrue(Screens.dump(activity.getWindow().getDecorView(), ""), Screens.waitUntil(() -> Screens.texts(activity).matches("(?s).*贵州茅台\\|600519\\|1[67]\\d\\d\\.\\d\\d\\|.*")));
    }

    @Test
    public void guestsAreAskedToSignInInsteadOfSeeingTheServersList() throws Exception {
        Activity activity = stocksTab();
        assertTrue(Screens.texts(activity), Screens.waitUntil(() -> Screens.texts(activity).contains("点击登录，轻松管理自选股")));
        assertFalse(Screens.texts(activity).contains("贵州茅台"));
    }

    @Test
    public void aStockTheDataLacksIsRefusedWhenAddedToTheDefaultGroup() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity activity = stocksTab();
        assertTrue(Screens.waitUntil(() -> Screens.texts(activity).contains("贵州茅台")));
        // the host protocol's add (as StockContestServiceAction calls it) with sz000858, which stocks.json lacks
        ModuleProtocolUtils.getCommonModuleProtocol(activity).addStockInDefaltGroup(activity, "sz000858", "");
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("股票不存在")));
    }
}
