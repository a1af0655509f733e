package com.sina.lcs.richstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.idle;
import static sina.com.cn.courseplugin.Screens.click;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitFor;
import static sina.com.cn.courseplugin.Screens.waitForStart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.sina.lcs.richstore.ui.activity.ExchangeSuccessActivity;
import com.sina.lcs.richstore.ui.activity.GiftDetailActivity;
import com.sina.lcs.richstore.ui.activity.RichListActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;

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

    /** The store, scrolled down to its gift list. */
    private Activity openGiftList() throws Exception {
        Activity store = openStore();
        waitFor(store, "0");
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(store, "价值投资入门十讲 体验卡");
        return store;
    }

    @Test
    public void storeShowsTheGifts() throws Exception {
        logIn();
        Activity store = openGiftList();
        String shown = waitFor(store, "定制笔记本");
        assertTrue(shown, shown.contains("价值投资入门十讲 体验卡") && shown.contains("课程优惠券 20 元"));
    }

    @Test
    public void anExchangedGiftShowsItsSuccessPageAndInTheHistory() throws Exception {
        logIn();
        Activity store = openGiftList();
        click(store, "价值投资入门十讲 体验卡");
        Activity gift = startNext();
        assertTrue(gift instanceof GiftDetailActivity);
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        waitForStart();
        assertTrue(startNext() instanceof ExchangeSuccessActivity);

        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        list.scrollToPosition(1);
        waitFor(store, "0");
        store.findViewById(R.id.tv_go_rich_list).performClick();
        Activity history = startNext();
        assertTrue(history instanceof RichListActivity);
        String shown = waitFor(history, "兑换价值投资入门十讲 体验卡");
        assertTrue(shown, shown.contains("兑换价值投资入门十讲 体验卡") && shown.contains("-10"));
    }

    @Test
    public void aMembersGiftOffersVipPlusAndAGuestIsSentToLogin() throws Exception {
        logIn();
        Activity store = openGiftList();
        click(store, "定制笔记本");
        GiftDetailActivity gift = (GiftDetailActivity) startNext();
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        for (int i = 0; i < 40 && gift.getFragmentManager().findFragmentByTag("OpenPlusDialog") == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(gift.getFragmentManager().findFragmentByTag("OpenPlusDialog") != null);

        UserUtil.logout(gift);
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(gift.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
