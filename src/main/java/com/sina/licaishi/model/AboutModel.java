/*
 * Holds the text and numbers for one stock entry as a serializable bean: a symbol, name, two
 * prices, a share count and several display strings, all stored as given.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or changing
 * members makes previously serialized instances unreadable.
 */
public class AboutModel implements Serializable {

	private String Symbol;
	/**
	 * The prices are boxed Doubles, so they can be null, and unboxing a null price throws
	 * NullPointerException.
	 */
	private Double price;
	private Double price_zuo;
	private String add_stock;
	private String name;
	private String left_txt;
	private String right_txt;
	private String up_down;


	/**
	 * A plain int, so an unset count reads as 0 rather than null.
	 */
	private int stocknum;//股票数量

	private String status;


	public Double getPrice_zuo() {
		return price_zuo;
	}

	public void setPrice_zuo(Double price_zuo) {
		this.price_zuo = price_zuo;
	}

	public int getStocknum() {
		return stocknum;
	}

	public void setStocknum(int stocknum) {
		this.stocknum = stocknum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSymbol() {
		return Symbol;
	}

	/**
	 * The field keeps its capitalised name, Symbol, and this setter assigns it directly.
	 */
	public void setSymbol(String symbol) {
		Symbol = symbol;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getAdd_stock() {
		return add_stock;
	}

	public void setAdd_stock(String add_stock) {
		this.add_stock = add_stock;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeft_txt() {
		return left_txt;
	}

	public void setLeft_txt(String left_txt) {
		this.left_txt = left_txt;
	}

	public String getRight_txt() {
		return right_txt;
	}

	public void setRight_txt(String right_txt) {
		this.right_txt = right_txt;
	}

	public String getUp_down() {
		return up_down;
	}

	public void setUp_down(String up_down) {
		this.up_down = up_down;
	}
}
