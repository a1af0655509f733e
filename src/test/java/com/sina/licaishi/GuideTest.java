/*
 * Checks on a first start, when no first-use time has been recorded, that WelcomeActivity shows
 * its guide pager instead of starting another screen. It also checks that the guide's last page
 * starts WelcomeActivity again and finishes the current one, reached once by a click and once by a
 * touch through Screens. The first test also checks that a first-use time is recorded.
 */
package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.ui.activity.WelcomeActivity;
import com.sina.licaishi.util.LcsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sina.com.cn.courseplugin.Screens;

import java.time.Duration;

/** The first start shows the guide instead of going on; its last page opens the welcome screen again. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void theFirstStartShowsTheGuideWhoseLastPageGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs main-looper tasks due within the next two seconds, so anything the welcome screen
        // posts with a delay has run before the guide is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.vp_guide);
        assertTrue(guide.isShown());
        // No started activity yet shows the guide holds the app on this screen rather than going
        // straight on.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Page index 1 is the page holding iv_guide4; idling afterwards lets the pager settle
        // before the click.
        guide.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.iv_guide4).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call here would not
        // see it again.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(LcsUtil.getFirstUseTime(app) != null);
    }

    /** A finger's tap on the last page's picture (点击图片进入) goes on as well. */
    @Test
    public void aTapOnTheLastPagesPictureGoesOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewPager) welcome.findViewById(R.id.vp_guide)).setCurrentItem(1, false);
        Screens.touch(welcome.findViewById(R.id.iv_guide4));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
