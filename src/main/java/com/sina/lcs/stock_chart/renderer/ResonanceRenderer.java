/*
 * Draws filled bands, each covering the area between an entry run's D values and its W values,
 * colored by the sign of the run's direction value. initBuffers splits the week series (data set
 * 1) and the day series (data set 0) into runs of the same direction sign and keeps each run in a
 * ResonanceBuffer. It also records the smallest and largest D and W values. drawData then turns
 * each run into a closed path through the chart's transformer, drawing week bands first and day
 * bands over them. Values, extras and highlights draw nothing.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.ResonanceBuffer;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ResonanceDataProvider;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class ResonanceRenderer extends DataRenderer {

    /**
     * Supplies the resonance data and the transformer used to map entry values to pixels.
     */
    protected ResonanceDataProvider mChart;

    /**
     * One buffer per run of same-sign direction, in series order; both arrays are emptied whenever
     * the data is missing.
     */
    private ResonanceBuffer[] mResonanceDayBuffers;
    private ResonanceBuffer[] mResonanceWeekBuffers;

    /**
     * A single anti-aliased fill paint serves every band; its color is set again before each path
     * is drawn.
     */
    private Paint mPaint;
    /**
     * Week bands use purple for positive direction and blue otherwise; day bands use red and
     * green.
     */
    private static int COLOR_RED = Color.parseColor("#F22323");
    private static int COLOR_GREEN = Color.parseColor("#ff00A000");
    private static int COLOR_PURPLE = Color.parseColor("#ffff5fe0");
    private static int COLOR_BLUE = Color.parseColor("#2100FF");
    /**
     * Value bounds over both series' D and W fields, padded by 5 and kept within 0 to 100 after
     * initBuffers.
     */
    private float mMaxValue;
    private float mMinValue;


    public ResonanceRenderer(ResonanceDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;

        mPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void initBuffers() {
        ResonanceData resonanceData = mChart.getResonanceData();
        // With no data, the buffers are set empty so drawData's loops draw nothing.
        if (resonanceData == null || resonanceData.getDataSets() == null || resonanceData.getDataSets().isEmpty())
        {
            mResonanceDayBuffers = new ResonanceBuffer[0];
            mResonanceWeekBuffers = new ResonanceBuffer[0];
            return;
        }
        // The seeds are deliberately inverted (max 0, min 100) so the first values scanned replace
        // them.
        mMaxValue = 0;
        mMinValue = 100;
        // Both builders scan both D and W, so the bounds cover every value of both series; the
        // week series is expected at index 1 and the day series at index 0.
        buildWeekDatas(resonanceData);
        buildDayDatas(resonanceData);

        // Pads the range by 5 on each side and clamps it: a max of 80 becomes 85 but 97 becomes
        // 100, and a min of 20 becomes 15 but 3 becomes 0.
        if (mMaxValue + 5 > 100){
            mMaxValue = 100;
        }else {
            mMaxValue = mMaxValue + 5;
        }

        if (mMinValue - 5 < 0){
            mMinValue = 0;
        }else {
            mMinValue = mMinValue -5;
        }
    }

    /**
     * Groups the day series into consecutive runs whose direction value has the same sign and
     * stores one buffer per run, while also widening the value bounds.
     */
    private void buildDayDatas(ResonanceData resonanceData){
        List<List<ResonanceEntry>> entrysGroup = new ArrayList<>();
        List<ResonanceEntry> entrys = new ArrayList<>();
        ResonanceDataSet resonanceDataSet = resonanceData.getDataSets().get(0);
        // -1001 marks that no direction has been seen yet; after the first entry it holds 1 for
        // positive and -1 for zero or negative.
        int direction = -1001;
        for (int i = 0; i < resonanceDataSet.getValues().size(); i ++){
            ResonanceEntry resonanceEntry = resonanceDataSet.getEntryForIndex(i);
            if (resonanceEntry.getDataD() > mMaxValue){
                mMaxValue = (float) resonanceEntry.getDataD();
            }
            if (resonanceEntry.getDataD() < mMinValue){
                mMinValue = (float) resonanceEntry.getDataD();
            }

            if (resonanceEntry.getDataW() > mMaxValue){
                mMaxValue = (float) resonanceEntry.getDataW();
            }
            if (resonanceEntry.getDataW() < mMinValue){
                mMinValue = (float) resonanceEntry.getDataW();
            }

            boolean curDiection = resonanceEntry.getDirRes() > 0 ? true : false;
            if (direction == -1001){
                direction = curDiection ? 1 : -1;
                entrys.add(resonanceEntry);
            }else {
                if (direction == (curDiection ? 1 : -1)){
                    entrys.add(resonanceEntry);
                } else {
                    // On a sign change, the current run closes and the next one starts with the
                    // run's last entry, so adjacent bands meet. For signs + + - - +, the groups
                    // are [e0,e1], [e1,e2,e3] and [e3,e4].
                    entrysGroup.add(entrys);
                    ResonanceEntry lastResonanceEntry = entrys.get(entrys.size()-1);
                    entrys = new ArrayList<>();
                    // The shared entry takes the new run's direction so the new run's first entry
                    // gives its color. This is the same object that ends the previous group, so
                    // the change shows there too.
                    lastResonanceEntry.setDirRes(resonanceEntry.getDirRes());
                    entrys.add(lastResonanceEntry);
                    entrys.add(resonanceEntry);
                    direction = direction * -1;
                }
            }
        }
        // The final run is added here; an empty series yields zero buffers.
        if (!entrys.isEmpty()){
            entrysGroup.add(entrys);
        }
        mResonanceDayBuffers = new ResonanceBuffer[entrysGroup.size()];
        for (int i = 0; i < entrysGroup.size(); i++){
            ResonanceBuffer resonanceBuffer = new ResonanceBuffer(entrysGroup.get(i).size());
            resonanceBuffer.feed(entrysGroup.get(i));
            mResonanceDayBuffers[i] = resonanceBuffer;
        }
    }


    /**
     * Same run grouping and bound tracking as buildDayDatas, applied to data set 1 and filling the
     * week buffers.
     */
    private void buildWeekDatas(ResonanceData resonanceData){
        List<List<ResonanceEntry>> entrysGroup = new ArrayList<>();
        List<ResonanceEntry> entrys = new ArrayList<>();
        ResonanceDataSet resonanceDataSet = resonanceData.getDataSets().get(1);
        int direction = -1001;
        for (int i = 0; i < resonanceDataSet.getValues().size(); i ++){
            ResonanceEntry resonanceEntry = resonanceDataSet.getEntryForIndex(i);
            if (resonanceEntry.getDataD() > mMaxValue){
                mMaxValue = (float) resonanceEntry.getDataD();
            }
            if (resonanceEntry.getDataD() < mMinValue){
                mMinValue = (float) resonanceEntry.getDataD();
            }

            if (resonanceEntry.getDataW() > mMaxValue){
                mMaxValue = (float) resonanceEntry.getDataW();
            }
            if (resonanceEntry.getDataW() < mMinValue){
                mMinValue = (float) resonanceEntry.getDataW();
            }

            boolean curDiection = resonanceEntry.getDirRes() > 0 ? true : false;
            if (direction == -1001){
                direction = curDiection ? 1 : -1;
                entrys.add(resonanceEntry);
            }else {
                if (direction == (curDiection ? 1 : -1)){
                    entrys.add(resonanceEntry);
                } else {
                    entrysGroup.add(entrys);
                    ResonanceEntry lastResonanceEntry = entrys.get(entrys.size()-1);
                    entrys = new ArrayList<>();
                    lastResonanceEntry.setDirRes(resonanceEntry.getDirRes());
                    entrys.add(lastResonanceEntry);
                    entrys.add(resonanceEntry);
                    direction = direction * -1;
                }
            }
        }
        if (!entrys.isEmpty()){
            entrysGroup.add(entrys);
        }
        mResonanceWeekBuffers = new ResonanceBuffer[entrysGroup.size()];
        for (int i = 0; i < entrysGroup.size(); i++){
            ResonanceBuffer resonanceBuffer = new ResonanceBuffer(entrysGroup.get(i).size());
            resonanceBuffer.feed(entrysGroup.get(i));
            mResonanceWeekBuffers[i] = resonanceBuffer;
        }
    }

    @Override
    public void drawData(Canvas c) {
        // Clears the buffers when the data has gone, so nothing built from older data is drawn.
        if (mChart.getResonanceData() == null || mChart.getResonanceData().getDataSets() == null
                || mChart.getResonanceData().getDataSets().isEmpty()){
            mResonanceDayBuffers = new ResonanceBuffer[0];
            mResonanceWeekBuffers = new ResonanceBuffer[0];
            return;
        }
        // Both series are mapped with the axis dependency of data set 0.
        Transformer trans = mChart.getTransformer(mChart.getResonanceData().getDataSetByIndex(0).getAxisDependency());


        float chartHeight = (mChart.getChartHeight()-30-15) / (mMaxValue - mMinValue);
        Log.i("ResonRenderer", "ChartHeight：" + chartHeight +"  all " + (mMaxValue - mMinValue)+":"+mMaxValue);

        //画周期
        for (int i = 0; i < mResonanceWeekBuffers.length; i ++){
            Path mPath = new Path();
            List<ResonanceEntry> resonanceEntries = mResonanceWeekBuffers[i].getBuffers();

            ResonanceEntry first = resonanceEntries.get(0);
            int startIndex = 1;
            // Skips leading entries whose D and W are both 0 or both NaN. If entries 0 and 1 are
            // empty and entry 2 is valid, first ends at entry 2 and startIndex at 3. If every
            // entry is empty, first is the last entry.
            while (((first.getDataW() == 0 && first.getDataD() == 0) ||
                    (Double.isNaN(first.getDataW()) && Double.isNaN(first.getDataD()))) && startIndex < resonanceEntries.size()){
                first = resonanceEntries.get(startIndex);
                startIndex = startIndex + 1;
            }
            // Turns startIndex into the index of first: 1 becomes 0 when entry 0 is valid, and 3
            // becomes 2 in the example above.
            startIndex = startIndex -1;

            // The path starts at first's D point, runs forward along the D values, comes back
            // along the W values, then closes at first's W point, enclosing the area between the
            // two lines.
            float f[] = {first.getXIndex(), (float) first.getDataD()};
            trans.pointValuesToPixel(f);
            mPath.moveTo(f[0], f[1]);
            List<PathEntry> pathEntries = new ArrayList<>();
            for (int j = startIndex; j < resonanceEntries.size(); j++){
                ResonanceEntry resonanceEntry = resonanceEntries.get(j);
                pathEntries.add(new PathEntry(resonanceEntry.getXIndex(), resonanceEntry.getXIndex(), (float) resonanceEntry.getDataD()));
            }
            // This backward pass includes startIndex, so first's W point is added here and again
            // by the closing lineTo.
            for (int j = resonanceEntries.size() - 1; j >= startIndex; j--){
                ResonanceEntry resonanceEntry = resonanceEntries.get(j);
                pathEntries.add(new PathEntry(resonanceEntry.getXIndex(), resonanceEntry.getXIndex(), (float) resonanceEntry.getDataW()));
            }
            for (PathEntry pathEntry : pathEntries) {
                float g[] = {pathEntry.index, pathEntry.y};
                trans.pointValuesToPixel(g);
                mPath.lineTo(g[0], g[1]);
            }
            float[] h = {first.getXIndex(), (float) first.getDataW()};
            trans.pointValuesToPixel(h);
            mPath.lineTo(h[0], h[1]);
            mPath.close();
            // The color comes from the run's first entry. For every run after the first, that is
            // the shared boundary entry whose direction was set to the run's own.
            if (resonanceEntries.get(0).getDirRes() > 0){
                mPaint.setColor(COLOR_PURPLE);
            }else {
                mPaint.setColor(COLOR_BLUE);
            }
            c.drawPath(mPath, mPaint);

        }

        //画日
        for (int i = 0; i < mResonanceDayBuffers.length; i ++){
            // Day bands are drawn after week bands, so they paint over any overlap.
            Path mPath = new Path();
            List<ResonanceEntry> resonanceEntries = mResonanceDayBuffers[i].getBuffers();
            ResonanceEntry first = resonanceEntries.get(0);
            int startIndex = 1;
            while (((first.getDataW() == 0 && first.getDataD() == 0) ||
                    (Double.isNaN(first.getDataW()) && Double.isNaN(first.getDataD()))) && startIndex < resonanceEntries.size()){
                first = resonanceEntries.get(startIndex);
                startIndex = startIndex + 1;
            }
            startIndex = startIndex -1;
            float f[] = {first.getXIndex(), (float) first.getDataD()};
            trans.pointValuesToPixel(f);
            mPath.moveTo(f[0], f[1]);
            List<PathEntry> pathEntries = new ArrayList<>();
            for (int j = startIndex; j < resonanceEntries.size(); j++){
                ResonanceEntry resonanceEntry = resonanceEntries.get(j);
                pathEntries.add(new PathEntry(resonanceEntry.getXIndex(), resonanceEntry.getXIndex(), (float) resonanceEntry.getDataD()));
            }
            // Unlike the week loop, this stops before startIndex; first's W point is added only by
            // the lineTo below.
            for (int j = resonanceEntries.size() - 1; j > startIndex; j--){
                ResonanceEntry resonanceEntry = resonanceEntries.get(j);
                pathEntries.add(new PathEntry(resonanceEntry.getXIndex(), resonanceEntry.getXIndex(), (float) resonanceEntry.getDataW()));
            }
            for (PathEntry pathEntry : pathEntries) {
                float g[] = {pathEntry.index, pathEntry.y};
                trans.pointValuesToPixel(g);
                mPath.lineTo(g[0], g[1]);
            }
            float[] h = {first.getXIndex(), (float) first.getDataW()};
            trans.pointValuesToPixel(h);
            mPath.lineTo(h[0], h[1]);
            mPath.close();

            // Same color rule as the week bands, using red and green.
            if (resonanceEntries.get(0).getDirRes() > 0){
                mPaint.setColor(COLOR_RED);
            }else {
                mPaint.setColor(COLOR_GREEN);
            }
            c.drawPath(mPath, mPaint);
        }

    }

    /**
     * One path vertex: drawing uses index as the x value to transform and y as the D or W value.
     */
    class PathEntry{
        int index;
        float x;
        float y;
        public PathEntry(int index, float x, float y){
            this.index = index;
            this.x = x;
            this.y = y;
        }

    }

    /**
     * Resonance bands carry no value text.
     */
    @Override
    public void drawValues(Canvas c) {

    }

    /**
     * No extra drawing beyond the bands.
     */
    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * Highlights are not drawn for this chart type.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

    }
}
