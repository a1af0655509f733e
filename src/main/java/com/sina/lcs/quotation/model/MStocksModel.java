/*
 * Serializable public-field row for one security: names, code, price and rate text, state fields,
 * and a type that starts at 1 rather than 0.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class MStocksModel implements Serializable {
    public String symbol;
    public String name;
    public String code;

    public String drift_rate;
    public String cur_price;
    public int state_type;
    public String state_code;
    public int type = 1;
    public String drift_date;    //日期
    public String all_rate;  //总涨跌幅


    public String Pre_cl_pri;    //昨收

    @Override
    public String toString() {
        return "MStocksModel{"
                + "symbol='" + symbol + '\''
                + ", name='" + name + '\''
                + ", code='" + code + '\''
                + ", state_type='" + state_type + '\''
                + ", drift_rate='" + drift_rate + '\''
                + ", drift_date='" + drift_date + '\''
                + ", all_rate='" + all_rate + '\''
                + ", cur_price='" + cur_price + '\''
                + ", Pre_cl_pri='" + Pre_cl_pri + '\''
                + ", state_code='" + state_code + '\'' + '}';
    }
}
