/*
 * Plain event object for a praise result; both factories build SUCCESS events, and one also
 * carries the list position and praise flag that the praise listeners post on EventBus.
 */
package com.sina.fennenix_library.event;

public class LcsPraiseEvent {


    public static final int SUCCESS = 1;
    public static final int FIALED = -1;

    public int type;

    public LcsPraiseEvent(int type) {
        this.type = type;
    }
    public int position;
    public int is_praise;

    public static LcsPraiseEvent successPraiseEvent() {


        return     new LcsPraiseEvent(SUCCESS);
    }

    public static LcsPraiseEvent successPraiseEvent(int position,int is_praise) {
        LcsPraiseEvent event =    new LcsPraiseEvent(SUCCESS);
        event.is_praise=is_praise;
        event.position=position;
        return event;
    }



}
