/*
 * Holds one row of the message list: icon resource id, type sort value and label, latest content
 * and time, notify state, unread count, and three separate ordering keys. The only constructor
 * takes all eleven values, so every row is built complete. The setters then let the list change
 * the count, content or state of a row in place without building a new one.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class MsgListModel implements Serializable{


    private static final long serialVersionUID = 1L;

    /**
     * 消息图标drawable id
     */
    private int msgDrawableId;
    /**
     * 消息类型排序值(1为直播，2为系统，3为调仓)
     */
    private int msgTypeInt;
    /**
     *消息类型字符串
     */
    private String msgTypeStr;
    /**
     *msg类型
     */
    private int latestMsgType;
    /**
     *消息内容
     */
    private String msgContent;
    /**
     *消息时间
     */
    private String msgTime;
    /**
     * 是否处于通知状态(1 为已通知，0为未通知，2为登录过期，3为首次进入msg界面)
     */
    private int isNotify;
    /**
     * 未读数量
     */
    private int msgUnreadNum;
    /**
     * 优先级
     * 系统通知0
     * 观点更新1
     * 总结更新2
     * 调仓通知3
     * 规划更新4
     * 额外方案5
     */
    private int priority;
    /**
     * 优先级2
     * 调仓通知1
     * 观点更新3
     * 总结更新4
     * 其他消息2
     * 活动通知9
     * 理财师直播11
     * 视频直播12
     */
    private int trend;
    /**
     * 优先级3
     * 调仓通知0
     * 观点更新1
     * 总结更新2
     * 规划更新3
     * 额外方案6
     * 其他消息9
     */
    private int talk;

    /**
     * The parameter order differs from the field order: msgTypeInt comes before msgDrawableId, and
     * latestMsgType is last. A call such as new MsgListModel(2, icon, label, text, time, 1, 5, 0,
     * 2, 9, type) sets msgTypeInt 2, isNotify 1, msgUnreadNum 5, priority 0, trend 2 and talk 9.
     * Swapping two int arguments still compiles, so the order has to be checked by eye.
     */
    public MsgListModel(int msgTypeInt, int msgDrawableId, String msgTypeStr, String msgContent, String msgTime,int isNotify,int msgUnreadNum,int priority,int trend,int talk,int latestMsgType){
        this.msgTypeInt=msgTypeInt;
        this.msgDrawableId=msgDrawableId;
        this.msgTypeStr=msgTypeStr;
        this.msgContent=msgContent;
        this.msgTime=msgTime;
        this.isNotify=isNotify;
        this.msgUnreadNum=msgUnreadNum;
        this.priority=priority;
        this.trend=trend;
        this.talk=talk;
        this.latestMsgType=latestMsgType;
    }

    public int getMsgDrawableId() {
        return msgDrawableId;
    }

    public void setMsgDrawableId(int msgDrawableId) {
        this.msgDrawableId = msgDrawableId;
    }

    public int getMsgTypeInt() {
        return msgTypeInt;
    }

    public void setMsgTypeInt(int msgTypeInt) {
        this.msgTypeInt = msgTypeInt;
    }

    public String getMsgTypeStr() {
        return msgTypeStr;
    }

    public void setMsgTypeStr(String msgTypeStr) {
        this.msgTypeStr = msgTypeStr;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public int getMsgUnreadNum() {
        return msgUnreadNum;
    }

    public void setMsgUnreadNum(int msgUnreadNum) {
        this.msgUnreadNum = msgUnreadNum;
    }

    /**
     * priority, trend and talk each use their own code table, so one kind of message carries
     * different numbers in each. For example, a position-change notice is 3 in priority, 1 in
     * trend and 0 in talk.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public int getLatestMsgType() {
        return latestMsgType;
    }

    public void setLatestMsgType(int latestMsgType) {
        this.latestMsgType = latestMsgType;
    }
}
