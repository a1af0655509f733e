package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One entry of the message centre's index: a message kind (type), its title and content, the unread count and time, and the user's local choices (priority, switch, deleted, position).
 */
public class VMMsgModel implements Serializable {

    private String id;
    private String type;
    private String title;
    private String content;
    private int unread_num;
    private String time;
    private String sys_time;
    private int priority;
    private int switch_status;
    private int delete_status;
    private int local_position;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public int getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }

    public int getLocal_position() {
        return local_position;
    }

    public void setLocal_position(int local_position) {
        this.local_position = local_position;
    }
}
