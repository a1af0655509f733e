// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
// Fork-only class (not in the published library).
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.ResonanceEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entries of one run of the resonance index (neighbouring points of one direction).
 */
public class ResonanceBuffer {

    private final List<ResonanceEntry> mBuffers;

    public ResonanceBuffer(int size) {
        mBuffers = new ArrayList<>(Math.max(0, size));
    }

    /** Replaces the held entries with the given ones, in order. */
    public void feed(List<ResonanceEntry> entries) {
        mBuffers.clear();
        if (entries != null) {
            mBuffers.addAll(entries);
        }
    }

    public List<ResonanceEntry> getBuffers() {
        return mBuffers;
    }
}
