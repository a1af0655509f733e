/*
 * Lays out colored indicator labels in a row that starts just right of the left axis's text and
 * wraps to a new line when a label would pass mViewWidth. Every row starts at the same indent,
 * past the width of one axis label.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

/**
 * K线底部指标label
 */
public class IndexLabelRenderer extends IndexLabelRendererBase {


    public IndexLabelRenderer(String index, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        super(index, leftAxis, viewPortHandler);

    }

    @Override
    public void drawData(Canvas canvas, List<IndexLabel> indexLabelList, String index) {
        drawData(canvas, indexLabelList);
    }

    public void drawData(Canvas canvas, List<IndexLabel> indexLabelList) {

        //初始坐标
        yPos = topOffset + Utils.calcTextHeight(paint, "A") * 2 / 2.5f;

        // Takes the axis label at the last index and uses its width so the indicator text begins
        // after the axis numbers.
        String label = leftAxis.getFormattedLabel(leftAxis.getLabelCount() - 1);

        float forwardX = leftOffset + Utils.calcTextWidth(paint, label);

        //指标文字
        for (IndexLabel indexLabel : indexLabelList) {
            // A 15 px gap is added before every label, the first one included.
            float indexX = forwardX + spaceBetweenLabel; //新指标的x

            // Only one wrap is tried: a label wider than a full row is still drawn and runs past
            // the edge. Example: width 100 at indexX 420 with mViewWidth 500 ends at 520, so it
            // moves down by topOffset plus one text height.
            if (Utils.calcTextWidth(paint, indexLabel.text) + indexX > mViewWidth) {
                yPos += topOffset + Utils.calcTextHeight(paint, "A");
                indexX = leftOffset + Utils.calcTextWidth(paint, label);
            }

            paint.setColor(indexLabel.color);
            // Drawn 7 px below yPos; forwardX then moves to this label's right end for the next
            // one.
            canvas.drawText(indexLabel.text, indexX, yPos + 7f, paint);
            forwardX = Utils.calcTextWidth(paint, indexLabel.text) + indexX;
        }
    }

    /**
     * Labels whose text starts with "价格" get a fixed grey, and all others use their own color.
     */
    private void setUpPaintColor(IndexLabel indexLabel) {
        if(indexLabel.text.startsWith("价格")) {
            paint.setColor(Color.parseColor("#666666"));
        } else {
            paint.setColor(indexLabel.color);
        }
    }
}
