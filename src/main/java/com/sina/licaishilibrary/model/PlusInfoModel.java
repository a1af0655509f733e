/*
 * Serializable record with public status, pay_total and end_time fields and no methods.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class PlusInfoModel implements Serializable {
    public int status;          //0:非会员 1:会员
    public int pay_total;       //总共支付过多少次
    public String end_time;     //结束时间
}
