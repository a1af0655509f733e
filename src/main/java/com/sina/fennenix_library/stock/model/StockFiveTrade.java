/*
 * A single level of a buy or sell order book, built from a price, a volume, the last price, a side
 * and a level index. Each constructor sends these values through init, which sets the base trade
 * fields and then calls initString. initString adds a label made of the side character followed by
 * a Chinese numeral for the level.
 */
package com.sina.fennenix_library.stock.model;

import com.pelrezo.framework.util.StockType;

import java.io.Serializable;

import org.json.JSONObject;

public class StockFiveTrade extends StockTradeItem implements Serializable {
	private static final long serialVersionUID = -3025023326311069292L;
	
	private String name = null;
	/**
	 * Level index; 0 maps to the numeral 一.
	 */
	private int p = 0;

	/**
	 * Always treated as StockType.cn.
	 */
	public StockFiveTrade(double price, int v, double lastPrice, Type type, int p) {
		super();
		init(StockType.cn, price, v, lastPrice, type, p);
	}

	public StockFiveTrade(StockType sType, double price, int v,
			double lastPrice, Type type, int p) {
		super();
		init(sType, price, v, lastPrice, type, p);
	}

	/**
	 * Reads the price from key "p" and the volume from "v". A null JSON object skips init
	 * entirely, so name stays null and p stays 0.
	 */
	public StockFiveTrade(JSONObject j, double lastPrice, Type type, int p) {
		super();
		if (j != null) {
			init(StockType.cn, j.optDouble("p"), j.optInt("v", 0),
					lastPrice, type, p);
		}
	}

	public void init(StockType sType, double price, int v,
			double lastPrice, Type type, int p1) {
		this.setStockType(sType);
		this.setPrice(price);
		this.setVolume(v);
		this.setLastPrice(lastPrice);
		this.setType(type);
		this.p = p1;
		// Must run after type and p are set, because the label is built from both.
		initString();
	}

	@Override
	public void initString() {
		super.initString();
		setName();
	}

	/**
	 * For example, buy with p=0 gives "买一" and sell with p=4 gives "卖五"; any other type gives only
	 * the numeral.
	 */
	private void setName() {
		name = "";
		if (this.getType() == Type.buy) {
			name += "买";
		} else if (this.getType() == Type.sell) {
			name += "卖";
		}
		name += getNumber(p);
	}

	private String getNumber(int i) {
		String[] ns = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", };
		// An index outside 0 to 9 gives an empty numeral, so buy with p=10 is labelled just "买".
		if (i >= 0 && i < ns.length) {
			return ns[i];
		}
		return "";
	}

	public String getName() {
		return name;
	}

	public int getP() {
		return p;
	}

}
