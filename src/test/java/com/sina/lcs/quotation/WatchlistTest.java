package com.sina.lcs.quotation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.MyStockSelectedActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import sina.com.cn.courseplugin.Screens;

/** The stocks tab of the main screen lists the signed-in user's watchlist with the stand-in's data; its search and local stocks. */
// A tall screen, so the list below the headers gets room for its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WatchlistTest {

    @Rule
    public final StandIn standIn = new StandIn();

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

    /** The search a new user opens from the watchlist's search icon. */
    @Test
    public void aNewKeyShowsOnlyItsStocks() throws Exception {
        Activity search = search("茅台");
        Screens.assertShows(search, "贵州茅台");
        ((EditText) search.findViewById(R.id.et_search_key)).setText("平安");
        Screens.assertShows(search, "平安银行");
        assertFalse(Screens.texts(search), Screens.texts(search).contains("贵州茅台"));
        // a key no stock matches says so, and the rows of the key before are gone
        ((EditText) search.findViewById(R.id.et_search_key)).setText("zzzz");
        Screens.assertShows(search, "没有找到相关的股票");
        assertFalse(Screens.texts(search), Screens.texts(search).contains("平安银行"));
    }

    private static Activity search(String key) {
        stocksTab().findViewById(R.id.iv_circle_toolbar_search).performClick();
        Activity search = Screens.follow(MyStockSelectedActivity.class);
        ((EditText) search.findViewById(R.id.et_search_key)).setText(key);
        return search;
    }

    /** The stocks a guest kept on the device, offered once signed in, are deleted from the bar. */
    @Test
    public void localStocksDeletedAfterSigningInAreGone() throws Exception {
        // a guest adds 平安银行 from the search: it is kept on the device
        Activity search = search("平安");
        Screens.assertShows(search, "加自选");
        Screens.click(search, "加自选");
        Screens.until("kept on the device", () -> !DBManager.getInstance().getStocksGroupDao().getStockListByDeviceId().isEmpty());
        // signed in, the watchlist offers the device's stocks; 关闭 and 确定 delete them
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity signedIn = stocksTab();
        Screens.assertShows(signedIn, "导入本地股票到账号");
        Screens.click(signedIn, "关闭");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("确定要删除本地数据？"));
        Screens.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(Screens.texts(signedIn), Screens.texts(signedIn).contains("导入本地股票到账号"));
        Activity reopened = stocksTab();
        Screens.assertShows(reopened, "贵州茅台");
        assertFalse(Screens.texts(reopened), Screens.texts(reopened).contains("导入本地股票到账号"));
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

    @Test
    public void onlyAStockInTheGroupIsCheckedAsChosen() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity activity = stocksTab();
        assertTrue(Screens.waitUntil(() -> Screens.texts(activity).contains("贵州茅台")));
        String group = DBManager.getInstance().getStocksGroupDao().isSelectGroup().group_id;
        assertTrue(ModuleProtocolUtils.getCommonModuleProtocol(activity).checkStockIsChoose("sh600519", group, activity));
        assertFalse(ModuleProtocolUtils.getCommonModuleProtocol(activity).checkStockIsChoose("sz000858", group, activity));
    }
}
