/*
 * Checks that WelcomeActivity's start-up requests reach the server held by the StandIn rule, and
 * that the answers are stored in the app's preferences before it opens MainTabActivity. setUp
 * answers the abTestIndex and myCoursePkg routes and records each route name when it is asked. The
 * test polls the main looper until both stored values appear, then checks the requests, the stored
 * values and the next started activity.
 */
package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.WelcomeActivity;
import com.sina.licaishi.util.GuideUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import sina.com.cn.courseplugin.Screens.StandIn;

/** The welcome screen's start-up requests go to the server and what comes back is kept. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeChainTest {

    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Synchronized because the route handlers add to it while the test method reads it.
     */
    private final Set<String> asked = Collections.synchronizedSet(new HashSet<String>());

    @Before
    public void setUp() throws Exception {
        GuideUtils.isGradeGuide(RuntimeEnvironment.getApplication()); // the first start's guide was gone through (GuideTest)
        JsonObject abTest = new JsonObject();
        abTest.addProperty("tag", "feed");
        // Answers with {"tag":"feed"}; the test expects that same tag read back through
        // LcsSharedPreferenceUtil.
        standIn.server.getRoutes().route("abTestIndex", request -> {
            asked.add("abTestIndex");
            return abTest;
        });
        JsonArray coursePackages = new JsonArray();
        // The course package answer is an array holding one empty object.
        coursePackages.add(new JsonObject());
        standIn.server.getRoutes().route("myCoursePkg", request -> {
            asked.add("myCoursePkg");
            return coursePackages;
        });
    }

    @Test
    public void theWelcomeScreenAsksTheServerAndKeepsTheAnswersThenOpensTheMainScreen() throws Exception {
        // setup() runs the activity to resumed and visible, which starts the splash and the
        // requests.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the splash, then the requests' answers coming back on the main thread
        for (int i = 0; i < 100 && !("feed".equals(LcsSharedPreferenceUtil.readABTestTag(welcome))
                && LcsSharedPreferenceUtil.getBoolean(welcome, LcsSharedPreferenceUtil.GKP_PERMISSION, false)); i++) {
            // At most 100 rounds; idleFor moves only the looper's clock 100 ms, while the 50 ms
            // sleep gives the requests real time to be answered, about 15 seconds in all before
            // the assertions run anyway.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertTrue(asked.contains("abTestIndex"));
        assertTrue(asked.contains("myCoursePkg"));
        assertEquals("feed", LcsSharedPreferenceUtil.readABTestTag(RuntimeEnvironment.getApplication()));
        assertTrue(LcsSharedPreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(),
                LcsSharedPreferenceUtil.GKP_PERMISSION, false));
        // the first start reports the install once
        assertEquals(0, LcsSharedPreferenceUtil.readFirstOpenApp(RuntimeEnvironment.getApplication()));

        // The welcome screen must have started MainTabActivity itself and be finishing, so it does
        // not stay on the back stack.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
