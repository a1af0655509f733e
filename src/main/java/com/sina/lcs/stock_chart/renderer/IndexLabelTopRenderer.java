/*
 * Lays out indicator labels along the top of the indicator area, starting at leftOffset and
 * wrapping when a label would pass mViewWidth. Any "VOL" in a label is replaced by 成交量, both when
 * measuring for the wrap and in the text drawn.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

/**
 * K线指标顶部指标label
 */
public class IndexLabelTopRenderer extends IndexLabelRendererBase {


    public IndexLabelTopRenderer(String index, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        super(index, leftAxis, viewPortHandler);
    }

    @Override
    public void drawData(Canvas canvas, List<IndexLabel> indexLabelList, String index) {
        drawData(canvas, indexLabelList);
    }

    public void drawData(Canvas canvas, List<IndexLabel> indexLabelList) {

        //初始坐标
        yPos = Utils.calcTextHeight(paint, "A") * 2 / 2.5f;

        // Unlike the bottom renderer, rows start at leftOffset with no axis-label indent.
        float forwardX = leftOffset;

        //指标文字
        for (IndexLabel indexLabel : indexLabelList) {
            float indexX = forwardX + spaceBetweenLabel; //新指标的x
            // Width is measured on the replaced text so the wrap check matches what is drawn.
            if (Utils.calcTextWidth(paint, indexLabel.text.replace("VOL", "成交量")) + indexX > mViewWidth) {
                yPos += topOffset + Utils.calcTextHeight(paint, "A");
                indexX = leftOffset;
            }

            paint.setColor(indexLabel.color);
            //VOL显示为成交量
            if (indexLabel.text.contains("VOL")) {
                // Rewrites the label object's own text, so the caller's list holds the replaced
                // text after this call.
                indexLabel.text = indexLabel.text.replace("VOL", "成交量");
            }

            indexLabel.text.split(":");
            // Drawn 8 px below yPos; wrapped rows step down by topOffset plus one text height.
            canvas.drawText(indexLabel.text, indexX, yPos + 8f,paint);
            forwardX = Utils.calcTextWidth(paint, indexLabel.text) + indexX;
        }
    }
}
