/*
 * Carries one message event as a type code plus a message count, with a factory that builds the
 * home-page variant.
 */
package com.sina.licaishi.util;

public class LcsMsgEvent {

    public static final int HOMT_PAGE_MSG = 1;
    public int             type; //类型
    public int             msgCount; //消息个数


    public static LcsMsgEvent getHomePageMsg(int msgCount) {
        LcsMsgEvent ms = new LcsMsgEvent();
        ms.type = HOMT_PAGE_MSG;
        ms.msgCount = msgCount;
        return ms;
    }

}
