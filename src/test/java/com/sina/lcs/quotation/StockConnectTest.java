package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;

/** The Stock Connect list shows each direction's daily quota and balance from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockConnectTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theStockConnectHeaderShowsQuotaAndBalance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HgtListActivity.class);
        Activity hgt = Robolectric.buildActivity(HgtListActivity.class, intent).setup().get();
        // 沪股通: used (today's main net inflow into the sh shares), left and the 520 total of connect.json; 港股通 420
        java.util.regex.Pattern quota = java.util.regex.Pattern.compile("(-?[\\d.]+)亿\\|([\\d.]+)亿\\|520\\.00亿");
        assertTrue(Screens.dump(hgt.getWindow().getDecorView(), ""), Screens.waitUntil(() -> quota.matcher(Screens.texts(hgt)).find()
                && Screens.texts(hgt).contains("420.00亿")));
        java.util.regex.Matcher shown = quota.matcher(Screens.texts(hgt));
        assertTrue(shown.find());
        assertEquals(520, Double.parseDouble(shown.group(1)) + Double.parseDouble(shown.group(2)), 0.001);
    }
}
