/*
 * A ListView that never intercepts a down event, and never intercepts anything once a child has
 * called requestDisallowInterceptTouchEvent.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {


    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set on every call, whatever the argument, and never cleared, so interception stays off for
     * the rest of the list's life.
     */
    private boolean disallow;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        disallow = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down events are never taken, so children always see the start of a gesture. Later events
        // go to ListView's own interception only while no child has asked.
        if(ev.getAction() != MotionEvent.ACTION_DOWN && !disallow){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }
}
