// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.

package com.github.mikephil.charting.animation;

/**
 * The animation phases the renderers multiply into their x and y values: 1 when nothing animates.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
