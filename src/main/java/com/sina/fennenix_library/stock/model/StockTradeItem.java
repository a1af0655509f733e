/*
 * Holds one trade tick (time, volume, price and side) plus display strings and a color derived
 * from comparing the price with a reference price. parserItem fills it from a JSON array and
 * formats the strings at once through initString, so stockType must be set before parsing, or
 * initString called again after changing it. getColor(Context) stores its result in the field that
 * the no-argument getColor returns.
 */
package com.sina.fennenix_library.stock.model;

import android.content.Context;

import com.sina.fennenix_library.stock.BaseMarketConstants;
import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.NumberFormatUtils;

import java.io.Serializable;

import org.json.JSONArray;

public class StockTradeItem implements Serializable {

    private static final long serialVersionUID = -3025023326311069292L;
    private String time = null;
    private int volume = 0;
    private double price = 0;
    private double lastPrice = 0;

    private String stringPrice = null;
    private String stringVolume = null;
    private StockType stockType = StockType.cn;
    private int color = 0;

    private Type type = null;

    public static enum Type {
        buy,
        sell,
        normal
    }

    /**
     * Returns this on success and null when the array is missing or has fewer than four entries,
     * in which case no field changes. Elements are read by position as time, volume, price and
     * side, with 0 for unreadable numbers.
     */
    public StockTradeItem parserItem(JSONArray jsonArray, double lastPrice) {
        StockTradeItem stockTradeItem = this;
        if (jsonArray == null || jsonArray.length() < 4) {
            stockTradeItem = null;
        } else {
            this.lastPrice = lastPrice;

            time = jsonArray.optString(0);
            volume = jsonArray.optInt(1, 0);
            price = jsonArray.optDouble(2, 0);
            type = getType(jsonArray.optString(3));

           initString();
        }

        return stockTradeItem;
    }

    public void initString() {
        // Fund prices use the default formatter and volumes print whole. Other types print the
        // price to two decimals and the volume divided by 100, so 12345 becomes 123.45 formatted
        // with no decimals.
        if (stockType == StockType.fund) {
            stringPrice = NumberFormatUtils.formatValueOrDefault(getPrice(), "--");
            stringVolume = NumberFormatUtils.formatDecimalWithSuffix(getVolume(), 0, "--", true);
        } else {
            stringPrice = NumberFormatUtils.formatDecimalWithSuffix(getPrice(), 2, "--", true);
            stringVolume = NumberFormatUtils.formatDecimalWithSuffix(getVolume() / 100.0, 0, "--", true);
        }
    }

    public String getTime() {
        return time;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int transaction) {
        this.volume = transaction;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getStringPrice() {
        return stringPrice;
    }


    public void setStringPrice(String stringPrice) {
        this.stringPrice = stringPrice;
    }

    public String getStringVolume() {
        return stringVolume;
    }

    public void setStringVolume(String stringTransaction) {
        this.stringVolume = stringTransaction;
    }

    public int getColor() {
        return color;
    }

    public int getColor(Context context) {
        // A zero price is colored as no change. Otherwise the sign of price minus lastPrice picks
        // the color, always under cn rules: price 10.2 with lastPrice 10.0 passes 0.2.
        if (price == 0) {
            color = BaseMarketConstants.getTextColor(context, StockType.cn, 0.0);
        } else {
            color = BaseMarketConstants.getTextColor(context, StockType.cn, price - lastPrice);
        }
        return color;
    }

    public int getColor(Context context, double lastPrice) {
        // Overwrites the stored reference price, which also affects later getColor(Context) calls.
        this.lastPrice = lastPrice;
        return getColor(context);
    }

    public Type getType(String type) {
        // Matching ignores case; null, unknown codes and "n" all map to normal.
        if (type != null) {
            if (type.equalsIgnoreCase("b")) {
                return Type.buy;
            } else if (type.equalsIgnoreCase("s")) {
                return Type.sell;
            } else if (type.equalsIgnoreCase("n")) {
                return Type.normal;
            }
        }
        return Type.normal;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public StockType getStockType() {
        return stockType;
    }

    public void setStockType(StockType stockType) {
        this.stockType = stockType;
    }

}
