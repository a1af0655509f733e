// Stand-in for the TChat video chat SDK (com.jalvirex.tchat, not served by any registry): com.jalvirex.tchat.TChatSdk, written from its callers.
package com.jalvirex.tchat;

import com.jalvirex.tchat.event.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The video chat SDK is not in this build: it answers as the SDK does with no server reached.
 * Connect reports a failed connection (1225, wparam 0), Login and EnterRoom a failure (1226, 1227
 * with lparam -1); no user is logged in (-1) and no one is in the room.
 */
public class TChatSdk {

    private static final TChatSdk INSTANCE = new TChatSdk();

    public static TChatSdk getInstance() {
        return INSTANCE;
    }

    public void Connect(String server, int port) {
        EventBus.getDefault().post(new NotifyEvent(1225, 0, 0));
    }

    public void Login(String userId, String password) {
        EventBus.getDefault().post(new NotifyEvent(1226, 0, -1));
    }

    public void EnterRoom(int roomId, String password) {
        EventBus.getDefault().post(new NotifyEvent(1227, roomId, -1));
    }

    public int[] GetRoomOnlineUser() {
        return new int[0];
    }

    public int GetUserStateInt(int userId, int infoName) {
        return -1;
    }

    public String GetUserStateString(int userId, int infoName) {
        return "";
    }
}
