package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.banner;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.texts;
import static sina.com.cn.courseplugin.Screens.top;
import static sina.com.cn.courseplugin.Screens.touch;
import static sina.com.cn.courseplugin.Screens.waitFor;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.licaishi.ui.activity.SearchResult2Activity;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.activity.kotlin.ContestantDynamicActivity;
import com.sina.licaishi.ui.fragment.PlanCollectFragment;
import com.sina.licaishi.ui.fragment.PlanTalkTabFragment;
import com.sina.licaishi.ui.fragment.SearchViewFragment;
import com.sina.licaishi.ui.fragment.TopicInterpretationFragment;
import com.sina.licaishi.ui.fragment.TopicStockFragment;
import com.sina.licaishi.ui.fragment.TopicTalkFragment;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.TalkTopModel;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plans, their talk, the talk home, topics and the typed searches, each opened the way the app
 * opens it and driven through its views, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PlansTalkAndTopicsTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private Activity from;

    @Before
    public void setUp() throws Exception {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The market's type filter, 港股, lists the Hong Kong plan alone (on 已结束: it ended 2026-09-29), A股 leaves it out. */
    @Test
    public void planMarketTypeFilterListsTheHongKongPlan() throws Exception {
        // 801 runs whatever day the test runs: it ends in a year
        standIn.server.getStore().find("plans", "pln_id", "801").addProperty("end_date", java.time.LocalDate.now().plusYears(1).toString());
        Activity market = banner(from, "plan_rank", "");
        waitFor(market, "稳健价值一号");
        PlanCollectFragment collect = (PlanCollectFragment) find((FragmentActivity) market, PlanCollectFragment.class);
        // header, tabs, filters, then the list
        assertAbove(market, "跟计划", "即将运行", "计划类型", "稳健价值一号");
        assertTrue(texts(collect.getView()), texts(collect.getView()).contains("王明远|华信证券|历史累计收益率: 8.30%|")); // its planner's one plan: 8.3%
        sina.com.cn.courseplugin.Screens.click(market, "已结束");
        waitFor(market, "港美科技三号");
        sina.com.cn.courseplugin.Screens.tap(market, "计划类型");
        java.lang.reflect.Field popup = PlanCollectFragment.class.getDeclaredField("popView");
        popup.setAccessible(true);
        ListView types = (ListView) popup.get(collect);
        types.performItemClick(null, 1, 1);
        // the A股 answer (no ended plan: this page's 暂无计划信息 beside 即将运行's) is in before 港股 is asked, or it could land after the 港股 one
        waitUntil(() -> texts(collect.getView()).split("暂无计划信息").length == 3);
        assertFalse(texts(collect.getView()).contains("港美科技三号"));
        sina.com.cn.courseplugin.Screens.tap(market, "A股");
        assertEquals("港股", types.getAdapter().getItem(2));
        types.performItemClick(null, 2, 2);
        waitFor(market, "港美科技三号");
        String shown = sina.com.cn.courseplugin.Screens.texts(collect.getView()); // the 排行榜 page lists plans too
        assertTrue(shown, shown.contains("港美科技三号"));
    }

    /** The 排行榜 tab ranks the planners by their plans; its first list, 综合实力, by success. */
    @Test
    public void rankingTabRanksThePlanners() throws Exception {
        Activity market = banner(from, "plan_rank", "");
        waitFor(market, "稳健价值一号");
        sina.com.cn.courseplugin.Screens.click(market, "排行榜");
        String shown = waitFor(market, "计划成功率：");
        assertTrue(shown, shown.contains("陈晓|南港证券|计划成功率：100.00%"));
        // the list's banner words above its rows, a row's words each on its line
        assertAbove(market, "按综合评分排名", "陈晓");
        assertEquals(1, ((TextView) withText(market.getWindow().getDecorView(), "计划成功率：100.00%")).getLineCount());
    }

    /** The plan's page asks for its profit curve; the page gets it in the callback it named. */
    @Test
    public void planPageGetsItsProfitCurve() throws Exception {
        Activity plan = banner(from, "plan", "801");
        waitFor(plan, "稳健价值一号");
        WebView web = find(plan.getWindow().getDecorView(), WebView.class);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("prompt\\('(.*?)'\\)").matcher(page);
        assertTrue(page, call.find());
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        java.lang.reflect.Constructor<JsPromptResult> result = JsPromptResult.class.getDeclaredConstructor(receiver);
        result.setAccessible(true);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "file:///android_asset/www/", call.group(1).replace("\\\\", "\\"), "",
                result.newInstance(java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null)));
        waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showProfit("));
        // 30 days up to today's return: the plan's 8.3% after its 107 days
        String curve = shadowOf(web).getLastLoadedUrl();
        assertTrue(curve, curve.contains("\"date\":\"2026-11-17\",\"ror\":\"0.0597\"") && curve.endsWith("\"ror\":\"0.0830\",\"hs300\":\"0.0210\"}]}')"));
        // its title bar heads the page, with no action bar over it
        assertFalse(((android.support.v7.app.AppCompatActivity) plan).getSupportActionBar().isShowing());
        int title = top(withText(plan.getWindow().getDecorView(), "稳健价值一号"));
        assertTrue(title + " of " + web.getRootView().getHeight(), title < web.getRootView().getHeight() / 4);
    }

    /** 选手动态 lists the players one bought; the unlocked trades list the trades with their plan. */
    @Test
    public void boughtPlayersAndUnlockedTradesAreListed() throws Exception {
        logIn();
        for (String id : new String[]{"801", "803"}) {
            standIn.server.getStore().set("subscribed_players", id, true);
        }
        for (String id : new String[]{"9101", "9104"}) {
            standIn.server.getStore().set("unlocked_trades", id, true);
        }
        Activity players = Robolectric.buildActivity(ContestantDynamicActivity.class).setup().get();
        String shown = waitFor(players, "陈晓选手动态");
        assertTrue(shown, shown.contains("王明远选手动态|8.30%") && !shown.contains("李清"));
        Activity trades = Robolectric.buildActivity(com.sina.licaishi.ui.activity.UserPeepTradeActivity.class).setup().get();
        shown = waitFor(trades, "腾讯控股");
        assertTrue(shown, shown.contains("贵州茅台") && shown.contains("来自计划：港美科技三号") && !shown.contains("工商银行"));
    }

    /** The talk's tabs are the public, the buyers' and one's own; a public post shows in 我的说说 too, with no planner flag. */
    @Test
    public void planTalkTabsAndAPostReachingMine() throws Exception {
        logIn();
        ActivityUtils.turn2MsgPlanActivity(from, "801");
        Activity talk = startNext();
        waitFor(talk, "仓位控制得很好");
        PlanTalkTabFragment tabs = (PlanTalkTabFragment) find((FragmentActivity) talk, PlanTalkTabFragment.class);
        assertFalse(texts(tabs.fragments.get(0).getView()).contains("止损线设得合理"));
        assertTrue(texts(tabs.fragments.get(1).getView()).contains("止损线设得合理"));
        View publicTab = tabs.fragments.get(0).getView();
        ((EditText) publicTab.findViewById(R.id.et_talk_content)).setText("第一次在这里说");
        publicTab.findViewById(R.id.btn_talk_commit).performClick();
        waitUntil(() -> texts(tabs.fragments.get(2).getView()).contains("第一次在这里说"));
        assertTrue(texts(tabs.fragments.get(2).getView()).contains("第一次在这里说"));
        // the user's own row in 我的说说 shows no planner flag
        assertFalse(talkRow(tabs.fragments.get(2).getView(), "第一次在这里说").findViewById(R.id.iv_lcs_flag).isShown());
    }

    /** A comment's 查看更多 opens it with all its replies, where a reply to it shows with its floor. */
    @Test
    public void commentOpensWithAllItsRepliesAndTakesOne() throws Exception {
        logIn();
        ActivityUtils.turn2MsgPlanActivity(from, "801");
        Activity talk = startNext();
        waitFor(talk, "查看更多1条回复");
        sina.com.cn.courseplugin.Screens.click(talk, "查看更多1条回复");
        Activity more = startNext();
        String shown = waitFor(more, "按计划执行，目标不变。");
        assertTrue(shown, shown.contains("目标收益还能达到吗？") && shown.contains("3楼") && shown.contains("跌破止损线就减仓。"));
        ListView replies = more.findViewById(R.id.lv_plan_talk_more);
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        ((EditText) more.findViewById(R.id.et_talk_content)).setText("收到");
        touch(more.findViewById(R.id.btn_talk_commit));
        shown = waitFor(more, "4#");
        assertTrue(shown, shown.contains("回复 @投资者2003 收到"));
        // after the first reply the list takes new bounds; 发送 still lies over it
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        ((EditText) more.findViewById(R.id.et_talk_content)).setText("再问一句");
        touch(more.findViewById(R.id.btn_talk_commit));
        shown = waitFor(more, "5#");
        assertTrue(shown, shown.contains("回复 @投资者2003 再问一句"));
    }

    /** A reply kept anonymous shows the lock beside it. */
    @Test
    public void anAnonymousReplyShowsTheLock() throws Exception {
        standIn.server.getStore().find("comments", "cmn_id", "9111").addProperty("is_anonymous", "1");
        ActivityUtils.turn2MsgPlanActivity(from, "801");
        Activity talk = startNext();
        waitFor(talk, "跌破止损线就减仓。");
        View reply = (View) sina.com.cn.courseplugin.Screens.findText(talk.getWindow().getDecorView(), "跌破止损线就减仓。").getParent();
        android.graphics.drawable.Drawable lock = ((TextView) reply.findViewById(R.id.tv_comment_one_floor)).getCompoundDrawables()[0];
        assertTrue(String.valueOf(lock), lock != null && !lock.getBounds().isEmpty());
    }

    /** A talk with replies, shown in a row a talk without replies had, opens itself from its floor. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a few rows at a time, so rows are used again
    public void aTalkInAReusedRowOpensItselfFromItsFloor() throws Exception {
        for (int i = 1; i <= 8; i++) {
            com.google.gson.JsonObject talk = standIn.server.getStore().find("comments", "cmn_id", "9102").deepCopy(); // a talk without replies
            talk.addProperty("cmn_id", "950" + i);
            talk.addProperty("content", "第" + i + "条说说。");
            standIn.server.getStore().add("comments", talk);
        }
        ActivityUtils.turn2MsgPlanActivity(from, "801");
        Activity talk = startNext();
        waitFor(talk, "第8条说说。");
        ListView list = ((PlanTalkTabFragment) find((FragmentActivity) talk, PlanTalkTabFragment.class)).fragments.get(0).getView().findViewById(R.id.scroll);
        int at = 0;
        while (!(list.getItemAtPosition(at) instanceof com.sina.licaishilibrary.model.MTalkModel)
                || !"9105".equals(((com.sina.licaishilibrary.model.MTalkModel) list.getItemAtPosition(at)).getCmn_id())) {
            at++;
        }
        // scrolled down to it: its row is one a talk without replies had
        for (int i = 0; i < 100 && list.getFirstVisiblePosition() < at; i++) {
            list.scrollListBy(list.getHeight() / 4);
            sina.com.cn.courseplugin.Screens.idle();
        }
        String shown = waitFor(talk, "目标收益还能达到吗？");
        assertTrue(shown, shown.contains("目标收益还能达到吗？"));
        touch(talkRow(talk, "目标收益还能达到吗？").findViewById(R.id.tv_talk_comment));
        Intent next = shadowOf(talk.getApplication()).getNextStartedActivity();
        assertEquals("9105", next.getStringExtra("cmn_id"));
    }

    /** A talk opened from the plan's talk shows with its replies. */
    @Test
    public void talkShowsWithItsReplies() throws Exception {
        Intent intent = new Intent(from, TalkDetailActivity.class).putExtra("cmn_id", "9105").putExtra("cmn_type", 1);
        Activity detail = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
        String shown = waitFor(detail, "按计划执行，目标不变。");
        assertTrue(shown, shown.contains("目标收益还能达到吗？"));
    }

    /** A talk whose replies come with an empty (null) row still shows with its replies. */
    @Test
    public void talkWithAnEmptyReplyRowShows() throws Exception {
        cn.com.galvevio.server.Routes given = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        standIn.server.getRoutes().route("commentInfo", request -> {
            com.google.gson.JsonObject replies = com.google.gson.JsonParser.parseString(given.answer(request).bodyText()).getAsJsonObject().getAsJsonObject("data");
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            rows.add(com.google.gson.JsonNull.INSTANCE); // ahead of the talk and its reply
            rows.addAll(replies.getAsJsonArray("data"));
            replies.add("data", rows);
            return replies;
        });
        Intent intent = new Intent(from, TalkDetailActivity.class).putExtra("cmn_id", "9105").putExtra("cmn_type", 1);
        Activity detail = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
        String shown = waitFor(detail, "按计划执行，目标不变。");
        assertTrue(shown, shown.contains("目标收益还能达到吗？"));
    }

    /** A package's talk (relation id 0) that names no parent package opens, its words in the header. */
    @Test
    public void aPackageTalkWithoutItsParentOpens() throws Exception {
        com.google.gson.JsonObject talk = standIn.server.getStore().find("comments", "cmn_id", "9102").deepCopy();
        talk.addProperty("cmn_id", "9601");
        talk.addProperty("kind", "view");
        talk.addProperty("relation_id", "0");
        talk.addProperty("relation_title", "价值投资观点包");
        talk.addProperty("content", "这个观点包值得订阅。");
        standIn.server.getStore().add("comments", talk);
        Intent intent = new Intent(from, TalkDetailActivity.class).putExtra("cmn_id", "9601").putExtra("cmn_type", 2);
        Activity detail = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
        String shown = waitFor(detail, "这个观点包值得订阅。");
        assertTrue(shown, shown.contains("这个观点包值得订阅。"));
    }

    /** The talk home shows the A-share trading time and, as hot, the praised talks before the newest. */
    @Test
    public void talkHomeShowsTradingTimeAndHotTalks() throws Exception {
        Activity home = banner(from, "talks", "");
        String shown = waitFor(home, "交易时间 - A股");
        // hot first, most praised first (newest first, 白酒 would come before 四季度)
        assertTrue(shown, shown.contains("吧啦:3条") && shown.contains("白酒板块今天怎么看？")
                && shown.indexOf("四季度A股先看消费还是科技？") < shown.indexOf("白酒板块今天怎么看？"));
        // its title bar heads the list
        assertAbove(home, "计划说说", "交易时间 - A股");
    }

    /** With no viewpoints, the trading time shows its newest question with the question icon. */
    @Test
    public void tradingTimeShowsAQuestionWithItsIcon() throws Exception {
        com.google.gson.JsonArray views = standIn.server.getStore().file("viewpoints").getAsJsonArray();
        while (views.size() > 0) {
            views.remove(0);
        }
        Activity home = banner(from, "talks", "");
        waitFor(home, "交易时间 - A股");
        TextView summary = home.findViewById(R.id.tv_viewpoint_summary);
        waitUntil(() -> summary.getText().length() > 0);
        android.graphics.drawable.Drawable icon = summary.getCompoundDrawables()[0];
        assertTrue("the question icon", icon != null && shadowOf(icon).getCreatedFromResId() == R.drawable.icon_tradetime_ask);
    }

    /** A talk's words, tapped, open the talk. */
    @Test
    public void aTalksWordsOpenIt() throws Exception {
        Activity home = banner(from, "talks", "");
        waitFor(home, "四季度A股先看消费还是科技？");
        assertOpens(home, "四季度A股先看消费还是科技？", "cmn_id=9107");
    }

    /** A planner's talk, its avatar tapped, opens its author's page. */
    @Test
    public void aPlannersTalkOpensItsAuthor() throws Exception {
        com.google.gson.JsonObject talk = standIn.server.getStore().find("comments", "cmn_id", "9103").deepCopy();
        talk.addProperty("cmn_id", "9404");
        talk.addProperty("u_type", "2");
        talk.addProperty("uid", "1001");
        talk.addProperty("name", "王明远");
        talk.addProperty("content", "白酒先看龙头。");
        talk.addProperty("parise_num", "20"); // the first of the hot talks
        standIn.server.getStore().add("comments", talk);
        Activity home = banner(from, "talks", "");
        waitFor(home, "白酒先看龙头。");
        talkRow(home, "白酒先看龙头。").findViewById(R.id.iv_talk_avatar).performClick();
        assertEquals("1001", shadowOf(home.getApplication()).getNextStartedActivity().getStringExtra("p_uid"));
    }

    /**
     * A talk's upvote counts it, and the talk home shows it counted when opened again; a topic's talk shows its topic,
     * in the talk home and its detail's header, and a touch there opens the topic.
     */
    @Test
    public void aTalksUpvoteCountsIt() throws Exception {
        logIn();
        Activity home = banner(from, "talks", "");
        waitFor(home, "四季度A股先看消费还是科技？");
        assertSourceOpensTopic(talkRow(home, "四季度A股先看消费还是科技？").findViewById(R.id.tv_from));
        TextView upvote = talkRow(home, "四季度A股先看消费还是科技？").findViewById(R.id.tv_upvote_num);
        assertEquals("12", upvote.getText().toString());
        upvote.performClick();
        assertTrue(waitUntil(() -> "13".contentEquals(upvote.getText())));
        Activity again = banner(from, "talks", "");
        waitFor(again, "四季度A股先看消费还是科技？");
        assertEquals("13", ((TextView) talkRow(again, "四季度A股先看消费还是科技？").findViewById(R.id.tv_upvote_num)).getText().toString());
        // its detail's header shows it counted too; 赞 there takes it back, and the detail opened again shows it so
        Intent intent = new Intent(from, TalkDetailActivity.class).putExtra("cmn_id", "9107").putExtra("cmn_type", 3);
        TextView counted = detailUpvote(intent, "13");
        assertSourceOpensTopic(counted.getRootView().findViewById(R.id.tv_from_viewpoint));
        touch(counted);
        assertTrue(waitUntil(() -> "12".contentEquals(counted.getText())));
        detailUpvote(intent, "12");
    }

    /** Two of one's talks deleted one after the other, the second before the first is answered: both leave the list, the talk between stays. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp") // the newest talks, under the hot ones, laid out
    public void twoOwnTalksDeletedAtOnceLeaveTheList() throws Exception {
        logIn();
        String[][] talks = {{"9401", "2001", "先删的这条。", "12:30"}, {"9402", "2002", "中间别人的这条。", "12:20"}, {"9403", "2001", "后删的这条。", "12:10"}};
        for (String[] made : talks) {
            com.google.gson.JsonObject talk = standIn.server.getStore().find("comments", "cmn_id", "9103").deepCopy(); // a talk as 9103, unpraised
            talk.addProperty("cmn_id", made[0]);
            talk.addProperty("uid", made[1]);
            talk.addProperty("name", "投资者" + made[1]);
            talk.addProperty("content", made[2]);
            talk.addProperty("c_time", "2026-12-16 " + made[3] + ":00");
            talk.addProperty("parise_num", "0");
            standIn.server.getStore().add("comments", talk);
        }
        java.util.concurrent.CountDownLatch firstDone = new java.util.concurrent.CountDownLatch(1);
        standIn.server.getRoutes().route("topicCommentDel", request -> {
            try { // the second delete is answered after the first
                firstDone.await("9403".equals(request.param("cmn_id")) ? 15 : 0, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new com.google.gson.JsonObject();
        });
        Activity home = banner(from, "talks", "");
        String listed = waitFor(home, "后删的这条。");
        assertTrue(listed, listed.contains("后删的这条。"));
        // the second delete goes before the first is answered
        for (String words : new String[]{"先删的这条。", "后删的这条。"}) {
            talkRow(home, words).findViewById(R.id.iv_talk_report).performClick();
            withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        }
        waitUntil(() -> !texts(home).contains("先删的这条。"));
        firstDone.countDown();
        waitUntil(() -> !texts(home).contains("后删的这条。"));
        String shown = texts(home);
        assertTrue(shown, !shown.contains("先删的这条。") && !shown.contains("后删的这条。") && shown.contains("中间别人的这条。"));
    }

    /** The 赞 count in the header of the talk's detail, opened, once it reads count. */
    private static TextView detailUpvote(Intent intent, String count) throws InterruptedException {
        Activity detail = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
        assertTrue(texts(detail), waitUntil(() -> detail.findViewById(R.id.tv_talk_upvote) != null
                && count.contentEquals(((TextView) detail.findViewById(R.id.tv_talk_upvote)).getText())));
        return detail.findViewById(R.id.tv_talk_upvote);
    }

    /** The talk's source reads its topic (topic 1, A股); touched, it opens that topic. */
    private static void assertSourceOpensTopic(TextView source) {
        assertEquals("来自话题 《A股》", source.getText().toString());
        touch(source);
        Intent next = shadowOf((android.app.Application) source.getContext().getApplicationContext()).getNextStartedActivity();
        assertEquals(TalkTopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("topic_id"));
    }

    /** A topic's stock, pressed long, offers 问股, which asks about the stock. */
    @Test
    public void aTopicStockPressedLongAsksAboutIt() throws Exception {
        logIn();
        Intent intent = new Intent(from, TalkTopicDetailActivity.class).putExtra("topic_id", "3").putExtra("topic_name", "港股");
        Activity topic = Robolectric.buildActivity(TalkTopicDetailActivity.class, intent).setup().get();
        View stocks = find((FragmentActivity) topic, TopicStockFragment.class).getView();
        assertTrue(texts(stocks), waitUntil(() -> texts(stocks).contains("腾讯控股")));
        ListView list = stocks.findViewById(R.id.lv_stocks);
        View row = (View) withText(stocks, "腾讯控股").getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog), texts(dialog).contains("问股|删除自选|"));
        withText(dialog, "问股").performClick();
        Intent ask = shadowOf(topic.getApplication()).getNextStartedActivity();
        assertEquals("hk00700", ask.getStringExtra("symbol"));
    }

    /** A topic page is the topic of its id; an upvote in its reading shows in its talk too; one's talk there shows with no planner flag. */
    @Test
    public void topicPageOfItsIdAndItsUpvote() throws Exception {
        logIn();
        standIn.server.getStore().find("comments", "cmn_id", "9108").addProperty("u_type", "2"); // a planner's talk, flagged, heads the talk
        Intent intent = new Intent(from, TalkTopicDetailActivity.class).putExtra("topic_id", "3").putExtra("topic_name", "港股");
        Activity topic = Robolectric.buildActivity(TalkTopicDetailActivity.class, intent).setup().get();
        waitFor(topic, "腾讯回购还在继续。");
        String shown = waitFor(topic, "港股科技股的三个信号"); // the reading tab's list can come after the talk
        View stocks = find((FragmentActivity) topic, TopicStockFragment.class).getView(); // 相关股票: the stocks of its viewpoints
        assertTrue(texts(stocks), waitUntil(() -> texts(stocks).contains("腾讯控股")));
        assertTrue(shown, shown.contains("腾讯回购还在继续。|12-16 11:45|1楼") && shown.contains("港股科技股的三个信号")); // its floor, counted
        assertAbove(topic, "关键词：港股 ", "观点", "港股科技股的三个信号");
        find((FragmentActivity) topic, TopicInterpretationFragment.class).getView().findViewById(R.id.tv_topic_upvote).performClick();
        TextView talkUpvote = find((FragmentActivity) topic, TopicTalkFragment.class).getView().findViewById(R.id.tv_topic_upvote);
        waitUntil(() -> "1".contentEquals(talkUpvote.getText()));
        assertEquals("1", talkUpvote.getText().toString());
        View talk = find((FragmentActivity) topic, TopicTalkFragment.class).getView();
        ((android.support.v4.view.ViewPager) topic.findViewById(R.id.tab_pages)).setCurrentItem(1, false); // 讨论, at once
        talk.findViewById(R.id.fab_talk).performClick();
        assertTrue(talk.findViewById(R.id.input).isShown() && withText(talk, "发送") != null);
        waitUntil(() -> withText(topic.getWindow().getDecorView(), "点赞成功！") == null); // its snackbar lies over the input till it goes
        ((EditText) talk.findViewById(R.id.et_talk_content)).setText("港股今天放量了。");
        touch(withText(talk, "发送"));
        waitFor(topic, "港股今天放量了。");
        assertFalse(((View) talkRow(topic, "港股今天放量了。").getParent()).findViewById(R.id.iv_lcs_flag).isShown());
    }

    /** A topic answered without its info still shows its words and its viewpoints. */
    @Test
    public void topicWithoutItsInfoShowsItsViewpoints() throws Exception {
        standIn.server.getRoutes().route("topicInfo", request -> {
            // its word, no stocks and no talk; no topic_info
            com.google.gson.JsonObject detail = new com.google.gson.JsonObject();
            com.google.gson.JsonObject word = new com.google.gson.JsonObject();
            word.addProperty("word", "港股");
            com.google.gson.JsonArray words = new com.google.gson.JsonArray();
            words.add(word);
            detail.add("words", words);
            detail.add("symbol", new com.google.gson.JsonArray());
            com.google.gson.JsonObject talk = new com.google.gson.JsonObject();
            talk.add("data", new com.google.gson.JsonArray());
            detail.add("commentList", talk);
            return detail;
        });
        Intent intent = new Intent(from, TalkTopicDetailActivity.class).putExtra("topic_id", "3").putExtra("topic_name", "港股");
        Activity topic = Robolectric.buildActivity(TalkTopicDetailActivity.class, intent).setup().get();
        String shown = waitFor(topic, "港股科技股的三个信号");
        assertTrue(shown, shown.contains("港股科技股的三个信号") && shown.contains("关键词：港股 "));
    }

    /** A topic's talk shows its replies under it, its 查看更多 opens it with all; a talk without replies ends at its floor, with no blank lines. */
    @Test
    public void topicTalksShowTheirRepliesAlone() throws Exception {
        com.google.gson.JsonObject talk = standIn.server.getStore().find("comments", "cmn_id", "9108").deepCopy();
        talk.addProperty("cmn_id", "9301");
        talk.addProperty("content", "港股通资金还在流入。");
        String[] replies = {"回购说明公司看好自己。", "估值也不贵。", "分红还在涨。"};
        for (int i = 0; i < replies.length; i++) {
            com.google.gson.JsonObject reply = talk.deepCopy();
            reply.addProperty("cmn_id", "930" + (i + 2));
            reply.addProperty("content", replies[i]);
            reply.addProperty("replay_id", "9108");
            reply.addProperty("c_time", "2026-12-16 12:0" + i + ":00");
            standIn.server.getStore().add("comments", reply);
        }
        standIn.server.getStore().add("comments", talk);
        Intent intent = new Intent(from, TalkTopicDetailActivity.class).putExtra("topic_id", "3").putExtra("topic_name", "港股").putExtra("init_tab", 1);
        Activity topic = Robolectric.buildActivity(TalkTopicDetailActivity.class, intent).setup().get();
        waitFor(topic, "港股通资金还在流入。");
        String quiet = texts((View) talkRow(topic, "港股通资金还在流入。").getParent());
        assertTrue(quiet, quiet.endsWith("楼|"));
        String replied = texts((View) talkRow(topic, "腾讯回购还在继续。").getParent());
        assertTrue(replied, replied.contains("楼|投资者2003 : 分红还在涨。"));
        touch(withText(topic.getWindow().getDecorView(), "查看更多1条回复"));
        Activity detail = sina.com.cn.courseplugin.Screens.follow(TalkDetailActivity.class);
        String all = waitFor(detail, "分红还在涨。");
        assertTrue(all, all.contains("腾讯回购还在继续。") && all.contains("估值也不贵。") && all.contains("回购说明公司看好自己。"));
    }

    /** The search result's cards; the viewpoint card's 更多 lists the viewpoints, the planner card's the planners by expertise, its other tab by latest answer. */
    @Test
    public void searchResultCardsOpenTheirResults() throws Exception {
        Intent intent = new Intent(from, SearchResultActivity.class).putExtra("keyword", "王");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitFor(result, "四季度A股配置思路");
        ((View) withText(result.getWindow().getDecorView(), "观点").getParent()).findViewById(R.id.tv_card_more).performClick();
        String views = waitFor(result, "视频：如何读懂一份年报");
        assertTrue(views, result.getSupportFragmentManager().findFragmentById(R.id.result_fragment_layout) instanceof SearchViewFragment);
        result.onBackPressed();
        waitFor(result, "华信证券投资顾问");
        result.findViewById(R.id.lay_topic_root).findViewById(R.id.tv_card_more).performClick();
        String shown = waitFor(result, "王明远|华信证券");
        assertTrue(shown, shown.contains("能力排序"));
        sina.com.cn.courseplugin.Screens.click(result, "最近回答"); // the tab labels lie side by side above the pages
        android.support.v4.view.ViewPager pages = result.findViewById(R.id.fragment_personal_pager);
        assertTrue(pages.getCurrentItem() + " " + pages.getHeight(), pages.getCurrentItem() == 1 && pages.getHeight() > 0);
    }

    /** The search entry's 理财师 tab lists the planners the keyword names; a row's words open its page, as do the 问答 tab's. */
    @Test
    public void searchEntryPlannerTabListsPlanners() throws Exception {
        // the answer came yesterday, whatever day the test runs
        standIn.server.getStore().find("asks", "q_id", "701").addProperty("answer_time", java.time.LocalDate.now().minusDays(1) + " 09:10:00");
        Activity search = Robolectric.buildActivity(SearchResult2Activity.class).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search_key);
        key.setText("王");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((TabLayout) search.findViewById(R.id.search_tabs)).getTabAt(2).select();
        String shown = waitFor(search, "华信证券");
        assertTrue(shown, shown.contains("王明远|华信证券"));
        assertOpens(search, "最高收益", "p_uid=1001");
        ((TabLayout) search.findViewById(R.id.search_tabs)).getTabAt(1).select();
        waitFor(search, "贵州茅台现在还能买吗？");
        assertOpens(search, "贵州茅台现在还能买吗？", "q_id='701'");
        assertOpens(search, "昨天 09:10", "p_uid=1001");
    }

    /** The texts lie one below the other on the screen. */
    private static void assertAbove(Activity activity, String... words) {
        for (int i = 1; i < words.length; i++) {
            int upper = top(withText(activity.getWindow().getDecorView(), words[i - 1]));
            int lower = top(withText(activity.getWindow().getDecorView(), words[i]));
            assertTrue(words[i - 1] + " (" + upper + ") above " + words[i] + " (" + lower + ")", upper < lower);
        }
    }

    /** The talk row (the view its intermediary listens on) showing the words. */
    private static View talkRow(Activity activity, String words) {
        return talkRow(activity.getWindow().getDecorView(), words);
    }

    /** The talk row showing the words under the root. */
    private static View talkRow(View root, String words) {
        View row = withText(root, words);
        while (row.getId() != R.id.rl_group_content) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the words as a finger would; the screen started carries the extra. */
    private static void assertOpens(Activity activity, String words, String extra) {
        sina.com.cn.courseplugin.Screens.tap(activity, words);
        sina.com.cn.courseplugin.Screens.idle();
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(words + " opens " + next, next != null && String.valueOf(next.getExtras()).contains(extra));
    }

    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment fragment = all.poll();
            if (type.isInstance(fragment)) {
                return fragment;
            }
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
