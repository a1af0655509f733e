/*
 * Puts itself into the window manager as a separate window, at the position and size taken from
 * FloatWindowParams, with show and close adding and removing it at most once each. Every touch
 * goes to this layout. A down records the start point, moves past the touch slop drag the window
 * by updating its layout params, and an up with no drag calls the click listener.
 */
package com.sina.lcs.playerlibrary.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small window over every screen that holds a view (a playing video): it can be dragged, and a
 * tap on it is reported to its click listener.
 */
public class FloatWindow extends FrameLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private boolean windowShow;
    private onViewClickListener onViewClickListener;
    private float downRawX;
    /**
     * The finger and window positions at the down, from which each move is measured.
     */
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragged;

    public FloatWindow(Context context, View content, FloatWindowParams params) {
        super(context);
        // The application context's window manager, so the window is not tied to the screen that
        // made it.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = params.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable: keys and input focus stay with the screen beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With this gravity, x and y are offsets in pixels from the top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = params.getX();
        layoutParams.y = params.getY();
        layoutParams.width = params.getWidth();
        layoutParams.height = params.getHeight();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setElevationShadow(float elevation) {
        setElevation(elevation);
    }

    public boolean isWindowShow() {
        return windowShow;
    }

    public void show() {
        // The flag keeps adding and removing paired, so a second call of show or close does
        // nothing.
        if (!windowShow) {
            windowManager.addView(this, layoutParams);
            windowShow = true;
        }
    }

    public void close() {
        if (windowShow) {
            windowManager.removeViewImmediate(this);
            windowShow = false;
        }
    }

    public void setOnViewClickListener(onViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    /**
     * A drag moves the window; a touch that does not move farther than a tap is a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch here keeps the content view from consuming taps, so onTouchEvent sees
        // the whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = layoutParams.x;
                downY = layoutParams.y;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves with the finger;
                // coordinates relative to the view would shift under it.
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once past the slop, the drag stays on even if the finger comes back near the
                // start. Example: with a slop of 24 and x at 100 on the down, a move of dx 30
                // makes x 130, while dx 10 alone moves nothing.
                if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                    layoutParams.x = downX + (int) dx;
                    layoutParams.y = downY + (int) dy;
                    if (windowShow) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that ended as a drag is not a click.
                if (!dragged && onViewClickListener != null) {
                    onViewClickListener.onclick();
                }
                return true;
            default:
                // Other actions, such as a cancel, go to the layout's default handling without
                // resetting the drag state.
                return super.onTouchEvent(event);
        }
    }

    public interface onViewClickListener {
        void onclick();
    }
}
