package com.sina.lcs.playerlibrary.cover;

import android.content.Context;

import com.sina.lcs.playerlibrary.receiver.BaseReceiver;

/**
 * The cover that takes gestures on the video: while a group holds it under "gesture_cover", a tap
 * on the video pauses or resumes it.
 */
public class GestureCover extends BaseReceiver {

    public static final String KEY = "gesture_cover";

    public GestureCover(Context context) {
        super(context);
    }
}
