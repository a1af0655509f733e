/*
 * Opens WebViewActivity for a url sent in a message. After checking that moduleName and url are
 * present, it posts a task to the framework handler that starts the activity for a result, passing
 * the url, title and status color. It returns code 1 at once, before the page opens.
 */
package com.jalvirex.fxc.android.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.ui.WebViewActivity;

import org.json.JSONObject;

public class OpenWebPageHandler implements IMessageHandler{


    /**
     * This field is set from the context on every call and read later by the posted Runnable. The
     * context must be an Activity, or the cast throws.
     */
    Activity activity;

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        activity = (Activity) context;
        String result;
        JSONObject jsonObject = message.getContent();
        final String moduleName = jsonObject.optString("moduleName");
        final String url = jsonObject.optString("url");
        final String statusColor = jsonObject.optString("statusColor");
        final String title = jsonObject.optString("title");
        // moduleName is checked here but is not passed to the page. title and statusColor may be
        // empty.
        if (moduleName.isEmpty() || url.isEmpty()){
            String fail = "链接地址不能为空";
            result = MessageManager.getInstance(context).buildMessageReturn(-5011501, fail, null);
        }else {
            ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title",title);
                    intent.putExtra("statusColor",statusColor);
                    // Request code 888 identifies this launch in the activity's onActivityResult.
                    activity.startActivityForResult(intent,888);

                }
            });

            result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }

        return result;
    }


}
