// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a pie: the slices as ring segments (a full wedge without hole), the hole, a see-through
 * ring around it and the centre text, and each slice's label and value inside the slice or
 * outside at the end of a bent value line.
 */
public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mValueLinePaint;
    protected Paint mEntryLabelsPaint;
    protected Paint mCenterTextPaint;
    private final Path mPathBuffer = new Path();
    private final RectF mInnerRect = new RectF();
    private final RectF mOuterRect = new RectF();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintEntryLabels() {
        return mEntryLabelsPaint;
    }

    @Override
    public void initBuffers() {
    }

    /** The set's gap between slices, or none when only one slice has a value. */
    protected float getSliceSpace(IPieDataSet dataSet) {
        int withValue = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            if (Math.abs(dataSet.getEntryForIndex(i).getY()) > 0f) {
                withValue++;
            }
        }
        return withValue <= 1 ? 0f : dataSet.getSliceSpace();
    }

    private boolean isHighlighted(int index) {
        Highlight[] highs = mChart.getHighlighted();
        if (highs == null) {
            return false;
        }
        for (Highlight h : highs) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) {
            return;
        }
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float holeRadius = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        mRenderPaint.setStyle(Paint.Style.FILL);

        int index = 0;
        for (IPieDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                index += set.getEntryCount();
                continue;
            }
            float sliceSpace = getSliceSpace(set);
            for (int j = 0; j < set.getEntryCount() && index < drawAngles.length; j++, index++) {
                float sliceAngle = drawAngles[index];
                if (Math.abs(set.getEntryForIndex(j).getY()) <= 0f || sliceAngle <= 0f) {
                    continue;
                }
                float start = rotation + (index == 0 ? 0f : absoluteAngles[index - 1]) * phaseX;
                float sweep = sliceAngle * phaseY;
                // MPAndroidChart draws each slice around the chart centre and then, in
                // drawHighlighted, draws a highlighted slice again with its outer radius grown by
                // the selection shift. This stub does not redraw highlighted slices. It keeps the
                // radius and instead moves the slice's whole centre outwards by the shift, along
                // the slice's middle angle.
                float shift = isHighlighted(index) ? set.getSelectionShift() : 0f;
                float middle = start + sweep / 2f;
                float cx = center.x + shift * (float) Math.cos(Utils.FDEG2RAD * middle);
                float cy = center.y + shift * (float) Math.sin(Utils.FDEG2RAD * middle);
                float outerGap = radius > 0 ? sliceSpace / (Utils.FDEG2RAD * radius) : 0f;
                float outerStart = start + outerGap / 2f;
                float outerSweep = Math.max(0f, sweep - outerGap);
                mOuterRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
                mPathBuffer.reset();
                if (outerSweep >= 360f) {
                    mPathBuffer.addCircle(cx, cy, radius, Path.Direction.CW);
                    if (holeRadius > 0f) {
                        mPathBuffer.addCircle(cx, cy, holeRadius, Path.Direction.CCW);
                    }
                } else {
                    mPathBuffer.arcTo(mOuterRect, outerStart, outerSweep, true);
                    if (holeRadius > 0f) {
                        float innerGap = sliceSpace / (Utils.FDEG2RAD * holeRadius);
                        float innerSweep = Math.max(0f, sweep - innerGap);
                        float innerStart = start + innerGap / 2f;
                        mInnerRect.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
                        mPathBuffer.arcTo(mInnerRect, innerStart + innerSweep, -innerSweep);
                    } else {
                        mPathBuffer.lineTo(cx, cy);
                    }
                    mPathBuffer.close();
                }
                mRenderPaint.setColor(set.getColor(j));
                c.drawPath(mPathBuffer, mRenderPaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            float holeRadius = radius * mChart.getHoleRadius() / 100f;
            float transparentRadius = radius * mChart.getTransparentCircleRadius() / 100f;
            if (transparentRadius > holeRadius && Color.alpha(mTransparentCirclePaint.getColor()) > 0) {
                Path ring = new Path();
                ring.addCircle(center.x, center.y, transparentRadius, Path.Direction.CW);
                ring.addCircle(center.x, center.y, holeRadius, Path.Direction.CCW);
                c.drawPath(ring, mTransparentCirclePaint);
            }
            mHolePaint.setColor(mChart.getHoleColor());
            if (Color.alpha(mChart.getHoleColor()) > 0 && holeRadius > 0) {
                c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
            }
        }
        CharSequence centerText = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && !TextUtils.isEmpty(centerText)) {
            mCenterTextPaint.setColor(mChart.getCenterTextColor());
            mCenterTextPaint.setTextSize(mChart.getCenterTextSize());
            mCenterTextPaint.setTypeface(mChart.getCenterTextTypeface());
            // Here the centre text breaks into lines only at newline characters, and every line is
            // drawn centred at the hole's centre. MPAndroidChart lays the centre text out in a box
            // inside the hole and wraps it to that box's width.
            String[] lines = centerText.toString().split("\n");
            float lineHeight = Utils.getLineHeight(mCenterTextPaint);
            Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
            float y = center.y - lineHeight * lines.length / 2f - fm.ascent;
            for (String line : lines) {
                c.drawText(line, center.x, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    /**
     * Labels and values: inside the slice at the middle of its ring, or outside after a line that
     * leaves the slice and bends horizontally away from the pie.
     */
    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotation = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float holeFraction = mChart.getHoleRadius() / 100f;
        float labelRadiusOffset = mChart.isDrawHoleEnabled() ? (radius - radius * holeFraction) / 2f : radius / 10f * 3.6f;
        float labelRadius = radius - labelRadiusOffset;
        float yValueSum = data.getYValueSum();
        boolean drawEntryLabels = mChart.isDrawEntryLabelsEnabled();
        List<IPieDataSet> dataSets = data.getDataSets();
        int index = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            IPieDataSet set = dataSets.get(i);
            boolean drawValues = set.isDrawValuesEnabled();
            if (!drawValues && !drawEntryLabels) {
                index += set.getEntryCount();
                continue;
            }
            applyValueTextStyle(set);
            float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);
            IValueFormatter formatter = set.getValueFormatter();
            mValueLinePaint.setColor(set.getValueLineColor());
            mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getValueLineWidth()));
            for (int j = 0; j < set.getEntryCount() && index < drawAngles.length; j++, index++) {
                PieEntry entry = set.getEntryForIndex(j);
                float start = index == 0 ? 0f : absoluteAngles[index - 1] * phaseX;
                float angle = rotation + (start + drawAngles[index] / 2f) * phaseY;
                float value = mChart.isUsePercentValuesEnabled() ? (yValueSum == 0f ? 0f : entry.getY() / yValueSum * 100f) : entry.getY();
                float cos = (float) Math.cos(Utils.FDEG2RAD * angle);
                float sin = (float) Math.sin(Utils.FDEG2RAD * angle);
                boolean labelOut = drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                boolean valueOut = drawValues && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                boolean labelIn = drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
                boolean valueIn = drawValues && set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
                String label = entry.getLabel();

                if (labelOut || valueOut) {
                    float ringStart = mChart.isDrawHoleEnabled() ? radius * holeFraction : 0f;
                    float line1Radius = ringStart + (radius - ringStart) * set.getValueLinePart1OffsetPercentage() / 100f;
                    float part2 = labelRadius * set.getValueLinePart2Length()
                            * (set.isValueLineVariableLength() ? Math.abs(sin) : 1f);
                    float x0 = line1Radius * cos + center.x;
                    float y0 = line1Radius * sin + center.y;
                    float x1 = labelRadius * (1 + set.getValueLinePart1Length()) * cos + center.x;
                    float y1 = labelRadius * (1 + set.getValueLinePart1Length()) * sin + center.y;
                    boolean leftSide = Utils.getNormalizedAngle(angle) > 90f && Utils.getNormalizedAngle(angle) < 270f;
                    float x2 = leftSide ? x1 - part2 : x1 + part2;
                    Paint.Align align = leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT;
                    float textX = leftSide ? x2 - Utils.convertDpToPixel(2f) : x2 + Utils.convertDpToPixel(2f);
                    if (set.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                        c.drawLine(x0, y0, x1, y1, mValueLinePaint);
                        c.drawLine(x1, y1, x2, y1, mValueLinePaint);
                    }
                    mValuePaint.setTextAlign(align);
                    mEntryLabelsPaint.setTextAlign(align);
                    if (labelOut && valueOut) {
                        drawValue(c, formatter, value, entry, i, textX, y1, set.getValueTextColor(j));
                        if (label != null) {
                            drawEntryLabel(c, label, textX, y1 + lineHeight);
                        }
                    } else if (labelOut) {
                        if (label != null) {
                            drawEntryLabel(c, label, textX, y1 + lineHeight / 2f);
                        }
                    } else {
                        drawValue(c, formatter, value, entry, i, textX, y1 + lineHeight / 2f, set.getValueTextColor(j));
                    }
                }
                if (labelIn || valueIn) {
                    float x = labelRadius * cos + center.x;
                    float y = labelRadius * sin + center.y;
                    mValuePaint.setTextAlign(Paint.Align.CENTER);
                    mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
                    if (labelIn && valueIn) {
                        drawValue(c, formatter, value, entry, i, x, y, set.getValueTextColor(j));
                        if (label != null) {
                            drawEntryLabel(c, label, x, y + lineHeight);
                        }
                    } else if (labelIn) {
                        if (label != null) {
                            drawEntryLabel(c, label, x, y + lineHeight / 2f);
                        }
                    } else {
                        drawValue(c, formatter, value, entry, i, x, y + lineHeight / 2f, set.getValueTextColor(j));
                    }
                }
            }
        }
    }

    protected void drawEntryLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mEntryLabelsPaint);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Highlighted slices are drawn moved out by drawData.
    }
}
