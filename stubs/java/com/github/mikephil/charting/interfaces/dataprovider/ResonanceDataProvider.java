// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
// Fork-only interface (not in the published library).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ResonanceData;

/**
 * A chart that holds resonance index data.
 */
public interface ResonanceDataProvider extends BarLineScatterCandleBubbleDataProvider {

    ResonanceData getResonanceData();

    /** Height of the chart view in pixels. */
    int getChartHeight();
}
