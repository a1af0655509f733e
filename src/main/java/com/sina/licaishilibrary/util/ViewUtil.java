/*
 * Null-tolerant helpers applied to views: bulk setters for listeners, visibility and enabled state
 * over varargs views, touch hit-tests against a view's screen rectangle, a global click throttle,
 * and text and background setters that swallow any Throwable. isFastClick keeps one static
 * timestamp shared by every caller.
 */
package com.sina.licaishilibrary.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 一些公共方法。
 */

public class ViewUtil {
    /**
     * Milliseconds, compared with System.currentTimeMillis differences in isFastClick.
     */
    private static final int CLICK_INTERVAL = 500;

    public static void setViewClickListener(View.OnClickListener onClickListener, View... views) {
        for (View view : views) {
            // A null listener leaves existing listeners unchanged rather than clearing them.
            if (null != view && null != onClickListener) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    public static void setViewVisibility(int dec, View... views) {
        for (View view : views) {
            if (null != view) {
                view.setVisibility(dec);
            }
        }
    }

    public static void setViewEnable(boolean enable, View... views) {
        for (View view : views) {
            if (null != view) {
                view.setEnabled(enable);
            }
        }
    }

    private static long lastClickTime;


    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime: with clicks at 0, 300 and 600 ms, 300 is
        // rejected and 600 is accepted since 600 - 0 >= 500. synchronized stops two threads from
        // both passing the check.
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // ev.getX and ev.getY are compared directly with screen coordinates, so ev must carry
        // screen-based coordinates; points on the edges count as inside.
        if (ev.getX() < x
                || ev.getX() > (x + view.getWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    public static boolean inVerticalRangeOfView(View view, MotionEvent ev) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int y = location[1];
        // Same test as inRangeOfView, but on the vertical axis alone.
        if (ev.getY() < y
                || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    public static int[] getViewCenterLocation(View view) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Integer halving: a 101-pixel width adds 50.
        location[0] = x + view.getWidth() / 2;
        location[1] = y + view.getHeight() / 2;
        return location;
    }

    public static void setHtmlText2TextView(TextView textView, String content) {
        // Any Throwable from parsing or setting is swallowed, leaving the old text in place.
        try {
            textView.setText(Html.fromHtml(content));
        } catch (Throwable e) {
        }
    }

    public static void setBackgroundDrawableForButton(Button btn, int resID) {
        if (null != btn) {
            // Null buttons are skipped, and load or set failures are ignored silently.
            try {
                btn.setBackgroundDrawable(btn.getContext().getResources().getDrawable(resID));
            } catch (Throwable e) {
            }
        }
    }

    public static void setBackgroundDrawableForButton(Button btn, Drawable resDrawable) {
        if (null != btn) {
            try {
                btn.setBackgroundDrawable(resDrawable);
            } catch (Throwable e) {
            }
        }
    }

    public static void setBackgroundDrawableForTextView(TextView tv, int resID) {
        if (null != tv) {
            try {
                tv.setBackgroundDrawable(tv.getContext().getResources().getDrawable(resID));
            } catch (Throwable e) {
            }
        }
    }

    public static void setBackgroundDrawableForTextView(TextView tv, Drawable resDrawable) {
        if (null != tv) {
            try {
                tv.setBackgroundDrawable(resDrawable);
            } catch (Throwable e) {
            }
        }
    }
}
