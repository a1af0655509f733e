/*
 * Event holding an integer type code and an optional payload object.
 */
package com.sina.fennenix_discover.event;

public class DiscoverEvent {
    public static final int LCS_HOME_PLANNER_ATTENTION = 1000;
    public int type;
    public Object data;

    public DiscoverEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Builds an event whose type is the given id and whose payload is null.
     */
    public static DiscoverEvent attentionEvent(int id){
            return new DiscoverEvent(id,null);
    }

}
