// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.compatible.MessageAction, written from its callers.
package com.android.thinkive.framework.compatible;

/**
 * Handed to each scheduled task; the tasks here read nothing from it.
 */
public class MessageAction {
}
