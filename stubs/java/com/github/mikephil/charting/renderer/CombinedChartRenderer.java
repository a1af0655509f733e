// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws combined data with one sub-renderer per kind of data, in the chart's draw order. Each
 * sub-renderer gets the highlights that point into its kind of data.
 */
public class CombinedChartRenderer extends DataRenderer {

    protected List<DataRenderer> mRenderers = new ArrayList<>(5);
    protected WeakReference<Chart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<Chart>(chart);
        createRenderers();
    }

    /** Builds the sub-renderers for the chart's draw order. */
    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        // Every kind in the draw order gets a renderer, even when the chart has no data of that
        // kind. The library adds a sub-renderer only when the chart holds data for it.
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
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                default:
                    break;
            }
        }
    }

    /** Content size and left axis range for this draw; passed on to the sub-renderers. */
    public void setChartDimens(int height, int width, float min, float max) {
        chartHeight = height;
        chartWidth = width;
        minValue = min;
        maxValue = max;
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.setChartHeight(chartHeight);
            renderer.setChartWidth(chartWidth);
            renderer.minValue = minValue;
            renderer.maxValue = maxValue;
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null || !(chart.getData() instanceof CombinedData)) {
            return;
        }
        CombinedData data = (CombinedData) chart.getData();
        for (DataRenderer renderer : mRenderers) {
            ChartData part = null;
            if (renderer instanceof BarChartRenderer) {
                part = data.getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                part = data.getLineData();
            } else if (renderer instanceof CandleStickChartRenderer) {
                part = data.getCandleData();
            }
            // Only bar, line and candle renderers are matched to their data here, so bubble and
            // scatter renderers get no highlights. The library matches those kinds too, and it
            // also passes highlights whose data index is -1 to every renderer.
            int partIndex = part == null ? -1 : data.getDataIndex(part);
            if (partIndex < 0) {
                continue;
            }
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                if (h != null && h.getDataObjectIndex() == partIndex) {
                    own.add(h);
                }
            }
            if (!own.isEmpty()) {
                renderer.drawHighlighted(c, own.toArray(new Highlight[0]));
            }
        }
    }

    public List<DataRenderer> getSubRenderers() {
        return mRenderers;
    }
}
