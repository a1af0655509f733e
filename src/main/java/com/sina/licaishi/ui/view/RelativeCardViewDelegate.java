/*
 * Callbacks through which card rendering code reads a host's radius and padding flags and sets its
 * shadow padding and background.
 */
package com.sina.licaishi.ui.view;

import android.graphics.drawable.Drawable;

public interface RelativeCardViewDelegate {
    void setShadowPadding(int left, int top, int right, int bottom);
    void setBackgroundDrawable(Drawable background);
    Drawable getBackground();
    boolean getPreventCornerOverlap();
    boolean getUseCompatPadding();
    float getRadius();
}
