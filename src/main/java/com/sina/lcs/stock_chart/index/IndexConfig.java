package com.sina.lcs.stock_chart.index;

/**
 * An indicator's settings: its parameters (the user's, else the defaults), and the name and colour
 * of each line it draws.
 */
public interface IndexConfig {

    String getName();

    void setDefaultIndexValues(int[] defaultIndexValues);

    void setIndexValues(int[] indexValues);

    void setIndexColor(int[] indexColor);

    int[] getIndexColor();

    int[] getIndexValues();

    int[] getDefaultIndexValues();

    String[] getIndexName();

    void setIndexName(String[] indexName);
}
