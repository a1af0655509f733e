/*
 * Checks, under Robolectric and the StandIn rule, that stocks on the watchlist get their prices
 * from the quote stream. The first test signs in and opens the main screen on its stocks tab, then
 * polls the screen's texts until the HK row shows a price. The second test skips the UI and drives
 * a MyStockSubscribeHelper directly. It subscribes one list of stocks, replaces it with another
 * list of the same length, subscribes again, and waits for each stock's current price to be filled
 * in. Its finally block unsubscribes and disconnects the shared proxy singleton.
 */
package com.sina.lcs.quotation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.util.MyStockSubscribeHelper;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sina.com.cn.courseplugin.Screens;

/** An HK stock of the watchlist takes its price from the quote stream as the A shares do (its state is HK's own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WatchlistMarketsTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void anHKStockShowsItsPrice() throws Exception {
        // Signing in first makes the stocks tab list the account's watchlist; without it a guest
        // gets the sign-in prompt instead of rows.
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        intent.putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_STOCK);
        // setup() runs the activity through create, start and resume, so the tab's views exist
        // before the screen is read.
        Activity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // 腾讯控股: previous close 402.80
        String row = "(?s).*腾讯控股\\|[^|]*\\|4\\d\\d\\.\\d\\d\\|[-+]?\\d+\\.\\d\\d%?\\|.*";
        // The regex reads the texts as cells split by "|". After the name and one more cell comes
        // a price with three digits starting with 4, such as 405.20. Then comes a change with an
        // optional sign, two decimals and an optional "%". (?s) lets ".*" run across line breaks.
        Screens.waitUntil(() -> Screens.texts(screen).matches(row));
        // waitUntil's result is ignored above; asserting again here puts the screen's full texts
        // into the failure message.
        assertTrue(Screens.texts(screen), Screens.texts(screen).matches(row));
    }

    /** A market tab's list (stockType 1) swapped for another as long: the stock that came in takes its price from the quote stream. */
    @Test
    public void aStockSwappedIntoTheListTakesItsPrice() throws Exception {
        AQuoteProxy proxy = AQuoteProxy.getInstance();
        // stockType 1 matches the type that stocks() gives each model.
        MyStockSubscribeHelper helper = new MyStockSubscribeHelper().setStockType(1);
        ArrayList<MOptionalModel> before = stocks("sh600519");
        ArrayList<MOptionalModel> after = stocks("sz000001");
        // The finally block unsubscribes and disconnects even when a wait fails, so the singleton
        // proxy is not left connected for later tests.
        try {
            proxy.connect();
            helper.setStocks(before).subscribeQuote();
            Screens.until("贵州茅台's price", () -> before.get(0).getCur_price() != null);
            // The same helper gets a new list of the same length, which is the swap under test;
            // the new stock must still receive quotes.
            helper.setStocks(after).subscribeQuote();
            Screens.until("平安银行's price", () -> after.get(0).getCur_price() != null);
        } finally {
            helper.unSubscribeQuote();
            proxy.disconnect();
        }
    }

    /**
     * Wraps the one-element list in an ArrayList so the helper gets a mutable list of the type
     * setStocks takes.
     */
    private static ArrayList<MOptionalModel> stocks(String symbol) {
        MOptionalModel stock = new MOptionalModel();
        stock.setSymbol(symbol);
        stock.setStockType(1);
        return new ArrayList<>(Collections.singletonList(stock));
    }
}
