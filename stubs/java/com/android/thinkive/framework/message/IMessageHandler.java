// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.message.IMessageHandler, written from its callers.
package com.android.thinkive.framework.message;

import android.content.Context;

/**
 * Handles one kind of H5 message and returns the JSON answer for the page
 * (MessageManager.buildMessageReturn), or null when the answer comes later.
 */
public interface IMessageHandler {
    String handlerMessage(Context context, AppMessage message);
}
