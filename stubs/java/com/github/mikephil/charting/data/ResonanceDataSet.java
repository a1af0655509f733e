// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
// Fork-only class (not in the published library): the resonance index's points.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The points of one resonance layer. Its y range spans both the W and the D values.
 */
public class ResonanceDataSet extends BarLineScatterCandleBubbleDataSet<ResonanceEntry> {

    public ResonanceDataSet(List<ResonanceEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected void calcMinMax(ResonanceEntry e) {
        if (e == null) {
            return;
        }
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        double[] values = {e.getDataW(), e.getDataD()};
        for (double v : values) {
            if (!Double.isNaN(v)) {
                mYMin = Math.min(mYMin, (float) v);
                mYMax = Math.max(mYMax, (float) v);
            }
        }
    }
}
