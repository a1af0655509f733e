/*
 * Builds the combined chart's sub-renderers in the chart's draw order. LINE entries use
 * AvgLineChartRenderer, which draws the pulsing dot, and RESONANCE entries use ResonanceRenderer.
 * stopDraw reaches into the built list to stop the dot animation on each AvgLineChartRenderer.
 * Renderers created by a later createRenderers call start animating again.
 */
package com.sina.lcs.stock_chart.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AvgRender extends CombinedChartRenderer {

    public AvgRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Only AvgLineChartRenderer instances are affected. Other renderers keep drawing as usual.
     */
    public void stopDraw() {
        if (mRenderers != null && !mRenderers.isEmpty()) {
            for (DataRenderer renderer : mRenderers) {
                if (renderer instanceof AvgLineChartRenderer) {
                    ((AvgLineChartRenderer) renderer).setStopDraw();
                }
            }
        }
    }

    @Override
    public void createRenderers() {

        // Clearing first lets repeated calls rebuild the list without duplicates. It also leaves
        // the list empty when the chart is gone.
        mRenderers.clear();

        // mChart is a weak reference. Once the chart has been collected, no renderers are created.
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }

        // One renderer is added per draw-order entry, in order, so later entries paint on top of
        // earlier ones. Orders not matched below add nothing.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    // The chart view is passed as well. The line renderer uses it to invalidate
                    // the dot area and to read display metrics for dp conversion.
                    mRenderers.add(new AvgLineChartRenderer(chart, mAnimator, mViewPortHandler, mChart.get()));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }

    }
}
