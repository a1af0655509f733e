/*
 * Starts a one-way video session from a message. The content is turned into an IntentTransformer
 * with Gson, six required fields are checked, and camera and microphone permissions are requested
 * before SingleWayVideoActivity is launched with the transformer as an extra. The reply is built
 * right after the permission request is issued, so code 1 means only that the request was made,
 * not that the video started. A denied permission shows a toast instead of launching.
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
import com.jalvirex.fxc.mobile.video.activities.SingleWayVideoActivity;

import java.util.Locale;

import org.json.JSONObject;

@NBSInstrumented
public class StartSingleWayVideoHandler implements IMessageHandler  {

    @Override
    public String handlerMessage(final Context context, AppMessage srcMessage) {

        JSONObject content = srcMessage.getContent();

        Gson gson = new Gson();
        final IntentTransformer transformer;

        // Both branches parse the JSON text of the content into an IntentTransformer. The second
        // branch routes the conversion through the NBS instrumentation wrappers.
        if (!(content instanceof JSONObject)){
            transformer = gson.fromJson(content.toString(), IntentTransformer.class);
        }else {
            transformer = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(content),  IntentTransformer.class);
        }

        String result;

        // Checks run in the order userName, shortestTime, userId, longestTime, url, moduleName,
        // each with its own code from -6000601 to -6000606. Only the first empty field is
        // reported.
        if (TextUtils.isEmpty(transformer.getUserName())){
            result =  MessageManager.getInstance(context).buildMessageReturn(-6000601, "", null);
        }else if (TextUtils.isEmpty(transformer.getShortestTime())){
            result =  MessageManager.getInstance(context).buildMessageReturn(-6000602, "", null);
        }else if (TextUtils.isEmpty(transformer.getUserId())){
            result =  MessageManager.getInstance(context).buildMessageReturn(-6000603, "", null);
        }else if (TextUtils.isEmpty(transformer.getLongestTime())){
            result =  MessageManager.getInstance(context).buildMessageReturn(-6000604, "", null);
        }else if (TextUtils.isEmpty(transformer.getUrl())){
            result =  MessageManager.getInstance(context).buildMessageReturn(-6000605, "", null);
        }else if (TextUtils.isEmpty(transformer.getModuleName())){
            result =  MessageManager.getInstance(context).buildMessageReturn(-6000606, "", null);
        }else {

            // The context is cast to Activity for the permission request. The callbacks fire
            // later, so the result returned below does not depend on them.
            PermissionManager.getInstance().requestPermissions((Activity) context, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            }, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // The launch is posted to the framework handler, so it runs from that
                    // handler's queue rather than directly inside the permission callback.
                    ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, SingleWayVideoActivity.class);
                            // The transformer is passed as an extra under
                            // AppConfig.INTENT_TRANSFORMER_KEY, so IntentTransformer must be a
                            // type that putExtra accepts.
                            intent.putExtra(AppConfig.INTENT_TRANSFORMER_KEY,transformer);
                            context.startActivity(intent);
                        }
                    });
                }

                @Override
                public void onDenied(String permissionName) {
                    // The message names the denied permission, for example "Permission
                    // android.permission.CAMERA has been denied."
                    String msg = String.format(Locale.getDefault(), "Permission %s has been denied.", permissionName);
                    MessageToaster.show(context, msg);
                }
            });
            // Code 1 is returned whether or not permission is later granted.
            result =  MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        return result;
    }
}
