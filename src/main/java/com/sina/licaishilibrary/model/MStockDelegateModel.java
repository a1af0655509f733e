package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Yesterday's order record. Its serialVersionUID is fixed, so adding fields keeps old serialized
 * copies readable. type and status hold the codes listed below.
 */
public class MStockDelegateModel implements Serializable {
    private static final long serialVersionUID = 1L;

	public String id;
	public int is_hold;
    /**
     * 字幕名字
     */
    public String stock_name;
    /**
     *成交时间
     */
    public String deal_time;
    /**
     * 字幕编号
     */
	public String symbol;
    /**
     * 委托价格
     */
    public float order_price;
    /**
     *成交价格
     */
    public float warrant_value;
    /**
     * 委托数量
     */
    public int order_amount;
    /**
     * 委托类型 1:买入，2:卖出，3:建仓
     */
    public int type;
    /**
     * 委托状态 0:委托，1:已成交，2已撤单
     */
	public int status;
	public String c_time;
}
