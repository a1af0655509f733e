/*
 * Opens the search result screen for the code hk00700 under Robolectric, on a fixed 360×640dp
 * xhdpi screen. It waits until the chart's current overlay is a Minute with points, then checks
 * that one point's price lies between 380 and 430 and that the chart is shown within a visible
 * rect.
 */
package com.sina.licaishi.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.SearchResultActivity;

import sina.com.cn.courseplugin.Screens.StandIn;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.StockView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sina.com.cn.courseplugin.Screens;

/** An HK stock's result page (opened as StockIntermediary opens it) draws the minute line getHKMinline answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HKMinuteChartTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own StandIn rule.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void anHKStocksChartShowsItsMinuteLine() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // The keyword and the symbol carry the same code.
        intent.putExtra("keyword", "hk00700");
        intent.putExtra("symbol", "hk00700");
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById.
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        StockView chart = result.findViewById(R.id.P_StockView);
        // The chart fills in asynchronously. Waiting only for a Minute overlay could leave an
        // empty list for the checks below, so the condition also requires at least one point.
        Screens.waitUntil(() -> chart.getCurrentOverlay() instanceof Minute && !((Minute) chart.getCurrentOverlay()).getList().isEmpty());
        assertTrue(chart.getCurrentOverlay() instanceof Minute);
        // 腾讯控股 trades at about 400 (previous close 402.80)
        assertTrue(((Minute) chart.getCurrentOverlay()).getList().stream().anyMatch(minute -> minute.price > 380 && minute.price < 430));
        // and the chart lies on the screen, where the line is drawn
        assertTrue(chart.isShown() && chart.getLocalVisibleRect(new Rect()));
    }
}
