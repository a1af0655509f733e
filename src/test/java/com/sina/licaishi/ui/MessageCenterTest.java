/*
 * Exercises the message centre against the server held by the StandIn rule, with a phone login
 * made before every test. One test reaches MsgActivity from the "me" tab's message icon; the
 * others build MsgActivity or GirlFlexibleSpaceActivity directly with Robolectric. Tapping a
 * channel starts the next activity, which is checked by type or by its text. Two tests replace a
 * server route first, one to serve a notice whose kind is an empty string and one to serve an
 * empty message index, and then check how the screens handle that data.
 */
package com.sina.licaishi.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.GirlFlexibleSpaceActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sina.com.cn.courseplugin.Screens;

/** The message centre: opened from the "me" tab, its channels with their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen below is created with the login already in place.
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
    }

    @Test
    public void theMessageIconOpensTheChannelsWithTheirUnreadCounts() throws Exception {
        Screens.openMeTab().findViewById(R.id.lcs_image_message).performClick();
        MsgActivity messages = Screens.follow(MsgActivity.class);
        // Each condition is polled until it holds, because the channel list arrives after the
        // activity has started.
        Screens.until("the plan channel", () -> Screens.shows(messages, "计划动态"));
        Screens.until("its two unread messages", () -> Screens.shows(messages, "2"));
        Screens.until("its newest message", () -> Screens.shows(messages, "稳健价值一号 调仓：买入贵州茅台"));
    }

    @Test
    public void aChannelOpensItsListWithTheTradesOfItsPlan() throws Exception {
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // Waiting for the channel name first gives the click below a row to hit.
        sina.com.cn.courseplugin.Screens.waitFor(messages, "计划动态");
        sina.com.cn.courseplugin.Screens.click(messages, "计划动态");
        // Brings up the activity that the click asked for; the type check confirms that the plan
        // list, not some other page, was opened.
        Activity plan = sina.com.cn.courseplugin.Screens.startNext();
        assertTrue(plan instanceof MsgPlanActivity);
        ViewPager pager = plan.findViewById(R.id.tab_pages);
        // Selects the first page of the pager explicitly before waiting for the trade line it
        // shows.
        pager.setCurrentItem(0);
        String shown = sina.com.cn.courseplugin.Screens.waitFor(plan, "成交价 1620.00元");
        assertTrue(shown, shown.contains("《稳健价值一号》"));
    }

    @Test
    public void aReplyToTheUsersCommentShowsUnderTheViewpointComments() throws Exception {
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        sina.com.cn.courseplugin.Screens.waitFor(messages, "观点评论");
        sina.com.cn.courseplugin.Screens.click(messages, "观点评论");
        Activity comments = sina.com.cn.courseplugin.Screens.startNext();
        String shown = sina.com.cn.courseplugin.Screens.waitFor(comments, "王明远回复了您的说说：谢谢关注");
        // The title must be shown and "未知" must be absent, so a reply whose viewpoint title failed
        // to load would fail here.
        assertTrue(shown, shown.contains("《四季度A股配置思路》") && !shown.contains("未知"));
    }

    @Test
    public void aNoticeWhoseKindCameEmptyStaysOnTheListWhenTapped() throws Exception {
        // Replaces the noticeList route with a single notice whose p.t is an empty string, the
        // kind that decides where a tap on the notice leads.
        standIn.server.getRoutes().route("noticeList", request -> com.google.gson.JsonParser.parseString(
                "{data: [{title: '系统维护', content: '今晚停机维护', send_time: '2026-12-14 08:00:00', p: {t: ''}}]}"));
        GirlFlexibleSpaceActivity notices = Robolectric.buildActivity(GirlFlexibleSpaceActivity.class).setup().get();
        Screens.until("the notice", () -> Screens.shows(notices, "今晚停机维护"));
        Screens.tap(notices, "今晚停机维护");
        // The tap on a notice with an empty kind must leave no started activity queued.
        assertNull("nothing opens", shadowOf(notices).getNextStartedActivity());
    }

    @Test
    public void anEmptyIndexSaysThereAreNoMessages() throws Exception {
        // An empty JSON array as the index means there is no channel at all to list.
        standIn.server.getRoutes().route("messageIndexSort", request -> new JsonArray());
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Screens.until("the empty text", () -> Screens.shows(messages, "暂无消息提醒"));
    }
}
