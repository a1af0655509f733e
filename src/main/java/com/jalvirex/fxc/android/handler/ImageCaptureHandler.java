/*
 * Validates an image-capture request, asks for storage and camera permissions, and once they are
 * granted opens a capture Activity chosen by imgType, passing the parsed request along as an
 * extra. The content is parsed by Gson into an IntentTransformer shared by the checks and the
 * launched screen. Four required fields are checked in order, and each missing one yields the same
 * code -60013 with a message naming that field. Code 1 is returned as soon as the permission
 * request is issued.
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
import com.jalvirex.fxc.mobile.account.activitys.HeadShotActivity;
import com.jalvirex.fxc.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;

import java.util.Locale;

import org.json.JSONObject;

@NBSInstrumented
public class ImageCaptureHandler implements IMessageHandler {
    @Override
    public String handlerMessage(final Context context, AppMessage message) {
        // 获取资讯内容
        JSONObject json = message.getContent();
        // Serializing and re-parsing the JSON lets Gson build the IntentTransformer that travels
        // in the intent.
        Gson gson = new Gson();
        String jsonText = NBSJSONObjectInstrumentation.toString(json);
        final IntentTransformer transformer = NBSGsonInstrumentation.fromJson(gson, jsonText, IntentTransformer.class);
        
        String result = "";
        
        // Only the first empty field is reported, in the order requestParam, imgType, url,
        // moduleName.
        if (TextUtils.isEmpty(transformer.getRequestParam())){
            result = MessageManager.getInstance(context).buildMessageReturn(-60013,"requestParam不能为空",null);
        }else if (TextUtils.isEmpty(transformer.getImgType())){
            result = MessageManager.getInstance(context).buildMessageReturn(-60013,"imgType不能为空",null);
        }else if (TextUtils.isEmpty(transformer.getUrl())){
            result = MessageManager.getInstance(context).buildMessageReturn(-60013,"url不能为空",null);
        }else if (TextUtils.isEmpty(transformer.getModuleName())){
            result = MessageManager.getInstance(context).buildMessageReturn(-60013,"moduleName不能为空",null);
        }else {
            // 检测权限并做处理
            PermissionManager.getInstance().request((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                 Manifest.permission.CAMERA},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The launch is queued on the framework's handler instead of running
                            // inside the permission callback.
                            ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    // imgType is known to be non-empty here from the checks. The
                                    // value "3" opens HeadShotActivity, and any other value, such
                                    // as "1", opens IdentityPhotoActivity.
                                    if (transformer.getImgType().equals("3")){
                                        intent.setClass(context, HeadShotActivity.class);
                                    }else {
                                        intent.setClass(context, IdentityPhotoActivity.class);
                                    }
                                    intent.putExtra(AppConfig.TRANSFORMER_EXTRA, transformer);
                                    context.startActivity(intent);
                                }
                            });
                        }
                        
                        @Override
                        public void onDenied(String permission) {
                            // A denial is only toasted with the permission's name; no further
                            // reply reaches the caller.
                            String message = String.format(Locale.getDefault(),
                                    "Permission %s has been denied.", permission);
                            MessageToaster.show(context, message);
                        }
                    });
            // The context must be an Activity for the cast in the request above; the reply does
            // not wait for the permission result.
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
                
        return result;
    }
    
}
