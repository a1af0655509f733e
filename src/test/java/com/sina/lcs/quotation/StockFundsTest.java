/*
 * Opens 贵州茅台's detail screen as StockDetailNavHelper starts it, then switches the detail pager to
 * the funds tab. It waits for the five-day net inflow sum to fill in, then checks the day's
 * captioned sums and the number of bars in the five-day and today charts.
 */
package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.BarChartView;
import com.sina.licaishi.ui.activity.MainTabActivity;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sina.com.cn.courseplugin.Screens;

/** The 资金 tab of 茅台's detail draws its days' main net inflows (QueryStockNDayFinance's Trad is a day NewsApi reads). */
@RunWith(RobolectricTestRunner.class)
public class StockFundsTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theFundsTabChartsTheDaysFlows() throws Exception {
        // The detail screen is started from a live main activity, and is then built from the
        // intent Robolectric recorded.
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        StockDetailNavHelper.startStockDetailActivity(main, "sh600519", "贵州茅台");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(QuotationDetailActivity.class, next).setup().get();
        ((ViewPager) detail.findViewById(R.id.view_page)).setCurrentItem(3);
        // Both views are looked up once; the wait below polls them until the funds data has filled
        // them in.
        BarChartView days = detail.findViewById(R.id.bar_chart_five_day_funds);
        TextView sum = detail.findViewById(R.id.tv_five_day_net_in);
        // The wait's result is ignored, and the next assertion fails with the screen's texts when
        // the sum never appears.
        Screens.waitUntil(() -> sum != null && sum.getText().length() > 0);
        assertTrue(Screens.texts(detail.getWindow().getDecorView()), sum.getText().length() > 0);
        // the day's three sums are captioned
        assertTrue(Screens.texts(detail), Screens.texts(detail).matches("(?s).*流入\\|[\\d.]+\\|流出\\|[\\d.]+\\|净流入\\|-?[\\d.]+\\|.*"));
        // One bar for each of the five days.
        assertEquals(5, days.getDataList().size());
        assertEquals(4, ((BarChartView) detail.findViewById(R.id.bar_chart_today_funds)).getDataList().size());
    }
}
