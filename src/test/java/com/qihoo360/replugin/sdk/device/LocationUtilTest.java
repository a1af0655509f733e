/*
 * Checks LocationUtil.refreshLocation against Robolectric's location manager, with location
 * permissions granted and the network provider enabled. A last known fix one minute old must reach
 * the callback at once and become getCurrentLocation. A fix one hour old must not be delivered.
 * Once a new fix is simulated, the callback must receive that one while the test advances the
 * looper.
 */
package com.qihoo360.replugin.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/** The last location: a recent fix is used at once, an old one waits for a new fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    @Test
    public void aRecentFixIsUsedAndAnOldOneIsReplacedByANewFix() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Fetched once; both refreshes below go through this same instance.
        LocationUtil util = LocationUtil.getInstance(application);

        // 60,000 ms is one minute before now.
        Location recent = fix(39.9, 116.4, System.currentTimeMillis() - 60_000);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, recent);
        Location[] got = new Location[1];
        // For a recent fix the callback runs before refreshLocation returns, so got[0] is already
        // set on the next line.
        util.refreshLocation(1000, 10, (location, tools) -> got[0] = location);
        assertSame(recent, got[0]);
        assertSame(recent, util.getCurrentLocation());

        // 3,600,000 ms is one hour; this replaces the last known fix for the same provider.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(31.2, 121.5, System.currentTimeMillis() - 3_600_000));
        got[0] = null;
        util.refreshLocation(2000, 20, (location, tools) -> got[0] = location);
        assertNull("an hour-old fix is not taken", got[0]);
        Location fresh = fix(22.5, 114.1, System.currentTimeMillis());
        // simulateLocation hands the fix to listeners registered with the location manager.
        locations.simulateLocation(fresh);
        // Up to 40 rounds, each sleeping 50 ms and advancing the looper 50 ms, about 2 s in all.
        for (int i = 0; i < 40 && got[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Latitude 22.5 identifies the fresh fix, not the hour-old one at 31.2.
        assertEquals(22.5, got[0].getLatitude(), 0.0001);
    }

    /**
     * Builds a network-provider fix with the given coordinates and a time in epoch milliseconds.
     */
    private static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }
}
