/*
 * Drives the app's course screens under Robolectric against the server of the StandIn rule. Before
 * a screen asks for data, each test may change the server's JSON store or replace one of its
 * routes. Screens are reached by the main tab bar, the top banner or an ARouter path, and
 * startNext builds the activity that was started next. waitFor returns the visible texts joined
 * with "|" in screen order, so a check such as "免费|预售中|暂无课程|" also fixes the order of the words.
 * The private helpers at the end chain the steps that several tests share.
 */
package sina.com.cn.courseplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sina.com.cn.courseplugin.Screens.assertShows;
import static sina.com.cn.courseplugin.Screens.follow;
import static sina.com.cn.courseplugin.Screens.idle;
import static sina.com.cn.courseplugin.Screens.shownWhole;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitFor;
import static sina.com.cn.courseplugin.Screens.waitUntil;
import static sina.com.cn.courseplugin.Screens.click;
import static sina.com.cn.courseplugin.Screens.texts;
import static sina.com.cn.courseplugin.Screens.toBottom;
import static sina.com.cn.courseplugin.Screens.waitForToast;
import static sina.com.cn.courseplugin.Screens.touch;
import static sina.com.cn.courseplugin.Screens.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.LinearLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.ShareTransParentActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.ShareModel;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.fragment.IntroductionHaveTimeFragment;

