// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
// Fork-only interface (not in the published library).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

/**
 * Names an entry's position on an axis from the entry itself (for instance from its data object),
 * as the label under a highlighted entry.
 */
public interface IAxisEntryFormatter {

    String getFormattedValue(Entry entry, AxisBase axis);
}
