/*
 * Checks how ActionDispatcher keeps its listeners. A Recorder registered twice must get each
 * broadcast once, and must get none after it is unregistered. Broadcasts are delivered through the
 * main looper, so the test idles it before each look at the recorder.
 */
package com.sina.licaishilibrary.libsocket.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.SocketActionAdapter;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {

    /**
     * Records the action name of every callback in order, plus the last read data and the last
     * disconnection error, so the test can count deliveries and check their payloads.
     */
    private static class Recorder extends SocketActionAdapter {
        final List<String> events = new ArrayList<>();
        OriginalData data;
        Exception error;

        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData originalData) {
            events.add(action);
            data = originalData;
        }

        @Override
        public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
            events.add(action);
            error = e;
        }
    }

    @Test
    public void deliversEachSocketEventOnceToEachListenerUntilItLeaves() {
        ActionDispatcher dispatcher = new ActionDispatcher(RuntimeEnvironment.getApplication(), new ConnectionInfo("10.0.0.1", 9550));
        Recorder recorder = new Recorder();
        dispatcher.registerReceiver(recorder);
        // a second registration of the same listener must not double its callbacks
        dispatcher.registerReceiver(recorder);

        OriginalData data = new OriginalData();
        data.setHeadBytes(new byte[]{0, 0, 0, 20});
        data.setBodyBytes("{\"msg\":1}".getBytes());
        dispatcher.sendBroadcast("action_read_complete", data);
        IOException lost = new IOException("lost");
        dispatcher.sendBroadcast("action_disconnection", lost);
        // Runs the queued deliveries, and the assertions on the recorder follow only after it.
        shadowOf(Looper.getMainLooper()).idle();

        // Two events means one read and one disconnection, so the two registrations of the same
        // recorder still give one delivery each.
        assertEquals(2, recorder.events.size());
        assertArrayEquals("{\"msg\":1}".getBytes(), recorder.data.getBodyBytes());
        assertEquals("lost", recorder.error.getMessage());

        // After unregistering, a further broadcast must leave the count at 2.
        dispatcher.unRegisterReceiver(recorder);
        dispatcher.sendBroadcast("action_read_complete", data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recorder.events.size());
    }
}
