/*
 * Two Robolectric tests follow a pushed message from arrival to the screen it opens. The first
 * feeds a transmit message into NotificationProService and checks that exactly one notification is
 * posted with the payload's alert as its text. It then replays that notification's saved content
 * intent into LcsProNotificationReceiver and expects MainTabActivity to start with the parsed
 * MsgModel, which in turn starts MsgActivity. The second starts SinaSpnsMsgService with a packet
 * whose message JSON is nested under extra.content, and expects a started-service intent carrying
 * that message.
 */
package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.sina.licaishi.broadcast.LcsProNotificationReceiver;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.push.SinaSpnsMsgService;
import com.sina.licaishi.service.NotificationProService;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.push.spns.receiver.PushMsgRecvService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A pushed message becomes a notification; tapping it opens the main screen with the message. */
@RunWith(RobolectricTestRunner.class)
public class PushToMainTabTest {

    @Test
    public void aPushedMessageIsNotifiedAndItsTapOpensTheMainScreenOnTheMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // Built through Robolectric so the service's onCreate runs before any message is
        // delivered.
        NotificationProService service = Robolectric.buildService(NotificationProService.class).create().get();
        String payload = "{\"id\":7,\"type\":1,\"relation_id\":\"q123\",\"uid\":\"p9\","
                + "\"alert\":\"理财师回答了您的问题\",\"p_time\":\"2024-05-06 10:11:12\"}";

        // The payload is encoded as UTF-8 so the non-ASCII alert text survives the byte round
        // trip.
        service.onReceiveMessageData(app, new GTTransmitMessage("GT_1", payload.getBytes(StandardCharsets.UTF_8)));

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        // The shadow records every notify call, so a second post of the same message would fail
        // this count.
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("理财师回答了您的问题", shadowOf(notification).getContentText().toString());

        // the tap: the notification's broadcast reaches the receiver
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Calling onReceive by hand with the saved intent plays the part of the system delivering
        // the tap.
        new LcsProNotificationReceiver().onReceive(app, tap);
        // Each getNextStartedActivity call takes the oldest start from a queue, so this is the
        // receiver's start.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("android.intent.action.oppopush", opened.getAction());
        MsgModel message = (MsgModel) opened.getSerializableExtra("msgmodel");
        // The relation_id q123 from the JSON shows the parsed model came through both the
        // notification and the receiver.
        assertEquals("q123", message.getRelation_id());

        // the main screen opens the messages
        Robolectric.buildActivity(MainTabActivity.class, opened).setup();
        // Setup runs create, start and resume, and the start it triggers is next in the queue
        // after the one already taken.
        Intent messages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(messages);
        assertEquals(MsgActivity.class.getName(), messages.getComponent().getClassName());
    }

    @Test
    public void anSpnsPacketGoesToTheNotificationServiceWhileNoTaskOfTheAppRuns() {
        Context app = RuntimeEnvironment.getApplication();
        String content = "{\"id\":8,\"type\":1,\"relation_id\":\"q124\",\"alert\":\"理财师回答了您的问题\",\"p_time\":\"2024-05-06 10:11:12\"}";
        Intent packet = new Intent(app, SinaSpnsMsgService.class)
                .putExtra(PushMsgRecvService.KEY_MSG_ID, "m8")
                .putExtra(PushMsgRecvService.KEY_MSG_DATA, "{\"app-id\":6016,\"extra\":{\"content\":" + JSONObject.quote(content) + "}}");

        // the push sdk starts the receiver while the app shows no screen
        Robolectric.buildService(SinaSpnsMsgService.class, packet).create().startCommand(0, 1);

        Intent notify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(notify);
        assertEquals("sina.licaishi.action.notificationservice", notify.getAction());
        // The relation_id q124 shows the message was unwrapped from extra.content.
        assertEquals("q124", ((MsgModel) notify.getSerializableExtra("msgmodel")).getRelation_id());
    }
}
