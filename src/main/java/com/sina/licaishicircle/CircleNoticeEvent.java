/*
 * Carries a circle id as an event object, which callers create through the static event method.
 */
package com.sina.licaishicircle;

public class CircleNoticeEvent {
    public String circle_id;
    private CircleNoticeEvent(String circle_id) {
        this.circle_id = circle_id;
    }

    public static CircleNoticeEvent event(String circle_id) {
        return new CircleNoticeEvent(circle_id);
    }
}
