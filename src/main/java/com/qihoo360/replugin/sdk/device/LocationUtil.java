/*
 * Obtains a location from the network provider and answers through a callback. A last-known fix
 * younger than half an hour is returned immediately; otherwise live updates are requested and a
 * background thread polls currentLocation for maxTime rounds of timeout milliseconds, posting the
 * found location or null to mHandler. The instance is a process-wide singleton created with
 * double-checked locking, and currentLocation, maxTime and timeout are shared by all requests, so
 * overlapping refreshLocation calls overwrite each other's settings. getAddress reverse-geocodes a
 * coordinate independently of this flow.
 */
package com.qihoo360.replugin.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class LocationUtil {

    private static final String TAG = LocationUtil.class.getSimpleName();
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile LocationUtil location = null;
    /**
     * 1000 × 60 × 30 = 1,800,000 ms.
     */
    private static final long HALF_HOUR = 1000 * 60 * 30;
    private LocationManager locationManager;
    /**
     * Written by the listener on the main looper and read by the polling thread, hence volatile.
     */
    private volatile Location currentLocation;
    private Handler mHandler;
    /**
     * Defaults only; refreshLocation recomputes both before every request.
     */
    private int maxTime = 5;
    private int timeout = 1000;

    public interface LocationCallback {
        public void locationChanged(Location location,
                                    LocationUtil locationTools);
    }

    @SuppressLint("WrongConstant")
    private LocationUtil(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService("location");
        // new Handler() binds to the looper of the thread that first calls getInstance, so that
        // thread must have one, and every callback from the polling thread runs there.
        mHandler = new Handler();
    }

    public static LocationUtil getInstance(Context context) {
        if (location == null) {
            synchronized (LocationUtil.class) {
                if (location == null) {
                    location = new LocationUtil(context);
                }
            }
        }
        return location;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void refreshLocation(LocationCallback callback) {
        refreshLocation(10000, callback);
    }

    public void refreshLocation(int timeout, LocationCallback callback) {
        refreshLocation(timeout, 10, callback);
    }

    /**
     * 拿到定位信息
     *
     * @param timeout  total time to wait, in milliseconds
     * @param maxTime  number of polling rounds
     * @param callback receives the location, or null if none was found
     */
    public void refreshLocation(int timeout, int maxTime,
                                LocationCallback callback) {
        // Example: timeout 10000 and maxTime 10 give 1000 ms per round; non-positive inputs fall
        // back to 10000 ms and 10 rounds, and a timeout smaller than maxTime gives 0 ms rounds by
        // integer division.
        this.maxTime = maxTime <= 0 ? 10 : maxTime;
        int totalTimeout = timeout <= 0 ? 10000 : timeout;
        this.timeout = totalTimeout / this.maxTime;
        // Clearing forces requestLocationInfo to consult the provider instead of replying with the
        // previous result.
        currentLocation = null;
        requestLocationInfo(callback);
    }

    public void requestLocationInfo(LocationCallback callback) {
        // When called directly with a cached location, the callback runs synchronously on the
        // caller's thread.
        if (currentLocation != null) {
            callback.locationChanged(currentLocation, this);
            return;
        }

        try {
            if (locationManager == null) {
                callback.locationChanged(null, this);
                return;
            }

            boolean isGPSEnabled = false;

            // Checks the network provider; the result is only logged and does not influence which
            // branch runs.
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.d(TAG, "isProviderEnabled=" + isGPSEnabled);

            Location tmpLocation = null;
            tmpLocation = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (tmpLocation == null) {
                findNewLocation(callback);
            } else {
                long locTime = tmpLocation.getTime();
                long pastTime = System.currentTimeMillis() - locTime;
                Log.d(TAG, "locTime = " + locTime + "pastTime = " + pastTime);
                // A fix with a zero timestamp or a time in the future is treated as unusable; e.g.
                // a fix 20 minutes old is returned, one 40 minutes old triggers a new request.
                if (locTime > 0 && pastTime > 0) {
                    if (pastTime < HALF_HOUR) {
                        currentLocation = tmpLocation;
                        callback.locationChanged(tmpLocation, this);
                    } else {
                        findNewLocation(callback);
                    }
                } else {
                    findNewLocation(callback);
                }

            }
        } catch (Exception e) {
            // Any failure, such as a missing location permission, is reported as a null location
            // on the caller's thread.
            callback.locationChanged(null, this);
            return;
        }
    }

    @SuppressLint("MissingPermission")
    private void findNewLocation(final LocationCallback callback) {
        // Cleared so the polling thread cannot mistake an earlier result for this request's fix.
        currentLocation = null;
        final LocationListener locationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
                Log.d(TAG, "onStatusChanged");

            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d(TAG, "onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d(TAG, "onProviderDisabled");
            }

            @Override
            public void onLocationChanged(Location location) {
                Log.d(TAG, "location=" + location);
                if (location != null) {
                    Log.d(TAG, "onLocationChanged=" + location.toString());
                    currentLocation = location;
                    // The listener unregisters after its first non-null fix, so only one update is
                    // taken.
                    locationManager.removeUpdates(this);
                }
            }
        };
        // Updates are delivered on the main looper with no minimum time or distance, independently
        // of mHandler's thread.
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 0, 0, locationListener,
                Looper.getMainLooper());
        // snapshot the polling settings for this request
        final int rounds = maxTime;
        final int interval = timeout;
        new Thread() {
            @Override
            public void run() {
                // Worst case is rounds × interval, e.g. 10 × 1000 ms, roughly 10 s before null is
                // reported.
                for (int i = 0; i < rounds; i++) {
                    Log.d(TAG, "count=" + i);
                    final Location found = currentLocation;
                    if (found != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.locationChanged(found,
                                        LocationUtil.this);
                            }
                        });
                        // Returns without removeUpdates because the listener unregisters itself
                        // when it stores a fix.
                        return;
                    }
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; polling continues with the next round.
                        e.printStackTrace();
                    }
                }

                // Unregisters on timeout so the provider stops delivering updates for this
                // request.
                locationManager.removeUpdates(locationListener);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        callback.locationChanged(null, LocationUtil.this);
                    }
                });
            }
        }.start();

    }

    public Address getAddress(Context context, double latitude, double longitude) {
        Address address = null;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result; the call blocks the calling thread while the lookup
            // runs.
            List<Address> mAddresses = geocoder.getFromLocation(latitude,
                    longitude, 1);
            // An empty list throws here and, like any geocoder failure, leaves address null.
            address = mAddresses.get(0);
        } catch (Throwable th) {
        }
        return address;
    }
}
