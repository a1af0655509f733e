package com.sina.lcs.quotation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.fragment.QuoteFragment;
import com.sina.lcs.quotation.FhsQuoteListDetailActivity;
import com.sina.lcs.quotation.model.QuotationListData;
import com.sina.lcs.quotation.util.SpUtils;

import com.sina.licaishi.ui.activity.MainTabActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;

/**
 * The main screen opens the quote streams; the HK list of the market overview takes its
 * boards from the FD stream and shows the prices the stream pushes for its stocks.
 */
// A tall screen, so the index cards and the list's rows show together.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LiveMarketListTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Scrolls the HK list (below its indexes) to its last row, once it has rows. */
    private static boolean scrolledDown(Activity quotes) {
        ViewGroup pager = quotes.findViewById(R.id.gbs_quote_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rc);
            if (list != null && list.getAdapter() != null) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        return true;
    }

    /** The market overview as the main screen opens it, on its HK tab. */
    private static Activity hongKongList() {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        EmptyActivity.handleLaunch(main, QuoteFragment.class.getName(), "行情", true, null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity quotes = Robolectric.buildActivity(EmptyActivity.class, next).setup().get();
        ((ViewPager) quotes.findViewById(R.id.gbs_quote_view_pager)).setCurrentItem(3);
        return quotes;
    }

    @Test
    public void theHongKongListShowsThePushedPrices() throws Exception {
        Activity quotes = hongKongList();
        // hk00700 in stocks.json: previous close 402.80; the list shows its last price as the stream pushes it,
        // and the index cards above it 恒生指数's (hkhsi, previous close 19850.30)
        boolean shown = Screens.waitUntil(() -> scrolledDown(quotes) && Screens.texts(quotes).matches("(?s).*港股主板.*腾讯控股\\|4\\d\\d\\.\\d{3}\\|00700\\|.*")
                && Screens.texts(quotes).matches("(?s).*恒生指数\\|(19|20)\\d{3}\\.\\d\\d\\|.*"));
        assertTrue(Screens.texts(quotes), shown);
    }

    @Test
    public void aBoardsMoreOpensItsFullList() throws Exception {
        Activity quotes = hongKongList();
        assertTrue(Screens.texts(quotes), Screens.waitUntil(() -> Screens.texts(quotes).contains("港股主板|更多|")));
        ((View) Screens.withText(quotes.getWindow().getDecorView(), "港股主板").getParent()).findViewById(R.id.view_right_click).performClick();
        Activity board = Screens.follow(FhsQuoteListDetailActivity.class);
        assertTrue(Screens.texts(board), Screens.waitUntil(() -> Screens.texts(board).matches("(?s).*港股主板.*腾讯控股\\|4\\d\\d\\.\\d{3}\\|00700\\|.*")));
    }

    @Test
    public void aListWrittenToFileIsKeptInTheAppsFilesFolder() throws Exception {
        SpUtils.writeFile("hk", new QuotationListData(new ArrayList<>(), new HashMap<>()));
        // on a device the process's working folder is the read-only root: the file must sit in the app's own folder
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "tempFile-hk").exists());
        assertNotNull(SpUtils.readFile("hk"));
    }
}
