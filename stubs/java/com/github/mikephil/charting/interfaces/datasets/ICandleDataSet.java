// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * A candle series.
 */
public interface ICandleDataSet extends IBarLineScatterCandleBubbleDataSet<CandleEntry> {

    /** Room left on each side of a body, in x units. */
    float getBarSpace();

    /** False draws open/close ticks on a high-low line instead of bodies. */
    boolean getShowCandleBar();

    float getShadowWidth();

    int getShadowColor();

    boolean getShadowColorSameAsCandle();

    int getNeutralColor();

    int getIncreasingColor();

    int getDecreasingColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();

    /** Whether the highest high and lowest low in view are labelled. */
    boolean isDrawHighAndLowValue();
}
