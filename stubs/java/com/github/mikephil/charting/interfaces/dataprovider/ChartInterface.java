// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.ChartData;

/**
 * What renderers may ask of any chart.
 */
public interface ChartInterface {

    RectF getContentRect();

    ChartData getData();

    /** Above this many entries in view, values are not drawn. */
    int getMaxVisibleCount();
}
