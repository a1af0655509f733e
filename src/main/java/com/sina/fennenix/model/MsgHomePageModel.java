/*
 * Describes one entry on the message home page: its category code, unread count, notification
 * switch state, newest content and time. The fields are package-private and are reached through
 * getters and setters that do no checking, so any int is accepted as the type.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

/**
 * 消息主页消息模型
 */

public class MsgHomePageModel implements Serializable {

    /**
     * 类型 [ 1:直播提醒,2:系统通知,3:运营通知,4:调仓通知,5:观点更新,6:总结更新]
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * unread_num defaults to 0 when it is never set, so an entry without a count reads as having
     * no unread messages.
     */
    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public String getContent_new() {
        return content_new;
    }

    public void setContent_new(String content_new) {
        this.content_new = content_new;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 未读数
     */
    int unread_num;
    /**
     * 开关状态
     */
    int switch_status;
    /**
     * 消息内容
     */
    String content_new;
    /**
     * 消息时间
     */
    String time;

    private static final long serialVersionUID = 1L;

}
