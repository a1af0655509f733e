// Stand-in for the in-house message registry's UnReaderType (com.pelrezo.nsgregistcenter, not in the
// tree): the kinds of unread-count messages, matched against @MsgReceiver(type = ...).
package com.pelrezo.nsgregistcenter;

public class UnReaderType {
    public static final int MSG_TYPE = 1;
    public static final int CIRCLE_TYPE = 2;
}
