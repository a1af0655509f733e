package com.sina.lcs.richstore;

import static org.junit.Assert.assertTrue;
import static sina.com.cn.courseplugin.Screens.click;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitFor;
import static sina.com.cn.courseplugin.Screens.waitForStart;

import android.app.Activity;

import com.sina.lcs.richstore.ui.activity.ExchangeSuccessActivity;
import com.sina.lcs.richstore.ui.activity.GiftDetailActivity;
import com.sina.licaishi.util.ActivityUtils;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Q11: the rich store with the user's fortune coins and the gifts, and a gift exchanged. */
@RunWith(RobolectricTestRunner.class)
public class RichStoreTest {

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

    private Activity openStore() throws Exception {
        ActivityUtils.turnRichStore(RuntimeEnvironment.getApplication());
        return startNext();
    }

    @Test
    public void storeShowsTheGifts() throws Exception {
        logIn();
        Activity store = openStore();
        String shown = waitFor(store, "定制笔记本");
        assertTrue(shown, shown.contains("价值投资入门十讲 体验卡") && shown.contains("课程优惠券 20 元"));
    }

    @Test
    public void exchangingAGiftOpensTheSuccessPage() throws Exception {
        logIn();
        Activity store = openStore();
        waitFor(store, "价值投资入门十讲 体验卡");
        click(store, "价值投资入门十讲 体验卡");
        Activity gift = startNext();
        assertTrue(gift instanceof GiftDetailActivity);
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        waitForStart();
        assertTrue(startNext() instanceof ExchangeSuccessActivity);
    }
}
