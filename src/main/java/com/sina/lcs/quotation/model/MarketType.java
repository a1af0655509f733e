/*
 * Four markets, each with an exchange string, a display label and a distinct int type from 0 to 3;
 * declaration order differs from type order, so ordinal() is not the type.
 */
package com.sina.lcs.quotation.model;

public enum MarketType {
    HK( "HKEX","港股",2), US("US","美股",3),CN("CN","沪深港通",0),ZGG("","中概股",1);

    private String exchange;
    private String name;
    private int type;

    public String getExchange() {
        return exchange;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
    MarketType(String exchange,String name,int type){
        this.exchange=exchange;
        this.name=name;
        this.type=type;
    }
}
