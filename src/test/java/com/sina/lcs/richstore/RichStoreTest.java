/*
 * Exercises the rich store screens under Robolectric against the StandIn server. The tests open
 * the store through ActivityUtils, scroll its RecyclerView to the gifts, exchange a gift and check
 * the success page and history, hit gold eggs, and open the share task's viewpoint. Some tests add
 * store_gifts entries or reroute hitGoldEggs before opening the store, so the screen reads that
 * data on load. openStore, openGiftList and hitAnEgg are the shared steps. setUp zeroes the
 * animator duration scale before each test.
 */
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
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static sina.com.cn.courseplugin.Screens.until;
import static sina.com.cn.courseplugin.Screens.texts;
import static sina.com.cn.courseplugin.Screens.shownWhole;
import static sina.com.cn.courseplugin.Screens.withText;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonParser;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.lcs.richstore.api.RichStoreApi;
import com.sina.lcs.richstore.model.RichGodeEggsModel;

import com.sina.lcs.richstore.ui.activity.ExchangeSuccessActivity;
import com.sina.lcs.richstore.ui.activity.GiftDetailActivity;
import com.sina.lcs.richstore.ui.activity.RichListActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rich store with the user's fortune coins and the gifts, and a gift exchanged. */
@RunWith(RobolectricTestRunner.class)
public class RichStoreTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * setDurationScale is hidden from the public SDK, so it is called by reflection. A scale of 0
     * makes each animator jump to its end.
     */
    @Before
    public void setUp() throws Exception {
        // animations off, as a device's developer option sets them: the store's clouds drift endlessly,
        // and each idle of the looper would play them frame by frame
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    private Activity openStore() throws Exception {
        // Starting the store from the application context and then taking the activity from
        // startNext mirrors how the app reaches the screen.
        ActivityUtils.turnRichStore(RuntimeEnvironment.getApplication());
        return startNext();
    }

    /** The store, scrolled down to its gift list. */
    private Activity openGiftList() throws Exception {
        Activity store = openStore();
        // Waits for a "0" text so the list's data has arrived before scrolling. Scrolling an empty
        // adapter would bind no gift rows.
        waitFor(store, "0");
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        // Scrolls to the last item so the gift rows near the end get bound and their texts become
        // readable.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(store, "价值投资入门十讲 体验卡");
        return store;
    }

    @Test
    public void storeShowsTheGifts() throws Exception {
        logIn();
        Activity store = openGiftList();
        // waitFor returns the screen's texts, which serve as the assertion message when a gift is
        // missing.
        String shown = waitFor(store, "定制笔记本");
        assertTrue(shown, shown.contains("价值投资入门十讲 体验卡") && shown.contains("课程优惠券 20 元"));
    }

    /** 查看礼物 brings the start of a long gift list to the top, its first gift shown */
    @Test
    public void lookingAtTheGiftsShowsTheFirstOfThem() throws Exception {
        // Adds six 10-coin gifts, with ids 11 to 16 and titles 礼品 1 to 礼品 6; for example i = 1
        // gives id '11'. The gift list then has more rows than fit on screen.
        for (int i = 1; i <= 6; i++) {
            standIn.server.getStore().add("store_gifts", JsonParser.parseString("{id: '" + (10 + i) + "', gift_type: '9', gift_title: '礼品 "
                    + i + "', fortune: '10', is_plus: '0'}").getAsJsonObject());
        }
        Activity store = openStore();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        // More than 4 items means the store's answer is in. The list starts with the eggs, the
        // card and the tasks before any gifts.
        waitUntil(() -> list.getAdapter().getItemCount() > 4);
        click(store, "查看礼物");
        // the newest gift comes first in the list
        until("the first gift shown whole", () -> {
            // A RecyclerView holds views only for rows on screen, so scanning its children finds
            // the gift only once it has been scrolled into view.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_richlist_name_left);
                // The name must be fully inside the visible area, not just attached, for the first
                // gift to count as shown whole.
                if (name != null && "礼品 6".contentEquals(name.getText()) && shownWhole(name)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** a free gift (0 coins) as the card's goal */
    @Test
    public void aFreeGiftOnTheCardStillShowsTheStore() throws Exception {
        // A gift costing 0 coins becomes the card's goal, the edge case where the card's target is
        // zero.
        standIn.server.getStore().add("store_gifts", JsonParser.parseString(
                "{id: '20', gift_type: '9', gift_title: '免费礼品', fortune: '0', is_plus: '0'}").getAsJsonObject());
        logIn();
        Activity store = openStore();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Position 1 is the card, which comes after the eggs row.
        list.scrollToPosition(1);
        // The card's "20/0" text shows it still renders with a goal of 0 instead of leaving the
        // store blank.
        String shown = waitFor(store, "20/0");
        assertTrue(shown, shown.contains("免费礼品") && shown.contains("20/0"));
    }

    @Test
    public void anExchangedGiftShowsItsSuccessPageAndInTheHistory() throws Exception {
        logIn();
        Activity store = openGiftList();
        click(store, "价值投资入门十讲 体验卡");
        // startNext yields the detail page the tapped gift opened.
        Activity gift = startNext();
        assertTrue(gift instanceof GiftDetailActivity);
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        // The exchange opens the success page only after the server answers, so the test waits for
        // that start before taking it.
        waitForStart();
        assertTrue(startNext() instanceof ExchangeSuccessActivity);

        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        // Back on the store, the card at position 1 is checked. A signed-in user must not see its
        // 去登录 prompt after the exchange.
        list.scrollToPosition(1);
        waitFor(store, "0");
        assertTrue(texts(list), !texts(list).contains("去登录"));
        store.findViewById(R.id.tv_go_rich_list).performClick();
        Activity history = startNext();
        assertTrue(history instanceof RichListActivity);
        String shown = waitFor(history, "兑换价值投资入门十讲 体验卡");
        // The history entry names the exchanged gift and shows a -10 change in coins.
        assertTrue(shown, shown.contains("兑换价值投资入门十讲 体验卡") && shown.contains("-10"));
    }

    @Test
    public void aMembersGiftOffersVipPlusAndAGuestIsSentToLogin() throws Exception {
        logIn();
        Activity store = openGiftList();
        click(store, "定制笔记本");
        GiftDetailActivity gift = (GiftDetailActivity) startNext();
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        // Polls up to 40 times with 50 ms sleeps, about two seconds, running the looper each time.
        // The OpenPlusDialog is added only after the exchange request answers.
        for (int i = 0; i < 40 && gift.getFragmentManager().findFragmentByTag("OpenPlusDialog") == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(gift.getFragmentManager().findFragmentByTag("OpenPlusDialog") != null);

        // The same exchange button is tapped again after logout; a guest must be sent to
        // LoginActivity instead.
        UserUtil.logout(gift);
        gift.findViewById(R.id.btn_gift_detail_exchange).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(gift.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestHittingAnEggIsSentToLogin() throws Exception {
        Activity store = openStore();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        // At least one item means the eggs row is bound, so its egg view exists for hitAnEgg.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        hitAnEgg(store);
        assertEquals(LoginActivity.class.getName(), shadowOf(store.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the first egg once its opening animation is over. */
    private static void hitAnEgg(Activity store) throws InterruptedException {
        LottieAnimationView egg = store.findViewById(R.id.rich_lottieAnimationView_godegg1);
        // Clicks made while the opening animation runs are not what the tests mean to check, so
        // the tap waits until isAnimating turns false.
        waitUntil(() -> !egg.isAnimating());
        egg.performClick();
    }

    @Test
    public void aGoldEggShowsItsPrizeAndTheChancesLeft() throws Exception {
        logIn();
        Activity store = openStore();
        // Waits for "3", the signed-in user's chances for the day, before hitting an egg.
        waitFor(store, "3");
        hitAnEgg(store);
        waitUntil(() -> ((AppCompatActivity) store).getSupportFragmentManager().findFragmentByTag("WinAwardDialog") != null);
        Fragment award = ((AppCompatActivity) store).getSupportFragmentManager().findFragmentByTag("WinAwardDialog");
        String shown = texts(award.getView());
        // The prize must be one of 5, 10 or 50 coins, and one hit leaves 2 chances.
        assertTrue(shown, shown.matches("(?s).*恭喜获得(5|10|50)财富币.*") && shown.contains("剩余2次机会"));
    }

    /** The third egg wins 5: the board then shows the other prizes, 10 and 50, beside it. */
    @Test
    public void theThirdEggsBoardShowsThePrizesNotWon() throws Exception {
        // Fixes the hit's answer at 5 coins with 2 chances left, so the prizes not won are known
        // to be 10 and 50.
        standIn.server.getRoutes().route("hitGoldEggs", request -> JsonParser.parseString(
                "{is_login: 1, is_plus: 0, gold_eggs_num: 5, remain_num: 2, lunboList: []}"));
        logIn();
        Activity store = openStore();
        waitFor(store, "3");
        // The third egg is used rather than the first, to check how the board places the other
        // prizes beside it.
        LottieAnimationView egg = store.findViewById(R.id.rich_lottieAnimationView_godegg3);
        waitUntil(() -> !egg.isAnimating());
        egg.performClick();
        waitUntil(() -> ((AppCompatActivity) store).getSupportFragmentManager().findFragmentByTag("WinAwardDialog") != null);
        ImageView beside = store.findViewById(R.id.rich_money1);
        // getCreatedFromResId from the drawable's Robolectric shadow names the resource the
        // ImageView was set from. Here that must be the 10-coin image.
        assertEquals(R.drawable.lcs_rich_money10, shadowOf(beside.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGoldEggWithNoChancesLeftIsNotHit() throws Exception {
        logIn();
        // A one-element array lets the anonymous listener change the counter that the lambdas
        // below read.
        final int[] hits = {0};
        for (int i = 0; i < 3; i++) {
            // Three direct API hits use up the day's chances before the store opens, with no taps
            // needed.
            RichStoreApi.gethitGoldEggs("test", new UIDataListener<RichGodeEggsModel>() {
                @Override
                public void onSuccess(RichGodeEggsModel eggs) {
                    hits[0]++;
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed hit throws, so a broken route shows its message instead of only a
                    // timed-out wait.
                    throw new AssertionError(msg);
                }
            });
            // Waiting for each answer before the next request keeps the three hits in order. The
            // count then reaches exactly 1, 2, 3.
            final int wanted = i + 1;
            waitUntil(() -> hits[0] == wanted);
        }
        Activity store = openStore();
        // "0" shows the store read the spent chances, so the tap below meets the limit.
        waitFor(store, "0");
        hitAnEgg(store);
        // The limit is reported by a toast, and no WinAwardDialog is added.
        assertEquals("3次机会用完啦,明天再来吧~", ShadowToast.getTextOfLatestToast());
        assertTrue(((AppCompatActivity) store).getSupportFragmentManager().findFragmentByTag("WinAwardDialog") == null);
    }

    /** The share task pages through the viewpoints to share, each page whole; tapping one opens it. */
    @Test
    public void theShareTaskShowsItsViewpointWholeAndOpensIt() throws Exception {
        Activity store = openStore();
        RecyclerView list = (RecyclerView) store.findViewById(R.id.rich_store_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 4); // the eggs, the card, the tasks' title, the share task ...
        // Position 3 is the share task, after the eggs, the card and the tasks' title.
        list.scrollToPosition(3);
        waitFor(store, "去分享");
        assertTrue("the banner's page shown whole", shownWhole(withText(store.getWindow().getDecorView(), "去分享")));
        click(store, "四季度A股配置思路");
        assertEquals("501", shadowOf(store.getApplication()).getNextStartedActivity().getStringExtra("v_id"));
    }
}
