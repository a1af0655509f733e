package com.android.uilib.widget.observablescrollview;

/**
 * Which way the content went in the gesture that just ended.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
