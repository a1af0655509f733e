/*
 * Drives the coupon list and detail, the order list, payment and order-detail screens under
 * Robolectric. Each test but the last signs in with UserUtil.login, then opens an entry on the
 * "me" tab or builds a payment or order screen directly from an intent carrying an order number.
 * The last test stays signed out and expects the login screen. Results are read from shown text,
 * toasts, an alert dialog and the queue of started activities. One test replaces the server's
 * ordersList route partway through, and another advances the main looper's clock to run out the
 * payment countdown.
 */
package com.sina.licaishi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.openMeTab;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.CouponActivity;
import com.sina.licaishi.ui.activity.CouponDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.OrderListActivity;
import com.sina.licaishi.ui.activity.kotlin.OrderDetailManyActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmManyActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.ui.fragment.OrderListFragment;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import sina.com.cn.courseplugin.Screens;

import java.time.Duration;

/** Coupons and orders, and payment: reached from the "me" tab; paying stays unpaid with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponsAndOrdersTest {

    /**
     * A new rule for each test instance. Two tests reach its server, one to add a coupon to its
     * store and one to replace a route.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theCouponsEntryListsTheUsableCashCoupons() throws Exception {
        // Sign-in comes before the "me" tab is opened; without it the orders entry leads to the
        // login screen, as the last test shows.
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        // The coupon entry's id is taken from the cn.com.galvevio.licaishi.client.pro R class, not
        // the app's R.
        openMeTab().findViewById(cn.com.galvevio.licaishi.client.pro.R.id.rl_coupon).performClick();
        CouponActivity coupons = Screens.follow(CouponActivity.class);
        Screens.until("the cash coupon's value", () -> Screens.shows(coupons, "¥20"));
        assertTrue("the card names its kind", Screens.shows(coupons, "通用现金券") && !Screens.shows(coupons, "此优惠券需更新版本后使用"));
        // The ¥10 coupon must not be found at all among the shown coupons.
        assertNull("a used coupon is not among the usable ones", Screens.withText(coupons.getWindow().getDecorView(), "¥10"));
        Screens.tap(coupons, "¥20"); // its card opens the coupon's detail
        // waitFor returns the detail screen's text, which must contain the title and the value
        // separated by |.
        String detail = Screens.waitFor(Screens.follow(CouponDetailActivity.class), "有效期至2026-12-31 23:59:59");
        assertTrue(detail, detail.contains("新人现金券|¥20|"));
    }

    @Test
    public void anExperienceCardWithAShortTitleOpensItsDetail() throws Exception {
        // The experience coupon is added to the store before sign-in, so the coupon list loaded
        // afterwards includes it; used 0 marks it as not yet used.
        standIn.server.getStore().add("coupons", com.google.gson.JsonParser.parseString("{id: '84', coupon_id: '84', coupon_title: '问答卡',"
                + " coupon_type: '3', type: '10', price: '0', experience_time: '7天', validity_date: '2026-12-31 23:59:59', source: '活动', used: 0}").getAsJsonObject());
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        openMeTab().findViewById(cn.com.galvevio.licaishi.client.pro.R.id.rl_coupon).performClick();
        CouponActivity coupons = Screens.follow(CouponActivity.class);
        // Switches to the experience-card tab before looking for the card.
        Screens.tap(coupons, "体验券");
        Screens.until("the experience card", () -> Screens.shows(coupons, "问答卡"));
        Screens.tap(coupons, "问答卡"); // a title of three characters
        String detail = Screens.waitFor(Screens.follow(CouponDetailActivity.class), "有效期至2026-12-31 23:59:59");
        assertTrue(detail, detail.contains("问答卡|"));
    }

    @Test
    public void anOrderFromTheListIsPaidFromTheBalanceAndStaysUnpaid() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        openMeTab().findViewById(R.id.rl_my_order).performClick();
        OrderListActivity orders = Screens.follow(OrderListActivity.class);
        Screens.until("the unpaid order", () -> Screens.shows(orders, "稳健价值一号 计划订阅"));
        Screens.tap(orders, "稳健价值一号 计划订阅");
        PayConfirmNewActivity pay = Screens.follow(PayConfirmNewActivity.class);
        // The order's price is shown with one decimal.
        assertEquals("¥99.0", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // Paying from the balance is refused: a toast appears and the payment screen queues no
        // next activity.
        pay.findViewById(R.id.btn_pay_balance).performClick();
        Screens.until("the payment refused", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no payment-done screen", shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aReloadFindingNoOrdersStopsTheSpinner() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        openMeTab().findViewById(R.id.rl_my_order).performClick();
        // Building the activity from the intent the entry queued, rather than using
        // Screens.follow, keeps the controller for the pause and resume below.
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        OrderListActivity orders = controller.get();
        Screens.until("the unpaid order", () -> Screens.shows(orders, "稳健价值一号 计划订阅"));
        // the orders are gone when the list comes back into view and reloads
        standIn.server.getRoutes().route("ordersList", request -> {
            JsonObject none = new JsonObject();
            none.add("data", new JsonArray());
            none.addProperty("total", 0);
            return none;
        });
        // Pausing and resuming brings the list back into view, and the list then reloads.
        controller.pause().resume();
        // Every OrderListFragment that has a view must have stopped refreshing; fragments without
        // a view are skipped.
        Screens.until("no spinner left turning", () -> {
            for (Fragment list : orders.getSupportFragmentManager().getFragments()) {
                if (list instanceof OrderListFragment && list.getView() != null
                        && ((SwipeRefreshLayout) list.getView().findViewById(R.id.swipe_container)).isRefreshing()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void aPartOfASplitOrderBecomesAnOrderToPay() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        // This screen takes the order as order_no together with the money; the single payment
        // screen at 561 takes order_num instead.
        Intent intent = new Intent(app, PayConfirmManyActivity.class).putExtra("order_no", "SI7101").putExtra("money", "99");
        PayConfirmManyActivity many = Robolectric.buildActivity(PayConfirmManyActivity.class, intent).setup().get();
        // Tapping the 500 part changes the amount shown before paying.
        Screens.tap(many, "500");
        assertEquals("500", ((TextView) many.findViewById(R.id.tv_pay_money)).getText().toString());
        many.findViewById(R.id.btn_pay_balance).performClick();
        // The test waits until the screen has started an activity, then follows it to the payment
        // screen for that part.
        Screens.until("the part's order opened", () -> shadowOf(many).peekNextStartedActivity() != null);
        PayConfirmNewActivity pay = Screens.follow(PayConfirmNewActivity.class);
        // The new payment screen loads the part's price and shows it as ¥500.0.
        Screens.until("the part's price", () -> "¥500.0".equals(((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString()));
    }

    @Test
    public void theDetailOfAnOrderShowsItsItemAndPrice() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        Intent intent = new Intent(app, OrderDetailManyActivity.class).putExtra("main_order_no", "SI7102");
        String shown = sina.com.cn.courseplugin.Screens.waitFor(Robolectric.buildActivity(OrderDetailManyActivity.class, intent).setup().get(), "王理财的锦囊：年末布局");
        // The item's price is shown in yuan with one decimal.
        assertTrue(shown, shown.contains("19.0元"));
    }

    @Test
    public void aChosenCashCouponLowersThePriceWhileTheTimeToPayCountsDown() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        Intent intent = new Intent(app, PayConfirmNewActivity.class).putExtra("order_num", "SI7101");
        PayConfirmNewActivity pay = Robolectric.buildActivity(PayConfirmNewActivity.class, intent).setup().get();
        sina.com.cn.courseplugin.Screens.waitFor(pay, "¥99.0");
        // The countdown text shows only once the order has loaded, so the test waits for it before
        // reading it.
        sina.com.cn.courseplugin.Screens.waitFor(pay, "内完成支付");
        String left = ((TextView) pay.findViewById(R.id.tv_pay_countdown)).getText().toString();
        // The time left starts at about 15 minutes, so the minutes read 14 or 15 depending on how
        // much time has already passed.
        assertTrue(left, left.matches("请在1[45]:\\d\\d内完成支付"));
        sina.com.cn.courseplugin.Screens.waitFor(pay, "2张可用"); // 新人现金券, 计划八折券
        pay.findViewById(R.id.tv_pay_coupon).performClick();
        // Item 0 of the coupon dialog is the ¥20 cash coupon: 99 − 20 gives the ¥79.0 checked
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        sina.com.cn.courseplugin.Screens.waitFor(pay, "¥79.0");
        assertEquals("¥79.0", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals("新人现金券", ((TextView) pay.findViewById(R.id.tv_pay_coupon)).getText().toString());
        // Advancing the main looper by 15 minutes runs the countdown out, and the countdown text
        // is replaced by the timeout message.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("支付已超时，请重新下单", ((TextView) pay.findViewById(R.id.tv_pay_countdown)).getText().toString());
    }

    @Test
    public void aGuestTappingOrdersIsAskedToSignIn() throws Exception {
        // No one is signed in, so the orders entry starts the login activity.
        openMeTab().findViewById(R.id.rl_my_order).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check turns a missing intent into a failed assertion instead of an exception.
        assertEquals("com.sina.licaishi.ui.activity.LoginActivity", next == null ? null : next.getComponent().getClassName());
    }
}
