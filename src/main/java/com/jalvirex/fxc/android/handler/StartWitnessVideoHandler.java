/*
 * Starts a witness video session from a message. The content is parsed into an IntentTransformer,
 * and moduleName, orgId and url are required. Once camera and microphone permissions are granted,
 * an activity is launched by class name with the transformer attached. videoType "tchat" selects
 * the TChat queue activity, and any other value selects the ApplyWitness activity. Every
 * validation failure logs an error and returns -60005, while success returns code 1 as soon as
 * permissions are requested.
 */
package com.jalvirex.fxc.android.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.jalvirex.fxc.android.common.AppConfig;
import com.jalvirex.fxc.android.common.MessageToaster;
import com.jalvirex.fxc.android.grand.PermissionCallback;
import com.jalvirex.fxc.android.grand.PermissionManager;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.LogUtils;

import java.util.Locale;

import org.json.JSONObject;

@NBSInstrumented
public class StartWitnessVideoHandler implements IMessageHandler {

    @Override
    public String handlerMessage(final Context context, AppMessage srcMessage) {
        JSONObject content = srcMessage.getContent();

        Gson gson = new Gson();
        final IntentTransformer transformer;
        // Both branches turn the content's JSON text into an IntentTransformer. The second branch
        // uses the NBS instrumentation wrappers for the conversion.
        if (!(content instanceof JSONObject)){
            transformer = gson.fromJson(content.toString(), IntentTransformer.class);
        }else {
            transformer = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(content),  IntentTransformer.class);
        }

        String result;

        // Unlike the single-way handler, every failure shares code -60005, so the caller cannot
        // tell which field was missing.
        if (TextUtils.isEmpty(transformer.getModuleName())) {
            LogUtils.logErrorWithTag("Message", "");
            result = MessageManager.getInstance(context)
                    .buildMessageReturn(-60005, "", null);
        } else if (TextUtils.isEmpty(transformer.getOrgId())) {
            LogUtils.logErrorWithTag("Message", "");
            result = MessageManager.getInstance(context)
                    .buildMessageReturn(-60005, "", null);
        } else if (TextUtils.isEmpty(transformer.getUrl())) {
            LogUtils.logErrorWithTag("Message", "");
            result = MessageManager.getInstance(context)
                    .buildMessageReturn(-60005, "", null);
        } else if (TextUtils.isEmpty(transformer.getModuleName())) {
            LogUtils.logErrorWithTag("Message", "");
            result = MessageManager.getInstance(context)
                    .buildMessageReturn(-60005, "", null);
        } else {
            // Camera and microphone access are both requested. Nothing is launched until onGranted
            // runs, and the reply below is sent before that happens.
            PermissionManager.getInstance().requestPermissions((Activity) context, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            }, new PermissionCallback() {
                @Override
                public void onGranted() {
                    //如果已有授权则立刻进行下一步
                    ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            // Activities are addressed by class-name strings, so this handler
                            // compiles without referencing them. A wrong name only shows up when
                            // startActivity runs.
                            String activityClassName = "com.jalvirex.fxc.mobile.video.activities.ApplyWitnessActivity";

                            // Example: videoType "tchat" launches TChatQueueWitnessActivity. A
                            // null value, an empty value or "TCHAT" keeps the default, because
                            // equals is case-sensitive.
                            if (!TextUtils.isEmpty(transformer.getVideoType()) && transformer.getVideoType().equals("tchat")){
                                activityClassName = "com.jalvirex.fxc.mobile.video.tchat.video.queue.TChatQueueWitnessActivity";
                            }

                            Intent intent = new Intent();
                            // setClassName with a Context resolves the class inside the context's
                            // own package.
                            intent.setClassName(context, activityClassName);
                            // The transformer is attached under the same extra key the single-way
                            // handler uses, so both video activities read it the same way.
                            intent.putExtra(AppConfig.INTENT_TRANSFORMER_KEY,transformer);
                            context.startActivity(intent);
                        }
                    });

                }

                @Override
                public void onDenied(String permissionName) {
                    // The toast names the denied permission, and no activity is started.
                    String msg = String.format(Locale.getDefault(), "Permission %s has been denied.", permissionName);
                    MessageToaster.show(context, msg);
                }
            });

            // This success code does not reflect the permission outcome or whether the activity
            // launched.
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }

        return result;
    }
}
