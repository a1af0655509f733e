// Stand-in for the Getui push SDK's GTNotificationMessage: a notification shown by the push client.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    /**
     * No code here sets these fields, so every getter returns null, unlike Getui's.
     */
    private String appid;
    private String taskId;
    private String messageId;
    private String pkgName;
    private String clientId;
    private String title;
    private String content;

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
