package com.tortatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishi.util.EventTrack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** S1: the app's events reach the analytics SDK (started by LCSApp) with their properties. */
@RunWith(RobolectricTestRunner.class)
public class SensorStatisticEventTest {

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
        EventTrack.action("NativeAppClick", map);
        EventTrack.action("");
        for (int i = 0; i < 100 && names.isEmpty(); i++) {
            Thread.sleep(50); // the SDK tracks on its own thread
        }

        assertEquals(1, names.size());
        assertEquals("NativeAppClick", names.get(0));
        JSONObject properties = sent.get(0);
        assertEquals("home", properties.getString("page"));
        assertEquals(3, properties.getInt("count"));
        assertTrue(properties.has("create_time"));
        assertFalse(properties.has("none"));
    }
}
