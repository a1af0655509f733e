/*
 * Query directions with their request value; NORMAL carries null.
 */
package com.sina.lcs.stock_chart.model;

public enum QueryType {
    FUTURE("gt"),NORMAL(null),HISTORY("lt");

    public  String value;

    private QueryType(String value) {
        this.value = value;
    }

}
