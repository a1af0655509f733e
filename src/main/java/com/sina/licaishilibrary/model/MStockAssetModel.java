/*
 * Holds one stock entry's name, symbol, costs, weight and amounts; two instances count as equal
 * exactly when their symbols match.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MStockAssetModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String stock_name; //证券名称
	public String symbol;
	public float avg_cost;
	public float hold_weight;
	public int amount;
	public float available_sell_amount;
	public String cur_price; //当前价
	public float hold_avg_cost;
	public String tagColor;
	public int is_hold;
	public String id;
	/**
	 * Compares symbol only, so entries with the same symbol but a different amount or price
	 * collapse to one in a HashSet; symbol must be non-null on the receiver.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o){
			return true;
		}
		
		if(o == null || getClass() != o.getClass()){
			return false;
		}
		
		MStockAssetModel that = (MStockAssetModel)o;
		return symbol.equals(that.symbol);
	}
	
	@Override
	public int hashCode() {
		return symbol.hashCode();
	}

}
