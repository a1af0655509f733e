package com.jalvirex.fxc.mobile.video.tchat.video.util;

import com.jalvirex.tchat.TChatSdk;

/**
 * Reads the user id from TChatSdk on every call. Nothing is cached.
 */
public class UserIdProvider {

    /**
     * 从 TChatSdk 获取当前登录用户的 ID
     *
     * @return 当前用户ID
     */
    public static int getCurrentUserId() {
        return TChatSdk.getInstance().GetUserStateInt(-1, 1);
    }
}
