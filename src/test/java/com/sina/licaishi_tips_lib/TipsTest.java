package com.sina.licaishi_tips_lib;

import static sina.com.cn.courseplugin.Screens.findText;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** T1-T3: a planner's tips, a bought tip's articles, buying a tip; answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TipsTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** T1: planner 1001's home page, opened on its tips tab (module protocol), lists that planner's tips only. */
    @Test
    public void plannersTipsTabShowsTheirTips() throws Exception {
        Activity list = openPlannersTips("1001");
        assertTrue(waitForText(list, "价值精选锦囊"));
        assertTrue(waitForText(list, "开年布局锦囊"));
        assertNull(findText(list.getWindow().getDecorView(), "波段交易锦囊"));
        // a planner with no tips is told so
        assertTrue(waitForText(openPlannersTips("1003"), "暂无锦囊"));
    }

    /** T2: a bought tip (bought here, in the stand-in's store: it serves every tip unbought), opened through the module protocol, shows its articles. */
    @Test
    public void boughtTipShowsItsArticles() throws Exception {
        standIn.server.getStore().find("silks", "id", "303").addProperty("is_buy", 1);
        Activity tip = openTip("303");
        assertTrue(waitForText(tip, "放量突破后的回踩买点"));
        assertTrue(waitForText(tip, "止损位怎么设"));
    }

    /** T3: a tip not bought, tapped in its planner's tips tab, shows its price; a guest's buy leads to the login screen. */
    @Test
    public void tipNotBoughtShowsPriceAndAGuestMustLogInToBuy() throws Exception {
        Activity list = openPlannersTips("1001");
        assertTrue(waitForText(list, "价值精选锦囊"));
        View row = findText(list.getWindow().getDecorView(), "价值精选锦囊");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity tip = startNext();
        assertTrue(waitForText(tip, "¥199"));
        // 购买 shows below the buyers, on the screen, and is tapped there
        android.graphics.Rect buy = new android.graphics.Rect();
        assertTrue(Screens.withText(tip.getWindow().getDecorView(), "购买").getGlobalVisibleRect(buy) && buy.height() > 0);
        Screens.tap(tip, "购买");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** T3: a logged-in user must bind a phone first; with a bound phone the buy opens the host's payment for the tip. */
    @Test
    public void loggedInBuyAsksForAPhoneThenOpensThePayment() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity tip = openTip("301");
        assertTrue(waitForText(tip, "¥199"));
        UserUtil.storeUserInfo(tip, "{\"user\":{\"uid\":\"2001\",\"phone\":\"\"}}");
        VMLUserModel.updateUserModel(null);
        tip.findViewById(R.id.buy_buttn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(tip).getNextStartedActivity());

        UserUtil.storeUserInfo(tip, "{\"user\":{\"uid\":\"2001\",\"phone\":\"13800000001\"}}");
        VMLUserModel.updateUserModel(null);
        tip.findViewById(R.id.buy_buttn).performClick();
        Intent pay = shadowOf(tip).getNextStartedActivity();
        assertEquals("com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity", pay.getComponent().getClassName());
        assertEquals("301", pay.getStringExtra("relation_id"));
        assertEquals(199, pay.getIntExtra("price", 0));
        Activity confirm = Robolectric.buildActivity(PayConfirmNewActivity.class, pay).setup().get();
        assertTrue(waitForText(confirm, "订单金额：¥199.0"));
    }

    /** A planner's home page on its tips tab, as the module protocol opens it from the main screen. */
    private static Activity openPlannersTips(String plannerId) throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        ModuleProtocolUtils.getCommonModuleProtocol(main).turntoLcsDetailActivity(main, plannerId, "锦囊", true, true);
        return startNext();
    }

    /** A tip as the app opens it: CommonModuleProtocol.turntoSilkInfoActivity (SilkDetailActivity). */
    private static Activity openTip(String silkId) throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        ModuleProtocolUtils.getCommonModuleProtocol(main).turntoSilkInfoActivity(main, silkId);
        return startNext();
    }
}
