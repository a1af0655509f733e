package com.android.uilib.util;

/**
 * The view helpers of the ui library: the same ones the other modules use
 * (com.sina.licaishilibrary.util.ViewUtil: visibility, click listeners and enabled state of
 * several views at once, fast-click guard, a view's centre on screen).
 */
public class ViewUtil extends com.sina.licaishilibrary.util.ViewUtil {
}
