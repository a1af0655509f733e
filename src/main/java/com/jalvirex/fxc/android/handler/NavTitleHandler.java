/*
 * Sets the navigation bar title of the hosting OpenMainActivity from the message's navTitle field,
 * and replies with code 1 on every path.
 */
package com.jalvirex.fxc.android.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.ui.OpenMainActivity;

import org.json.JSONObject;

//自定义动态修改标题栏的消息处理类
public class NavTitleHandler implements IMessageHandler{

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        //要改变的标题
        JSONObject jo = message.getContent();
        String newTitle = jo.optString("navTitle");
        String result = "";
        //判断hostcontext是否是OpenMainActivity
        if (context instanceof OpenMainActivity) {
            OpenMainActivity thisActivity = ((OpenMainActivity) context);
            if (!TextUtils.isEmpty(newTitle)) {
                thisActivity.setNavTitle(newTitle);
            }
        }
        result = MessageManager.getInstance(context).buildMessageReturn(1,null,null);
        return result;
    }
}
