// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the legend from the data (one entry per data set, or per slice for a pie) and draws it as
 * a row of coloured squares with labels along the chart's bottom left.
 */
public class LegendRenderer extends Renderer {

    protected Legend mLegend;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public void computeLegend(ChartData<?> data) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            // Each slice becomes one legend entry here. The library also adds the pie set's own
            // label after its slices, and it gives candle and stacked bar sets more than one
            // entry.
            if (set instanceof IPieDataSet) {
                IPieDataSet pie = (IPieDataSet) set;
                for (int j = 0; j < pie.getEntryCount(); j++) {
                    PieEntry e = pie.getEntryForIndex(j);
                    labels.add(e.getLabel());
                    colors.add(pie.getColor(j));
                }
            } else {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
        mLegend.setEntries(labels, colors);
    }

    /** Room the legend takes below the content, 0 when it is off or empty. */
    public float getNeededHeight() {
        if (!mLegend.isEnabled() || mLegend.getLabels().isEmpty()) {
            return 0f;
        }
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        return Math.max(Utils.getLineHeight(mLegendLabelPaint), mLegend.getFormSize()) + mLegend.getYOffset() * 2f;
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled() || mLegend.getLabels().isEmpty()) {
            return;
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = mLegend.getFormSize();
        float lineHeight = Utils.getLineHeight(mLegendLabelPaint);
        float rowHeight = Math.max(lineHeight, formSize);
        float top = mViewPortHandler.getChartHeight() - mLegend.getYOffset() - rowHeight;
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float baseline = top + (rowHeight - lineHeight) / 2f - fm.ascent;
        List<String> labels = mLegend.getLabels();
        List<Integer> colors = mLegend.getColors();
        // All entries are drawn as filled squares in a single row that never wraps. The library
        // also applies the legend's alignment, orientation and form shape.
        for (int i = 0; i < labels.size(); i++) {
            mLegendFormPaint.setColor(colors.get(i));
            float formTop = top + (rowHeight - formSize) / 2f;
            c.drawRect(x, formTop, x + formSize, formTop + formSize, mLegendFormPaint);
            x += formSize + mLegend.getFormToTextSpace();
            String label = labels.get(i);
            if (label != null) {
                c.drawText(label, x, baseline, mLegendLabelPaint);
                x += Utils.calcTextWidth(mLegendLabelPaint, label);
            }
            x += mLegend.getXEntrySpace();
        }
    }
}
