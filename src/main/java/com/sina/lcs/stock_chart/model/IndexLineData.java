/*
 * One named, colored series of an indicator chart, with either float values or ResonanceKD entries
 * and flags for bar drawing and circles. The float array is grown or overwritten in place by
 * addLatest, updateData and updateOrAddData as new points arrive, while copy and copyAndAdd
 * produce a separate instance for callers that must not alter the original.
 */
package com.sina.lcs.stock_chart.model;

import android.util.Log;

import com.sina.lcs.stock_chart.util.ArrayUtil;

import java.util.Arrays;

public class IndexLineData {
    private static final String TAG = "IndexLineData";

    public String name;
    public int color;
    public float[] data;
    public ResonanceKD[] resonanceData;
    public boolean barLine;

    public boolean drawCircles;

    /**
     * Used only by copy and copyAndAdd, which then set every field they need.
     */
    private IndexLineData() {
    }

    public IndexLineData(boolean drawCircles, String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.drawCircles = drawCircles;
    }

    public IndexLineData(String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
    }

    public IndexLineData(String name, float[] data, int color, boolean barLine) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    public IndexLineData(String name, ResonanceKD[] resonanceData, int color, boolean barLine) {
        this.name = name;
        this.resonanceData = resonanceData;
        this.color = color;
        this.barLine = barLine;
    }

    /**
     * Appends by building a new array of combined length; data must already be non-null, and null
     * or empty input leaves the series unchanged.
     */
    public void addLatest(float[] newData){

        if (newData == null || newData.length == 0){
            return;
        }

        float[] temp = new float[this.data.length + newData.length];
        System.arraycopy(this.data, 0, temp, 0, this.data.length);
        System.arraycopy(newData, 0, temp, this.data.length, newData.length);

        this.data = temp;
    }

    public void updateData(int position, float value){

        // Positions past the end are logged and ignored, but a negative position still throws
        // ArrayIndexOutOfBoundsException.
        if (position > data.length - 1){
            Log.d(TAG, "-----updateData: position > this.data.length - 1");
            return;
        }

        data[position] = value;
    }

    /**
     * 更新或者新增数据
     */
    public void updateOrAddData(float[] newData, int from){
        int originLen = data.length;
        int newLen = newData.length;

        // With 5 values, from 3 and 2 new values, indices 3 and 4 are overwritten and the length
        // stays 5.
        if (from + newLen <= originLen){
            for (int i = from; i< from + newLen; i++){
                updateData(i, newData[i - from]);
            }
        } else if (originLen > from){
            float[] temp = new float[from + newData.length];
            System.arraycopy(this.data, 0, temp, 0, this.data.length);
            System.arraycopy(newData, 0, temp, from, newData.length);
            this.data = temp;
        } else if (originLen == from){
            addLatest(newData);
        } else {
            Log.d(TAG, "-----updateOrAddData no update : originLen < from");
        }
    }

    /**
     * The new instance gets its data from ArrayUtil.copyAndAdd with value; resonanceData is shared
     * with this one, and drawCircles keeps its default.
     */
    public IndexLineData copyAndAdd(float value) {
        IndexLineData indexLineData = new IndexLineData();
        indexLineData.name = this.name;
        indexLineData.color = this.color;
        indexLineData.barLine = this.barLine;
        indexLineData.resonanceData = this.resonanceData;
        indexLineData.data = ArrayUtil.copyAndAdd(this.data, value);
        return indexLineData;
    }

    public void setBarLine(boolean barLine) {
        this.barLine = barLine;
    }

    public IndexLineData copy() {
        IndexLineData indexLineData = new IndexLineData();
        indexLineData.name = this.name;
        indexLineData.color = this.color;
        indexLineData.barLine = this.barLine;
        // The float array is duplicated so later updates do not reach this instance, but the
        // resonanceData array is shared by both.
        indexLineData.resonanceData = this.resonanceData;
        indexLineData.data = this.data == null ? null : Arrays.copyOf(this.data, this.data.length);
        return indexLineData;
    }

    public static class ResonanceKD {

        public int dirRes;// RTC共振 -1 空共振, 0 无共振, 1 多共振
        public float dataK; // RTC数据 K
        public float dataD; // RTC数据 D

        public ResonanceKD(int dirRes, float dataK, float dataD) {
            this.dirRes = dirRes;
            this.dataK = dataK;
            this.dataD = dataD;
        }
    }

}
