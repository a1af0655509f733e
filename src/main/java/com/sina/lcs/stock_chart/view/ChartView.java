/*
 * A combined chart view that takes its data from an adapter and draws indicator values as text
 * labels above the plot. setChartAdapter registers an observer and notifies it at once. Each
 * change rebuilds CombinedData through the adapter and passes it to rendererUI. rendererUI updates
 * the axes and posts the data to be set on the view. If the view is off the window, it parks the
 * data until the next attach. On each draw, the labels for the current indicator are built from
 * the datasets at the last x or a highlighted x. They are then drawn in place or handed to a
 * listener.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.renderer.IndexBarRenderer;
import com.sina.lcs.stock_chart.renderer.IndexLabelRendererBase;
import com.sina.lcs.stock_chart.renderer.IndexLineChartRenderer;
import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;
import com.sina.lcs.stock_chart.view.adapter.BaseChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.ChartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表View
 */
public abstract class ChartView<T extends BaseChartAdapter> extends CombinedChart {
    /**
     * Stays null until setChartAdapter is called. setData and onDrawExtra read it directly, so an
     * adapter must be bound before data is set or the view is drawn.
     */
    protected T adapter;
    /**
     * A single instance is kept so that setChartAdapter can unregister it from the previous
     * adapter.
     */
    private ChartViewDataObserver observer = new ChartViewDataObserver();
    /**
     * Field initializers run after the super constructor returns, so the time logged by the
     * constructor covers only initChartView.
     */
    private long startTime = System.currentTimeMillis();

    private OnDrawTopLabelsListener onDrawTopLabelsListener;

