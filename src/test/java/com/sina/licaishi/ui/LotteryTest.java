package com.sina.licaishi.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.CouponDetailActivity;
import com.sina.licaishi.ui.activity.LotteryActivity;
import com.sina.licaishi.ui.activity.LotteryHistoryActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sina.com.cn.courseplugin.Screens;

/**
 * The card lottery, opened by the main tab's draw banner: the draws left and the winners come from lotteryDetail, a
 * tapped card wins through lotteryDraw and its big card shows the prize; the play button turns the cards back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the play button under the cards is on it
public class LotteryTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theDrawnCouponsBigCardOpensTheCouponAndAnotherCardsReadsPity() throws Exception {
        LotteryActivity lottery = openLottery();
        String shown = Screens.waitFor(lottery, "剩余抽奖次数：3");
        assertTrue(shown, shown.contains("恭喜 股海老张 抽中 50 计划券"));
        Dialog won = bigCardOf(lottery.findViewById(R.id.card3));
        shown = Screens.texts(won.getWindow().getDecorView());
        assertTrue(shown, shown.contains("通用现金券||¥10|立减||使用期限：2026.12.01 至 2026.12.31|可用于王明远"));
        assertTrue(Screens.texts(lottery), Screens.texts(lottery).contains("剩余抽奖次数：2") && Screens.texts(lottery).contains("么么哒"));
        Screens.touch(won.findViewById(R.id.tv_look_now));
        Screens.assertShows(Screens.follow(CouponDetailActivity.class), "有效期至2026-12-31 23:59:59");
        shown = Screens.texts(bigCardOf(lottery.findViewById(R.id.card2)).getWindow().getDecorView());
        assertTrue(shown, shown.contains("问答优惠券||¥5") && shown.contains("很遗憾") && !shown.contains("立即查看"));
        Screens.touch(lottery.findViewById(R.id.tv_lottery_history));
        shown = Screens.waitFor(Screens.follow(LotteryHistoryActivity.class), "抽中");
        assertTrue(shown, shown.contains("抽中现金券丨通用") && shown.indexOf("抽中") == shown.lastIndexOf("抽中"));
    }

    @Test
    public void thePlayButtonLetsADrawFollowADrawTillNoneAreLeft() throws Exception {
        LotteryActivity lottery = openLottery();
        View play = lottery.findViewById(R.id.btn_lottery_play);
        String[] prizes = {"¥10", "送你一个么么哒", "李清|东岳证券|问答 平安银行破位了要止损吗？|先减半仓。|价格 ¥10|已解锁"};
        for (String prize : prizes) {
            pressPlay(play);
            Dialog drawn = bigCardOf(lottery.findViewById(R.id.card3));
            String shown = Screens.texts(drawn.getWindow().getDecorView());
            assertTrue(shown, shown.contains(prize));
            drawn.dismiss();
        }
        pressPlay(play);
        Thread.sleep(500);
        Screens.touch(lottery.findViewById(R.id.card3));
        assertTrue(Screens.waitForToast("暂无抽奖机会"));
    }

    /** Signs in, then opens the lottery by the main tab's draw banner. */
    private static LotteryActivity openLottery() throws Exception {
        Screens.logIn();
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { // what the main tab starts itself
        }
        return (LotteryActivity) Screens.banner(main, "draw", "");
    }

    /** Presses the play button (shuffle before a draw, the cards turned back after) and waits until the cards rest. */
    private static void pressPlay(View play) throws InterruptedException {
        Screens.touch(play);
        Screens.until("the cards rest again", play::isEnabled);
    }

    /** Touches the card (half a second after the last, as ViewUtil.isFastClick takes taps) and returns the big card it shows. */
    private static Dialog bigCardOf(View card) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(500);
        Screens.touch(card);
        Screens.until("a big card shows", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
