package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.collectText;
import static sina.com.cn.courseplugin.Screens.findText;
import static sina.com.cn.courseplugin.Screens.open;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static sina.com.cn.courseplugin.Screens.waitForToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.CustomerPushListActivity;
import com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.MyJoinCircleFragment;
import com.sina.licaishicircle.sections.circlesearch.activity.CircleSearchActivity;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The circle jobs (issue 8), each opened the way the app's navigation opens it, answered by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
    }

    @After
    public void stopServer() {
        server.stop();
        UserUtil.logout(RuntimeEnvironment.getApplication()); // the signed-in user is kept in memory too
    }

    /** C1: the live tab of the main screen shows the circle home with the lives of circles.json. */
    @Test
    public void circleHomeShowsTheLives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        View root = open(MainTabActivity.class, intent).getWindow().getDecorView();
        assertTrue("the hot lives tab", waitForText(root, "王明远的价值圈"));
        ((View) findText(root, "热门话题").getParent()).performClick();
        assertTrue("the live on air, in the hot topics tab", waitForText(root, "盘前早报"));
    }

    /** C2: a signed-in user's circles (the joined one, with its live), from the circle home's "all circles". */
    @Test
    public void myCirclesShowsJoinedAndRecommendedCircles() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        View root = open(MyCircleListActivity.class, MyCircleListActivity.newIntentInstance(RuntimeEnvironment.getApplication()))
                .getWindow().getDecorView();
        assertTrue("the joined circle's live", waitForText(root, "盘前早报"));
        assertTrue("its planner", waitForText(root, "王明远"));
    }

    /** C3: the circle home's "followed" tab lists the circles a signed-in user joined, and no other. */
    @Test
    public void followedTabListsTheJoinedCircles() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE);
        MainTabActivity activity = open(MainTabActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle(); // drawn before the tap
        ((View) findText(activity.getWindow().getDecorView(), "我的关注").getParent()).performClick();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("直播");
        View followed = null;
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof MyJoinCircleFragment) {
                followed = tab.getView();
            }
        }
        assertTrue("the joined circle", waitForText(followed, "王明远的价值圈"));
        assertNull("a circle not joined", findText(followed, "港美科技圈"));
    }

    /** C3: circle search lists the hot circles, then the circles found, and keeps the search in its history. */
    @Test
    public void circleSearchFindsCirclesAndKeepsTheSearch() throws Exception {
        CircleSearchActivity activity = open(CircleSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class));
        View root = activity.getWindow().getDecorView();
        assertTrue("the hot circles", waitForText(root, "港美科技圈"));
        EditText box = (EditText) activity.findViewById(R.id.et_circle_search);
        box.setText("短线");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the circle found", waitForText(root, "李清短线圈"));
        assertTrue("the search kept", waitForText(activity.findViewById(R.id.lv_circle_search_history), "短线"));
    }

    /** C4: the circle room shows the circle's message history, and a text sent shows in it. */
    @Test
    public void circleRoomShowsTheHistoryAndSendsText() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        View root = activity.getWindow().getDecorView();
        assertTrue("a message of circle_messages.json", waitForText(root, "仓位保持五成，不追高。"));
        ((EditText) activity.findViewById(R.id.et_content)).setText("盘中留意量能");
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue("the text sent", waitForText(activity.findViewById(R.id.circle_msg_recycler), "盘中留意量能"));
    }

    /** C4: every kind of message in the history binds its row (a row whose layout lacks what its holder reads stays blank). */
    @Test
    public void circleRoomBindsEachKindOfMessage() throws Exception {
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        assertTrue("the history", waitForText(activity.getWindow().getDecorView(), "仓位保持五成，不追高。"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.circle_msg_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collectText(holder.itemView, rows);
        }
        for (String text : new String[]{"24''", "稳健价值一号", "四季度A股配置思路", "贵州茅台现在还能买吗？", "王明远的价值观点包",
                "价值投资入门十讲", "价值精选锦囊", "今天调研了一家白酒企业，渠道库存健康。", "咖啡", "x3"}) {
            assertTrue(text, rows.indexOf(text) >= 0);
        }
    }

    /** C4: the circle home loads the gifts; the room's gift panel shows them, and a gift chosen is sent (the stand-in leaves it unpaid). */
    @Test
    public void giftPanelShowsTheGiftsAndSendsOne() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        View home = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_LIVE)).getWindow().getDecorView();
        assertTrue("the circle home", waitForText(home, "王明远的价值圈"));
        CircleActivity room = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "301"));
        room.findViewById(R.id.iv_reward).performClick();
        View panel = room.findViewById(R.id.ll_gift);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue("the gifts of gifts.json", findText(panel, "火箭") != null && findText(panel, "18财富值") != null);
        room.findViewById(R.id.gift_root3).performClick();
        room.findViewById(R.id.send_tv).performClick();
        assertTrue("sent, and answered unpaid", waitForToast("支付未完成"));
        assertEquals("送出", ((TextView) room.findViewById(R.id.send_tv)).getText().toString());
    }

    /** C5: the room's settings show the circle and its planner; its notices list the notice and the live under the planner. */
    @Test
    public void circleSettingsAndNotices() throws Exception {
        View settings = open(CircleSettingActivity.class, CircleSettingActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"))
                .getWindow().getDecorView();
        assertTrue("the planner", waitForText(settings, "李清"));
        View notices = open(CircleNoticeListActivity.class, CircleNoticeListActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"))
                .getWindow().getDecorView();
        assertTrue("the live notice", waitForText(notices, "收盘复盘"));
        assertTrue("the notices' planner, from the circle's info", waitForText(notices, "李清"));
    }

    /** C6: a planner picks one of the plans to push into the circle (the room's input opens the list). */
    @Test
    public void pushListShowsThePlans() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerPushListActivity.class)
                .putExtra("start_mode", 2).putExtra("push_type", 3);
        View root = open(CustomerPushListActivity.class, intent).getWindow().getDecorView();
        assertTrue("a plan", waitForText(root, "稳健价值一号"));
    }

    /** Joining a circle from its room: a guest is sent to sign in; signed in, the join is answered and the join bar goes. */
    @Test
    public void joiningNeedsSignInThenJoins() throws Exception {
        CircleActivity activity = open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "302"));
        View join = activity.findViewById(R.id.tv_join_circle);
        assertTrue("the room", waitForText(activity.getWindow().getDecorView(), "收盘后见，复盘今天的量能。"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter_circle_view).getVisibility());
        join.performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("the sign-in screen", signIn != null && signIn.getComponent().getClassName().contains("Login"));

        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Thread.sleep(600); // a second tap, not a double tap (the bar drops taps within 500 ms)
        join.performClick();
        assertTrue("joined", waitForToast(activity.getString(R.string.lcs_circle_join_success)));
        assertEquals(View.GONE, activity.findViewById(R.id.enter_circle_view).getVisibility());
    }

    /** A search that finds nothing says so; a circle the server does not know shows its error; nothing to push says so. */
    @Test
    public void emptyAndFailedAnswers() throws Exception {
        CircleSearchActivity search = open(CircleSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.et_circle_search);
        box.setText("无此圈");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("no circle found", waitForToast("没有找到相关圈子"));

        open(CircleActivity.class, CircleActivity.newIntentInstance(RuntimeEnvironment.getApplication(), "399"));
        assertTrue("the server's error", waitForToast("圈子不存在"));

        Intent packages = new Intent(RuntimeEnvironment.getApplication(), CustomerPushListActivity.class)
                .putExtra("start_mode", 2).putExtra("push_type", 1);
        View root = open(CustomerPushListActivity.class, packages).getWindow().getDecorView();
        assertTrue("nothing to push", waitForText(root, "暂无可推送的内容"));
    }
}