    public T getAdapter() {
        return adapter;
    }

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The super constructor calls init() before this class's fields are initialized. initChartView
     * runs after that, once the observer and runnable exist.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChartView();
        Log.i("TAG", "display " + "ChartView: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * notifyDataSetChanged sends the new adapter straight through the observer, which builds and
     * renders its data. The adapter must be non-null, since it is registered without a check.
     */
    public void setChartAdapter(T adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(observer);
        //绑定数据
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 初始化View
     */
    protected abstract void initChartView();

    @Override
    protected void init() {
        // This runs from the super constructor, before subclass field initializers. An
        // initDrawOrder override therefore cannot rely on subclass fields, and a null result is
        // passed on as it is.
        setDrawOrder(initDrawOrder());
        super.init();
    }

    /**
     * The default returns null, leaving the draw order to whatever setDrawOrder does with null.
     */
    protected DrawOrder[] initDrawOrder() {
        return null;
    }

    /**
     * rendererUI calls this with non-null data only, before that data is posted to setData.
     */
    protected abstract void updateAxis(CombinedData data);

    @Override
    public void setData(CombinedData data) {
        // The renderer is cast to CombinedChartRenderer. Every sub-renderer then takes the
        // adapter's current line type, and the bar renderer also takes the turnover data carried
        // in the CombinedData.
        super.setData(data);
        CombinedChartRenderer renderer = (CombinedChartRenderer) mRenderer;

        LineType lineType = adapter.getCurrentLineType();
        for (DataRenderer dataRenderer : renderer.getSubRenderers()) {
            if (dataRenderer instanceof IndexBarRenderer){
                //换手率
                ((IndexBarRenderer) dataRenderer).setHslData(data.getHslData());
                ((IndexBarRenderer) dataRenderer).setLineType(lineType);
            } else if (dataRenderer instanceof IndexLineChartRenderer){
                ((IndexLineChartRenderer) dataRenderer).setLineType(lineType);
            } else if (dataRenderer instanceof KlineCandleStickRender){
                ((KlineCandleStickRender) dataRenderer).setLineType(lineType);
            }
        }
    }

    @Override
    protected void onDrawExtra(Canvas c) {
        super.onDrawExtra(c);
        // For the "KP" indicator the base extras are drawn, but no value labels are built.
        if(getAdapter().getCurrentIndex().equals("KP")){
            return;
        }
        //画折现上面的汉子说明
        drawLineLabel(c);
    }

    /**
     * 获取指标的lable绘制类
     */
    protected IndexLabelRendererBase getIndexLabelRendererBase(){
        // The label renderer is picked by the current indicator name and may be null, in which
        // case drawLineLabel draws nothing.
        return IndexLabelRendererBase.getIndexLabelRenderer(
                adapter.getCurrentIndex(),
                mAxisLeft,
                mViewPortHandler);
    }


    /**
     * 绘制坐标系外的标签
     */
    protected void drawLineLabel(Canvas canvas) {
        //数据没初始化好之前，不显示指标数据
        if (adapter == null || !adapter.isValid()) {
            return;
        }
        String type = getAdapter().getCurrentIndex();
        IndexLabelRendererBase rendererBase = getIndexLabelRendererBase();
        if (rendererBase== null) {
            return;
        }

        List<IDataSet> dataSets = new ArrayList<>();

        if (getLineData() != null) {
            List<ILineDataSet> iLineDataSets = getLineData().getDataSets();
            if (iLineDataSets != null) {
                for (ILineDataSet iLineDataSet : iLineDataSets) {
                    // For MA, the default period labels are renamed in place to the periods
                    // configured for this category. For example, configured values {5,10,30} turn
                    // the "MA20" set into "MA30". A renamed set no longer matches these names on
                    // later draws.
                    if ("MA".equals(getAdapter().getCurrentIndex())) {
                        int[] values = IndexFactory.getIndexLine(getAdapter().getCategoryInfo().id,
                                getAdapter().getCurrentIndex())
                                .getIndexConfig()
                                .getIndexValues();
                        if ("MA5".equals(iLineDataSet.getLabel())) {
                            iLineDataSet.setLabel("MA" + values[0]);
                        } else if ("MA10".equals(iLineDataSet.getLabel())) {
                            iLineDataSet.setLabel("MA" + values[1]);
                        } else if ("MA20".equals(iLineDataSet.getLabel())) {
                            iLineDataSet.setLabel("MA" + values[2]);
                        }
                    }
                }
                // Line sets are added before bar sets, so the dataset position i used for the
                // arrow lookups counts line sets first.
                dataSets.addAll(iLineDataSets);
            }
        }
        if (getBarData() != null) {
            List<IBarDataSet> iBarDataSetList = getBarData().getDataSets();
            if (iBarDataSetList != null) {
                dataSets.addAll(iBarDataSetList);
            }
        }

        if (dataSets == null || dataSets.isEmpty()) {
            return;
        }
        //先取长度最长的点作为数据点
        float maxX = 0;
        float xi = 0;
        int gkpEntityIndex = 0;
        int dataSize = 0;
        // K线滑动后的起始下标，用于定位原始数据
        int startIndex = 0;
        if (getOnChartGestureListener() instanceof KlineChartGestureListener) {
            startIndex = ((KlineChartGestureListener) getOnChartGestureListener()).getStartIndex();
        }
        // This finds the largest last-entry x across the sets. For example, a line set of 120
        // entries ending at x 119 and a bar set of 100 entries ending at x 99 give maxX 119 and
        // index 119.
        for (IDataSet dataSet : dataSets) {
            dataSize = dataSet.getEntryCount();
            if (dataSize != 0) {
                xi = dataSet.getEntryForIndex(dataSize - 1).getX();
                if (xi > maxX) {
                    maxX = xi;
                    gkpEntityIndex = dataSize - 1;
                }
            }
        }
        // A highlight overrides the last point only when its x is within the per-screen count. If
        // several highlights qualify, the last one wins.
        if (mIndicesToHighlight != null) {
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                if (mIndicesToHighlight[i].getX() <= getRendererXAxis().getTransformer().getPerScreenNumber()) {
                    maxX = mIndicesToHighlight[i].getX();
                    gkpEntityIndex = mIndicesToHighlight[i].getDataIndex();
                }
            }
        }
        List<IndexLabel> labels = new ArrayList<>();
        List<String> markerList = new ArrayList<>();

        Entry highlightEntry = null;
        List<Entry> entries;
        for (int i = 0; i < dataSets.size(); i++) {
            IDataSet iDataSet = dataSets.get(i);


            // Titles are deduplicated through markerList, so a second set with the same label adds
            // no second label.
            String title = iDataSet.getLabel() + ":";
            // The price set gets no label.
            if ("价格".equals(iDataSet.getLabel())) {
                continue;
            }


            IAxisValueFormatter valueFormatter = getAxisLeft().getValueFormatter();
            if ("VOL".equals(iDataSet.getLabel())) {
            }

            // gkpEntityIndex is reset to the position of the first entry at maxX in each set that
            // has one. The value left after the loop, from the last such set, is used by the ZJLX
            // labels below.
            entries = iDataSet.getEntriesForXValue(maxX);
            if(entries != null && !entries.isEmpty()){
                gkpEntityIndex = iDataSet.getEntryIndex(entries.get(0));
            }

            highlightEntry = null;
            if(entries != null && !entries.isEmpty()){
                highlightEntry = entries.get(0);
            }


            if (highlightEntry == null || markerList.contains(title)) {
                continue;
            }
            markerList.add(title);
            //设置箭头
            if(highlightEntry != null) {
                // The dataset position i selects which direction field is read. The data row is
                // gkpEntityIndex plus the scroll offset.
                if (adapter.getCurrentIndex().equals("CBX")) {
                    highlightEntry.arrwoUp = getGKPCBXArrow(i, gkpEntityIndex + startIndex);
                } else if (adapter.getCurrentIndex().equals("ZJLX")) {
                    highlightEntry.arrwoUp = getGKPZJLLArrow(i, gkpEntityIndex + startIndex);
                } else if (adapter.getCurrentIndex().equals("TDX")) {
                    highlightEntry.arrwoUp = getGKPTDXArrow(i, gkpEntityIndex + startIndex);
                }
            }


            float yi;
            if(highlightEntry != null){
                yi = highlightEntry.getY();
            } else {
                yi = Float.NaN;
            }
            String value;
            // A set with no entry at maxX is skipped earlier, so this NaN case only shows "--"
            // when the entry's own y is NaN.
            if (Float.isNaN(yi)) {
                value = title + "--";
            } else {
                String valueDisplay = valueFormatter.getFormattedValue(yi, mAxisLeft);

                // For the CBX, ZJLX and TDX indicators, the arrow on the entry decides whether "↑"
                // or "↓" is appended.
                if ("CBX".equals(type) || "ZJLX".equals(type) || "TDX".equals(type)) {
                    valueDisplay = valueDisplay + (highlightEntry == null ? "↑" : highlightEntry.arrwoUp ? "↑" : "↓");
                }
                value = title + valueDisplay;
            }

            // ZJLX value labels all use one fixed color, not their dataset color.
            if(adapter.getCurrentIndex().equals("ZJLX")){
                labels.add(new IndexLabel(value, Color.parseColor("#333333")));
            } else {
                labels.add(new IndexLabel(value, iDataSet.getColor()));
            }
        }

        // A value of exactly 0 is shown as "--" with no arrow. This also covers a missing row,
        // because the lookup returns 0 in that case.
        if (type.equals("ZJLX")) {
            boolean isNa = getGKPZJLXValue(0, gkpEntityIndex + startIndex) == 0f;
            labels.add(new IndexLabel("流量增幅" +
                    (isNa ? "--" : getGKPZJLXValue(0, gkpEntityIndex + startIndex)) +
                    (isNa ? "" : getGKPZJLLArrow(1, gkpEntityIndex + startIndex) ? "↑" : "↓"),
                    Color.parseColor("#D3427D")));

            isNa = getGKPZJLXValue(1, gkpEntityIndex + startIndex) == 0f;
            labels.add(new IndexLabel("力度" +
                    (isNa ? "--" : getGKPZJLXValue(1, gkpEntityIndex + startIndex)) +
                    (isNa ? "" : getGKPZJLLArrow(2, gkpEntityIndex + startIndex) ? "↑" : "↓"),
                    Color.parseColor("#EFBF3D")));
        }

        if ("CBX".equals(getAdapter().getCurrentIndex())) {
            // The header label is inserted at position 0 so that it comes before the value labels.
            labels.add(0, new IndexLabel("成本线", Color.parseColor("#B3B3B3")));
        }

        if ("TDX".equals(getAdapter().getCurrentIndex())) {
            labels.add(0, new IndexLabel("通道线", Color.parseColor("#000000")));
        }

        //指标绘制
        rendererBase.setmViewWidth(getWidth());
        // Labels are drawn here only for the avg or avg5d line types with the "AVG" indicator. In
        // every other case they go to the listener, and if no listener is set they are not shown.
        if ((getAdapter().getCurrentLineType()==LineType.avg || getAdapter().getCurrentLineType()==LineType.avg5d)  && getAdapter().getCurrentIndex()=="AVG") {
            rendererBase.drawData(canvas, labels, getAdapter().getCurrentIndex());
        } else {
            if (onDrawTopLabelsListener != null) {
                onDrawTopLabelsListener.onDrawTopLabel(labels, getAdapter().getCurrentIndex());
            }
        }
    }

    /**
     * valueType 0 reads the flow percentage and any other value reads the strength. A null list,
     * an index past the end or a null row gives 0.
     */
    private float getGKPZJLXValue(int valueType,int index) {
        float result = 0f;
        List<GkpResponse.DataBean> gkpEntityList = getAdapter().getData();
        if (gkpEntityList == null || gkpEntityList.size() <= index) {
            return result;
        }
        GkpResponse.DataBean dataBean = gkpEntityList.get(index);
        if(dataBean == null){
            return result;
        }
        if(valueType == 0){
            result = (float) dataBean.getFlowPer();
        } else {
            result = (float)dataBean.getStrength();
        }
        return result;
    }

    /**
     * valueType 0 to 3 reads cost directions 1 to 4, and the result is true when the value is
     * positive. Other types, a null list, an index past the end or a null row give false.
     */
    private boolean getGKPCBXArrow(int valueType,int index) {
        boolean result = false;
        List<GkpResponse.DataBean> gkpEntityList = getAdapter().getData();
        if (gkpEntityList == null || gkpEntityList.size() <= index) {
            return result;
        }
        GkpResponse.DataBean dataBean = gkpEntityList.get(index);
        if(dataBean == null){
            return result;
        }
        if(valueType == 0){
            result = dataBean.getDirCost1() > 0 ;
        } else if(valueType == 1){
            result = dataBean.getDirCost2() > 0 ;
        } else if(valueType == 2){
            result = dataBean.getDirCost3() > 0 ;
        } else if(valueType == 3){
            result = dataBean.getDirCost4() > 0 ;
        }
        return result;
    }
    /**
     * valueType 0 to 4 reads channel directions 1 to 5, and the result is true when the value is
     * positive. A null list or an index past the end gives false.
     */
    private boolean getGKPTDXArrow(int valueType,int index) {
        boolean result = false;
        List<GkpResponse.DataBean> gkpEntityList = getAdapter().getData();
        if (gkpEntityList == null || gkpEntityList.size() <= index) {
            return result;
        }
        GkpResponse.DataBean dataBean = gkpEntityList.get(index);
        if(valueType == 0){
            result = dataBean.getDirCh1() > 0 ;
        } else if(valueType == 1){
            result = dataBean.getDirCh2() > 0 ;
        } else if(valueType == 2){
            result = dataBean.getDirCh3() > 0 ;
        } else if(valueType == 3){
            result = dataBean.getDirCh4() > 0 ;
        } else if(valueType == 4){
            result = dataBean.getDirCh5() > 0 ;
        }
        return result;
    }

    /**
     * valueType 0 to 2 reads flow directions 1 to 3, and any higher value gives false. In
     * drawLineLabel the dataset position is used as the type, and the extra labels use 1 and 2.
     */
    private boolean getGKPZJLLArrow(int valueType,int index) {
        boolean result = false;
        List<GkpResponse.DataBean> gkpEntityList = getAdapter().getData();
        if (gkpEntityList == null || gkpEntityList.size() <= index) {
            return result;
        }
        GkpResponse.DataBean dataBean = gkpEntityList.get(index);
        if(valueType == 0){
            result = dataBean.getDirFlow1() > 0 ;
        } else if(valueType == 1){
            result = dataBean.getDirFlow2() > 0 ;
        } else if(valueType == 2){
            result = dataBean.getDirFlow3() > 0 ;
        }
        return result;
    }

    /**
     * This flag decides whether rendererUI renders now or parks the data for onAttachedToWindow.
     */
    private boolean isAttachToWindow = false;

    /**
     * 控件在 window 上已经就绪
     * */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
        // Data that arrived while the view was detached is rendered once the view is on the
        // window.
        if(tempCombinedData != null){
            rendererUI(tempCombinedData);
        }
    }

