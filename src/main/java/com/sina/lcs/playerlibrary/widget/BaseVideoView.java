package com.sina.lcs.playerlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a player draws its video in; a floating window takes it as the player to show.
 */
public class BaseVideoView extends FrameLayout {

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
