// Stand-in for the broker account-opening SDK (Thinkive FXC, not served by any registry): com.jalvirex.fxc.mobile.video.tchat.data.UserBean, written from its callers.
package com.jalvirex.fxc.mobile.video.tchat.data;

/**
 * A user in the video room: the chat SDK's user id.
 */
public class UserBean {

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setName(String name) {
    }
}