    /**
     * 控件在 window 上已经销毁
     * */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachToWindow = false;
    }

    /**
     * Only the most recent data from a detached period is kept, because each later call overwrites
     * it. It is cleared once rendering proceeds.
     */
    private CombinedData tempCombinedData;

    /**
     * 刷新图表UI
     */
    protected void rendererUI(CombinedData data) {
        if(!isAttachToWindow){
            //如果View已经不在window上了，则不进行绘制；等待View onAttachedToWindow 的时候再绘制
            tempCombinedData = data;
            return;
        }
        tempCombinedData = null;

        if (data != null) {
            updateAxis(data);
        }

        // Values of 0 or less leave both transformers' existing per-screen count unchanged.
        int perScreenNumber = adapter.getPerScreenNumber();
        if (perScreenNumber > 0) {
            mLeftAxisTransformer.setPerScreenNumber(perScreenNumber);
            mRightAxisTransformer.setPerScreenNumber(perScreenNumber);
        }
        // One runnable is shared, so any pending post is cancelled before it takes the new data.
        // Rapid updates therefore set only the latest data. Null data cancels the pending post and
        // posts nothing.
        removeCallbacks(runnable);
        runnable.combinedData = data;
        if (runnable.combinedData != null) {
            post(runnable);
        }
    }

    /**
     * This single instance lets removeCallbacks find a pending post and cancel it.
     */
    private UIRunnable runnable = new UIRunnable();

    //刷新数据
    private class UIRunnable implements Runnable {
        public CombinedData combinedData;

        @Override
        public void run() {
            // Attachment is checked again because the view may detach between posting and running.
            if(isAttachToWindow) {
                setData(combinedData);
                postInvalidate();
            }
        }
    }

    /**
     * Each adapter notification builds the chart data synchronously on the caller's thread. Only
     * the setData step is posted.
     */
    private class ChartViewDataObserver extends ChartAdapter.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (adapter != null) {
                long startTime = System.currentTimeMillis();
                CombinedData data = adapter.buildChartData();
                rendererUI(data);
                Log.i("TAG", "----" + "onChanged: " + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * This receives the built labels and the indicator name whenever drawLineLabel does not draw
     * them itself.
     */
    public interface OnDrawTopLabelsListener {
        void onDrawTopLabel(List<IndexLabel> labels,String type);
    }

    /**
     * A null listener means labels outside the avg case are built but not shown.
     */
    public void setOnDrawTopLabelsListener(OnDrawTopLabelsListener onDrawTopLabelsListener) {
        this.onDrawTopLabelsListener = onDrawTopLabelsListener;
    }
}
