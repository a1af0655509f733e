// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
// Fork-only class (not in the published library): data of the resonance index.
package com.github.mikephil.charting.data;

/**
 * The resonance layers of a chart: set 0 the day layer, set 1 the week layer.
 */
public class ResonanceData extends BarLineScatterCandleBubbleData<ResonanceDataSet> {

    public ResonanceData() {
        super();
    }
}
