// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.data;

/**
 * A candle: open, high, low and close at one x. Its y is the middle of high and low.
 */
public class CandleEntry extends Entry {

    private float mShadowHigh;
    private float mShadowLow;
    private float mOpen;
    private float mClose;

    public CandleEntry(float x, float shadowHigh, float shadowLow, float open, float close) {
        super(x, (shadowHigh + shadowLow) / 2f);
        mShadowHigh = shadowHigh;
        mShadowLow = shadowLow;
        mOpen = open;
        mClose = close;
    }

    public CandleEntry(float x, float shadowHigh, float shadowLow, float open, float close, Object data) {
        this(x, shadowHigh, shadowLow, open, close);
        setData(data);
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    public void setHigh(float high) {
        mShadowHigh = high;
    }

    public void setLow(float low) {
        mShadowLow = low;
    }

    public void setOpen(float open) {
        mOpen = open;
    }

    public void setClose(float close) {
        mClose = close;
    }
}
