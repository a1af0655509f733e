/*
 * A LinearLayout that passes a touch event to its children only when at most one pointer is down
 * or the event's action index is 0. Other events, such as a second finger going down, are reported
 * as handled without reaching the children.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinkageContentLinearLayout extends LinearLayout {
    public LinkageContentLinearLayout(Context context) {
        this(context, null);
    }

    public LinkageContentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A move with two fingers down has action index 0, so it still passes. A second finger's
        // down has index 1 and is swallowed.
        if(ev.getPointerCount() <= 1 || ev.getActionIndex() == 0){
            //一个手指
            return super.dispatchTouchEvent(ev);
        }else{
            //多个手指
            return true;
        }
    }
}
