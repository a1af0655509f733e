package com.sina.lcs.quotation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sina.lcs.aquote.home.GenFragmentActivity;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.lcs_quote_service.db.DatabaseCreator;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sina.com.cn.courseplugin.Screens;

/** The watchlist groups screen, and the groups of one stock as the row's "分组" action opens them. */
// A tall screen, so the watchlist's rows show below its headers.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StockGroupsTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private Activity main;

    @Before
    public void signIn() throws Exception {
        // the quote database stays open for the whole run: a fresh install keeps no groups of an earlier test
        DatabaseCreator.getInstance().getAppDatabase().clearAllTables();
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Intent stocksTab = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_STOCK);
        main = Robolectric.buildActivity(MainTabActivity.class, stocksTab).setup().get();
    }

    private static Activity next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GenFragmentActivity.class, next).setup().get();
    }

    @Test
    public void theGroupsScreenListsTheUsersGroups() throws Exception {
        // the watchlist's title opens the groups; 编辑 lists them with their rename and delete actions
        main.findViewById(R.id.tv_title_choose).performClick();
        Activity groups = next();
        groups.findViewById(R.id.self_group_edit).performClick();
        assertTrue(Screens.texts(groups), Screens.waitUntil(() -> Screens.texts(groups).contains("港股|重命名|删除|")
                && Screens.texts(groups).contains("美股|重命名|删除|")));
    }

    @Test
    public void aStocksGroupsAreCheckedFromTheServersAnswer() throws Exception {
        AppUtil.turntoUpdateSelfActivity(main, "sh600519", "");
        Activity groups = next();
        // 贵州茅台 is in the watchlist: the default group and the A-share group hold it, the others not.
        assertTrue(checks(groups), Screens.waitUntil(() -> checks(groups).equals("我的自选+沪深+港股-美股-")));
        // ticking 港股 and confirming stores it: the screen opened again has it checked
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        list.getChildAt(2).performClick();
        groups.findViewById(R.id.ok).performClick();
        Screens.waitUntil(groups::isFinishing);
        AppUtil.turntoUpdateSelfActivity(main, "sh600519", "");
        Activity again = next();
        assertTrue(checks(again), Screens.waitUntil(() -> checks(again).equals("我的自选+沪深+港股+美股-")));
    }

    @Test
    public void theWatchlistsSearchRecommendsTheHotPicks() throws Exception {
        main.findViewById(R.id.iv_circle_toolbar_search).performClick();
        Activity search = Screens.startNext();
        // hotStocks: the A shares rising most today, 宁德时代 first
        assertTrue(Screens.texts(search), Screens.waitUntil(() -> Screens.texts(search).contains("股票推荐:|宁德时代|")));
    }

    /** Each group row's name and its check mark (+ checked, - not). */
    private static String checks(Activity groups) {
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        StringBuilder checks = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            checks.append(((TextView) row.findViewById(R.id.title)).getText())
                    .append(((CheckedTextView) row.findViewById(R.id.stockcheckbox)).isChecked() ? '+' : '-');
        }
        return checks.toString();
    }
}
