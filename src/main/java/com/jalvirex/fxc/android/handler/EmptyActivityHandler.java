/*
 * Posts a start of an Activity with a bare Intent onto the framework's shared handler, then
 * returns success code 1 at once.
 */
package com.jalvirex.fxc.android.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

public class EmptyActivityHandler implements IMessageHandler{
    
    @Override
    public String handlerMessage(final Context context, AppMessage message) {
        // Posting defers the start, so the reply below is built before it runs, and its outcome
        // never reaches the caller.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing target only prints the stack trace.
                    e.printStackTrace();
                }
            }
    
        });
        String result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        return result ;
    }
}
