package com.sina.licaishi_tips_lib;

import static sina.com.cn.courseplugin.Screens.failure;
import static sina.com.cn.courseplugin.Screens.findText;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.toBottom;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static sina.com.cn.courseplugin.Screens.waitForToast;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.user.UserLoginType;

import cn.com.galvevio.server.Store;
import com.google.gson.JsonObject;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A planner's tips, a bought tip's articles, buying a tip; answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TipsTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Planner 1001's home page, opened on its tips tab (module protocol), lists that planner's tips only. */
    @Test
    public void plannersTipsTabShowsTheirTips() throws Exception {
        Activity list = openPlannersTips("1001");
        assertTrue(waitForText(list, "价值精选锦囊"));
        assertTrue(waitForText(list, "开年布局锦囊"));
        assertNull(findText(list.getWindow().getDecorView(), "波段交易锦囊"));
        // a planner with no tips is told so
        assertTrue(waitForText(openPlannersTips("1003"), "暂无锦囊"));
    }

    /** A bought tip (bought here, in the stand-in's store: it serves every tip unbought), opened through the module protocol, shows its articles. */
    @Test
    public void boughtTipShowsItsArticles() throws Exception {
        standIn.server.getStore().find("silks", "id", "303").addProperty("is_buy", 1);
        Activity tip = openTip("303");
        assertTrue(waitForText(tip, "放量突破后的回踩买点"));
        assertTrue(waitForText(tip, "止损位怎么设"));
    }

    /** A tip not bought, tapped in its planner's tips tab, shows its price; a guest's buy leads to the login screen. */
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

    /** A logged-in user must bind a phone first; with a bound phone the buy opens the host's payment for the tip. */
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

    /** a tip priced in whole yuan, with no decimal point, is listed with its price */
    @Test
    public void tipPricedWithoutDecimalsIsListed() throws Exception {
        standIn.server.getStore().find("silks", "id", "301").addProperty("subscription_price", "199");
        assertTrue(waitForText(openPlannersTips("1001"), "¥199"));
    }

    /** a planner's next page of tips that failed is asked for again, not skipped */
    @Test
    public void failedNextPageOfTipsIsAskedForAgain() throws Exception {
        // twelve tips: ten on the first page, two on the second, which fails once
        List<JsonObject> tips = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            JsonObject tip = standIn.server.getStore().find("silks", "id", "301").deepCopy();
            tip.remove("articles");
            tip.addProperty("id", String.valueOf(400 + i));
            tip.addProperty("title", "第" + i + "号锦囊");
            tips.add(tip);
        }
        boolean[] failed = {false};
        standIn.server.getRoutes().route("silkList", request -> {
            int page = request.intParam("page", 1);
            if (page == 2 && !failed[0]) {
                failed[0] = true;
                return failure("网络异常");
            }
            int from = Math.min((page - 1) * 10, tips.size());
            return Store.array(tips.subList(from, Math.min(from + 10, tips.size())));
        });
        Activity list = openPlannersTips("1001");
        assertTrue(waitForText(list, "第1号锦囊"));
        RecyclerView rows = list.findViewById(R.id.tips_recycler_view);
        toBottom(rows);
        assertTrue(waitForToast("网络异常"));
        toBottom(rows);
        // the retried page's last tip, below the first ten
        assertTrue(waitUntil(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return findText(rows, "第12号锦囊") != null;
        }));
    }

    /** a failed refresh of a bought tip's articles stops refreshing, so the user can pull again */
    @Test
    public void failedRefreshOfArticlesCanBePulledAgain() throws Exception {
        standIn.server.getStore().find("silks", "id", "303").addProperty("is_buy", 1);
        Activity tip = openTip("303");
        assertTrue(waitForText(tip, "止损位怎么设"));
        standIn.server.getRoutes().route("silkArticleList", request -> failure("网络异常"));
        SwipeRefreshLayout pull = tip.findViewById(R.id.swipe_container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // as a pull does: refreshing, then the listener
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitUntil(() -> !pull.isRefreshing());
        assertFalse(pull.isRefreshing());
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
