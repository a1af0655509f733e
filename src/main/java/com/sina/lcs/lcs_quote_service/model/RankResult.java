/*
 * Shared ranking row of market, code, name and price, extended by the rank types.
 */
package com.sina.lcs.lcs_quote_service.model;

public class RankResult {
    public String market;
    public String code;
    public String name;
    public double price;
}
