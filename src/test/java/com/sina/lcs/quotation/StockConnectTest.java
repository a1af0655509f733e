package com.sina.lcs.quotation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.com.galvevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sina.com.cn.courseplugin.Screens;

/** Q3: the Stock Connect list shows each direction's daily quota and balance from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockConnectTest {

    @Test
    public void theStockConnectHeaderShowsQuotaAndBalance() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointThisJvmHere();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HgtListActivity.class);
            Activity hgt = Robolectric.buildActivity(HgtListActivity.class, intent).setup().get();
            // 520 total, 486.35 left: 33.65 used, 93.53% left.
            assertTrue(Screens.dump(hgt.getWindow().getDecorView(), ""), Screens.waitUntil(() -> Screens.texts(hgt).contains("486.35亿")
                    && Screens.texts(hgt).contains("33.65亿")));
        } finally {
            server.stop();
        }
    }
}
