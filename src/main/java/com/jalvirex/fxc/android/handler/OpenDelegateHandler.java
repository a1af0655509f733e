/*
 * Forwards the message content to the delegate held in the static OpenDelegateHolder.delegate
 * field and replies with code 1. When no delegate is set, it toasts and replies -1.
 */
package com.jalvirex.fxc.android.handler;

import android.content.Context;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.mobile.account.base.OpenDelegateHolder;

import org.json.JSONObject;

public class OpenDelegateHandler implements IMessageHandler{

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject jo = message.getContent();

        String result = "";
        // The delegate is a shared static field, so it has to be assigned before such messages
        // arrive; it is read twice, here and on the next line.
        if (OpenDelegateHolder.delegate != null) {
            OpenDelegateHolder.delegate.handle(context, jo);
            result = MessageManager.getInstance(context).buildMessageReturn(1,null,null);
        }else   {
            Toast.makeText(context,"TKOpenDelegateHelper.delegate == null",Toast.LENGTH_SHORT).show();
            result = MessageManager.getInstance(context).buildMessageReturn(-1,null,null);
        }
        return result ;
    }
}
