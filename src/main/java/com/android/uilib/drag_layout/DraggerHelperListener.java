package com.android.uilib.drag_layout;

/** What the drag callback asks of the view it drags. */
public interface DraggerHelperListener {

    float dragHorizontalDragRange();

    float dragVerticalDragRange();

    /** The panel has left the screen: close the screen. */
    void finishActivity();

    /** How far the panel has been dragged, from 0 (in place) to 1 (gone). */
    void onViewPositionChanged(float percent);
}
