/*
 * A LinearLayout the user can drag around, within fixed limits, by changing its translation.
 * onInterceptTouchEvent lets taps reach the children but takes the gesture once the finger moves
 * more than 2px from where it went down. onTouchEvent then moves the layout by each step of the
 * finger and clamps the new position.
 */
package com.sina.licaishilibrary.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class dragLinearLayout extends LinearLayout {

    /**
     * Down point used only to decide whether to intercept.
     */
    private int interceptX;
    private int interceptY;
    private int lastX;
    private int lastY;
    /**
     * True until the first move of a drag. That move only resyncs lastX and lastY, because when a
     * child took the down event this view's onTouchEvent never received it.
     */
    private boolean oneTouch = true;
    //距离右边12dp
    private int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    //距离上边56dp
    private int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

    public dragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because local ones would shift as the layout moves under
        // the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                interceptX = x;
                interceptY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - interceptX;
                int deltaY = y - interceptY;
                // More than 2px on either axis, for example a 3px move, takes the gesture away
                // from the children.
                if (Math.abs(deltaX) > 2 || Math.abs(deltaY) > 2) {
                    return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (oneTouch) {
                    lastX = x;
                    lastY = y;
                    oneTouch = false;
                    break;
                }
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // getX and getY include the current translation, so the step is added to where the
                // layout is now.
                float tranX = getX();
                float tranY = getY();
                // x is held between 0 and getLeft() plus 12dp, and y between marginTop and
                // getTop() plus the same 12dp. getLeft and getTop are layout positions that setX
                // and setY do not change, so the limits stay fixed; for example, left 600px at
                // density 3 allows x from 0 to 636.
                int cutX = (int) (tranX + offsetX);
                int cutY = (int) (tranY + offsetY);
                // 限制拖动范围
                if (cutX < 0)
                    cutX = 0;
                else if (cutX > getLeft() + marginRight)
                    cutX = getLeft() + marginRight;

                if (cutY < marginTop)
                    cutY = marginTop;
                else if (cutY > getTop() + marginRight)
                    cutY = getTop() + marginRight;
                // setX and setY change only the translation, so the layout position and the
                // siblings are unaffected.
                setX(cutX);
                setY(cutY);
                lastX = x;
                lastY = y;
                break;
            }
            // Resetting oneTouch makes the next drag resync on its first move.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                lastX = x;
                lastY = y;
                oneTouch = true;
                break;
            }
        }
        // Always returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
