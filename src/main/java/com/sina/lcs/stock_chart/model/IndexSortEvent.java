/*
 * Carries a list of strings in sort order with an int type.
 */
package com.sina.lcs.stock_chart.model;

import java.util.ArrayList;

public class IndexSortEvent {
    public ArrayList<String> sortList;
    public int type;
}
