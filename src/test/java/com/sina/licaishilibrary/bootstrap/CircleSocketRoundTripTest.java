/*
 * Checks the circle socket end to end under Robolectric. The main screen is started, and the test
 * polls the socket manager for the comet address until it reports connected. It then opens circle
 * room 301, waits for the room's stored history, and sends a comment to the same circle through
 * the HTTP API. The test passes only when that comment appears in the room's message list. The
 * HTTP callbacks do nothing, so the room must show the text by some means other than the reply.
 */
package com.sina.licaishilibrary.bootstrap;

import static org.junit.Assert.assertTrue;
import static sina.com.cn.courseplugin.Screens.waitForText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import sina.com.cn.courseplugin.Screens.StandIn;

import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MCircleReplyModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocket;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;
import com.sina.licaishilibrary.net.LCSNetRequest;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen opens the circle socket at the address getCometServers lists, a circle room enters
 * its room on it, and a message another member sends to the circle is pushed into the open room.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleSocketRoundTripTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aMessageSentToTheCircleIsPushedIntoTheOpenRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        IConnectionManager socket = OkSocket.open(new ConnectionInfo("comet.wealth-app.example", 9080));
        // Polls at most 100 times, and each step runs 100 ms of main-looper time and sleeps 50 ms.
        // The wait is therefore bounded at about 15 seconds and ends as soon as isConnect is true.
        for (int i = 0; i < 100 && !socket.isConnect(); i++) { // the main screen asks getCometServers, then connects
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The room id "301" here matches model.circle_id below, and the sent message is expected
        // in this room's list.
        View room = Robolectric.buildActivity(CircleActivity.class, CircleActivity.newIntentInstance(app, "301"))
                .setup().get().findViewById(com.sina.licaishicircle.R.id.circle_msg_recycler);
        assertTrue("the history of circle_messages.json", waitForText(room, "仓位保持五成，不追高。"));
        // Lets one more second of main-looper time pass after the history shows, before the
        // message is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        CircleDetailListPresenter.SendCommentModel model = new CircleDetailListPresenter.SendCommentModel();
        model.circle_id = "301";
        model.content = "今天看好白酒";
        model.discussion_type = "0";
        model.discussion_id = "0";
        model.identifier = "another-member-1";
        // Both callbacks are empty, so the assertion below looks only at the room's list and not
        // at the reply.
        CircleApis.circleComment(app, model, new LCSNetRequest.OnNetCallback<MCircleReplyModel>() {
            @Override
            public void onSuccess(LCSNetRequest<MCircleReplyModel> request) {
            }

            @Override
            public void onFail(LCSNetRequest<MCircleReplyModel> request) {
            }
        });
        assertTrue("the pushed message in the room", waitForText(room, "今天看好白酒"));
    }
}
