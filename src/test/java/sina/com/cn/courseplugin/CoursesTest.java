package sina.com.cn.courseplugin;

import static org.junit.Assert.assertTrue;
import static sina.com.cn.courseplugin.Screens.idle;
import static sina.com.cn.courseplugin.Screens.logIn;
import static sina.com.cn.courseplugin.Screens.startNext;
import static sina.com.cn.courseplugin.Screens.waitFor;

import android.app.Activity;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.MainTabActivity;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H23, K1-K3: the course home tab, the course list, a course's page and my courses, on the stand-in's courses. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void courseTabShowsTheCourseHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTabActivity.TAB_COURSE).performClick();
        String shown = waitFor(main, "港股通开户到交易");
        assertTrue(shown, shown.contains("港股通开户到交易") && shown.contains("直播课，每周三。"));
    }

    @Test
    public void courseListRouteShowsTheCoursesWithPrices() throws Exception {
        Activity list = open("/course/main/page", "course_type", "1");
        String shown = waitFor(list, "K线形态实战");
        assertTrue(shown, shown.contains("免费") && shown.contains("99.00元"));
    }

    @Test
    public void coursePageShowsTheCourseDetail() throws Exception {
        Activity course = open("/course/infinity/page", "course_id", "401");
        String shown = waitFor(course, "读懂资产负债表");
        assertTrue(shown, shown.contains("价值投资入门十讲"));
    }

    @Test
    public void myCoursesShowsThePlannersCourses() throws Exception {
        logIn();
        Activity mine = open("/course/mycourse/page", "from", "test");
        String shown = waitFor(mine, "价值投资入门十讲");
        assertTrue(shown, shown.contains("价值投资入门十讲"));
    }

    private static Activity open(String path, String key, String value) throws Exception {
        ARouter.getInstance().build(path).withString(key, value).navigation(RuntimeEnvironment.getApplication());
        return startNext();
    }
}
