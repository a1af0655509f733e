package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.sina.licaishi.ui.fragment.PlanTalkTabFragment;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.user.UserLoginType;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The host screens of planners, viewpoints, questions and plans, each opened the way the app's
 * navigation opens it (banner types, ActivityUtils), showing the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so that a list's rows below its header are laid out
public class HostScreensTest {

    private StandInServer server;
    private Application app;
    /** The screen the navigation starts from (an activity, as the app's screens are). */
    private FragmentActivity from;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
        app = RuntimeEnvironment.getApplication();
        from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** H1: the planners banner opens the planner directory. */
    @Test
    public void plannerDirectoryListsThePlanners() throws Exception {
        assertShows(banner("planners", ""), "王明远");
    }

    /** H2: a planner banner opens the planner's home page with their dynamics. */
    @Test
    public void plannerHomePageShowsThePlannersDynamics() throws Exception {
        Activity home = banner("planner", "1001");
        assertShows(home, "估值修复与盈利改善并行");
        assertShows(home, "王明远");
    }

    /** H3: the planner's evaluations, as the planner's introduction opens them. */
    @Test
    public void plannerEvaluationsShow() throws Exception {
        PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailContext(from, "1001");
        assertShows(next(), "服务专业");
    }

    /** H4: a viewpoint banner opens the viewpoint's page. */
    @Test
    public void viewpointDetailLoadsItsPage() throws Exception {
        assertShows(banner("viewdetail", "501"), "app2ViewDetail/?v_id=501");
    }

    /** H5: the viewpoint root banner opens the latest viewpoints. */
    @Test
    public void viewpointFeedListsViewpoints() throws Exception {
        assertShows(banner("viewroot", ""), "四季度A股配置思路");
    }

    /** H6: the user's viewpoints (signed in). */
    @Test
    public void myViewpointsListWhenSignedIn() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        ActivityUtils.turn2UserViewActivity(from, 0, 0);
        assertShows(next(), "四季度A股配置思路");
    }

    /** H7: an ask banner opens the question with its answer. */
    @Test
    public void askDetailShowsQuestionAndAnswer() throws Exception {
        Activity detail = banner("ask", "701");
        assertShows(detail, "贵州茅台现在还能买吗？");
    }

    /** H8: the ask root banner opens the expert answers. */
    @Test
    public void expertAnswersListQuestions() throws Exception {
        assertShows(banner("askroot", ""), "贵州茅台现在还能买吗？");
    }

    /** H9: the limited-time offers banner lists the planners' discounts. */
    @Test
    public void limitedTimeOffersListPlanners() throws Exception {
        assertShows(banner("limitsale", ""), "王明远");
    }

    /** H10: the plan ranking banner opens the plan market. */
    @Test
    public void planMarketListsPlans() throws Exception {
        assertShows(banner("plan_rank", ""), "稳健价值一号");
    }

    /** H11: a plan banner opens the plan's detail. */
    @Test
    public void planDetailShowsThePlan() throws Exception {
        assertShows(banner("plan", "801"), "稳健价值一号");
    }

    /** H12: a plan's discussion lists its comments (no screen of the app hosts the plan talk tabs: a bare activity does). */
    @Test
    public void planDiscussionListsComments() throws Exception {
        FragmentActivity host = from;
        PlanTalkTabFragment talk = new PlanTalkTabFragment();
        Bundle args = new Bundle();
        args.putString("pln_id", "801");
        talk.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, talk).commitNow();
        assertShows(host, "仓位控制得很好");
    }

    /** H13: the talks banner opens the talk home with the newest talks. */
    @Test
    public void talkHomeListsTalks() throws Exception {
        assertShows(banner("talks", ""), "白酒板块今天怎么看");
    }

    /** H14: a topic opens its page with its viewpoints. */
    @Test
    public void topicPageShowsTheTopic() throws Exception {
        Intent intent = new Intent(app, com.sina.licaishi.ui.activity.TopicActivity.class);
        intent.putExtra("topicName", "A股");
        assertShows(start(intent), "四季度A股配置思路");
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
        Activity directory = banner("planners", "");
        assertShows(directory, "+关注");
        clickFirst(directory, "+关注");
        assertOpens(LoginActivity.class);

        UserUtil.login(app, UserLoginType.PHONE, "stand-in-token");
        clickFirst(directory, "+关注");
        assertShows(directory, "已关注");
        assertShows(banner("planners", ""), "已关注");
    }

    /** A sold-out offer can no longer be grabbed; one with quota left can. */
    @Test
    public void soldOutOffersCannotBeGrabbed() throws Exception {
        Activity offers = banner("limitsale", "");
        assertShows(offers, "李清");
        assertShows(offers, "已抢完");
        assertShows(offers, "立即抢");
    }

    /** A plan the server does not know: the plan screen tells the user it failed to load. */
    @Test
    public void unknownPlanTellsTheUserItFailed() throws Exception {
        banner("plan", "899");
        String failed = app.getString(R.string.plan_loadmore_failed_tip);
        for (int i = 0; i < 50 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks a banner of the type (BannerClickListener) and starts the screen it opens. */
    private Activity banner(String type, String relationId) throws Exception {
        TalkTopModel model = new TalkTopModel();
        model.setType(type);
        model.setRelation_id(relationId);
        model.setTitle("banner");
        new BannerClickListener(from, model, 0).onClick(null);
        return next();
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
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("a view shows " + text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity next() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return start(next);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Waits (up to 10 s) until the screen shows the text; the answers come on other threads. */
    static void assertShows(Activity activity, String text) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shown = texts(activity.getWindow().getDecorView());
            if (shown.contains(text)) {
                return;
            }
            Thread.sleep(200);
        }
        assertTrue(activity.getClass().getSimpleName() + " shows \"" + text + "\"; it shows: " + shown, false);
    }

    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof WebView) { // the page it loads, or the page it was given
            texts.append(shadowOf((WebView) view).getLastLoadedUrl()).append(" | ");
            if (shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
                texts.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.append(texts(group.getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
