/*
 * Draws each pie slice's value and entry label, placing outside-slice text centered above the bend
 * of its leader line. For every entry across all data sets it finds the slice's mid angle from the
 * chart's angle arrays and the animation phases. It then draws a two-segment leader line and the
 * text outside the slice, or the text at a point inside the slice, depending on each set's value
 * and label position settings. The parent renderer supplies the paints and the drawValue and
 * drawEntryLabel helpers.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieTopLabelRenderer extends PieChartRenderer {
    public PieTopLabelRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * 给饼图画上标签文字和值文字
     */
    @Override
    public void drawValues(Canvas c) {

        // The center comes from the MPPointF pool and is handed back with recycleInstance after
        // the loops, so it must not be kept past this method.
        MPPointF center = mChart.getCenterCircleBox();

        // get whole the radius
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        final float holeRadiusPercent = mChart.getHoleRadius() / 100.f;
        // With no hole, text sits at 64% of the radius. With a hole, the offset is half the ring
        // width, so the text lands mid-ring: radius 100 and hole 50 give offset 25 and label
        // radius 75.
        float labelRadiusOffset = radius / 10f * 3.6f;

        //空心饼图
        if (mChart.isDrawHoleEnabled()) {
            labelRadiusOffset = (radius - (radius * holeRadiusPercent)) / 2f;
        }
        //这个用于计算绘制的位置，使用的是（半径 - 偏移量）
        final float labelRadius = radius - labelRadiusOffset;

        PieData data = mChart.getData();
        List<IPieDataSet> dataSets = data.getDataSets();

        // Used only in percent mode, where each entry becomes its share of this total.
        float yValueSum = data.getYValueSum();

        boolean drawEntryLabels = mChart.isDrawEntryLabelsEnabled(); //绘制文字标签
        float value = 0f;
        // xIndex keeps counting across data sets because drawAngles and absoluteAngles are indexed
        // by the entry's position in the whole chart, not within one set.
        int xIndex = 0;

        // Paired with the restore at the end, so canvas state changes made while drawing text do
        // not leak to later drawing.
        c.save();

        float offset = Utils.convertDpToPixel(5f);

        for (int i = 0; i < dataSets.size(); i++) {
            IPieDataSet dataSet = dataSets.get(i);

            boolean drawValues = dataSet.isDrawValuesEnabled(); //绘制Y值

            if (!drawValues && !drawEntryLabels)
                continue;

            PieDataSet.ValuePosition xValuePosition = dataSet.getXValuePosition(); //文字的位置
            PieDataSet.ValuePosition yValuePosition = dataSet.getYValuePosition(); //值的位置

            applyValueTextStyle(dataSet);

            // One text line is the height of "Q" in the current value paint plus 4dp. A full line
            // separates value and label when both are drawn, and half a line centers a single line
            // of text.
            float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);

            IValueFormatter formatter = dataSet.getValueFormatter();

            int entryCount = dataSet.getEntryCount();

            mValueLinePaint.setColor(dataSet.getValueLineColor());
            mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getValueLineWidth()));

            final float sliceSpace = getSliceSpace(dataSet); //空格的大小

            float angle;

            for (int j = 0; j < entryCount; j++) {

                PieEntry entry = dataSet.getEntryForIndex(j);

                // The slice starts at 0 for the first entry, otherwise at the previous slice's
                // cumulative end angle, scaled by phaseX during animation.
                if (xIndex == 0) {
                    angle = 0f;
                } else {
                    angle = absoluteAngles[xIndex - 1] * phaseX;
                }

                // The mid angle adds half of the slice's sweep, less the slice space converted
                // from pixels to degrees at the label radius. For example, rotation 0, start 90,
                // sweep 60, no space and phaseY 1 give 90 + 30 = 120 degrees.
                angle = rotationAngle + (angle + (drawAngles[xIndex] - sliceSpace / (Utils.FDEG2RAD * labelRadius) / 2f) / 2f) * phaseY;

                if (mChart.isUsePercentValuesEnabled()) {
                    // For example, y 25 of a total 200 shows as 12.5.
                    value = entry.getY() / yValueSum * 100f;
                } else {
                    value = entry.getY();
                }

                final float sliceXBase = (float) Math.cos(Utils.FDEG2RAD * angle);
                final float sliceYBase = (float) Math.sin(Utils.FDEG2RAD * angle);

                // Each set picks outside or inside placement separately for labels (X) and values
                // (Y), so one entry can have text both outside and inside.
                final boolean drawXOutside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                final boolean drawYOutside = drawValues && yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                final boolean drawXInside = drawEntryLabels && xValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;
                final boolean drawYInside = drawValues && yValuePosition == PieDataSet.ValuePosition.INSIDE_SLICE;

                if (drawXOutside || drawYOutside) {

                    final float valueLineLength1 = dataSet.getValueLinePart1Length();
                    final float valueLineLength2 = dataSet.getValueLinePart2Length();
                    final float valueLinePart1OffsetPercentage = dataSet.getValueLinePart1OffsetPercentage() / 100f;

                    float pt2x, pt2y;
                    float labelPtx, labelPty;

                    // With a hole, the line starts at the hole edge plus the offset share of the
                    // ring. Radius 100, hole 50% and offset 40% give 50 + 50 × 0.4 = 70.
                    float line1Radius;

                    //如果是空心饼图，线从孔的外缘开始
                    if (mChart.isDrawHoleEnabled())
                        line1Radius = (radius * holeRadiusPercent) + ((radius - (radius * holeRadiusPercent)) * valueLinePart1OffsetPercentage);
                    else
                        line1Radius = radius * valueLinePart1OffsetPercentage;

                    // With variable length, the horizontal segment shrinks near 0 and 180 degrees.
                    // Label radius 75 and part 2 length 0.4 give 30, or 15 at 30 degrees.
                    final float polyline2Width = dataSet.isValueLineVariableLength()
                            ? labelRadius * valueLineLength2 * (float) Math.abs(Math.sin(
                            Utils.FDEG2RAD * angle))
                            : labelRadius * valueLineLength2;

                    // pt0 is the line's start on the slice, and pt1 is the bend, beyond the label
                    // radius by the part 1 fraction (75 × 1.3 = 97.5 for length 0.3).
                    final float pt0x = line1Radius * sliceXBase + center.x;
                    final float pt0y = line1Radius * sliceYBase + center.y;

                    final float pt1x = labelRadius * (1 + valueLineLength1) * sliceXBase + center.x;
                    final float pt1y = labelRadius * (1 + valueLineLength1) * sliceYBase + center.y;

                    //左半边
                    if (angle % 360f >= 90f && angle % 360f <= 270f) {
                        // Angles from 90 to 270 (mod 360) face left, so the second segment runs
                        // left. Both sides center the text on pt1's x and lift it above pt1 by the
                        // line paint's text size plus half a line.
                        pt2x = pt1x - polyline2Width;
                        mValuePaint.setTextAlign(Paint.Align.CENTER);
                        if (drawXOutside)
                            getPaintEntryLabels().setTextAlign(Paint.Align.CENTER);
                        labelPty = pt1y - mValueLinePaint.getTextSize() - lineHeight / 2f;
                        labelPtx = pt1x;
                    } else {
                        //右半边
                        pt2x = pt1x + polyline2Width;
                        mValuePaint.setTextAlign(Paint.Align.CENTER);
                        if (drawXOutside)
                            getPaintEntryLabels().setTextAlign(Paint.Align.CENTER);
                        labelPty = pt1y - mValueLinePaint.getTextSize() - lineHeight / 2f;
                        labelPtx = pt1x;
                    }
                    // The second segment is always horizontal.
                    pt2y = pt1y;

                    // A COLOR_NONE line color skips only the lines; the text is still drawn at the
                    // same place.
                    if (dataSet.getValueLineColor() != ColorTemplate.COLOR_NONE) {
                        c.drawLine(pt0x, pt0y, pt1x, pt1y, mValueLinePaint);
                        c.drawLine(pt1x, pt1y, pt2x, pt2y, mValueLinePaint);
                    }

                    // draw everything, depending on settings
                    if (drawXOutside && drawYOutside) {
                        // With both texts, the value goes on top and the label one line below.
                        drawValue(c, formatter, value, entry, 0, labelPtx, labelPty, dataSet.getValueTextColor(j));

                        if (j < data.getEntryCount() && entry.getLabel() != null) {
                            drawEntryLabel(c, entry.getLabel(), labelPtx, labelPty + lineHeight);
                        }
                    } else if (drawXOutside) {
                        if (j < data.getEntryCount() && entry.getLabel() != null) {
                            // A single text is shifted half a line, so it sits midway between
                            // where the pair would be.
                            drawEntryLabel(c, entry.getLabel(), labelPtx, labelPty + lineHeight / 2f);
                        }
                    } else if (drawYOutside) {
                        drawValue(c, formatter, value, entry, 0, labelPtx, labelPty + lineHeight / 2f, dataSet.getValueTextColor(j));
                    }
                }

                if (drawXInside || drawYInside) {
                    // calculate the text position
                    float x = labelRadius * sliceXBase + center.x;
                    float y = labelRadius * sliceYBase + center.y;

                    // Only the value paint's alignment is set here; the label paint keeps whatever
                    // alignment an earlier outside branch gave it.
                    mValuePaint.setTextAlign(Paint.Align.CENTER);

                    // draw everything, depending on settings
                    if (drawXInside && drawYInside) {

                        drawValue(c, formatter, value, entry, 0, x, y, dataSet.getValueTextColor(j));

                        if (j < data.getEntryCount() && entry.getLabel() != null)
                            drawEntryLabel(c, entry.getLabel(), x, y + lineHeight);

                    } else if (drawXInside) {
                        if (j < data.getEntryCount() && entry.getLabel() != null)
                            drawEntryLabel(c, entry.getLabel(), x, y + lineHeight / 2f);
                    } else if (drawYInside) {
                        drawValue(c, formatter, value, entry, 0, x, y + lineHeight / 2f, dataSet.getValueTextColor(j));
                    }
                }

                // Advanced once per entry so the next entry reads the next slice's angles.
                xIndex++;
            }
        }
        // Returns the pooled center before the canvas is restored; center is not used after this
        // point.
        MPPointF.recycleInstance(center);
        c.restore();
    }
}
