/*
 * Drives the queue screen: after start, it polls the queue-status service every 4 seconds and
 * relays TChatSdk connect, login and room notifications to the view. A daemon Timer fires
 * pollTask, which only posts message 51 to handler, so sendQueueRequest runs on the handler's
 * thread instead of the timer thread. SDK results arrive through EventBus on the main thread while
 * the presenter is registered, which lasts from start until stop. Each server reply is routed by
 * its error_no into a view refresh, a logout dialog or an error toast.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import android.os.Handler;
import android.os.Message;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.LogUtils;
import com.jalvirex.fxc.mobile.video.request.CancelQueueRequest;
import com.jalvirex.fxc.mobile.video.request.QueueStatusRequest;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.fxc.mobile.video.tchat.video.util.UserIdProvider;
import com.jalvirex.tchat.TChatSdk;
import com.jalvirex.tchat.event.NotifyEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QueuePresenter implements QueueContract.QueueController {

    /**
     * A daemon timer, so its thread does not keep the process alive; once cancelled, it accepts no
     * more tasks.
     */
    private Timer timer = new Timer(true);

    /**
     * Created once in the constructor and shared by startQueue and stopQueue; a TimerTask can be
     * scheduled only once, so startQueue can succeed only once per presenter.
     */
    private TimerTask pollTask;

    private QueueContract.QueueView view;

    private IntentTransformer transformer;

    private TChatSdk sdk;

    public QueuePresenter(QueueContract.QueueView view, IntentTransformer transformer, TChatSdk sdk) {
        this.view = view;
        this.transformer = transformer;
        this.sdk = sdk;
        // The view receives its controller during construction, so it can call start and the other
        // controller methods as soon as the constructor returns.
        this.view.attach(this);
        this.pollTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logDebug("申请见证501531");
                // Runs on the timer thread and only posts message 51, which moves the HTTP call
                // and its view callbacks onto handler's thread.
                handler.sendEmptyMessage(51);
            }
        };
    }

    /**
     * Field initializers run before the constructor body, so handler exists before pollTask can
     * fire; the no-argument Handler binds to the Looper of the constructing thread, which must
     * have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 51 is the only message handled; messages with any other what value are ignored.
                case 51:
                    sendQueueRequest();
                    break;
            }
        }
    };

    private String formatTime(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    private void logMessage(String message) {
    }

    private void sendQueueRequest() {
        LogUtils.logErrorWithTag("asos", "发送见证请求");
        // Each poll builds its own parameter map, because QueueStatusRequest removes url from the
        // map it is given and adds funcNo to it.
        HashMap<String, String> p = this.transformer.createParameterMap();
        p.put("user_id", this.transformer.getUserId());
        p.put("user_name", this.transformer.getUserName());
        p.put("branch_id", this.transformer.getOrgId());
        p.put("level" , "0");
        p.put("origin" , "1");
        p.put("biz_type" , "1");
        ThinkiveInitializer.getInstance().getScheduler().start(new QueueStatusRequest(p, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A reply without error_no counts as -1 and ends in a dialog showing error_info,
                // or the default text if that is missing. 0 refreshes the queue view, and -999
                // opens the logout dialog.
                int errorno = jsonObject.optInt("error_no", -1);
                String errorinfo = jsonObject.optString("error_info", "funcNo_501301:服务器异常了，请稍后重试！");
                if (errorno == 0) {
                    view.refreshQueueView(jsonObject);
                } else if (errorno == -999) {
                    view.showLogoutDialog();
                } else {
                    view.toastErrorMsg(errorinfo, true);
                }

            }

            @Override
            public void onErrorResponse(java.lang.Exception e) {
                // A network failure shows a fixed message in a dialog, but the timer keeps
                // polling.
                view.toastErrorMsg("网络异常了，请检查网络后重试！", true);
            }
        }));
    }


    @Override
    public void startQueue() {
        // Fixed-delay schedule: the first poll comes after 100 ms, and each later one 4000 ms
        // after the previous run, at about 0.1 s, 4.1 s, 8.1 s and so on.
        this.timer.schedule(pollTask, 100, 4000);
    }

    @Override
    public void stopQueue() {
        if (this.timer != null) {
            try {
                // Cancels both the task and the timer; any exception is printed and swallowed, so
                // callers never see it.
                this.pollTask.cancel();
                this.timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelRequest() {
        LogUtils.logError("取消排队");
        // The cancel call sends only user_id, branch_id and biz_type on top of the base map;
        // CancelQueueRequest adds funcNo 501302.
        HashMap<String, String> p = this.transformer.createParameterMap();
        p.put("user_id", this.transformer.getUserId());
        p.put("branch_id", this.transformer.getOrgId());
        p.put("biz_type" , "1");
        ThinkiveInitializer.getInstance().getScheduler().start(new CancelQueueRequest(p, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                int errorno = jsonObject.optInt("error_no", -1);
                String errorinfo = jsonObject.optString("error_info", "funcNo_501302:服务器异常了！");
                // A failed cancel is only logged; the view is not informed.
                if (errorno != 0) {
                    LogUtils.logError(errorinfo);
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    public void connect(String server, int port) {
        // connect, login and enterRoom only start SDK operations; their results come back as
        // NotifyEvent codes handled in onEventMainThread.
        this.sdk.Connect(server, port);
    }

    @Override
    public void login(String userId, String password) {
        this.sdk.Login(userId, password);
    }

    @Override
    public void enterRoom(int roomId, String password) {
        this.sdk.EnterRoom(roomId, password);
    }



    /**
     * Receives events only while registered, between start and stop; MAIN delivery keeps every
     * view call on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent notifyEvent) {
        LogUtils.logErrorWithTag("asos", "login " + notifyEvent.toString());
        switch (notifyEvent.getNotifyMsg()) {
            case 1225:
                // For 1225, the result is in wparam; any value other than 1 is reported to the
                // view as loginFailure.
                if (notifyEvent.getWparam() == 1) { //服务器连接成功
                    view.connectSuccess();
                } else {
                    view.loginFailure();
                }
                break;
            case 1226:
                // For 1226 and 1227, the result is in lparam, and 0 means success.
                if (notifyEvent.getLparam() == 0) { //登录成功
                    view.loginSuccess();
                } else {
                    view.loginFailure();
                }
                break;
            case 1227:
                // A successful room entry is only logged here; the view gets enterRoomSuccess
                // later, from 1228 or 1229, which identify the other user.
                if (notifyEvent.getLparam() == 0) { //进入房间成功
                    LogUtils.logErrorWithTag("asos", "BASE_ENTERROOM 成功================");
                    logMessage("BASE_ENTERROOM 成功================" + formatTime(new Date(System.currentTimeMillis())));
                } else {
                    view.enterRoomFailure();
                }
                break;
            case 1228:
                logMessage("客户进入房间,BASE_ROOMONLINEUSER================" + formatTime(new Date(System.currentTimeMillis())));
                LogUtils.logErrorWithTag("asos", "客户进入房间,BASE_ROOMONLINEUSER================");
                // The online list is read from the TChatSdk singleton, not from the sdk field
                // passed to the constructor.
                int[] userids = TChatSdk.getInstance().GetRoomOnlineUser();
                // With fewer than two users in the room, nothing reaches the view, which waits for
                // a later 1229.
                if (userids.length < 2) { // 客户比坐席先进入房间
                    LogUtils.logErrorWithTag("asos", "客户比坐席先进入房间==========");
                    logMessage("客户比坐席先进入房间=========="+ formatTime(new Date(System.currentTimeMillis())));

                } else { // 客户进入房间时，视频坐席已经进入房间内

                    LogUtils.logErrorWithTag("asos", "客户进入房间时坐席已在房间内");
                    logMessage("客户进入房间时坐席已在房间内==========" + formatTime(new Date(System.currentTimeMillis())));
                    for (int i = 0; i < userids.length; i++) {
                        logMessage("userId================" + formatTime(new Date(System.currentTimeMillis())));
                        LogUtils.logErrorWithTag("asos", "userId================" + userids[i]);
                        // Every id other than the current user's triggers enterRoomSuccess, so
                        // with ids {101, 205} and current user 101, only 205 is reported; three
                        // users online would give two calls.
                        if (userids[i] != UserIdProvider.getCurrentUserId()) { // 坐席
                            LogUtils.logErrorWithTag("asos", "坐席id为" + userids[i]);
                            logMessage("坐席id为"+ userids[i] + "=========" + formatTime(new Date(System.currentTimeMillis())));

                            final UserBean bean = new UserBean();
                            bean.setUserId(userids[i]);
                            // The display name is read with GetUserStateString using index 4 for
                            // that user.
                            bean.setName(TChatSdk.getInstance().GetUserStateString(bean.getUserId(), 4));
                            this.view.enterRoomSuccess(bean);
                        }

                    }

                }
                break;
            case 1229:
                logMessage("坐席后进入房间==========" + formatTime(new Date(System.currentTimeMillis())));
                LogUtils.logErrorWithTag("asos", "坐席后进入房间");
                final UserBean bean = new UserBean();
                // For 1229, wparam carries the user's id; when lparam is 0, the bean is built but
                // never reaches the view.
                if (notifyEvent.getLparam() != 0) { // 非0则是有用户进入房间
                    logMessage("坐席id为"+ notifyEvent.getWparam() + "=========" + formatTime(new Date(System.currentTimeMillis())));
                    LogUtils.logErrorWithTag("asos", "坐席id为"+ notifyEvent.getWparam());
                    bean.setUserId(notifyEvent.getWparam());
                    bean.setName(TChatSdk.getInstance().GetUserStateString(notifyEvent.getWparam(), 4));
                    view.enterRoomSuccess(bean);
                }
        }
    }

    @Override
    public void start() {
        // Polling starts before EventBus registration; events posted before register are not
        // delivered to this presenter.
        this.startQueue();
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        // stopQueue is wrapped so that unregister runs even if stopping the timer throws.
        try {
            this.stopQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

}
