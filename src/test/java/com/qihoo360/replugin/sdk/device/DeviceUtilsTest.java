/*
 * Tests the device id and the quote subscription thread. getDeviceM2 must return a 32-character
 * value equal to the MD5 of IMEI, Android id and serial concatenated in that order, and the same
 * value on a second call. A value already stored in the shared preferences file and key the test
 * writes is returned instead. The last test posts work to the shared SubscribeThreadWrapper and to
 * a fresh one, expecting it to run on a thread of that name and nothing to run after destroy.
 */
package com.qihoo360.replugin.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sina.ggt.SubscribeThreadWrapper;
import com.sina.lcs.quotation.LcsQuotationInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The device id chain and the quote subscriptions' thread. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void theDeviceIdIsAStableHashOfTheDevice() {
        Application application = RuntimeEnvironment.getApplication();
        String id = DeviceUtils.getDeviceM2(application);
        // 32 characters is the length of an MD5 digest in hex.
        assertEquals(32, id.length());
        assertEquals(id, DeviceUtils.getDeviceM2(application));
        // The concatenation order matters: IMEI, then Android id, then serial, with no separator.
        assertEquals(MD5Util.getMD5code(DeviceUtils.getPhoneImei(application)
                + DeviceUtils.getAndroidId(application) + DeviceUtils.getDeviceSerial()), id);
    }

    @Test
    public void aSavedIdWinsOverAGeneratedOne() {
        Application application = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before getDeviceM2 reads it.
        application.getSharedPreferences("jxv.r", Context.MODE_PRIVATE).edit().putString("kjvs", "saved-id").commit();
        assertEquals("saved-id", DeviceUtils.getDeviceM2(application));
    }

    @Test
    public void subscriptionsRunOnTheirOwnThreadUntilDestroyed() throws Exception {
        SubscribeThreadWrapper wrapper = LcsQuotationInitHelper.getInstance().subscribeThreadWrapper;
        CountDownLatch ran = new CountDownLatch(1);
        String[] thread = new String[1];
        wrapper.post(() -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The thread name must match this exact string.
        assertEquals("SubscribeThreadWrapper", thread[0]);

        SubscribeThreadWrapper own = new SubscribeThreadWrapper();
        own.start();
        CountDownLatch first = new CountDownLatch(1);
        own.post(first::countDown);
        assertTrue(first.await(5, TimeUnit.SECONDS));
        // After destroy a post must not run: the latch has to stay at 1 through the 300 ms wait.
        own.destroy();
        CountDownLatch never = new CountDownLatch(1);
        own.post(never::countDown);
        // A short wait, since the expected outcome here is the timeout.
        assertFalse(never.await(300, TimeUnit.MILLISECONDS));
    }
}
