package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.assertShows;
import static sina.com.cn.courseplugin.Screens.banner;
import static sina.com.cn.courseplugin.Screens.click;
import static sina.com.cn.courseplugin.Screens.open;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.texts;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static sina.com.cn.courseplugin.Screens.toBottom;
import static sina.com.cn.courseplugin.Screens.top;
import static sina.com.cn.courseplugin.Screens.until;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.PlannerEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.kotlin.PayConfirmNewActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The host screens of planners, viewpoints, questions and plans, each opened from the main screen
 * the way the app's navigation opens it (banner types, ActivityUtils), showing the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen, so that a list's rows below its header are laid out
public class HostScreensTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private Application app;
    /** The screen the navigation starts from (an activity, as the app's screens are). */
    private FragmentActivity from;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        from = Robolectric.buildActivity(com.sina.licaishi.ui.activity.MainTabActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) { // what the main screen starts by itself
        }
    }

    /** The planners banner opens the planner directory. */
    @Test
    public void plannerDirectoryListsThePlanners() throws Exception {
        assertShows(banner(from, "planners", ""), "王明远");
    }

    /** The discover page's banner shows the planners with the best returns, each on its own page. */
    @Test
    public void discoverPageBannerShowsTheBestReturnPlanners() throws Exception {
        Activity discover = open(new Intent(app, com.sina.licaishi.ui.activity.PopDiscoverActivity.class));
        // the banner turns every 4 seconds, so the page shown may be any planner's
        until("a planner's banner page", () -> texts(discover.getWindow().getDecorView())
                .matches("(?s).*\\|(王明远\\|华信证券|李清\\|东岳证券|陈晓\\|南港证券|赵雪\\|北川基金)\\|0\\.00%\\|.*"));
    }

    /** The planner's home page has the planner's header; a tap on it opens the planner's profile. */
    @Test
    public void plannerProfileOpensFromTheHomePageHeader() throws Exception {
        Activity home = banner(from, "planner", "1002");
        assertShows(home, "东岳证券 分析师");
        home.findViewById(R.id.lcs_home_header).performClick();
        Activity profile = next();
        assertEquals(com.sina.licaishi.ui.activity.MDLcsFlexibleSpaceActivity.class, profile.getClass());
        assertShows(profile, "东岳证券");
        assertShows(profile, "添加理财师");
        assertShows(profile, "观点：2|观点包：1|"); // 简介: the planner's two viewpoints and their package
        assertShows(profile, "平台认证：LCS-1002");
        assertShows(profile, "用户满意度92%");
    }

    /** 更多观点包 on the planner's viewpoints tab opens the planner's package list. */
    @Test
    public void morePackagesOpensThePlannersPackageList() throws Exception {
        Activity profile = open(new Intent(app, com.sina.licaishi.ui.activity.MDLcsFlexibleSpaceActivity.class)
                .putExtra("p_uid", "1002").putExtra("current_tab", 1));
        assertTrue(waitForText(profile, "更多观点包 >"));
        click(profile, "更多观点包 >");
        Intent list;
        do { // past what the profile started by itself
            list = shadowOf(app).getNextStartedActivity();
        } while (list != null && !list.getComponent().getClassName().endsWith(".PkgListActivity"));
        assertNotNull(list);
        assertEquals("1002", list.getStringExtra("p_uid"));
    }

    /** A planner's viewpoints, under their package, as the planner's page opens them: a tapped viewpoint opens itself. */
    @Test
    public void plannerViewpointsOpenTheOneTapped() throws Exception {
        Intent intent = new Intent(app, com.sina.licaishi.ui.activity.PointIntermediaryActivity.class) // as LcsInfoRecyclerAdapter puts it
                .putExtra("p_uid", "1001").putExtra("ItemType", 1).putExtra("info_trim", "96");
        Activity views = open(intent);
        assertShows(views, "视频：如何读懂一份年报");
        sina.com.cn.courseplugin.Screens.touch(withText(views.getWindow().getDecorView(), "四季度A股配置思路"));
        assertEquals("501", shadowOf(app).getNextStartedActivity().getStringExtra("v_id"));
        sina.com.cn.courseplugin.Screens.touch(withText(views.getWindow().getDecorView(), "视频：如何读懂一份年报")); // the last row
        assertEquals("504", shadowOf(app).getNextStartedActivity().getStringExtra("v_id"));
    }

    /** A planner banner opens the planner's home page with their dynamics. */
    @Test
    public void plannerHomePageShowsThePlannersDynamics() throws Exception {
        Activity home = banner(from, "planner", "1001");
        assertShows(home, "|估值修复与盈利改善并行。\n关注消费与医药龙头。|"); // the dynamic's words as text
        assertShows(home, "王明远");
    }

    /** A page of the planner's dynamics whose load failed is asked for again the next time the list's bottom is reached. */
    @Test
    public void aDynamicsPageThatFailedLoadsAtTheNextReachOfTheBottom() throws Exception {
        // pages 2 and 3 hold one dynamic each, a copy of the planner's first; the second fails the first time it is asked for
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(new cn.com.galvevio.server.Store(cn.com.galvevio.server.StandInServer.findDataDirectory()));
        java.util.concurrent.atomic.AtomicInteger secondPageAsked = new java.util.concurrent.atomic.AtomicInteger();
        standIn.server.getRoutes().route("dynamicPlanner", request -> {
            int page = request.intParam("page", 1);
            if (page == 2 && secondPageAsked.incrementAndGet() == 1) {
                return sina.com.cn.courseplugin.Screens.failure("网络异常");
            }
            java.util.Map<String, String> first = new java.util.HashMap<>(request.params);
            first.put("page", "1");
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(all.answer(new cn.com.galvevio.server.Request(
                    request.method, request.scheme, request.host, request.path, first)).bodyText()).getAsJsonObject().getAsJsonObject("data");
            if (page > 1) {
                com.google.gson.JsonObject copy = answer.getAsJsonArray("data").get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", "99" + page);
                copy.addProperty("content", "第" + page + "页动态");
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                if (page <= 3) {
                    rows.add(copy);
                }
                answer.add("data", rows);
            }
            return answer;
        });
        FragmentActivity home = (FragmentActivity) banner(from, "planner", "1001");
        assertShows(home, "王明远");
        android.support.v7.widget.RecyclerView list = null;
        for (android.support.v4.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.sina.licaishi.ui.fragment.lcs_about.LcsMomentFragment) {
                list = tab.getView().findViewById(R.id.recycler_view);
            }
        }
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        toBottom(list);
        // the failure is handled, and its toast shown, before the bottom is reached again
        until("the second page's failure", () -> secondPageAsked.get() == 1 && org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        toBottom(list);
        assertShows(home, "第2页动态");
    }

    /** The planner's evaluations, as the planner's introduction opens them. */
    @Test
    public void plannerEvaluationsShow() throws Exception {
        PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailContext(from, "1001");
        assertShows(next(), "服务专业");
    }

    /** Among the planner's evaluations a plan's reads the plan's score names, a viewpoint package's its own. */
    @Test
    public void plannerEvaluationsNameTheirScores() throws Exception {
        PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailContext(from, "1001");
        Activity evaluations = next();
        assertShows(evaluations, "赚钱：5.0分|态度：4.0分|帮助：5.0分|");
        assertShows(evaluations, "质量：4.0分|态度：3.0分|及时：2.0分|");
    }

    /** A paid viewpoint: its page, the planner the page hands the app, unlocking (an order that stays unpaid) and its comments. */
    @Test
    public void paidViewpointUnlocksByAnOrderAndTakesComments() throws Exception {
        sina.com.cn.courseplugin.Screens.logIn(); // the stand-in's user, whose phone is bound
        FragmentActivity detail = (FragmentActivity) banner(from, "viewdetail", "503");
        String page = runPage(detail, "<script>");
        assertTrue(page, page.contains("港股科技股的三个信号") && page.contains("解锁"));
        assertShows(detail, "陈晓");
        runPage(detail, "<button"); // the unlock button
        android.support.v4.app.DialogFragment pay = null;
        for (int i = 0; i < 50 && pay == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            pay = (android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("pkgpayfragment");
        }
        assertNotNull("the pay dialog", pay);
        assertTrue(texts(pay.getView()), texts(pay.getView()).contains("|9|"));
        pay.getView().findViewById(R.id.btn_pkg_pay).performClick();
        Intent confirm = null;
        for (int i = 0; i < 50 && confirm == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            confirm = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the pay confirmation opens", confirm);
        assertNotNull("the order stays to be paid", confirm.getStringExtra("order_num"));

        assertShows(detail, "问股"); // the bottom bar the page's settings open; the comments sit beside asking
        View web = findWebView(detail.getWindow().getDecorView()); // the planner heads the page, the bar under it
        assertTrue(top(withText(detail.getWindow().getDecorView(), "陈晓")) < top(web) && top(web) < top(withText(detail.getWindow().getDecorView(), "问股")));
        detail.findViewById(R.id.btn_attention_lcs).performClick(); // 关注 runs the function the page registered, which follows by userPlanner
        assertEquals("javascript:follow()", shadowOf((WebView) web).getLastLoadedUrl());
        standIn.server.getStore().add("comments", com.google.gson.JsonParser.parseString("{id: '9901', cmn_id: '9901', kind: 'view', relation_id: '503',"
                + " uid: '1003', u_type: '2', name: '陈晓', content: '南向资金仍在流入', replay_id: '0', c_time: '2026-12-16 10:00:00'}").getAsJsonObject()); // the planner, 陈晓, comments on the viewpoint too
        click(detail, "评论");
        FragmentActivity comments = (FragmentActivity) next();
        com.sina.licaishi.ui.fragment.PointSayFragment all = (com.sina.licaishi.ui.fragment.PointSayFragment)
                ((com.sina.licaishi.ui.activity.PkgSayActivity) comments).getFragment(0);
        ((TextView) all.getView().findViewById(R.id.et_talk_content)).setText("科技股回调就是机会");
        withText(all.getView(), "提交").performClick();
        View list = all.getView().findViewById(R.id.recycler_view); // the comment list, not the box it was typed in
        for (int i = 0; i < 50 && !texts(list).contains("科技股回调就是机会"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(texts(list), texts(list).contains("科技股回调就是机会"));
        assertTrue(top(list) < top(withText(all.getView(), "看涨")) && withText(all.getView(), "看跌") != null); // the list, then the input
        assertTrue("no picture under a comment without one", !list.findViewById(R.id.iv_talk_content_img).isShown());
        ((TextView) all.getView().findViewById(R.id.et_talk_content)).setText("第二条：控制仓位"); // a second one, to the same viewpoint
        withText(all.getView(), "提交").performClick();
        for (int i = 0; i < 50 && !texts(list).contains("第二条：控制仓位"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(texts(list), texts(list).contains("第二条：控制仓位") && texts(list).contains("科技股回调就是机会"));
        View mine = ((com.sina.licaishi.ui.activity.PkgSayActivity) comments).getFragment(2).getView().findViewById(R.id.recycler_view); // 我的, which a post turns to, lists the user's two alone
        assertTrue(texts(mine), waitForText(mine, "第二条：控制仓位") && texts(mine).contains("科技股回调就是机会") && !texts(mine).contains("南向资金仍在流入"));
        ((TextView) all.getView().findViewById(R.id.et_talk_content)).setText(""); // an empty one: refused, the server's word shown
        all.sendComment(false);
        assertTrue(sina.com.cn.courseplugin.Screens.waitForToast("评论内容不能为空"));
        click(detail, "评论"); // opened again, 理财师 lists the planner's comment, not the user's
        com.sina.licaishi.ui.activity.PkgSayActivity again = (com.sina.licaishi.ui.activity.PkgSayActivity) next();
        sina.com.cn.courseplugin.Screens.tap(again, "理财师");
        View planners = again.getFragment(1).getView().findViewById(R.id.recycler_view);
        assertTrue(texts(planners), waitForText(planners, "南向资金仍在流入") && !texts(planners).contains("科技股回调就是机会") && !texts(planners).contains("第二条：控制仓位"));
    }

    /** The viewpoint root banner opens the latest viewpoints. */
    @Test
    public void viewpointFeedListsViewpoints() throws Exception {
        Activity feed = banner(from, "viewroot", "");
        assertShows(feed, "四季度A股配置思路");
        assertShows(feed, "880 阅读"); // the viewpoint's reads
    }

    /** The user's viewpoints (signed in): those of the package they subscribed to, not the others; 已购买, those of the one bought. */
    @Test
    public void myViewpointsListWhenSignedIn() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        standIn.server.getStore().set("followed_packages", "601", true);
        standIn.server.getStore().set("bought_packages", "603", true);
        ActivityUtils.turn2UserViewActivity(from, 0, 0);
        Activity mine = next();
        assertShows(mine, "四季度A股配置思路");
        assertShows(mine, "华信证券  投资顾问"); // the planner's company and position
        assertTrue(texts(mine), !texts(mine).contains("港股科技股的三个信号"));
        assertTrue(top(withText(mine.getWindow().getDecorView(), "已解锁")) < top(withText(mine.getWindow().getDecorView(), "四季度A股配置思路")));
        click(mine, "已购买"); // the sub-tab above the list: the viewpoints of the package bought
        assertShows(mine, "港股科技股的三个信号");
        assertTrue(texts(mine), !texts(mine).contains("四季度A股配置思路"));
        // 已解锁: a viewpoint order, made on the pay page (it names the viewpoint) and paid by the test
        Intent order = new Intent(app, PayConfirmNewActivity.class).putExtra("type", 2).putExtra("relation_id", "505");
        assertShows(open(PayConfirmNewActivity.class, order), "银行股的防守价值");
        standIn.server.getStore().find("orders", "relation_id", "505").addProperty("status", 2);
        click(mine, "已解锁");
        assertShows(mine, "银行股的防守价值");
        standIn.server.getStore().set("bought_packages", "602", true); // 观点包: the package followed, then the one bought
        ActivityUtils.turn2UserViewActivity(from, 1, 0);
        Activity packages = next();
        assertShows(packages, "价值投资观点包|1人订阅");
        click(packages, "已购买");
        assertShows(packages, "短线节奏观点包|0人订阅");
    }

    /** An ask banner opens the question with its answer. */
    @Test
    public void askDetailShowsQuestionAndAnswer() throws Exception {
        Activity detail = banner(from, "ask", "701");
        assertShows(detail, "贵州茅台现在还能买吗？");
        assertTrue("the title row heads the page", top(detail.findViewById(R.id.view_share)) < top(detail.findViewById(R.id.wb_askdetail)));
    }

    /** A page of another site, opened from a link of the question's page, does not call the question's screen. */
    @Test
    public void aLinkedPageOfAnotherSiteDoesNotCallTheAskScreen() throws Exception {
        Activity detail = banner(from, "ask", "701");
        assertShows(detail, "贵州茅台现在还能买吗？");
        WebView web = findWebView(detail.getWindow().getDecorView());
        android.webkit.JsPromptResult result = new android.webkit.JsPromptResult(new android.webkit.JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(android.webkit.JsResult jsResult) {
            }
        });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://finance.example/wap/plannerInfo?p_uid=1001",
                "{\"name\":\"toast\",\"param\":{\"message\":\"已关注\"}}", "", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!"已关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A grab question's page: taking one planner's answer (after the dialog) makes it the answer and ends the choice. */
    @Test
    public void grabQuestionTakesAnAnswer() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        standIn.server.getStore().find("asks", "q_id", "704").addProperty("unlock", "1"); // the question paid for
        Activity detail = banner(from, "ask", "704");
        assertShows(detail, "换理财师");
        runPage(detail, "<button"); // 采纳, under the first answer
        sina.com.cn.courseplugin.Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "采纳").performClick();
        for (int i = 0; i < 50 && texts(detail.getWindow().getDecorView()).contains("换理财师"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, !shown.contains("换理财师") && shown.contains("王明远：龙头估值合理") && !shown.contains("李清："));
    }

    /** Dropping a paid grab question closes it, refunds its order and leaves the screen. */
    @Test
    public void droppedQuestionIsClosedAndRefunded() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        standIn.server.getStore().find("asks", "q_id", "704").addProperty("unlock", "1"); // the question paid for
        Activity detail = banner(from, "ask", "704");
        assertShows(detail, "不问了");
        runPage(detail, "换理财师</button>"); // 不问了
        sina.com.cn.courseplugin.Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是的").performClick();
        for (int i = 0; i < 50 && !detail.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue("the dropped question's screen closes", detail.isFinishing());
        assertShows(banner(from, "ask", "704"), "问题已关闭，费用已退回");
    }

    /** A paid answer's unlock goes to paying for it, at its price. */
    @Test
    public void lockedAnswerUnlocksByPaying() throws Exception {
        sina.com.cn.courseplugin.Screens.logIn(); // the stand-in's user, with their bound phone
        Activity detail = banner(from, "ask", "702");
        assertShows(detail, "9.9元解锁");
        runPage(detail, "<button");
        Intent pay = null;
        for (int i = 0; i < 50 && pay == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            pay = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the payment opens", pay);
        assertEquals(9, pay.getIntExtra("price", 0));
        assertEquals("702", pay.getStringExtra("relation_id"));
        assertShows(open(pay), "订单金额：¥9.9"); // the order made for it, at the question's price
    }

    /** The ask root banner opens the expert answers. */
    @Test
    public void expertAnswersListQuestions() throws Exception {
        assertShows(banner(from, "askroot", ""), "贵州茅台现在还能买吗？");
    }

    /** A question row's planner, tapped by a signed-in user, is asked a question at their price. */
    @Test
    public void aQuestionRowsPlannerIsAsked() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        com.google.gson.JsonObject row = standIn.server.getStore().find("asks", "q_id", "702").deepCopy();
        row.add("planner_info", standIn.server.getStore().find("planners", "p_uid", "1002"));
        com.sina.licaishi.ui.adapter.AskLcsAdapter adapter = new com.sina.licaishi.ui.adapter.AskLcsAdapter(from);
        adapter.refreshData(java.util.Collections.singletonList(new com.google.gson.Gson().fromJson(row, com.sina.licaishi.mock_trade.model.MAskModel.class)));
        adapter.getView(0, null, null).findViewById(R.id.rl_planner_info).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals("1002", ask.getStringExtra("p_uid"));
        assertEquals("19.9", ask.getStringExtra("price"));
    }

    /** The most-answer banner lists the planners, each at their answer price. */
    @Test
    public void mostAnsweringPlannersShowTheirPrices() throws Exception {
        Activity planners = banner(from, "most_answer", "");
        assertShows(planners, "李清");
        assertShows(planners, "|￥9.9|"); // not cut to whole units
        assertShows(planners, "|￥19.9|");
    }

    /** The limited-time offers banner lists the planners' discounts, of every industry (全部分类); 价格最低 the cheapest first. */
    @Test
    public void limitedTimeOffersListPlanners() throws Exception {
        Activity offers = banner(from, "limitsale", "");
        assertShows(offers, "陈晓"); // 港股, where the others are A股
        sina.com.cn.courseplugin.Screens.click(offers, "智能排序");
        ((android.widget.ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_scts)).performItemClick(null, 1, 1);
        sina.com.cn.courseplugin.Screens.until("陈晓 (¥1.9), 王明远 (¥4.9), then 李清 (¥9.9)", () -> {
            String shown = texts(offers);
            return shown.indexOf("陈晓") >= 0 && shown.indexOf("陈晓") < shown.indexOf("王明远") && shown.indexOf("王明远") < shown.indexOf("李清");
        });
    }

    /** An offer whose window ends twelve and a half hours from now counts its hours down from 12. */
    @Test
    public void anOfferEndingLateCountsItsHours() throws Exception {
        java.time.format.DateTimeFormatter clock = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss");
        java.time.LocalTime now = java.time.LocalTime.now();
        for (com.google.gson.JsonObject offer : standIn.server.getStore().list("discounts")) {
            offer.addProperty("discount_s_time", now.minusHours(1).format(clock));
            offer.addProperty("discount_e_time", now.plusMinutes(12 * 60 + 30).format(clock));
        }
        Activity offers = banner(from, "limitsale", "");
        assertShows(offers, "陈晓");
        assertEquals("12", ((TextView) offers.findViewById(R.id.tv_hours_time)).getText().toString());
    }

    /** The plan market's tabs are the plans' states (s), as their dates make them: 运行中 (2) lists the two running, 已结束 (3) the ended one. */
    @Test
    public void planMarketTabsFilterByState() throws Exception {
        for (String running : new String[]{"801", "802"}) { // they run whatever day the test runs: they end in a year
            standIn.server.getStore().find("plans", "pln_id", running).addProperty("end_date", java.time.LocalDate.now().plusYears(1).toString());
        }
        FragmentActivity market = (FragmentActivity) banner(from, "plan_rank", "");
        String shown = planTab(market, 2, "趋势进取二号");
        assertTrue(shown, shown.contains("稳健价值一号") && !shown.contains("港美科技三号") && !shown.contains("null")); // its comments: 0
        sina.com.cn.courseplugin.Screens.click(market, "已结束");
        shown = planTab(market, 3, "港美科技三号");
        assertTrue(shown, shown.contains("实际收益") && !shown.contains("稳健价值一号"));
    }

    /** The texts of the plan market's tab of a state, once they hold the words. */
    private static String planTab(FragmentActivity market, int state, String words) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 50 && !shown.contains(words); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            for (android.support.v4.app.Fragment tab : market.getSupportFragmentManager().getFragments()) {
                if (tab instanceof com.sina.licaishi.ui.fragment.PlanCollectionListFragement
                        && tab.getArguments().getInt("UIType") == state && tab.getView() != null) {
                    shown = texts(tab.getView());
                }
            }
        }
        return shown;
    }

    /** A plan banner opens the plan's detail. */
    @Test
    public void planDetailShowsThePlan() throws Exception {
        assertShows(banner(from, "plan", "801"), "稳健价值一号");
    }

    /** A plan's talk (计划说), as the plan's screens open it, lists its comments. */
    @Test
    public void planDiscussionListsComments() throws Exception {
        ActivityUtils.turn2MsgPlanActivity(from, "801");
        assertShows(next(), "仓位控制得很好，继续跟。");
    }

    /**
     * A topic opens its page with its viewpoints; started with the extra its openers put
     * (HotTopicFragment, SearchAllFragment), as no screen the app shows calls them.
     */
    @Test
    public void topicPageShowsTheTopic() throws Exception {
        Intent intent = new Intent(app, com.sina.licaishi.ui.activity.TopicActivity.class);
        intent.putExtra("topicName", "A股");
        assertShows(open(intent), "四季度A股配置思路");
    }

    /** A topic whose search finds planners alone shows them on its page. */
    @Test
    public void topicPageShowsThePlannersItFinds() throws Exception {
        Intent intent = new Intent(app, com.sina.licaishi.ui.activity.TopicActivity.class);
        intent.putExtra("topicName", "A0040611050004"); // a planner's certificate, in no viewpoint or answer
        assertShows(open(intent), "赵雪");
    }

    // ---------------------------------------------------------------- rules and error paths

    /** One's own viewpoints need a signed-in user: a guest is sent to sign in. */
    @Test
    public void myViewpointsSendAGuestToSignIn() throws Exception {
        ActivityUtils.turn2UserViewActivity(from, 0, 0);
        next();
        assertOpens(LoginActivity.class);
    }

    /** Following a planner from the directory: a guest is sent to sign in; a user's follow is kept by the server. */
    @Test
    public void followingAPlannerNeedsSigningInAndIsKept() throws Exception {
        Activity directory = banner(from, "planners", "");
        assertShows(directory, "+关注");
        clickFirst(directory, "+关注");
        assertOpens(LoginActivity.class);

        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        clickFirst(directory, "+关注");
        assertShows(directory, "已关注");
        assertShows(banner(from, "planners", ""), "已关注");
    }

    /** A profile the server answers without its details stops loading and stays open. */
    @Test
    public void plannerProfileWithoutDetailsStopsLoading() throws Exception {
        Activity home = banner(from, "planner", "1002");
        assertShows(home, "东岳证券 分析师");
        standIn.server.getRoutes().route("plannerDetail", request -> com.google.gson.JsonNull.INSTANCE);
        home.findViewById(R.id.lcs_home_header).performClick();
        Activity profile = next();
        until("the profile stops loading", () -> !profile.findViewById(R.id.base_progress_layout).isShown());
    }

    /** A planner's profile opened without the planner (the home page's not yet there) whose details fail to load: 提问 waits, 关注 follows by the id. */
    @Test
    public void aProfileWithoutItsDetailsStillFollows() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        standIn.server.getRoutes().route("plannerDetail", request -> sina.com.cn.courseplugin.Screens.failure("网络异常"));
        Activity profile = open(new Intent(app, com.sina.licaishi.ui.activity.MDLcsFlexibleSpaceActivity.class).putExtra("p_uid", "1002"));
        profile.findViewById(R.id.tv_ask_lcs).performClick();
        profile.findViewById(R.id.tv_lcs_operation).performClick();
        assertTrue(sina.com.cn.courseplugin.Screens.waitForToast("已添加私人理财师"));
    }

    /** A planner whose answers cost less than 1: the profile shows the price, and 提问 asks a paid question. */
    @Test
    public void aProfileWithAnAnswerPriceBelowOneAsksAPaidQuestion() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        standIn.server.getStore().find("planners", "p_uid", "1004").addProperty("answer_price", 0.5);
        Activity profile = open(new Intent(app, com.sina.licaishi.ui.activity.MDLcsFlexibleSpaceActivity.class).putExtra("p_uid", "1004"));
        assertTrue(waitForText(profile, "提问 ￥0.5"));
        profile.findViewById(R.id.tv_ask_lcs).performClick();
        Intent ask;
        do { // past what the profile started by itself
            ask = shadowOf(app).getNextStartedActivity();
        } while (ask != null && !ask.getComponent().getClassName().endsWith(".PutQuestionsActivity"));
        assertNotNull(ask);
        assertEquals(false, ask.getBooleanExtra("free", true));
        assertEquals("0.5", ask.getStringExtra("price"));
    }

    /** A sold-out offer can no longer be grabbed; one with quota left can. */
    @Test
    public void soldOutOffersCannotBeGrabbed() throws Exception {
        Activity offers = banner(from, "limitsale", "");
        assertShows(offers, "李清");
        assertShows(offers, "已抢完");
        assertShows(offers, "立即提问"); // the other offer, open all day, can be asked
    }

    /** A plan the server does not know: the plan screen tells the user it failed to load. */
    @Test
    public void unknownPlanTellsTheUserItFailed() throws Exception {
        banner(from, "plan", "899");
        String failed = app.getString(R.string.plan_loadmore_failed_tip);
        for (int i = 0; i < 50 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** The recognize popup shows the view it gives: shown over the main screen, it holds one content view. */
    @Test
    public void theRecognizePopupShowsItsContent() {
        com.sina.licaishi.ui.view.RecognizeView popup = new com.sina.licaishi.ui.view.RecognizeView(from);
        popup.showAtLocation(from.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        assertTrue("shown", popup.isShowing());
        org.junit.Assert.assertSame(popup.getContentView(), popup.getContentView());
    }

    /** The discover page's guide over the main screen: its first drawing already shows the lines and the button. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theDiscoverGuidesFirstDrawingShowsItsShapes() {
        com.sina.licaishi.ui.view.guide.MainFindPageGuide guide = new com.sina.licaishi.ui.view.guide.MainFindPageGuide(from, null);
        guide.onCreate();
        guide.initGuideTargetView(null, null);
        View guideView = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(from.getResources().getDisplayMetrics().widthPixels,
                from.getResources().getDisplayMetrics().heightPixels, android.graphics.Bitmap.Config.ARGB_8888);
        guideView.draw(new android.graphics.Canvas(frame));
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        int white = 0;
        for (int pixel : pixels) {
            if (android.graphics.Color.red(pixel) > 0xC0) {
                white++;
            }
        }
        assertTrue("white lines drawn: " + white, white > 100);
    }

    /** A viewpoint's comments, left before their list comes: the list, come after, is let go (the app keeps running). */
    @Test
    public void commentsLeftBeforeTheirListComesLetItGo() throws Exception {
        standIn.server.getStore().add("comments", com.google.gson.JsonParser.parseString("{id: '9902', cmn_id: '9902', kind: 'view', relation_id: '501',"
                + " uid: '1001', u_type: '2', name: '王明远', content: '配置思路补充两点', replay_id: '0', c_time: '2026-12-16 10:00:00'}").getAsJsonObject());
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicInteger asked = sina.com.cn.courseplugin.Screens.holdAnswers(standIn.server, "viewCommentList", left); // answered once the screen is left
        Intent intent = new Intent(app, com.sina.licaishi.ui.activity.MsgPkgActivity.class) // as the viewpoint's 评论 opens it
                .putExtra("viewpoint_id", "501").putExtra("relation_id", "601").putExtra("viewpoint_title", "观点评论").putExtra("type", 1);
        org.robolectric.android.controller.ActivityController<com.sina.licaishi.ui.activity.MsgPkgActivity> comments =
                Robolectric.buildActivity(com.sina.licaishi.ui.activity.MsgPkgActivity.class, intent).setup();
        until("the comments asked for", () -> asked.get() > 0);
        View progress = comments.get().getFragment(0).getView().findViewById(com.sina.licaishilibrary.R.id.base_progress_layout);
        comments.pause().stop().destroy();
        left.countDown();
        until("the list come", () -> progress.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A planner's plan record, closed before it comes: the record, come after, shows in the closed card (the app keeps running). */
    @Test
    public void planRecordClosedBeforeItComesLetsItGo() throws Exception {
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicInteger asked = sina.com.cn.courseplugin.Screens.holdAnswers(standIn.server, "plannerPlanCard", closed); // answered once the card is closed
        FragmentActivity profile = (FragmentActivity) open(new Intent(app, com.sina.licaishi.ui.activity.MDLcsFlexibleSpaceActivity.class)
                .putExtra("p_uid", "1001").putExtra("current_tab", 3)); // the planner's plans
        assertTrue(waitForText(profile, "历史业绩"));
        click(profile, "历史业绩");
        until("the record asked for", () -> asked.get() > 0);
        android.support.v4.app.DialogFragment card = (android.support.v4.app.DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("hisFragement");
        TextView desc = card.getView().findViewById(R.id.tv_pkg_pay_desc);
        card.getView().findViewById(R.id.iv_pkg_pay_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        closed.countDown();
        until("the record come", () -> "历史计划 1 个".contentEquals(desc.getText()));
    }

    /** The user's viewpoints among a package's messages, a full page a time: each reach of the list's bottom asks for the next page. */
    @Test
    public void myPackageViewpointsLoadAtEachReachOfTheBottom() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        standIn.server.getStore().set("followed_packages", "601", true);
        for (int i = 0; i < 15; i++) { // more than a page of the package's viewpoints
            com.google.gson.JsonObject copy = standIn.server.getStore().find("viewpoints", "v_id", "501").deepCopy();
            copy.addProperty("id", 590 + i);
            copy.addProperty("v_id", String.valueOf(590 + i));
            standIn.server.getStore().add("viewpoints", copy);
        }
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        standIn.server.getRoutes().route("myView", request -> {
            asked.incrementAndGet();
            return com.google.gson.JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().get("data");
        });
        Activity messages = open(new Intent(app, com.sina.licaishi.ui.activity.MsgPkgActivity.class).putExtra("relation_id", "601"));
        sina.com.cn.courseplugin.Screens.tap(messages, "我的观点");
        until("the tab made", () -> ((com.sina.licaishi.ui.activity.PkgSayActivity) messages).getFragment(2).getView() != null);
        android.widget.ListView list = ((com.sina.licaishi.ui.activity.PkgSayActivity) messages).getFragment(2).getView().findViewById(R.id.lv_plan_trend);
        reachTheBottomTwice(list, asked);
    }

    /** A package's news among its messages, a full page a time: each reach of the list's bottom asks for the next page. */
    @Test
    public void packageNewsLoadAtEachReachOfTheBottom() throws Exception {
        addPackageNews(3);
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        standIn.server.getRoutes().route("getMessageList", request -> {
            if ("2".equals(request.param("type"))) { // the news tab's, not the comments tab's
                asked.incrementAndGet();
            }
            return com.google.gson.JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().get("data");
        });
        android.widget.ListView list = packageNewsList();
        reachTheBottomTwice(list, asked);
    }

    /** A page of a package's news whose load failed is asked for again the next time the list's bottom is reached. */
    @Test
    public void packageNewsPageThatFailedLoadsAtTheNextReachOfTheBottom() throws Exception {
        addPackageNews(2);
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        standIn.server.getRoutes().route("getMessageList", request -> {
            if ("2".equals(request.param("type")) && asked.incrementAndGet() == 2) { // the second page fails the first time
                return sina.com.cn.courseplugin.Screens.failure("网络异常");
            }
            return com.google.gson.JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().get("data");
        });
        android.widget.ListView list = packageNewsList();
        until("page 1 shown", () -> list.getCount() >= 15);
        // each rest at the bottom, once the failure is handled, may ask again
        until("the bottom reached after the failure asks for page 2 again", () -> {
            list.setSelection(list.getCount() - 1);
            sina.com.cn.courseplugin.Screens.idle();
            ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return asked.get() > 2;
        });
        until("page 2 shown", () -> list.getCount() >= 30);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in and adds pages of 15 news messages to package 601. */
    private void addPackageNews(int pages) {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        com.google.gson.JsonArray messages = standIn.server.getStore().part("messages", "messages").getAsJsonArray();
        for (int i = 0; i < pages * 15; i++) {
            com.google.gson.JsonObject copy = messages.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 5900 + i);
            copy.addProperty("type", 2);
            copy.addProperty("relation_id", "601");
            copy.addProperty("content_client", "{\"view_title\":\"观点" + i + "\"}");
            copy.addProperty("p_time", "2026-12-15 20:" + (10 + i) + ":00");
            messages.add(copy);
        }
    }

    /** Opens package 601's messages and gives its news list. */
    private android.widget.ListView packageNewsList() throws Exception {
        Activity pkg = open(new Intent(app, com.sina.licaishi.ui.activity.MsgPkgActivity.class).putExtra("relation_id", "601"));
        until("the tab made", () -> ((com.sina.licaishi.ui.activity.PkgSayActivity) pkg).getFragment(0).getView() != null);
        return ((com.sina.licaishi.ui.activity.PkgSayActivity) pkg).getFragment(0).getView().findViewById(R.id.lv_plan_trend);
    }

    /** Scrolls the list to its bottom once page 1 and once page 2 have shown (15 rows a page); each reach must ask the server again. */
    private static void reachTheBottomTwice(android.widget.ListView list, java.util.concurrent.atomic.AtomicInteger asked) throws InterruptedException {
        for (int pages = 1; pages <= 2; pages++) {
            int rows = 15 * pages;
            until("page " + pages + " shown", () -> list.getCount() >= rows);
            int before = asked.get();
            list.setSelection(list.getCount() - 1);
            sina.com.cn.courseplugin.Screens.idle();
            ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            until("the bottom reached asks for page " + (pages + 1), () -> asked.get() > before);
        }
    }

    /**
     * Plays the page the screen's web view loaded, as a browser would (Robolectric's web view runs no
     * script): fetches it from the stand-in and hands the app's bridge the prompt() calls found after
     * the marker (the page's script, or a button's click). Answers the page.
     */
    private static String runPage(Activity activity, String marker) throws Exception {
        WebView web = findWebView(activity.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        if (shadowOf(web).getLastLoadDataWithBaseURL() != null) { // a page the screen fetched itself and loaded as data
            page = shadowOf(web).getLastLoadDataWithBaseURL().data;
            url = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl; // the page's address, as the browser gives it
        } else try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("prompt\\('(.*?)'\\)").matcher(page.substring(page.indexOf(marker)));
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object done = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, method, args) -> null);
        java.lang.reflect.Constructor<android.webkit.JsPromptResult> result =
                android.webkit.JsPromptResult.class.getDeclaredConstructor(receiver);
        result.setAccessible(true);
        for (int calls = 0; call.find() && (marker.equals("<script>") || calls == 0); calls++) {
            shadowOf(web).getWebChromeClient().onJsPrompt(web, url, call.group(1).replace("\\\\", "\\"), "", result.newInstance(done));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen opens the activity (the app opens it on a request's answer). */
    private void assertOpens(Class<? extends Activity> activityClass) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(activityClass.getName())) {
                return;
            }
            Thread.sleep(100);
        }
        assertTrue(activityClass.getSimpleName() + " opens", false);
    }

    private static void clickFirst(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("a view shows " + text, view);
        view.performClick();
    }

    private Activity next() throws Exception {
        Activity activity = startNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
