/*
 * Checks what the analytics SDK receives from the app's tracking helpers. A track callback
 * installed on the SensorsDataAPI instance records each event's name and properties and returns
 * false. The first test sends one event with mixed properties and one with an empty name. The
 * second signs in through LoginActivity, tracks, signs out and tracks again, and checks that the
 * login flag and UID follow the user's state. The SDK calls back on its own thread, so both tests
 * poll before asserting.
 */
package com.tortatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.util.EventTrack;
import com.sina.licaishi.util.UserUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sina.com.cn.courseplugin.Screens;

/** The app's events reach the analytics SDK (started by LCSApp) with their properties. */
@RunWith(RobolectricTestRunner.class)
public class SensorStatisticEventTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();

    @Test
    public void anEventIsTrackedWithItsPropertiesAndEmptyOnesAreDropped() throws Exception {
        final List<String> names = new ArrayList<>();
        final List<JSONObject> sent = new ArrayList<>();
        SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication()).setTrackEventCallBack((name, properties) -> {
            names.add(name);
            sent.add(properties);
            return false; // seen, not stored
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page", "home");
        map.put("count", 3);
        map.put("", "no key");
        map.put("none", null);
        // The map holds an empty key and a null value beside two ordinary entries, and only the
        // null-valued "none" is checked as dropped below.
        EventTrack.action("NativeAppClick", map);
        // An event with an empty name; the count of 1 asserted below requires that it reaches the
        // callback as no event at all.
        EventTrack.action("");
        // Polls up to 100 times at 50 ms each, stopping at the first recorded event.
        for (int i = 0; i < 100 && names.isEmpty(); i++) {
            Thread.sleep(50); // the SDK tracks on its own thread
        }

        assertEquals(1, names.size());
        assertEquals("NativeAppClick", names.get(0));
        JSONObject properties = sent.get(0);
        assertEquals("home", properties.getString("page"));
        assertEquals(3, properties.getInt("count"));
        // create_time was not in the map, so the tracking path must have added it.
        assertTrue(properties.has("create_time"));
        assertFalse(properties.has("none"));
    }

    @Test
    public void afterASignInTheEventsSayLoginYAndTheUidAndAfterTheSignOutN() throws Exception {
        // Copy-on-write, because the SDK thread adds to the list while the test thread reads its
        // size.
        final List<JSONObject> sent = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication()).setTrackEventCallBack((name, properties) -> {
            if ("NativeAppClick".equals(name)) {
                sent.add(properties);
            }
            return false;
        });
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("password");
        login.findViewById(R.id.btn_login_pwd).performClick();
        // Polls until the sign-in has taken effect, so the first event is tracked as a signed-in
        // user.
        Screens.until("signed in", () -> !UserUtil.isVisitor());
        // This is com.tortatec.EventTrack, a different class from the imported
        // com.sina.licaishi.util.EventTrack used in the first test.
        com.tortatec.EventTrack.action("我的", "我的");
        UserUtil.logout(login);
        // the 我的 tab asks for the user again: refused to a visitor, it hides the bought-items entries (answered, it stores the user)
        android.view.View plans = Screens.openMeTab().findViewById(R.id.rl_my_plan);
        // Either outcome of the user request ends the wait: the plan entry hidden, or a UID stored
        // again.
        Screens.until("userInfo answered", () -> plans.getVisibility() == android.view.View.GONE || !SensorStatisticEvent.getInstance().getUID().isEmpty());
        com.tortatec.EventTrack.action("我的", "我的");
        Screens.until("both events tracked", () -> sent.size() == 2); // the SDK tracks on its own thread

        // The first event, sent while signed in, carries login Y and UID 2001. The second, sent
        // after logout, carries N and an empty UID.
        assertEquals("Y", sent.get(0).getString("login"));
        assertEquals("2001", sent.get(0).getString("UID"));
        assertEquals("N", sent.get(1).getString("login"));
        assertEquals("", sent.get(1).getString("UID"));
    }
}
