// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
// Fork-only class (not in the published library): one point of the resonance index.
package com.github.mikephil.charting.data;

/**
 * One point of the resonance index: its direction (positive, zero or negative) and the two lines
 * W and D between which the band is filled, at a whole x index. Its y is the D value.
 */
public class ResonanceEntry extends Entry {

    private int mDirRes;
    private double mDataW;
    private double mDataD;
    private final int mXIndex;

    public ResonanceEntry(int dirRes, float dataW, float dataD, int xIndex) {
        super(xIndex, dataD);
        mDirRes = dirRes;
        mDataW = dataW;
        mDataD = dataD;
        mXIndex = xIndex;
    }

    public int getDirRes() {
        return mDirRes;
    }

    public void setDirRes(int dirRes) {
        mDirRes = dirRes;
    }

    public double getDataW() {
        return mDataW;
    }

    public double getDataD() {
        return mDataD;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
