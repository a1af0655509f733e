/*
 * Serializable holding of one stock whose equality and hash use only symbol, so two entries with
 * the same symbol count as one in sets, maps and list lookups.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

/**
 * 股票资产
 */
public class MStockAssetModel implements Serializable {
    private static final long serialVersionUID = 1L;

	public String id;
	public String symbol; ///字幕编号
	public String stock_name;///字幕名字
    public float avg_cost;//持仓平均成本
    public String cur_price;
    public int amount;///持仓股数
    public float hold_avg_cost;///浮动市值
    public float available_sell_amount;///可用仓位
    public float hold_weight;///仓位百分比
    public int is_hold;
    public String tagColor;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MStockAssetModel that = (MStockAssetModel) o;

        // A null symbol makes equals and hashCode throw NullPointerException.
        return symbol.equals(that.symbol);
    }

    @Override
    public int hashCode() {
        return symbol.hashCode();
    }
}