/** The course home tab, the course list, a course's page and my courses, on the stand-in's courses. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own StandIn.
     */
    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();

    @Test
    public void courseTabShowsTheCourseHome() throws Exception {
        // The text "直播课，每周三。" marks that the course home's rows have loaded, and the returned
        // texts are then searched for the other entry.
        String shown = waitFor(courseTab(), "直播课，每周三。");
        assertTrue(shown, shown.contains("港股通开户到交易") && shown.contains("直播课，每周三。"));
    }

    @Test
    public void aCourseOfTheCourseHomeShowsItsPriceWithItsCents() throws Exception {
        // The price is changed in the store before the tab loads, so the row is built from "9.90".
        // The assertion expects it shown as "¥9.9", without the trailing zero.
        standIn.server.getStore().find("courses", "course_id", "402").addProperty("price", "9.90");
        Activity main = courseTab();
        RecyclerView rows = main.findViewById(R.id.course_recyclerview);
        // A RecyclerView binds only the rows in view, so the list is scrolled to its last row
        // before that row's text is waited for.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        String shown = waitFor(main, "K线形态实战");
        assertTrue(shown, shown.contains("¥9.9|"));
    }

    @Test
    public void courseListRouteShowsTheCoursesWithPrices() throws Exception {
        Activity list = open("/course/main/page", "course_type", "3");
        String shown = waitFor(list, "基金定投福利课");
        // The list for course_type 3 shows both filter labels and the prices, and it leaves out
        // "K线形态实战".
        assertTrue(shown, shown.contains("价格筛选") && shown.contains("免费") && shown.contains("99.00元") && !shown.contains("K线形态实战"));

        // 免费 keeps the free courses of the type only
        click(list, "价格筛选");
        // The price filter's choices sit in a popup window, reached through the application
        // shadow's latest popup.
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "免费").performClick();
        // Waits until the paid course has left the screen, so the next waitFor reads the filtered
        // list and not the old one.
        waitUntil(() -> !texts(list.getWindow().getDecorView()).contains("价值投资入门十讲"));
        shown = waitFor(list, "基金定投福利课");
        assertTrue(shown, shown.contains("基金定投福利课") && !shown.contains("99.00元"));

        // the status pop-up offers the words the bar then shows for each choice
        click(list, "状态筛选");
        View statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(statuses), texts(statuses).contains("预售中|开课中|已结课|"));
        withText(statuses, "预售中").performClick();
        // After a choice, the filter bar shows the chosen status in place of its label.
        assertTrue(texts(list), texts(list).contains("预售中"));
        // no free course on presale: the list says so under the bar
        shown = waitFor(list, "暂无课程");
        // Both choices stay in force: the bar shows 免费 and 预售中, and the empty-list text follows
        // them.
        assertTrue(shown, shown.contains("免费|预售中|暂无课程|"));
    }

    @Test
    public void aCourseListPageThatFailedLoadsAtTheNextReachOfTheBottom() throws Exception {
        // ten more courses of the type fill page 1; page 2 (价值投资入门十讲 and 基金定投福利课) fails the first time
        for (int i = 0; i < 10; i++) {
            // Each copy of course 404 gets an id from 490 to 499 and a title from 定投第0课 to 定投第9课,
            // adding ten courses of the same type.
            com.google.gson.JsonObject course = standIn.server.getStore().find("courses", "course_id", "404").deepCopy();
            course.addProperty("course_id", "49" + i);
            course.addProperty("title", "定投第" + i + "课");
            standIn.server.getStore().add("courses", course);
        }
        // A second Routes over the same store gives the normal answer, because the server's own
        // CourseIndex route is replaced next.
        cn.com.galvevio.server.Routes all = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        // getAndSet(true) returns false only on its first call, so page 2 fails once and is
        // answered from the store after that. Other pages always pass through, and only the
        // answer's data member is returned.
        standIn.server.getRoutes().route("CourseIndex", request -> request.intParam("page", 1) == 2 && !failed.getAndSet(true)
                ? Screens.failure("网络异常")
                : com.google.gson.JsonParser.parseString(all.answer(request).bodyText()).getAsJsonObject().get("data"));
        Activity list = open("/course/main/page", "course_type", "3");
        // 定投第9课 is the last course of page 1, so waiting for it means page 1 is bound before the
        // list is scrolled.
        waitFor(list, "定投第9课");
        RecyclerView rows = list.findViewById(R.id.all_recyclerview);
        toBottom(rows);
        // Reaching the bottom asks for page 2, which fails and shows this toast.
        assertTrue(waitForToast("网络异常,加载失败"));
        // A second reach of the bottom asks for page 2 again, and this time it succeeds.
        toBottom(rows);
        assertShows(list, "价值投资入门十讲");
    }

    @Test
    public void theTopBannerOpensTheCourseWithItsSchedule() throws Exception {
        tapTheBanner(courseTab());
        // Builds the activity that the banner tap started.
        AppCompatActivity course = (AppCompatActivity) startNext();
        String shown = waitFor(course, "读懂资产负债表");
        assertTrue(shown, shown.contains("价值投资入门十讲"));
        // A course with a schedule shows IntroductionHaveTimeFragment as its first fragment.
        assertTrue(course.getSupportFragmentManager().getFragments().get(0) instanceof IntroductionHaveTimeFragment);
    }

    @Test
    public void aReleasedLessonWithoutItsUpdateTimeStillShowsTheSchedule() throws Exception {
        // the course's second lesson released with an empty update time
        cn.com.galvevio.server.Routes given = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        // Wraps the normal CourseDetail answer and blanks u_time on the program entry at index 1,
        // which is the second lesson.
        standIn.server.getRoutes().route("CourseDetail", request -> {
            com.google.gson.JsonObject detail = com.google.gson.JsonParser.parseString(given.answer(request).bodyText()).getAsJsonObject().getAsJsonObject("data");
            detail.getAsJsonArray("program").get(1).getAsJsonObject().addProperty("u_time", "");
            return detail;
        });
        Activity course = Robolectric.buildActivity(InfinityCourseActivity.class, new Intent().putExtra("course_id", "401").putExtra("type", "3")).setup().get();
        waitFor(course, "读懂资产负债表");
        ((RecyclerView) course.findViewById(sina.com.cn.courseplugin.R.id.list_course)).scrollToPosition(1); // on to the second lesson
        // The second lesson's title must still show even though its update time is empty.
        String shown = waitFor(course, "现金流的意义");
        assertTrue(shown, shown.contains("现金流的意义"));
    }

    @Test
    public void myCoursesShowsThePlannersCourses() throws Exception {
        logIn();
        Activity mine = open("/course/mycourse/page", "from", "test");
        String shown = waitFor(mine, "价值投资入门十讲");
        assertTrue(shown, shown.contains("价值投资入门十讲|去购买|K线形态实战|")); // a package not bought: its courses and one 去购买
        touch(withText(mine.getWindow().getDecorView(), "去购买"));
        // Tapping 去购买 starts a page whose base_url ends with the package planner's puid, 1001.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("base_url").endsWith("puid=1001"));
    }

    @Test
    public void aBoughtPackagesCourseOpensFromMyCourses() throws Exception {
        com.google.gson.JsonObject bought = new com.google.gson.JsonObject(); // 王明远's package, bought till a year from today
        bought.addProperty("p_uid", "1001");
        bought.addProperty("end_time", java.time.LocalDate.now().plusYears(1).toString());
        // The entry is added to the user's course_pkgs before logIn, so the signed-in user owns
        // the package of p_uid 1001.
        standIn.server.getStore().part("user", "course_pkgs").getAsJsonArray().add(bought);
        logIn();
        Activity mine = open("/course/mycourse/page", "from", "test");
        assertShows(mine, "价值投资入门十讲|有效期至" + java.time.LocalDate.now().plusYears(1)); // not 暂无权限
        touch(withText(mine.getWindow().getDecorView(), "价值投资入门十讲"));
        assertShows(follow(PlayerCourseActivity.class), "价值投资入门十讲"); // the course's page
    }

    @Test
    public void anUnknownCourseSaysSo() throws Exception {
        open("/course/infinity/page", "course_id", "999");
        // Polls up to 40 times at 50 ms each until any toast exists, then checks its text.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseHomeWithoutAnAnswerShowsTheEmptyPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        // The server is stopped after the main screen has settled and before the course tab is
        // opened, so the course home's request gets no answer.
        standIn.server.stop();
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabActivity.TAB_COURSE).performClick();
        View empty = main.findViewById(R.id.course_empty_layout);
        // Polls the empty layout's visibility in the same way, up to 40 times.
        for (int i = 0; i < 40 && empty.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void theCommentTabShowsTheCommentsAndOneWritten() throws Exception {
        Activity course = openCommentForm();
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((android.view.ViewGroup) shadowOf(form).getView()).getChildAt(1)).setText("收获很大");
        // The child at index 1 of the form's view is the EditText filled above, and the positive
        // button sends it.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String shown = waitFor(course, "收获很大");
        // The page must show the stored comment, the new one and the rating line "我的评价：5星", even
        // though the test sets no rating.
        assertTrue(shown, shown.contains("讲得清楚，例子实用。") && shown.contains("收获很大") && shown.contains("我的评价：5星"));
    }

    @Test
    public void theCommentTabStillOpensAfterTheCoursePageIsTurned() throws Exception {
        ActivityController<InfinityCourseActivity> page = Robolectric.buildActivity(InfinityCourseActivity.class,
                new Intent().putExtra("course_id", "401").putExtra("type", "3")).setup();
        waitFor(page.get(), "评价(1)");
        // recreate rebuilds the activity from its saved state, so page.get() is read again
        // afterwards to reach the new instance.
        page.recreate(); // turned: the page comes again from its saved state
        waitFor(page.get(), "评价(1)");
        click(page.get(), "评价(1)");
        String shown = waitFor(page.get(), "讲得清楚，例子实用。");
        // The comment tab replaces the schedule, so the lesson title 读懂资产负债表 is no longer shown.
        assertTrue(shown, shown.contains("讲得清楚，例子实用。") && !shown.contains("读懂资产负债表"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        openCommentForm();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the toast from the empty send is shown before it is read.
        idle();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLessonOpenedIsRecordedAsStudied() throws Exception {
        Activity main = courseTab();
        RecyclerView rows = main.findViewById(R.id.course_recyclerview);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor(main, "K线形态实战");
        click(main, "K线形态实战");
        Activity course = startNext();
        waitFor(course, "锤子线与吞没");
        // Opening the lesson 锤子线与吞没 must start PlayerCourseActivity.
        click(course, "锤子线与吞没");
        Activity lesson = startNext();
        assertTrue(lesson instanceof PlayerCourseActivity);
        assertTrue(waitFor(lesson, "K线形态实战").contains("K线形态实战"));
        final String[] counts = {null};
        // Asks the server for the statistics of 4021 directly. Either callback fills counts[0], so
        // the wait also ends on failure and the message appears in the assertion. A one-element
        // array is used because the anonymous class cannot assign a local variable.
        CourseApi.fetchCourseStatistics("test", "4021", false, new UIDataListener<String>() {
            @Override
            public void onSuccess(String json) {
                counts[0] = json;
            }

            @Override
            public void onFailure(int code, String msg) {
                counts[0] = msg;
            }
        });
        waitUntil(() -> counts[0] != null);
        // study_num 1 shows that opening the lesson recorded one study.
        assertTrue(counts[0], counts[0].contains("\"study_num\":1"));
    }

    @Test
    public void aLessonOfACourseWithoutItsPlannerShowsTheCourse() throws Exception {
        // A p_uid of "0" names no planner, and the lesson page must still show the course's text.
        standIn.server.getStore().find("courses", "course_id", "402").addProperty("p_uid", "0"); // no such planner
        Activity lesson = Robolectric.buildActivity(PlayerCourseActivity.class, new Intent().putExtra("course_id", "402")).setup().get();
        assertShows(lesson, "十二种常见形态。");
    }

    @Test
    public void aCourseIsSharedThroughTheHostsShareSheet() throws Exception {
        ActivityController<InfinityCourseActivity> page = Robolectric.buildActivity(InfinityCourseActivity.class,
                new Intent().putExtra("course_id", "401")).setup();
        waitFor(page.get(), "分享");
        waitFor(page.get(), "价值投资入门十讲");
        click(page.get(), "分享");
        // The share tap starts ShareTransParentActivity with the course title.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareTransParentActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("价值投资入门十讲", share.getStringExtra("title"));

        // Pausing and resuming the page acts as the return from the share sheet.
        page.pause().resume();
        final ShareModel[] left = {null};
        // Each poll sends a new request. left[0] is set only when the answer says has_shared is 1,
        // so the wait ends once the share has been recorded.
        waitUntil(() -> {
            CourseApi.fetchCourseShareLeft("test", "401", "", new UIDataListener<ShareModel>() {
                @Override
                public void onSuccess(ShareModel model) {
                    left[0] = model.has_shared == 1 ? model : null;
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
            return left[0] != null;
        });
        // After one share, the course reports 2 left.
        assertEquals(2, left[0].course_left);
    }

    @Test
    public void aLiveLinkOfABoughtPackageShowsTheLiveIcon() throws Exception {
        com.google.gson.JsonObject bought = new com.google.gson.JsonObject(); // 王明远's package, bought
        bought.addProperty("p_uid", "1001");
        bought.addProperty("end_time", java.time.LocalDate.now().plusYears(1).toString());
        standIn.server.getStore().part("user", "course_pkgs").getAsJsonArray().add(bought);
        cn.com.galvevio.server.Routes given = new cn.com.galvevio.server.Routes(standIn.server.getStore());
        standIn.server.getRoutes().route("newMyCoursePkg", request -> { // its first course a live link on air
            com.google.gson.JsonObject mine = com.google.gson.JsonParser.parseString(given.answer(request).bodyText()).getAsJsonObject().getAsJsonObject("data");
            com.google.gson.JsonObject live = mine.getAsJsonArray("package").get(0).getAsJsonObject().getAsJsonArray("course").get(0).getAsJsonObject();
            live.addProperty("jump_type", "link");
            live.addProperty("type", "1");
            live.add("ext", com.google.gson.JsonParser.parseString("{\"status\":\"1\"}"));
            return mine;
        });
        logIn();
        Activity mine = open("/course/mycourse/page", "from", "test");
        assertShows(mine, "价值投资入门十讲");
        // The icon is looked up in the title's parent view, which is the row that holds the title.
        android.widget.ImageView icon = ((View) withText(mine.getWindow().getDecorView(), "价值投资入门十讲").getParent())
                .findViewById(sina.com.cn.courseplugin.R.id.iv_live_icon);
        // The icon must be drawn from lcs_course_icon_live, which is checked through the
        // drawable's shadow.
        assertTrue("the live icon", icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == sina.com.cn.courseplugin.R.drawable.lcs_course_icon_live);
    }

    /** Signed in, the top banner's course on its comment tab, the comment form opened; the course's page. */
    private static Activity openCommentForm() throws Exception {
        // Signs in first. 评价(1) and 写评价 are each waited for before being clicked, because the tab
        // and its button appear only after loading.
        logIn();
        tapTheBanner(courseTab());
        Activity course = startNext();
        waitFor(course, "评价(1)");
        click(course, "评价(1)");
        waitFor(course, "写评价");
        click(course, "写评价");
        return course;
    }

    /** The main screen on its course tab, once the course home's rows are shown. */
    private static Activity courseTab() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Idles the main looper after setup, so the main screen's start has run before the course
        // tab is clicked.
        idle();
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabActivity.TAB_COURSE).performClick();
        // Returns only once a row of the course home is shown.
        waitFor(main, "港股通开户到交易");
        return main;
    }

    /** Taps the top banner's picture, which the tab shows whole. */
    private static void tapTheBanner(Activity main) {
        View picture = main.findViewById(R.id.banner_image);
        // The tap is sent only after the picture is checked to be shown whole.
        assertTrue("the banner's picture shown whole", shownWhole(picture));
        picture.performClick();
    }

    private static Activity open(String path, String key, String value) throws Exception {
        // Navigates with the application as context, and startNext then builds the activity that
        // the router started.
        ARouter.getInstance().build(path).withString(key, value).navigation(RuntimeEnvironment.getApplication());
        return startNext();
    }
}
