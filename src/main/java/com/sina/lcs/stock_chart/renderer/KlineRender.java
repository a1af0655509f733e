/*
 * Builds the list of sub-renderers for a combined chart, one for each entry in the chart's draw
 * order, in that order. The library draws them in list order, so later ones paint over earlier
 * ones. Candles use KlineCandleStickRender and RESONANCE uses ResonanceRenderer, while the other
 * kinds use the library's stock renderers.
 */
package com.sina.lcs.stock_chart.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class KlineRender extends CombinedChartRenderer {

    public KlineRender(CombinedChart chart, ChartAnimator animator,
                       ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        // The list is rebuilt from scratch each time, so a changed draw order never leaves old
        // renderers behind.
        mRenderers.clear();

        // The chart is held by a weak reference, and if it is gone the list stays empty, so
        // nothing is drawn.
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }

        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case LINE:
                    mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case CANDLE:
                    // The candle renderer also takes the chart's Android context.
                    mRenderers.add(new KlineCandleStickRender(chart, mAnimator, mViewPortHandler,
                            chart.getContext()));
                    break;

                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator,
                            mViewPortHandler));
                    break;
                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator,
                            mViewPortHandler));
                    break;
                default:
                    break;
            }
        }
    }
}
