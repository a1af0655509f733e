/*
 * Routes requests to show an item's details. The overloads take a plate, a stock item with a
 * StockType, or a stock item with a MarketType, and resolve a StockType plus a symbol and name.
 * For non-fund items they end in the overload that takes (Context, StockType, String, String).
 */
package com.sina.fennenix_library.stock;

import android.content.Context;
import android.text.TextUtils;

import com.sina.fennenix_library.stock.model.FundItem;
import com.sina.fennenix_library.stock.model.PlateItem;
import com.sina.fennenix_library.stock.model.StockItem;
import com.sina.fennenix_library.stock.util.MarketType;
import com.pelrezo.framework.util.StockType;

public class MarketConstants extends BaseMarketConstants {

    public static void showStockDetailsUI(Context context, StockType stockType, String symbol, String name) {
    }

    /**
     * A plate is always shown as cn, using its symbol and symbol name; a null plate does nothing.
     */
    public static void showStockDetailsUI(Context context, PlateItem plateItem) {
        if (plateItem != null) {
            showStockDetailsUI(context, StockType.cn, plateItem.getSymbol(), plateItem.getSymbol_name());
        }
    }

    /**
     * A null or StockType.all argument is replaced by the item's own type; if that is still null,
     * nothing is shown.
     */
    public static void showStockDetailsUI(Context context, StockType stockType, StockItem stockItem) {
        if (stockItem != null) {
            if (stockType == null || stockType == StockType.all) {
                stockType = stockItem.getStockType();
            }
            if (stockType != null) {
                // For funds, the name comes from getCn_name, falling back to getSname when it is
                // empty and the item is a FundItem.
                if (stockType == StockType.fund) {
                    String symbolName = stockItem.getCn_name();
                    if (TextUtils.isEmpty(symbolName)) {
                        if (stockItem instanceof FundItem) {
                            symbolName = ((FundItem) stockItem).getSname();
                        }
                    }
                } else {
                    showStockDetailsUI(context, stockType, stockItem.getSymbol(), stockItem.getCn_name());
                }
            }
        }
    }

    /**
     * An unmapped market type gives a null StockType, which the StockItem overload then replaces
     * with the item's own type. For example, hk_hot resolves to hk.
     */
    public static void showStockDetailsUI(Context context, MarketType marketType, StockItem stockItem) {
        if (stockItem != null) {
            StockType stockType = getStockTypeOfMarketType(marketType);
            showStockDetailsUI(context, stockType, stockItem);
        }
    }
}
