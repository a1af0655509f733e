/*
 * Builds the sub-renderers for a combined indicator chart and forwards shared scale values to each
 * one before drawing. Bar, line and resonance entries in the chart's draw order get
 * indicator-specific renderers; bubble, candle and scatter get the library's standard ones.
 * drawData pushes chart height, width and the value range into every renderer, which the bar
 * renderer's turnover overlay depends on.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * K线指标的组合渲染器
 */
public class IndexKlineRender extends CombinedChartRenderer {
    public IndexKlineRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        // Clearing first keeps repeated calls from stacking duplicate renderers.
        mRenderers.clear();

        // The chart is held weakly; if it is gone, the renderer list stays empty and nothing is
        // drawn.
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }

        // Renderers are added in draw order, so later ones paint over earlier ones; order values
        // not in the switch add nothing.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    mRenderers.add(new IndexBarRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    mRenderers.add(new IndexLineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void drawData(Canvas c) {
        try {

            // Scale values are copied into each renderer on every draw, so changes to chartHeight
            // or the value range take effect on the next frame.
            for (DataRenderer renderer : mRenderers) {
                renderer.setChartHeight(chartHeight);
                renderer.setChartWidth(chartWidth);
                renderer.minValue = minValue;
                renderer.maxValue = maxValue;
                renderer.drawData(c);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
