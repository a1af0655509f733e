package com.tortatec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import sina.com.cn.courseplugin.Screens;

/** The taps the screens track (EventTrack) reach the analytics server when the SDK flushes. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn.server.getRoutes().rawRoute("sa", request -> {
            uploads.add(request.param("data_list", ""));
            return new JsonObject();
        });
    }

    @Test
    public void aTrackedEventIsUploadedOnFlush() throws Exception {
        // granted on install, as the manifest asks; Robolectric grants nothing by itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // as the app's screens track a tap (a NativeAppClick with its element_content)
        EventTrack.getInstance().add("element_content", "万能弹窗-按钮").add("page_title", "首页").track();
        EventTrack.getInstance().add("element_content", "课程条目").track();
        // the SDK stores each event on its own thread: a flush sends those stored by then, so flush until both went up
        String sent = "";
        for (int i = 0; i < 60 && !sent.contains("课程条目"); i++) {
            SensorsDataAPI.sharedInstance().flush();
            Screens.idle();
            Thread.sleep(100);
            sent = sent(uploads);
        }
        assertTrue(sent, sent.contains("NativeAppClick") && sent.contains("万能弹窗-按钮") && sent.contains("课程条目"));
    }

    /** The events uploaded: the SDK sends them gzipped and in base64. */
    private static String sent(List<String> uploads) throws Exception {
        StringBuilder sent = new StringBuilder();
        for (String upload : uploads) {
            sent.append(new String(new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(upload))).readAllBytes(), "UTF-8"));
        }
        return sent.toString();
    }
}
