/*
 * Receives callbacks from the push SDK and turns transparent messages into app actions and local
 * notifications. onReceiveClientId stores the push client ID and reports it to the server through
 * noticeService, which retries failures up to three times. onReceiveMessageData decodes the
 * payload as JSON. Payloads with a "body" key are passed as an IMsgModel to touchuanIM; all others
 * become a MsgModel for touchuanCommon, which starts a service or brings MainTabActivity forward
 * and may call createNewNotifition. That method builds a big-text notification whose tap
 * broadcasts to LcsProNotificationReceiver, and it stores the manager and notification in static
 * fields that cancelNotify also writes.
 */
package com.sina.licaishi.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meizu.cloud.pushsdk.NotificationService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.broadcast.LcsProNotificationReceiver;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.IMsgModel;
import com.sina.licaishi.model.MsgContentModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NotificationProService extends GTIntentService {
    private PendingIntent pendIntent;
    private static NotificationManager notifyManager;
    private static Notification notification;
    private Context context = LCSApp.getInstance();
    private LCSApp app = LCSApp.getInstance();
    /**
     * Number of retries already made for the current client-ID report. It is shared by the
     * recursive noticeService callbacks and reset to 0 on success or when the retries give up.
     */
    private int repeatCount;
    /**
     * Vibration pattern: wait 1000 ms, then vibrate for 100 ms.
     */
    private long[] vibrate = {1000, 100};

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNewNotifition(MsgModel model) {
        if (model == null) {
            return;
        }
        // This check comes before isSendNotify, so the event is posted even when notifications are
        // switched off.
        if (model.getType() == 22) {
            // 类型22不弹通知，只通过事件总线发出事件
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(9007, null));
            return;
        }
        if (!app.isSendNotify) {
            return;
        }
        StringBuilder display_body = new StringBuilder();
        // A non-empty alert is used as is. Otherwise the value of each content entry is appended
        // with a trailing space, so values "A" and "B" give "A B ". A null content list leaves the
        // text empty.
        String body = model.getAlert();
        if (TextUtils.isEmpty(body)) {
            List<MsgContentModel> content = model.getContent();
            if (content != null) {
                for (int i = 0; i < content.size(); i++) {
                    display_body.append(content.get(i).getValue() + " ");
                }
            }
        } else {
            display_body.append(body);
        }
        String title = context.getResources().getString(R.string.app_name);
        String ticker = display_body.toString();
        String content_client = model.getContent_client();
        Log.d("GTIntentService", "content_client=" + content_client);
        // A content_client JSON with a "title" key replaces the app name as the title. Invalid
        // JSON is only printed, and the app name stays.
        if (!TextUtils.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content_client);
                if (jsonObject.has("title")) {
                    title = jsonObject.optString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, LcsProNotificationReceiver.class);

        intent.putExtra("msgmodel", model);
        intent.putExtra("title", title);
        // The model ID is the request code, so messages with the same ID share one PendingIntent.
        // FLAG_UPDATE_CURRENT then replaces its extras with those of the latest message.
        pendIntent = PendingIntent.getBroadcast(context, model.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                                                   .setAutoCancel(true)
                                                                   .setContentTitle(title)
                                                                   .setContentText(display_body)
                                                                   .setTicker(ticker)
                                                                   .setWhen(System.currentTimeMillis())
                                                                   .setNumber(0)
                                                                   .setContentIntent(pendIntent)
                                                                   .setVibrate(vibrate)
                                                                   .setSmallIcon(R.drawable.ic_launcher);

        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.setBigContentTitle(title).bigText(display_body);
        builder.setStyle(textStyle);
        // Every type except 2 gets the default sound along with the vibration pattern set above.
        if (model.getType() != 2) {
            builder.setVibrate(vibrate);
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        // For type 2, isRing 0 passes the raw defaults value 8 instead of DEFAULT_SOUND, and any
        // other isRing value gets sound and vibration.
        if (model.getType() == 2) {  //类型2根据isRing决定提示方式
            if (model.getIsRing() == 0) {
                builder.setDefaults(8);
            } else {
                builder.setVibrate(vibrate);
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        notification = builder.build();
        notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification ID is the model ID times 1000, so ID 7 posts as 7000. A later message
        // with the same ID replaces the one on screen.
        notifyManager.notify(model.getId() * 1000, notification);

    }

    /**
     * Static, so it fetches the manager from the application instance. It clears every
     * notification of the app, including IMService's.
     */
    public static void cancelNotify() {
        notifyManager = (NotificationManager) LCSApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancelAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The SDK's service PID is ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * Runs when the SDK assigns a client ID. The ID is recorded through DBManager with the tag
     * "SPNS", written to shared preferences and then reported to the server.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        DBManager.getInstance().insertHttpLogData(clientid, "SPNS");
        LcsSharedPreferenceUtil.writeCID(clientid, context);
        noticeService(clientid);
    }

    /**
     * Sends the client ID with the simple class name of the imported NotificationService. A
     * failure with code -1001 stops without retrying or resetting the counter. Any other failure
     * calls this method again while repeatCount is below 3: four failures in a row take the
     * counter to 1, 2 and 3, and then reset it to 0 and stop, so the report is tried at most four
     * times.
     */
    private void noticeService(final String aid) {
        CommenApi.noticeServicePushConnected(NotificationService.class.getSimpleName(), aid, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.i("SPNS", "通知服务器连接成功 == " + response.toString());
                repeatCount = 0;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Log.i("SPNS", "通知服务器连接 == " + errorCode + "   :　　" + errorMsg);
                if (-1001 != errorCode) {
                    if (repeatCount < 3) {
                        repeatCount++;
                        noticeService(aid);
                    } else {
                        repeatCount = 0;
                    }
                }

            }
        });
    }

    /**
     * While a top activity whose class name contains CourseIMWebActivity is in front, the message
     * is dropped here. Otherwise the service registered for the imservice action in this package
     * is started with the IMsgModel as "msgmodel". The explicit package is set because Android
     * rejects implicit service Intents.
     */
    private void touchuanIM(IMsgModel msgModel, Context context) {
        if (!isTopActivity("CourseIMWebActivity", context)) {
            Intent intent = new Intent("sina.licaishi.action.imservice");
            intent.setPackage(LCSApp.getInstance().getPackageName());
            intent.putExtra("msgmodel", msgModel);
            LCSApp.getInstance().startService(intent);
        }
    }

    /**
     * A null model, such as a payload that decoded to null, is only logged.
     */
    private void touchuanCommon(MsgModel msgModel, Context context) {
        if (msgModel == null) {
            Log.d("GTIntentService", "model=" + msgModel);
            return;
        }
        // Reads the tab name that LcsUtil saved under "current_tab".
        String lastTrefficTab = LcsUtil.getTabInfo(LCSApp.getInstance(), "current_tab");
        // When MainTabActivity is in front, it is started again with the push action and the saved
        // tab. A notification follows only when that tab is not "消息". Otherwise the
        // notificationservice action is started with the model and a notification is always
        // attempted.
        if (isTopActivity("MainTabActivity", context)) {
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("current_tab", lastTrefficTab);
            intent.setAction("com.sina.licaishi.push");
            // NEW_TASK is required because this context is a service, not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (!lastTrefficTab.equals("消息")) {
                createNewNotifition(msgModel);
            }
        } else {
            Intent intent = new Intent("sina.licaishi.action.notificationservice");
            intent.setPackage(LCSApp.getInstance().getPackageName());
            intent.putExtra("msgmodel", msgModel);
            LCSApp.getInstance().startService(intent);
            createNewNotifition(msgModel);
        }
    }

    /**
     * Matches by substring of the top task's activity class name, so any class whose name contains
     * cmdName counts. Any exception, such as a null manager, yields false.
     */
    private boolean isTopActivity(String cmdName, Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (!manager.getRunningTasks(1).isEmpty()) {
                if (manager.getRunningTasks(1).get(0).topActivity.getClassName().contains(cmdName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("GTIntentService", "msgID  :   " + msg.getMessageId());
        String msgid = msg.getMessageId();
        // A null message ID, or one starting with HW_, XM_ or MZ_, is ignored without logging the
        // payload.
        if (msgid != null && !msgid.startsWith("HW_") && !msgid.startsWith("XM_")
                && !msgid.startsWith("MZ_")) {
            byte[] payload = msg.getPayload();
            if (payload != null) {
                // Decoded with the platform default charset.
                String data = new String(payload);
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    // The presence of a "body" key alone decides whether the payload is read as an
                    // IMsgModel or as a MsgModel. A payload that is not a JSON object is only
                    // logged.
                    if (jsonObject.has("body")) {
                        IMsgModel msgModel = JsonUtil.fromJson(data, IMsgModel.class);
                        Log.i("GTIntentService", "onReceive: msgModel body " + msgModel.getBody());
                        touchuanIM(msgModel, context);
                    } else {
                        Log.i("GTIntentService", "onReceive: msgModel data " + data);
                        MsgModel model = JsonUtil.fromJson(data, MsgModel.class);
                        touchuanCommon(model, context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("GTIntentService", "payload  JSONException");
                }
            } else {
                Log.d("GTIntentService", "payload = null");
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * Command results are only logged.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
        Log.d("GTIntentService", "onReceiveCommandResult action-> " + cmdMessage.getAction());
    }

    /**
     * Notifications the SDK displays itself are only logged here and never pass through
     * createNewNotifition.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d("GTIntentService", "onNotificationMessageArrived -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("GTIntentService", "onNotificationMessageClicked -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }
}
