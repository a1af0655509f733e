/*
 * Robolectric tests that open each circle screen from the intent the app's navigation builds, then
 * wait for text that the standIn rule's server answers with. Before a screen opens, a test may
 * edit records in the server's store or replace one route's answer; screens load on open, so any
 * later change would be missed. Sign-in goes through UserUtil and is cleared after every test.
 * Taps that start another activity do not launch it, so the tests take the started intent and open
 * that screen themselves, passing results back by hand. Two helpers read the room's message rows:
 * one waits for the last row's sending to be answered, the other binds every row to collect its
 * text.
 */
package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.collectText;
import static sina.com.cn.courseplugin.Screens.failure;
import static sina.com.cn.courseplugin.Screens.findText;
import static sina.com.cn.courseplugin.Screens.open;
import static sina.com.cn.courseplugin.Screens.shownWhole;
import static sina.com.cn.courseplugin.Screens.texts;
import static sina.com.cn.courseplugin.Screens.touch;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static sina.com.cn.courseplugin.Screens.waitForToast;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyStockActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.CustomerPushListActivity;
import com.sina.licaishicircle.sections.circlelist.activity.AdvanceActivityList;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.MyJoinCircleFragment;
import com.sina.licaishicircle.sections.circlesearch.activity.CircleSearchActivity;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The circle screens, each opened the way the app's navigation opens it, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    /**
     * Owns the server the screens talk to during each test. Tests reach its store to change served
     * records and its routes to replace one endpoint's answer.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Runs after every test so a sign-in cannot carry into the next test, where guest checks such
     * as the join bar would otherwise see a member.
     */
    @After
    public void tearDown() {
        UserUtil.logout(RuntimeEnvironment.getApplication()); // the signed-in user is kept in memory too
    }

    /** The live tab of the main screen shows the circle home with the lives of circles.json. */
    @Test
    public void circleHomeShowsTheLives() throws Exception {
        // The live tab extra lands directly on the circle home, as the tab bar would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        // The decor view is used as the search root so text inside the home's fragments is found
        // too.
        View root = open(MainTabActivity.class, intent).getWindow().getDecorView();
        assertTrue("the hot lives tab", waitForText(root, "王明远的价值圈"));
        View banner = root.findViewById(R.id.banner_image);
        assertTrue("the banner's picture shown whole", shownWhole(banner));
        ((View) findText(root, "热门话题").getParent()).performClick();
        // The tap switches the home to its hot topics tab, whose list loads on its own; this wait
        // proves that answer arrived.
        assertTrue("the live on air, in the hot topics tab", waitForText(root, "盘前早报"));
        RecyclerView topics = (RecyclerView) root.findViewById(R.id.rv_circle_hot);
        ((LinearLayoutManager) topics.getLayoutManager()).scrollToPositionWithOffset(2, 0); // after the hot title and its one live
        assertTrue("the title of the lives to come", waitForText(topics, "即将开播"));
        ((View) findText(topics, "即将开播").getParent()).performClick(); // three lives to come: the title row opens them all
        // The tap only records the started intent; it is taken here and opened so the list screen
        // really runs.
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the lives to come", waitForText(open(AdvanceActivityList.class, all).getWindow().getDecorView(), "基金配置"));
    }

    /** A live to come that runs into the next day shows its own two dates. */
    @Test
    public void aLiveOverTwoDaysShowsBothItsDates() throws Exception {
        // Circle 304's live is changed in the store before the home opens so the served list
        // carries the new end time. The begin time stays as stored, so the expected label names
        // both the 18th and the 19th.
        standIn.server.getStore().find("circles", "circle_id", "304").getAsJsonObject("live")
                .addProperty("end_time", "2026-12-19 20:40:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        View root = open(MainTabActivity.class, intent).getWindow().getDecorView();
        assertTrue("the hot lives tab", waitForText(root, "王明远的价值圈"));
        ((View) findText(root, "热门话题").getParent()).performClick();
        RecyclerView topics = (RecyclerView) root.findViewById(R.id.rv_circle_hot);
        assertTrue("the live on air", waitForText(topics, "盘前早报"));
        ((LinearLayoutManager) topics.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        assertTrue("the title of the lives to come", waitForText(topics, "即将开播"));
        ((View) findText(topics, "即将开播").getParent()).performClick();
        // The title row's tap starts the list of lives to come; its intent is reopened here as in
        // the first test.
        Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View list = open(AdvanceActivityList.class, all).getWindow().getDecorView();
        // begin and end on their own days, not today's date twice
        assertTrue(texts(list), waitForText(list, "12月18日 20:00 - 12月19日 20:40开播"));
    }

    /** The hot topics that failed to load show their lives once the retry button loads them. */
    @Test
    public void hotTopicsShowTheLivesAfterARetry() throws Exception {
        // A second Routes over a fresh Store from the same data directory gives the default
        // answers. The override can fall back on them without calling itself.
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(new cn.com.galvevio.server.Store(cn.com.galvevio.server.StandInServer.findDataDirectory()));
        // Starts true so the first load fails. It is set on the test thread and read on the
        // server's thread, hence the atomic.
        java.util.concurrent.atomic.AtomicBoolean down = new java.util.concurrent.atomic.AtomicBoolean(true);
        // While down, the route answers with failure. Afterwards it parses the default body and
        // returns only its data member, which is the form these route handlers return.
        standIn.server.getRoutes().route("circleLive", request -> down.get() ? failure("网络异常")
                : com.google.gson.JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().get("data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        View root = open(MainTabActivity.class, intent).getWindow().getDecorView();
        // Waits for the view to exist rather than for text, since the first load fails and shows
        // no rows.
        assertTrue("the hot topics tab", waitUntil(() -> root.findViewById(R.id.rv_circle_hot) != null));
        ((View) findText(root, "热门话题").getParent()).performClick();
        RecyclerView topics = (RecyclerView) root.findViewById(R.id.rv_circle_hot);
        // The retry button sits in the list's parent page, outside the list itself.
        View page = (View) topics.getParent();
        assertTrue("the network error", waitUntil(() -> withText(page, "点击刷新") != null));
        // The flag is flipped before the tap so the retried request already gets the real answer.
        down.set(false);
        withText(page, "点击刷新").performClick();
        // The item count proves the data arrived; the next wait proves the rows were bound and
        // show it.
        assertTrue("the rows loaded", waitUntil(() -> topics.getAdapter().getItemCount() > 0));
        assertTrue("the live on air, shown", waitUntil(() -> texts(topics).contains("盘前早报")));
    }

    /** A hot lives answer without its trade-day flag still shows the lives. */
    @Test
    public void hotLivesWithoutTheTradeDayFlagShowTheLives() throws Exception {
        // Default answers, as in the retry test, so the override can strip one field from an
        // otherwise normal answer.
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(new cn.com.galvevio.server.Store(cn.com.galvevio.server.StandInServer.findDataDirectory()));
        standIn.server.getRoutes().route("peopleHot", request -> {
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().getAsJsonObject("data");
            // With isTradeDay removed, the screen must still show the lives from the rest of the
            // data.
            answer.remove("isTradeDay");
            return answer;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        View root = open(MainTabActivity.class, intent).getWindow().getDecorView();
        // Checks for null first because the hot lives list may not exist until the answer is
        // handled; texts is never called on a missing view.
        assertTrue("the hot lives", waitUntil(() -> root.findViewById(R.id.rv_circle_hot_live) != null
                && texts(root.findViewById(R.id.rv_circle_hot_live)).contains("王明远的价值圈")));
    }

    /** A signed-in user's circles (the joined one, with its live), from the circle home's "all circles". */
    @Test
    public void myCirclesShowsJoinedAndRecommendedCircles() throws Exception {
        // The list loads for the user signed in when it opens, so sign-in must come first.
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        View root = open(MyCircleListActivity.class, MyCircleListActivity.newIntentInstance(RuntimeEnvironment.getApplication()))
                .getWindow().getDecorView();
        assertTrue("the joined circle's live", waitForText(root, "盘前早报"));
        assertTrue("its planner", waitForText(root, "王明远"));
        // This count line comes from the joined circle's live, which has status 2.
        assertTrue("its live on air (status 2)", waitForText(root, "1520人正在观看"));
    }

    /** The circle home's "followed" tab lists the circles a signed-in user joined, and no other. */
    @Test
    public void followedTabListsTheJoinedCircles() throws Exception {
        // Signed in before the home opens, so the followed tab loads this user's circles.
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        MainTabActivity activity = open(MainTabActivity.class, intent);
        // Idling the main looper lets the tab bar lay out, so findText can find the tab title.
        shadowOf(Looper.getMainLooper()).idle(); // drawn before the tap
        ((View) findText(activity.getWindow().getDecorView(), "我的关注").getParent()).performClick();
        // The circle home is found by the tag the main tab gives it. The loop keeps the view of
        // its MyJoinCircleFragment child; without one, followed stays null and the wait fails.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("直播");
        View followed = null;
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof MyJoinCircleFragment) {
                followed = tab.getView();
            }
        }
        assertTrue("the joined circle", waitForText(followed, "王明远的价值圈"));
        // findText gives null when nothing matches, so a circle the user has not joined must be
        // absent.
        assertNull("a circle not joined", findText(followed, "港美科技圈"));
    }

    /** Circle search lists the hot circles, then the circles found, and keeps the search in its history. */
    @Test
    public void circleSearchFindsCirclesAndKeepsTheSearch() throws Exception {
        CircleSearchActivity activity = open(CircleSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class));
        View root = activity.getWindow().getDecorView();
        assertTrue("the hot circles", waitForText(root, "港美科技圈"));
        EditText box = (EditText) activity.findViewById(R.id.et_circle_search);
        box.setText("短线");
        // Sends the search action straight to the box, as the keyboard's search key would, without
        // a keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the circle found", waitForText(root, "李清短线圈"));
        // The history list is searched on its own, so a match in the result rows does not count.
        assertTrue("the search kept", waitForText(activity.findViewById(R.id.lv_circle_search_history), "短线"));
    }

    /** A join answered after a new search has replaced the rows keeps the new rows (the joined row is gone). */
    @Test
    public void aJoinAnsweredAfterANewSearch() throws Exception {
        // Joining needs a user, otherwise the tap would go to sign-in instead of sending a join.
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        java.util.concurrent.CountDownLatch searched = new java.util.concurrent.CountDownLatch(1);
        // The join answer is held until the test counts down the latch. This lets the new search
        // replace the rows while the join is still pending.
        standIn.server.getRoutes().route("joinCircle", request -> {
            try {
                // The ten-second bound keeps a failing test from hanging the server thread
                // forever.
                searched.await(10, java.util.concurrent.TimeUnit.SECONDS); // answered once the new rows show
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the server thread still sees
                // it.
                Thread.currentThread().interrupt();
            }
            // An empty object is answered as the data of a successful join.
            return new com.google.gson.JsonObject();
        });
        CircleSearchActivity search = open(CircleSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class));
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.rv_circle_search);
        assertTrue("the hot circles", waitForText(rows, "赵雪基金圈"));
        ((View) findText(rows, "赵雪基金圈").getParent()).findViewById(R.id.tv_btn_add).performClick();
        EditText box = (EditText) search.findViewById(R.id.et_circle_search);
        box.setText("短线");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row means the search result has replaced the hot circles.
        assertTrue("the circle found", waitUntil(() -> rows.getAdapter().getItemCount() == 1));
        // Only now is the join answered, after the rows it was sent from are gone.
        searched.countDown();
        assertTrue("joined", waitForToast("加入成功"));
        // The row at position 0 is the new circle. Its button must still read as not joined, so
        // the late answer has not marked the row now at the old position.
        assertEquals("加入", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_add)).getText().toString());
    }

    /** The circle room shows the circle's message history, and a text sent shows in it. */
    @Test
    public void circleRoomShowsTheHistoryAndSendsText() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        // Opens the room of circle 301, whose history holds the message waited on below.
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        View root = activity.getWindow().getDecorView();
        assertTrue("a message of circle_messages.json", waitForText(root, "仓位保持五成，不追高。"));
        ((EditText) activity.findViewById(R.id.et_content)).setText("盘中留意量能");
        activity.findViewById(R.id.btn_send).performClick();
        // Searched in the message list so the text left in the input box cannot satisfy the wait.
        assertTrue("the text sent", waitForText(activity.findViewById(R.id.circle_msg_recycler), "盘中留意量能"));
    }

    /** Pulling for older history asks for what is older than the oldest row; the whole history is shown, so none comes. */
    @Test
    public void pullingForOlderHistoryAddsNoRowTwice() throws Exception {
        // A guest opens the room; reading history needs no sign-in.
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(activity.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.circle_msg_recycler)).getAdapter();
        // Row count before the pull, for comparison afterwards.
        int rows = adapter.getItemCount();
        // The listener is private, so reflection reads it and calls it directly. This is the same
        // callback a pull gesture triggers, without simulating a drag.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(activity.findViewById(R.id.circle_swipe_refresh))).onRefresh();
        assertTrue("no older messages", waitForToast("没有更多历史消息"));
        // The same count after the answer shows that no row already shown was added again.
        assertEquals(rows, adapter.getItemCount());
    }

    /** A planner's notice typed in the room's input bar is published: the settings' notice row shows it. */
    @Test
    public void noticeFromTheInputBarIsPublished() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        ((EditText) room.findViewById(R.id.et_content)).setText("今晚八点加播");
        // The notice button publishes the text in the input box as the circle's notice.
        room.findViewById(R.id.tv_menu_notice).performClick();
        // The expected toast comes from the app's string resource, so the test follows its
        // wording.
        assertTrue("published", waitForToast(room.getString(R.string.lcs_circle_notice_sent)));
        // A new settings screen loads from the server, so the notice row shows it only if it was
        // stored.
        View settings = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"))
                .getWindow().getDecorView();
        assertTrue("the notice row", waitForText(settings, "今晚八点加播"));
    }

    /** The input bar's picture button opens the picker; the photo picked is sent and stored as a picture message. */
    @Test
    public void pictureFromThePickerIsSent() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        touch(room.findViewById(R.id.iv_pic));
        // The picker is built from the intent the picture button started; setup runs its lifecycle
        // up to resumed.
        Activity picker = Robolectric.buildActivity(cn.finalteam.galleryfinal.PhotoSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A temporary file gives the picker a real file path to hand back.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Answers the picker's own request with RESULT_OK and the file's URI, as if the photo were
        // chosen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        MCircleMSGModel sent = lastRowAnswered(room);
        assertTrue("sent", sent.uploadingState != 3);
        // The stored row's type must be the picture type.
        assertEquals("stored as a picture", "LCSG:IM:IMG", sent.msg_type);
    }

    /** The room's last row once the server has answered its sending. */
    private static MCircleMSGModel lastRowAnswered(CircleActivity room) throws Exception {
        // The room keeps its rows in a private intermediary; reflection reads its mDatas list, the
        // models behind the message list.
        java.lang.reflect.Field list = CircleActivity.class.getDeclaredField("mIntermediary");
        list.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.List<MCircleMSGModel> rows = ((com.sina.licaishilibrary.ui.adapter.BaseIntermediary<MCircleMSGModel>) list.get(room)).mDatas;
        // Polls while the last row's state is 1. Each round runs 200 ms of main looper time and
        // sleeps 100 ms so the network thread can answer; 30 rounds cap the wait near 3 s. If
        // still 1 after that, the row is returned anyway for the caller's checks. An empty list
        // would throw here.
        for (int i = 0; i < 30 && rows.get(rows.size() - 1).uploadingState == 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        return rows.get(rows.size() - 1);
    }

    /** The input bar's stock button opens the user's watchlist; the stock tapped there goes into the text sent. */
    @Test
    public void stockPickedInTheWatchlistIsSentWithTheText() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        // The stock button asks for a result from the watchlist screen.
        touch(room.findViewById(R.id.iv_trend));
        // The request is taken from the room's shadow so the same intent can be handed back in
        // receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(room).getNextStartedActivityForResult();
        MyStockActivity watchlist = open(MyStockActivity.class, asked.intent);
        // The watchlist loads the signed-in user's stocks; this waits for one of them.
        assertTrue("the watchlist", waitForText(watchlist, "贵州茅台"));
        touch(withText(watchlist.getWindow().getDecorView(), "贵州茅台"));
        // Tapping a stock finishes the watchlist with its result.
        assertTrue("back to the room", watchlist.isFinishing());
        // The result code and intent are passed to the room by hand, as the system would on
        // return.
        shadowOf(room).receiveResult(asked.intent, shadowOf(watchlist).getResultCode(), shadowOf(watchlist).getResultIntent());
        EditText box = (EditText) room.findViewById(R.id.et_content);
        // append keeps the stock token already inserted, so the box holds the token followed by
        // the typed text.
        box.append("可以关注");
        assertEquals("$贵州茅台(sh600519)$可以关注", box.getText().toString());
        room.findViewById(R.id.btn_send).performClick();
        // The whole line, token included, must appear in the message list after sending.
        assertTrue("sent and stored", waitForText(room.findViewById(R.id.circle_msg_recycler), "$贵州茅台(sh600519)$可以关注"));
    }

    /**
     * The input bar's share button (the settings' share row) opens the share page: its sheet hands the circle's title and
     * link to the channel tapped (Weibo, whose stand-in answers as not installed), and the page closes. The word is
     * tapped, measured as a device measures it (NATIVE graphics).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareButtonSharesTheCircle() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        touch(room.findViewById(R.id.iv_share_live));
        // The share button started ShareActivity; opening it with that intent runs the share page.
        ShareActivity page = open(ShareActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The latest dialog is the share sheet the page shows.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's texts in order, each followed by the separator, so an extra or missing
        // channel fails.
        assertEquals("the sheet's channels", "微信|朋友圈|微博|取消|", sina.com.cn.courseplugin.Screens.texts(sheet));
        touch(withText(sheet, "微博"));
        // This toast shows the tap handed the share to Weibo, which answers as not installed.
        assertTrue("handed to Weibo", waitForToast("分享失败"));
        java.lang.reflect.Field shared = BaseShareUtil.class.getDeclaredField("mShareModel");
        shared.setAccessible(true);
        // mShareModel is static, so it is read with a null receiver; it holds the model of the
        // last share.
        ShareModel model = (ShareModel) shared.get(null);
        assertEquals("亲！邀请你加入王明远的互动交流圈", model.mShare_title);
        // Either link form is accepted; the failure message shows the link found.
        assertTrue(model.mShare_url, model.mShare_url.endsWith("circle?id=301") || model.mShare_url.endsWith("circleDetail?id=301"));
        // Polls the page until the share closes it.
        assertTrue("closed", waitUntil(page::isFinishing));
    }

    /** Every kind of message in the history binds its row (a row whose layout lacks what its holder reads stays blank). */
    @Test
    public void circleRoomBindsEachKindOfMessage() throws Exception {
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(activity.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        // Binds every row, not only those laid out on screen, so kinds far down the history are
        // checked too.
        StringBuilder rows = boundRows((RecyclerView) activity.findViewById(R.id.circle_msg_recycler));
        // Each text must appear somewhere in the joined text of all bound rows. A kind whose row
        // stays blank leaves its text out.
        for (String text : new String[]{"24''", "稳健价值一号", "四季度A股配置思路", "贵州茅台现在还能买吗？", "王明远的价值观点包",
                "价值投资入门十讲", "价值精选锦囊", "今天调研了一家白酒企业，渠道库存健康。", "咖啡", "x3"}) {
            assertTrue(text, rows.indexOf(text) >= 0);
        }
    }

    /** A tip and a course priced in whole yuan, with no decimal point, show their prices in the room. */
    @Test
    public void wholeYuanPricesAreShownInTheRoom() throws Exception {
        // Messages 30008 and 30007 get whole-number prices with no decimal point, 199 and 99. They
        // must show as ¥199 and ¥99.
        standIn.server.getStore().find("circle_messages", "id", "30008").getAsJsonObject("discussion_silk").addProperty("subscription_price", "199");
        standIn.server.getStore().find("circle_messages", "id", "30007").getAsJsonObject("discussion_course").addProperty("subscription_price", "99");
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(activity.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        StringBuilder rows = boundRows((RecyclerView) activity.findViewById(R.id.circle_msg_recycler));
        // The failure message carries all the rows' text, to show what the prices became.
        assertTrue(rows.toString(), rows.indexOf("¥199") >= 0 && rows.indexOf("¥99") >= 0);
    }

    /** The texts of every row of the list, each bound in a holder of its own kind. */
    private static StringBuilder boundRows(RecyclerView list) {
        // Used by the history tests to read rows that a scrolled list would not lay out.
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a holder made for its own view type and is bound directly, so
            // rows off screen and of every kind are covered.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // collectText appends the texts of the row's views to the shared builder.
            collectText(holder.itemView, rows);
        }
        return rows;
    }

    /** A message whose sender's level has a colour but no title still shows its text. */
    @Test
    public void aLevelWithoutATitleKeepsTheMessage() throws Exception {
        // A level object with only a colour and no title.
        com.google.gson.JsonObject level = new com.google.gson.JsonObject();
        level.addProperty("color", "#FF5C31");
        // Added to message 30102 as its sender's userFollow before the room loads it.
        standIn.server.getStore().find("circle_messages", "id", "30102").add("userFollow", level);
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        View list = activity.findViewById(R.id.circle_msg_recycler);
        // The failure message lists the list's texts, so the message must still bind its text.
        assertTrue(texts(list), waitForText(list, "仓位保持五成，不追高。"));
    }

    /** The circle home loads the gifts; the room's gift panel shows them, and a gift chosen is sent (the stand-in leaves it unpaid). */
    @Test
    public void giftPanelShowsTheGiftsAndSendsOne() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        // The circle home loads the gifts, and the room's panel shows them only after that, so the
        // home opens first.
        View home = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE)).getWindow().getDecorView();
        // Waiting for the home's content makes the gift load finish before the room opens.
        assertTrue("the circle home", waitForText(home, "王明远的价值圈"));
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        room.findViewById(R.id.iv_reward).performClick();
        View panel = room.findViewById(R.id.ll_gift);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Checks both a gift's name and a price text, from the gifts data.
        assertTrue("the gifts of gifts.json", findText(panel, "火箭") != null && findText(panel, "18财富值") != null);
        // Picks the third gift slot, then sends it.
        room.findViewById(R.id.gift_root3).performClick();
        room.findViewById(R.id.send_tv).performClick();
        // The server leaves the order unpaid, which the room reports with this toast.
        assertTrue("sent, and answered unpaid", waitForToast("支付未完成"));
        // After the unpaid answer the send button shows its normal label again.
        assertEquals("送出", ((TextView) room.findViewById(R.id.send_tv)).getText().toString());
    }

    /** The room's settings show the circle and its planner; its notices list the notice and the live under the planner. */
    @Test
    public void circleSettingsAndNotices() throws Exception {
        // Circle 302 is opened by a guest; settings and notices load without sign-in.
        View settings = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"))
                .getWindow().getDecorView();
        assertTrue("the planner", waitForText(settings, "李清"));
        assertTrue("the notice row: the circle's notice", waitForText(settings, "收盘后复盘"));
        View notices = open(CircleNoticeListActivity.class, CircleNoticeListActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"))
                .getWindow().getDecorView();
        // The notice list shows the live notice of circle 302.
        assertTrue("the live notice", waitForText(notices, "收盘复盘"));
        // The planner's name in the notices comes from the circle's info, not from the notice
        // rows.
        assertTrue("the notices' planner, from the circle's info", waitForText(notices, "李清"));
    }

    /** Pinning a circle in its settings is kept: the settings opened again show it pinned. */
    @Test
    public void pinningACircleIsKept() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleSettingActivity settings = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the planner", waitForText(settings.getWindow().getDecorView(), "王明远"));
        // Tapping the switch sends the pin request.
        settings.findViewById(R.id.sb_circle_setting_switch).performClick();
        for (int i = 0; i < 10; i++) { // the answer comes on another thread
            // Ten rounds give 2 s of main looper time and 1 s of real sleep; there is no check for
            // when the answer comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        // A new settings screen reads the pin state from the server, so the switch is on only if
        // the pin was stored.
        CircleSettingActivity again = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the planner", waitForText(again.getWindow().getDecorView(), "王明远"));
        assertTrue("pinned", ((CompoundButton) again.findViewById(R.id.sb_circle_setting_switch)).isChecked());
    }

    /** A pin the server refuses leaves the switch off, as the circle is. */
    @Test
    public void aRefusedPinLeavesTheSwitchOff() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        // Every pin request fails, so the switch must not stay on after the tap.
        standIn.server.getRoutes().route("stickyCircle", request -> failure("网络异常"));
        CircleSettingActivity settings = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the planner", waitForText(settings.getWindow().getDecorView(), "王明远"));
        CompoundButton pin = (CompoundButton) settings.findViewById(R.id.sb_circle_setting_switch);
        pin.performClick();
        // Waits for the latest dialog to show the pin failure text.
        assertTrue("refused", waitUntil(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶失败") != null));
        // The switch is back off, matching the circle's state.
        assertTrue("not pinned", !pin.isChecked());
    }

    /**
     * A planner picks one of the plans, questions, packages or viewpoints to push into the circle (the room's input opens the
     * list); a viewpoint pushed is stored and shown as its card.
     */
    @Test
    public void pushListShowsThePlans() throws Exception {
        // Paired by index with push types 3, 4, 1 and 2: each type's list must show the item at
        // the same index.
        String[] shown = {"稳健价值一号", "贵州茅台现在还能买吗？", "王明远的价值观点包", "四季度A股配置思路"};
        int[] types = {3, 4, 1, 2};
        for (int i = 0; i < types.length; i++) {
            // The same start mode with each push type opens one list of items to push.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerPushListActivity.class)
                    .putExtra("start_mode", 2).putExtra("push_type", types[i]);
            View root = open(CustomerPushListActivity.class, intent).getWindow().getDecorView();
            assertTrue(shown[i], waitForText(root, shown[i]));
        }
        // Sign-in comes after the lists, which load as a guest, and before the room that pushes.
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        // The menu item opens the viewpoint list for a result.
        room.findViewById(R.id.tv_menu_view).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(room).getNextStartedActivityForResult();
        CustomerPushListActivity list = open(CustomerPushListActivity.class, asked.intent);
        assertTrue("the viewpoints", waitForText(list, "四季度A股配置思路"));
        // Selects the item in the list, then sends it, which finishes the list with a result.
        list.findViewById(R.id.fl_container).performClick();
        list.findViewById(R.id.btn_circle_push_send).performClick();
        // The list's result goes back to the room by hand, starting the push.
        shadowOf(room).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // Waits until the pushed row's sending is answered.
        MCircleMSGModel pushed = lastRowAnswered(room);
        assertEquals("stored as a viewpoint", "LCSG:IM:VIEW", pushed.msg_type);
        // The card's title comes from the viewpoint model stored with the row.
        assertEquals("its card", "四季度A股配置思路", pushed.getDiscussion_view().getTitle());
    }

    /** Joining a circle from its room: a guest is sent to sign in; signed in, the join is answered and the join bar goes. */
    @Test
    public void joiningNeedsSignInThenJoins() throws Exception {
        // A guest opens circle 302, which the guest has not joined.
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"));
        View join = activity.findViewById(R.id.tv_join_circle);
        assertTrue("the room", waitForText(activity.getWindow().getDecorView(), "收盘后见，复盘今天的量能。"));
        // The join bar shows for someone who is not a member.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter_circle_view).getVisibility());
        join.performClick();
        // As a guest, the tap starts the sign-in screen, recognised by a class name containing
        // Login.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the sign-in screen", signIn != null && signIn.getComponent().getClassName().contains("Login"));

        // Signs in without leaving the room; the next tap joins.
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Thread.sleep(600); // a second tap, not a double tap (the bar drops taps within 500 ms)
        join.performClick();
        // The toast text comes from the app's join success string.
        assertTrue("joined", waitForToast(activity.getString(R.string.lcs_circle_join_success)));
        // After joining, the join bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.enter_circle_view).getVisibility());
    }

    /** A photo far over the size limit is compressed: scaled down, it fits at full quality, and that copy is the one to send. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargePhotoThatFitsOnceScaledDownIsSentScaledDown() throws Exception {
        // 2000 by 2000 gives 4,000,000 pixels.
        int[] pixels = new int[2000 * 2000];
        // A fixed seed makes the same picture every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // Full alpha ORed with a random 24-bit colour. Noise leaves PNG little to compress, so
            // the file comes out large.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // Written as PNG; the final assert checks the file is over the limit.
            android.graphics.Bitmap.createBitmap(pixels, 2000, 2000, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The compressed copy goes beside the photo with a .jpg ending.
        String copy = photo.getPath() + ".jpg";
        // compressBitmap returns the path of the copy it wrote; the limit of 6000 is in KB, as the
        // assert multiplies it by 1024.
        assertEquals(copy, com.sina.licaishilibrary.util.PictureCompressUtil.compressBitmap(photo.getPath(), copy, 6000));
        // The limit is 6000 × 1024 = 6,144,000 bytes. The photo must be over it and the copy at or
        // under it; the message prints both sizes.
        assertTrue("over the limit, the photo " + photo.length() + ", under it, its copy " + new java.io.File(copy).length(),
                photo.length() > 6000 * 1024 && new java.io.File(copy).length() <= 6000 * 1024);
    }

    /** A search that finds nothing says so; a circle the server does not know shows its error. */
    @Test
    public void emptyAndFailedAnswers() throws Exception {
        CircleSearchActivity search = open(CircleSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.et_circle_search);
        box.setText("无此圈");
        // Searches for a term no circle matches.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("no circle found", waitForToast("没有找到相关圈子"));

        // Circle 399 is not in the store, so the server answers with an error that the room shows
        // as a toast.
        open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "399"));
        assertTrue("the server's error", waitForToast("圈子不存在"));
    }

    /** A voice recorded in the room is sent with its recorded file still there to be uploaded. */
    @Test
    public void aRecordedVoiceIsSentWithItsFile() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        // Default answers, so the comment route can still answer normally after recording.
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(new cn.com.galvevio.server.Store(cn.com.galvevio.server.StandInServer.findDataDirectory()));
        // The handler runs on the server's thread while the test reads the list, hence the
        // concurrent list.
        java.util.List<Boolean> fileThere = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records whether the media[] path is a file at the moment the request arrives. Unlike
        // route, this rawRoute handler returns the whole parsed default body, not its data member.
        standIn.server.getRoutes().rawRoute("balaComment", request -> {
            // A missing parameter gives an empty path, which is no file, so it records false.
            fileThere.add(new java.io.File(request.param("media[]", "")).isFile());
            return com.google.gson.JsonParser.parseString(all.answer(request).bodyText());
        });
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        // Switches the input bar to voice.
        touch(room.findViewById(R.id.iv_audio));
        View mic = room.findViewById(R.id.ivAudioRecorderStart);
        mic.performLongClick(); // held down: recording
        // The recorder's output path is private, so reflection reads it.
        java.lang.reflect.Field file = com.android.uilib.widget.media.audio.recorder.AudioRecorderView.class.getDeclaredField("audioOutputFilePath");
        file.setAccessible(true);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata((String) file.get(room.findViewById(R.id.view_audio_recorder)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1400"); // what the recorder wrote
        for (int i = 0; i < 14; i++) { // a little over a second, the shortest voice kept
            // 14 rounds give 1.4 s of looper time and 1.4 s of real sleep, matching the 1400 ms
            // duration.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The mic's screen position, so the release lands on its centre.
        int[] at = new int[2];
        mic.getLocationOnScreen(at);
        long now = android.os.SystemClock.uptimeMillis();
        // ACTION_UP at the mic's centre ends the hold on the mic itself, the release that sends
        // the voice.
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP,
                at[0] + mic.getWidth() / 2f, at[1] + mic.getHeight() / 2f, 0)); // let go on the mic
        assertTrue("sent", waitUntil(() -> !fileThere.isEmpty()));
        // The first request recorded must have found the recorded file in place.
        assertTrue("its recorded file", fileThere.get(0));
    }

    /** A voice recorded here, bound in a row that last showed a voice of the history, plays its own file when tapped. */
    @Test
    public void aRecordedVoicePlaysItsOwnFile() throws Exception {
        // A guest opens the room; only binding and playing are checked.
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(room.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        RecyclerView list = (RecyclerView) room.findViewById(R.id.circle_msg_recycler);
        // Same private row list as in lastRowAnswered.
        java.lang.reflect.Field intermediary = CircleActivity.class.getDeclaredField("mIntermediary");
        intermediary.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.List<MCircleMSGModel> rows = ((com.sina.licaishilibrary.ui.adapter.BaseIntermediary<MCircleMSGModel>) intermediary.get(room)).mDatas;
        // Finds the first voice row. The history must hold one, or the index runs past the end and
        // throws.
        int voice = 0;
        while (!"LCSG:IM:VOICE".equals(rows.get(voice).msg_type)) {
            voice++;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(voice));
        // The holder first shows the history's voice, as a recycled row would before rebinding.
        adapter.bindViewHolder(holder, voice); // the history's voice, from the server
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // A Gson round trip makes a separate copy, so changes below do not touch the history row.
        MCircleMSGModel recorded = gson.fromJson(gson.toJson(rows.get(voice)), MCircleMSGModel.class);
        // With no media list, only localMediaUrl points to the sound.
        recorded.setMedia_list(null);
        recorded.localMediaUrl = java.io.File.createTempFile("recorder_", ".aac").getPath();
        // Gives the player a 3000 ms duration for that file's data source, so the player can
        // prepare it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(recorded.localMediaUrl),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        ((com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailVoiceViewHolder) holder).renderData(recorded);
        holder.itemView.findViewById(R.id.iv_circle_detail_content).performClick();
        // Reflection reaches the holder's AudioPlayer and its MediaPlayer to see what it plays.
        java.lang.reflect.Field player = com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailVoiceViewHolder.class.getDeclaredField("mAudioPlayer");
        player.setAccessible(true);
        java.lang.reflect.Field media = com.android.uilib.widget.media.audio.player.AudioPlayer.class.getDeclaredField("mMediaPlayer");
        media.setAccessible(true);
        android.media.MediaPlayer playing = (android.media.MediaPlayer) media.get(player.get(holder));
        assertTrue("a player made", playing != null);
        // The player's source must be the recorded file, not the voice the holder showed before.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(recorded.localMediaUrl), shadowOf(playing).getDataSource());
    }

    /** A circle list answered with no rows (a failed load, an empty page) keeps the circles it shows. */
    @Test
    public void myCirclesKeepTheirRowsOnAnEmptyAnswer() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        MyCircleListActivity activity = open(MyCircleListActivity.class, MyCircleListActivity.newIntentInstance(RuntimeEnvironment.getApplication()));
        View root = activity.getWindow().getDecorView();
        assertTrue("the joined circle's live", waitForText(root, "盘前早报"));
        // The list fragment sits in the container; its private circleAdapter is read with
        // reflection.
        Fragment circles = activity.getSupportFragmentManager().findFragmentById(R.id.circle_fragment_container);
        java.lang.reflect.Field field = circles.getClass().getDeclaredField("circleAdapter");
        field.setAccessible(true);
        com.sina.licaishicircle.sections.circlelist.adapter.CircleAdapter adapter = (com.sina.licaishicircle.sections.circlelist.adapter.CircleAdapter) field.get(circles);
        // Rows shown before the empty answers.
        int shown = adapter.getItemCount();
        // A null refresh and a null append stand for a failed load and an empty page.
        adapter.refreshData(null);
        adapter.addData(null);
        // Runs posted work so any update from those calls has happened before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, adapter.getItemCount());
        assertTrue("still shown", waitForText(root, "盘前早报"));
    }

    /** A circle with no introduction yet shows its placeholder, and no edit link to a member who may not edit it. */
    @Test
    public void anEmptyIntroductionShowsNoEditToAMember() throws Exception {
        // An empty summary gives circle 302 no introduction.
        standIn.server.getStore().find("circles", "circle_id", "302").addProperty("summary", "");
        CircleSettingActivity settings = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"));
        assertTrue("the planner", waitForText(settings.getWindow().getDecorView(), "李清"));
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.circle_list_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        View edit = null;
        // Binds rows one by one and stops at the first row holding the edit link.
        for (int i = 0; edit == null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            edit = holder.itemView.findViewById(R.id.tv_circle_setting_edit);
        }
        // The introduction row must be among the settings rows.
        assertTrue("the introduction row", edit != null);
        // Shows the app's placeholder string; its text view is found under the edit link's
        // grandparent.
        assertEquals(settings.getString(R.string.lcs_circle_setting_introduce_empty),
                ((TextView) ((View) edit.getParent().getParent()).findViewById(R.id.tv_circle_setting_introduce)).getText().toString());
        // A guest may not edit, so the link is hidden.
        assertEquals("no edit link", View.GONE, edit.getVisibility());
    }
}
