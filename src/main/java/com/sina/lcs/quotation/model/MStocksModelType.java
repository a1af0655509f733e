/*
 * Serializable minimal security entry with symbol, name, code and an int type that defaults to 0;
 * it is the element type of MGroupStocksModel's list.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class MStocksModelType implements Serializable {
    public String symbol;
    public String name;
    public String code;
    public int type;

    @Override
    public String toString() {
        return "MStocksModel{"
                + "symbol='" + symbol + '\''
                + ", name='" + name + '\''
                + ", code='" + code + '\''
                + ", type='" + type + '\'' + '}';
    }
}
