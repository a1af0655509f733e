package com.sina.lcs.quotation;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sina.lcs.aquote.home.MyStockSelectedActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sina.com.cn.courseplugin.Screens;

/** Q5: the stock search a new user opens from the watchlist's search icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockSearchTest {

    private StandInServer server;
    private Activity search;

    @Before
    public void openSearch() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
        Intent stocksTab = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_STOCK);
        Activity main = Robolectric.buildActivity(MainTabActivity.class, stocksTab).setup().get();
        main.findViewById(R.id.iv_circle_toolbar_search).performClick();
        search = Screens.follow(MyStockSelectedActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void type(String key) {
        ((EditText) search.findViewById(R.id.et_search_key)).setText(key);
    }

    @Test
    public void aNewKeyShowsOnlyItsStocks() throws Exception {
        type("茅台");
        Screens.assertShows(search, "贵州茅台");
        type("平安");
        Screens.assertShows(search, "平安银行");
        assertFalse(Screens.texts(search), Screens.texts(search).contains("贵州茅台"));
        // a key no stock matches says so, and the rows of the key before are gone
        type("zzzz");
        Screens.assertShows(search, "没有找到相关的股票");
        assertFalse(Screens.texts(search), Screens.texts(search).contains("平安银行"));
    }
}
