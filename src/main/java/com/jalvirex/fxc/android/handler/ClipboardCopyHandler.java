/*
 * Copies the message's copyText field to the system clipboard, toasts the outcome, and returns a
 * framework reply: code 1 after a copy, or -60018 with an error text when the field is empty.
 */
package com.jalvirex.fxc.android.handler;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.common.MessageToaster;

import org.json.JSONObject;

public class ClipboardCopyHandler implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject jo = message.getContent();
        String result = "";
        // optString returns an empty string when the key is missing, so a missing field takes the
        // same error branch as an empty one.
        String copyText = jo.optString("copyText");

        if (TextUtils.isEmpty(copyText)) {
            MessageToaster.show(context, "复制的文本内容为空");
            result = MessageManager.getInstance(context).buildMessageReturn(-60018, "复制的文本内容为空", null);
        } else {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(copyText);
            Toast.makeText(context, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        return result;
    }
}
