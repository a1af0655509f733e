// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * The horizontal axis. Besides its value formatter it can carry a list of x labels (label i for x
 * value i) and an entry formatter that names an entry's x from the entry itself.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected float mLabelRotationAngle = 0f;
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private IAxisEntryFormatter mEntryFormatter;
    private List<String> mXValues;
    private boolean mRenderNormal = false;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setEntryFormatter(IAxisEntryFormatter formatter) {
        mEntryFormatter = formatter;
    }

    public IAxisEntryFormatter getEntryFormatter() {
        return mEntryFormatter;
    }

    /** Labels by x value: label i belongs to x value i. */
    public void setxValues(List<String> xValues) {
        mXValues = xValues;
    }

    public List<String> getxValues() {
        return mXValues;
    }

    /** Grid lines drawn solid, without the dash effect. */
    public void setRenderNormal(boolean renderNormal) {
        mRenderNormal = renderNormal;
    }

    public boolean isRenderNormal() {
        return mRenderNormal;
    }

    /** With an x label list, the label at the entry's x position; otherwise the formatted value. */
    @Override
    public String getFormattedLabel(int index) {
        if (mXValues != null) {
            if (index < 0 || index >= mEntryCount || index >= mEntries.length) {
                return "";
            }
            int position = Math.round(mEntries[index]);
            return position >= 0 && position < mXValues.size() ? mXValues.get(position) : "";
        }
        return super.getFormattedLabel(index);
    }
}
