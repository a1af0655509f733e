package com.sina.lcs.playerlibrary.utils;

/**
 * State the player's screens share: whether the video about to play is to open full screen.
 */
public class CommonUtil {

    private static boolean fullScreenTag;

    public static void setFullScreenTag(boolean fullScreen) {
        fullScreenTag = fullScreen;
    }

    public static boolean isFullScreenTag() {
        return fullScreenTag;
    }
}
