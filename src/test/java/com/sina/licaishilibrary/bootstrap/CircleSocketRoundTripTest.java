package com.sina.licaishilibrary.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.com.galvevio.server.StandInServer;

import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MCircleReplyModel;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishilibrary.net.LCSNetRequest;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The circle socket through CircleSocketManagerNew, reaching the server stand-in at the address its
 * getCometServers lists: the app logs in, enters a circle's room, and a message sent to that circle
 * (CircleApis.circleComment) is pushed to it over the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleSocketRoundTripTest {

    @Test
    public void aMessageSentToTheCircleIsPushedToItsRoom() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointThisJvmHere();
        Application app = RuntimeEnvironment.getApplication();
        final CircleSocketManagerNew sockets = CircleSocketManagerNew.getInstance(app);
        final List<String> entered = new CopyOnWriteArrayList<>();
        final List<String> messages = new CopyOnWriteArrayList<>();
        final CircleSocketManagerNew.EnterRoomBackListener room = new CircleSocketManagerNew.EnterRoomBackListener() {
            @Override
            public void onNewMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onEnterBack(String backResult) {
                entered.add(backResult);
            }
        };
        try {
            sockets.startCircleSocket("comet.wealth-app.example", 9080, () -> sockets.enterRoom("301", room));
            waitFor(entered);
            assertEquals(301, new JSONObject(entered.get(0)).getInt("roomid"));

            CircleDetailListPresenter.SendCommentModel model = new CircleDetailListPresenter.SendCommentModel();
            model.circle_id = "301";
            model.content = "今天看好白酒";
            model.discussion_type = "0";
            model.discussion_id = "0";
            model.identifier = "local-1";
            CircleApis.circleComment(app, model, new LCSNetRequest.OnNetCallback<MCircleReplyModel>() {
                @Override
                public void onSuccess(LCSNetRequest<MCircleReplyModel> request) {
                }

                @Override
                public void onFail(LCSNetRequest<MCircleReplyModel> request) {
                }
            });
            waitFor(messages);
            JSONObject message = new JSONObject(messages.get(0));
            assertEquals("今天看好白酒", message.getString("content"));
            assertEquals("301", message.getString("relation_id"));
        } finally {
            sockets.stopCircleSocket();
            server.stop();
        }
    }

    private static void waitFor(List<String> received) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("nothing came over the circle socket", !received.isEmpty());
    }
}
