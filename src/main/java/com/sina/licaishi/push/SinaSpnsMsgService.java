/*
 * Receives SPNS push events and routes them. A packet event's JSON is logged to the database. When
 * its app-id matches the expected value, its extra.content is parsed into a MsgModel and handed to
 * the notification service; if MainTabActivity is on top, that screen is first brought forward
 * again. An AID event starting with "SPNS" is logged and reported to the server through
 * noticeService, which retries failed reports using the shared repeatCount.
 */
package com.sina.licaishi.push;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.push.spns.receiver.AidEvent;
import com.sina.push.spns.receiver.IEvent;
import com.sina.push.spns.receiver.PacketEvent;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.spns.response.PushDataPacket;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

@NBSInstrumented
public class SinaSpnsMsgService extends PushMsgRecvService {

    /**
     * Counts consecutive failed AID reports; it is reset to 0 on success or after the last retry,
     * and every noticeService call on this service shares it.
     */
    private int repeatCount;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null refuses bind requests.
        return null;
    }

    @Override
    public void onPush(IEvent<?> event) {
        if (event == null) return;
        handleEvent(event);
    }


    private void handleEvent(IEvent<?> event) {
        if (event instanceof PacketEvent) {
            PushDataPacket pushDataPacket = ((PacketEvent) event).getPayload();
            if (pushDataPacket == null) {
                return;
            }
            String jsonStr = pushDataPacket.getSrcJson();
            // A packet without source JSON is ignored.
            if(jsonStr != null) {
                Log.i("SPNS", "srcJson== " + pushDataPacket.getSrcJson());
                // Every raw payload is stored in the HTTP log table under the "SPNS" tag before
                // parsing, so it is kept even when parsing fails.
                DBManager.getInstance().insertHttpLogData(pushDataPacket.getSrcJson(), "SPNS");
                try {
                    JSONObject resultJsonObject = new JSONObject(jsonStr);
                    JSONObject json_extra = resultJsonObject.optJSONObject("extra");
                    // Payloads whose app-id is missing or different are logged but otherwise
                    // ignored; the "" default of optString keeps a missing key from throwing.
                    if ("6016".equals(resultJsonObject.optString("app-id", ""))) {
                        if (json_extra != null) {
                            // content is itself a JSON string nested inside extra; a null result
                            // from JsonUtil skips the payload.
                            MsgModel msgModel = JsonUtil.fromJson(json_extra.optString("content"), MsgModel.class);
                            if(msgModel!=null) {
                                String tab = LcsUtil.getTabInfo(LCSApp.getInstance(), "current_tab");
                                // When the main tab screen is in front, it is started again with
                                // the saved tab and the push action; FLAG_ACTIVITY_NEW_TASK is
                                // needed because a Service is not an Activity context.
                                if (isTopActivity("MainTabActivity")) {
                                    Intent intent = new Intent(this, MainTabActivity.class);
                                    intent.putExtra("current_tab", tab);
                                    intent.setAction("com.sina.licaishi.push");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // If the saved tab is already "消息", the notification service
                                    // is not started; any other tab still gets the message.
                                    if (!tab.equals("消息")) {
                                        Intent intent1 = new Intent("sina.licaishi.action.notificationservice");
                                        intent1.setPackage(LCSApp.getInstance().getPackageName());
                                        intent1.putExtra("msgmodel", msgModel);
                                        LCSApp.getInstance().startService(intent1);
                                    }
                                } else {
                                    // The notification intent is tied to this app's package so it
                                    // resolves only inside the app.
                                    Intent intent = new Intent("sina.licaishi.action.notificationservice");
                                    intent.setPackage(LCSApp.getInstance().getPackageName());
                                    intent.putExtra("msgmodel", msgModel);
                                    LCSApp.getInstance().startService(intent);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("SPNS", "mError== " + e.getMessage());
                }

            }
        } else if (event instanceof AidEvent) {
            String aid = ((AidEvent) event).getPayload();
            if (aid == null) {
                return;
            }
            // Only AIDs with the "SPNS" prefix are logged and reported.
            if(aid.startsWith("SPNS")) {
                DBManager.getInstance().insertHttpLogData(aid, "SPNS");
                Log.i("SPNS", "aid == " + aid);
                noticeService(aid);
            }
        }
    }

    private boolean isTopActivity(String str) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the front task is fetched, and the match is a substring test on its top activity's
        // class name, so any class name containing str matches.
        List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
        if (task.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo cinfo = task.get(0);
        String name = cinfo.topActivity.getClassName();
        return name.contains(str);
    }

    /**
     * 通知服务器AID
     */
    private void noticeService(final String aid) {
        CommenApi.noticeServicePushConnected(SinaSpnsMsgService.class.getSimpleName(), aid, new RequestCallback() {
            @Override
            public void onSuccess(Object model) {
                Log.i("SPNS", "通知服务器连接成功 == ");
                repeatCount = 0;
            }

            @Override
            public void onFailure(int code, String mesg) {
                Log.i("SPNS", "通知服务器连接是吧 == ");
                // Trace: a first failure at repeatCount 0 retries with 1, then 2, then 3; a fourth
                // failure finds 3, resets to 0 and stops, for four attempts in all.
                if (repeatCount < 3) {
                    repeatCount ++;
                    noticeService(aid);
                } else {
                    repeatCount = 0;
                }
            }
        });
    }

    public interface SinaSpnsMsgListener {
        void onNewPacket(String packet);

        void onNewAid(String aid);
    }

}
