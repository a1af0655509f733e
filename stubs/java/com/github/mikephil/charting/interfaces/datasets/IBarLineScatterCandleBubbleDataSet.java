// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn on x/y axes, with the look of its highlight: the crosshair lines and the value
 * labels drawn at their ends.
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();

    float getHighlightLineWidth();

    DashPathEffect getDashPathEffectHighlight();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();

    /** Background of the labels at the crosshair's ends. */
    int getHighlightLabelBgColor();

    /** Text colour of the labels at the crosshair's ends. */
    int getHighlightLabelColor();

    /** Whether the horizontal highlight line follows the touch rather than the entry's value. */
    boolean isYHighlightFollowMotionEvent();

    /** Whether the vertical highlight line follows the touch rather than the entry's x. */
    boolean isXHighlightFollowMotionEvent();

    /** Whether a highlighted bar gets a crosshair instead of a shaded bar. */
    boolean isCustomHighLight();
}
