// Stand-in for the TChat video chat SDK (com.jalvirex.tchat, not served by any registry): com.jalvirex.tchat.event.NotifyEvent, written from its callers.
package com.jalvirex.tchat.event;

/**
 * A notice of the chat SDK, posted on EventBus: its kind (1225 connected, 1226 logged in, 1227
 * entered the room, 1228 users in the room, 1229 a user came in) and two parameters.
 */
public class NotifyEvent {

    private final int notifyMsg;
    private final int wparam;
    private final int lparam;

    public NotifyEvent(int notifyMsg, int wparam, int lparam) {
        this.notifyMsg = notifyMsg;
        this.wparam = wparam;
        this.lparam = lparam;
    }

    public int getNotifyMsg() {
        return notifyMsg;
    }

    public int getWparam() {
        return wparam;
    }

    public int getLparam() {
        return lparam;
    }

    @Override
    public String toString() {
        return "NotifyEvent{notifyMsg=" + notifyMsg + ", wparam=" + wparam + ", lparam=" + lparam + "}";
    }
}
