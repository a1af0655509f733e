package com.sina.lcs.playerlibrary.receiver;

import android.content.Context;

/**
 * Something a receiver group holds over the video (a cover), made for a screen's context.
 */
public abstract class BaseReceiver {

    private final Context context;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
