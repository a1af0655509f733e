package com.sina.licaishi_discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.failure;
import static sina.com.cn.courseplugin.Screens.findText;
import static sina.com.cn.courseplugin.Screens.follow;
import static sina.com.cn.courseplugin.Screens.idle;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.toBottom;
import static sina.com.cn.courseplugin.Screens.touch;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import cn.com.galvevio.server.Request;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Function;

/** The home feeds and the discover sections, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscoverFeedTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** The home tab is the recommend feed; its rows are the stand-in's viewpoints. */
    @Test
    public void homeTabShowsTheRecommendFeed() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        assertTrue(waitForText(main, "四季度A股配置思路"));
    }

    /** A failed answer of the recommend feed: the feed stays empty and the message is shown. */
    @Test
    public void failedRecommendFeedShowsTheMessage() throws Exception {
        standIn.server.getRoutes().route("recommentIndexNew", request -> failure("推荐暂不可用"));
        Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        waitUntil(() -> "推荐暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("推荐暂不可用", ShadowToast.getTextOfLatestToast());
    }

    /** "关注" on the feed's planner card of a planner not followed (1002) asks to add that follow and shows it followed. */
    @Test
    public void plannerCardFollowsTheTappedPlanner() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        java.util.List<String> asked = new java.util.ArrayList<>();
        standIn.server.getRoutes().route("userPlanner", request -> {
            asked.add(request.param("p_uid") + ":" + request.param("opt"));
            return new JsonObject();
        });
        View feed = homeTab(Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get(), 0);
        assertTrue(waitForText(feed, "已关注"));
        View card = (View) card(feed, "李清").getParent();
        TextView follow = (TextView) card.findViewById(com.sina.licaishi_library.R.id.attentionTxt);
        assertEquals("关注", follow.getText().toString());
        card.findViewById(com.sina.licaishi_library.R.id.attention_layout).performClick();
        waitUntil(() -> !asked.isEmpty() && "已关注".equals(((TextView) ((View) card(feed, "李清").getParent())
                .findViewById(com.sina.licaishi_library.R.id.attentionTxt)).getText().toString())); // the answer, then the row redrawn
        assertEquals("[1002:add]", asked.toString());
        assertEquals("已关注", ((TextView) ((View) card(feed, "李清").getParent())
                .findViewById(com.sina.licaishi_library.R.id.attentionTxt)).getText().toString());
    }

    /** The name on a planner card of the feed. */
    private static TextView card(View view, String name) {
        if (view.getId() == com.sina.licaishi_library.R.id.lcs_userName && name.equals(((TextView) view).getText().toString())
                && ((View) view.getParent()).findViewById(com.sina.licaishi_library.R.id.attentionTxt) != null) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = card(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Praising a viewpoint of the feed counts it (the feed hears the praise's event). */
    @Test
    public void praisingAViewpointCountsIt() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        assertTrue(waitForText(main, "四季度A股配置思路"));
        praiseOf(main).performClick();
        for (int i = 0; i < 20 && !"13".equals(praiseOf(main).getText().toString()); i++) {
            idle();
        }
        assertEquals("13", praiseOf(main).getText().toString());
    }

    /** Praising a dynamic of the feed that carries no tags counts it. */
    @Test
    public void praisingADynamicWithoutTagsCountsIt() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        standIn.server.getRoutes().route("recommentIndexNew", request -> {
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("id", "9001");
            dynamic.addProperty("content", "今日盘面回顾");
            dynamic.addProperty("c_time", "2026-12-18 09:30:00");
            dynamic.addProperty("praisenums", "3");
            dynamic.addProperty("is_praise", 0);
            dynamic.add("tag", new JsonArray());
            JsonObject card = new JsonObject();
            card.addProperty("type", "dynamic");
            card.add("dynamicDetail", dynamic);
            JsonObject page = new JsonObject();
            JsonArray data = new JsonArray();
            data.add(card);
            page.add("data", data);
            page.addProperty("lastIds", "1");
            return page;
        });
        standIn.server.getRoutes().route("dynamicPraise", request -> new JsonObject());
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        assertTrue(waitForText(main, "今日盘面回顾"));
        View row = findText(main.getWindow().getDecorView(), "今日盘面回顾");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View dynamicRow = row;
        View praise = dynamicRow.findViewById(com.sina.licaishi_library.R.id.view_link_layout);
        praise.performClick();
        praise.performClick(); // the praise listener lets a tap through only within 500 ms of the one before
        waitUntil(() -> "4".equals(((TextView) dynamicRow.findViewById(com.sina.licaishi_library.R.id.view_agree_number)).getText().toString()));
        assertEquals("4", ((TextView) dynamicRow.findViewById(com.sina.licaishi_library.R.id.view_agree_number)).getText().toString());
    }

    /** The praise count of the feed's row of viewpoint 501 (12 praises in viewpoints.json). */
    private static TextView praiseOf(Activity main) {
        View row = findText(main.getWindow().getDecorView(), "四季度A股配置思路");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (TextView) row.findViewById(com.sina.licaishi_library.R.id.view_link_txt);
    }

    /** A guest's following tab asks to log in; signed in there, it shows the viewpoints of the planners they follow (1001), a row's title tapped opens it. */
    @Test
    public void followingFeedShowsTheFollowedPlannersViewpoints() throws Exception {
        UserUtil.logout(RuntimeEnvironment.getApplication()); // the user another test signed in stays in memory
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        View feed = homeTab(main, 1);
        assertTrue(waitForText(feed, main.getString(R.string.lcs_attention_login_toast)));
        withText(feed, "去登录吧").performClick();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(com.sina.licaishi.R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(com.sina.licaishi.R.id.et_login_code)).setText("password");
        login.findViewById(com.sina.licaishi.R.id.btn_login_pwd).performClick();
        assertTrue(waitForText(feed, "视频：如何读懂一份年报"));
        assertNull(findText(feed, "短线节奏"));
        assertEquals("已更新2条新内容", ((TextView) feed.findViewById(R.id.text_source)).getText().toString()); // 501 and 504, both new
        touch(findText(feed, "视频：如何读懂一份年报"));
        assertEquals("504", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("v_id"));
    }

    /** The home's news tab lists the event reports, its video tab the short videos. */
    @Test
    public void newsAndVideoTabsShowTheirLists() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        assertTrue(waitForText(homeTab(main, 2), "港股科技股的三个信号"));
        assertTrue(waitForText(homeTab(main, 3), "视频：如何读懂一份年报"));
    }

    /** A news page whose load failed stops the footer's spinner and is asked for again at the next reach of the list's bottom. */
    @Test
    public void aNewsPageThatFailedLoadsAtTheNextReachOfTheBottom() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        View feed = homeTab(main, 2);
        assertTrue(waitForText(feed, "港股科技股的三个信号"));
        // the next page: the first fails, then a copy of the first row under a new title
        JsonObject row = JsonParser.parseString(standIn.server.getRoutes().answer(new Request("GET", "http", "localhost", "/eventReport",
                Collections.singletonMap("page", "1"))).bodyText()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        row.addProperty("title", "第2页观点");
        java.util.List<String> asked = new java.util.ArrayList<>();
        Function<Request, JsonElement> news = request -> {
            asked.add(request.param("page"));
            JsonObject page = new JsonObject();
            page.add("data", new JsonArray());
            page.getAsJsonArray("data").add(row);
            return asked.size() == 1 ? failure("网络异常") : page;
        };
        standIn.server.getRoutes().route("eventReport", news);
        standIn.server.getRoutes().route("plannerViewList", news);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycleview);
        toBottom(list);
        // the failure is handled: the footer's spinner stops
        assertTrue(waitUntil(() -> !asked.isEmpty() && findText(feed, "正在加载...") == null));
        toBottom(list);
        assertTrue(waitForText(feed, "第2页观点"));
        assertEquals("[2, 2]", asked.toString());
    }

    /** A page of the video tab whose load failed stops the footer's spinner. */
    @Test
    public void aVideoPageThatFailedStopsTheFootersSpinner() throws Exception {
        // a full first page (ten copies of the first video), then the next one fails
        JsonObject first = JsonParser.parseString(standIn.server.getRoutes().answer(new Request("GET", "https", "api.finance.example",
                "/apic1/getShortVideoList", Collections.emptyMap())).bodyText()).getAsJsonObject().getAsJsonObject("data");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < 10; i++) {
            rows.add(first.getAsJsonArray("data").get(0));
        }
        first.add("data", rows);
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        standIn.server.getRoutes().route("getShortVideoList", request -> asked.incrementAndGet() == 1 ? first : failure("网络异常"));
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        View feed = homeTab(main, 3);
        assertTrue(waitForText(feed, "视频：如何读懂一份年报"));
        toBottom((RecyclerView) feed.findViewById(R.id.recycleview));
        assertTrue(waitUntil(() -> asked.get() == 2 && findText(feed, "正在加载...") == null));
    }

    /** The watchlist tab's news entry and the hot topics page. */
    @Test
    public void discoverSectionsShowWatchlistNewsAndHotTopics() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        main.trun2HostItemById(MainTabActivity.TAB_STOCK);
        waitUntil(() -> main.findViewById(com.sina.lcs.quotation.R.id.tv_stock_news) != null);
        main.findViewById(com.sina.lcs.quotation.R.id.tv_stock_news).performClick();
        Activity news = startNext();
        assertTrue(waitForText(news, "四季度A股配置思路"));
        assertNull(findText(news.getWindow().getDecorView(), "视频："));
        ActivityTurn2Control.turn2HotTopicHomeActivity(main);
        Activity topics = startNext();
        assertTrue(waitForText(topics, "港股"));
    }

    /** Picks the page of the home tab's pager (0 recommend, 1 following, 2 news, 3 videos) and returns its view. */
    static View homeTab(Activity main, int page) throws InterruptedException {
        ViewPager pager = (ViewPager) main.findViewById(com.sina.licaishi.R.id.tab_pages);
        pager.setCurrentItem(page, false); // at once: a smooth scroll moves on only as the screen is drawn
        idle();
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("首页");
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page).getView();
    }
}
