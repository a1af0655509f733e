/*
 * Holds one indicator's name, numeric parameters, line colours and line names, which each line
 * class reads through getIndexConfig when building its output. Subclasses pass the default
 * parameters, colours and names to the constructor; user values set later through setIndexValues
 * take precedence over the defaults.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.IndexConfig;

public abstract class ConfigBase implements IndexConfig {

    /**
     * Static palettes shared by all subclasses; each array has as many entries as lines its
     * indicator draws.
     */
    protected static int[] colorFour = {Color.parseColor("#F5A623"), Color.parseColor("#007EE6"), Color.parseColor("#CF429E"), Color.parseColor("#F8E71C")};
    protected static int[] colorThree = {Color.parseColor("#F5A623"), Color.parseColor("#007EE6"), Color.parseColor("#CF429E")};
    protected static int[] colorTwo = {Color.parseColor("#F5A623"), Color.parseColor("#007EE6")};
    protected static int[] colorOne = {Color.parseColor("#F5A623")};
    /**
     * 指标名称
     */
    private String name;

    /**
     * 指标参数
     */
    protected int[] indexValues;

    /**
     * 指标参数默认值
     */
    protected int[] defaultIndexValues;

    /**
     * 指标线颜色
     */
    protected int[] indexColor;

    /**
     * 指标线名称
     */
    protected String[] indexName;

    public ConfigBase(String name, int[] defaultIndexValues, int[] indexColor, String[] indexName) {
        // Arrays are stored as passed, not copied, so later changes to a caller's array show
        // through the getters.
        this.defaultIndexValues = defaultIndexValues;
        this.name = name;
        this.indexColor = indexColor;
        this.indexName = indexName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setDefaultIndexValues(int[] defaultIndexValues) {
        this.defaultIndexValues = defaultIndexValues;
    }

    @Override
    public void setIndexValues(int[] indexValues) {
        this.indexValues = indexValues;
    }

    @Override
    public void setIndexColor(int[] indexColor) {
        this.indexColor = indexColor;
    }

    @Override
    public int[] getIndexColor() {
        return indexColor;
    }

    @Override
    public int[] getIndexValues() {
        // Until setIndexValues is called with a non-null array, callers get the defaults, e.g. the
        // defaults given to the constructor.
        if (indexValues == null) {
            return defaultIndexValues;
        }
        return indexValues;
    }

    @Override
    public int[] getDefaultIndexValues() {
        return defaultIndexValues;
    }

    @Override
    public String[] getIndexName() {
        return indexName;
    }

    @Override
    public void setIndexName(String[] indexName) {
        this.indexName = indexName;
    }
}
