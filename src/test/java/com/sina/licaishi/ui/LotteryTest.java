package com.sina.licaishi.ui;

import static org.junit.Assert.assertTrue;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LotteryActivity;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sina.com.cn.courseplugin.Screens;

/** H24 the card lottery: the draws left and the winners come from lotteryDetail, a tapped card wins through lotteryDraw. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aTappedCardWinsThePrizeAndUsesADraw() throws Exception {
        Screens.logIn();
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        String shown = Screens.waitFor(lottery, "剩余抽奖次数：3");
        assertTrue(shown, shown.contains("恭喜 股海老张 抽中 50 计划券"));
        lottery.findViewById(R.id.card3).performClick();
        shown = Screens.waitFor(lottery, "剩余抽奖次数：2");
        assertTrue(shown, shown.contains("¥10") && shown.contains("么么哒"));
    }
}
