package com.sina.licaishicircle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.ui.activity.MainTabActivity;

import cn.com.galvevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * Starts an activity with its window in place before its fragments send their requests: on a device the
     * first layout comes before any answer (the layout's barrier holds the answers back); the stand-in
     * answers at once, so without this an answer could reach a pager page that is not made yet.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).create().visible().start().postCreate(null).resume().get();
    }

    /** Idles the main looper (the answers come on other threads) until a view shows the text. */
    static boolean waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (findText(root, text) != null) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
