/*
 * Price adjustment modes, each mapped to the int value given for it.
 */
package com.sina.lcs.stock_chart.model;

public enum  FQType {
    QFQ(1),//前复权
    HFQ(2),//后复权
    BFQ(0);//不复权

    private int value;

    public int getValue() {
        return value;
    }

    private FQType( int value){
        this.value = value;
    }
}
