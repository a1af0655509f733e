// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view that shows details of the highlighted entry. An in-chart marker is inflated from a layout,
 * measured by itself and drawn on the chart's canvas beside the highlight. A marker that is an
 * "out view" lives in the layout elsewhere: the chart only hands it the highlighted entry through
 * refreshContent, and null when the highlight goes away.
 */
public class MarkerView extends RelativeLayout {

    private View mChartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChartView(View chart) {
        mChartView = chart;
    }

    /** Shows the given entry; subclasses fill their views. */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /** Whether this marker is a view of its own outside the chart rather than drawn into it. */
    public boolean isOutView() {
        return false;
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws the marker beside the point: to its right when it fits within the chart, else to its
     * left, and at the point's height kept inside the chart.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        measureAndLayout();
        int width = getWidth();
        int height = getHeight();
        float chartWidth = mChartView != null ? mChartView.getWidth() : canvas.getWidth();
        float chartHeight = mChartView != null ? mChartView.getHeight() : canvas.getHeight();
        float gap = width > 0 ? Math.min(width / 8f, 16f) : 0f;
        float x = posX + gap;
        if (x + width > chartWidth) {
            x = posX - gap - width;
        }
        if (x < 0) {
            x = 0;
        }
        float y = posY - height / 2f;
        if (y + height > chartHeight) {
            y = chartHeight - height;
        }
        if (y < 0) {
            y = 0;
        }
        int saveId = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
