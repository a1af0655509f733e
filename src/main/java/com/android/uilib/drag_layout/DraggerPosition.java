package com.android.uilib.drag_layout;

/** The side a DraggerView's panel leaves by: dragged from the top down, from the bottom up, ... */
public enum DraggerPosition {
    TOP, BOTTOM, LEFT, RIGHT
}
