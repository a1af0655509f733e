/*
 * Turns a trade-detail response into a list of StockTradeItem plus two totals, neiPan and waiPan.
 * The JSON constructor takes the object from BaseParser, reads data.data as an array of trade
 * arrays and data.more as the totals. A missing level leaves tradeList null and both totals 0, and
 * the setters let callers replace parsed values.
 */
package com.sina.fennenix_library.stock.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockTradeParser extends BaseParser {
    private List<StockTradeItem> tradeList;
    private int neiPan;
    private int waiPan;


    public StockTradeParser() {
        tradeList = null;
        neiPan = 0;
        waiPan = 0;
    }

    public StockTradeParser(String jsonStr, double lastPrice) {
        super(jsonStr);
        tradeList = null;
        neiPan = 0;
        waiPan = 0;

        parseJSONObject(getJsonObj(), lastPrice);
    }

    private void parseJSONObject(JSONObject jsonObj, double lastPrice) {
        if (jsonObj != null) {
            JSONObject dataJsonObj = jsonObj.optJSONObject("data");
            if (dataJsonObj != null) {
                setTradeList(dataJsonObj.optJSONArray("data"), lastPrice);

                setNeiWaiPan(dataJsonObj.optJSONObject("more"));
            }
        }
    }

    private void setTradeList(JSONArray list, double lastPrice) {
        if (list != null) {
            JSONArray jsonArray = null;
            // The list is created only when the array exists, so an empty array gives an empty
            // list while an absent one keeps null. Entries that are not arrays, or that have fewer
            // than four elements, are skipped, and every item gets the same lastPrice.
            tradeList = new ArrayList<StockTradeItem>();
            StockTradeItem item = null;
            for (int i = 0; i < list.length(); i++) {
                jsonArray = list.optJSONArray(i);
                item = new StockTradeItem().parserItem(jsonArray, lastPrice);
                if (item != null) {
                    tradeList.add(item);
                }
            }
        }
    }

    private void setNeiWaiPan(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Integer division by 100 truncates, so an n of 12399 is stored as 123; missing keys
            // give 0.
            neiPan = jsonObject.optInt("n", 0) / 100;
            waiPan = jsonObject.optInt("w", 0) / 100;
        }
    }

    public List<StockTradeItem> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<StockTradeItem> tradeList) {
        this.tradeList = tradeList;
    }

    public int getNeiPan() {
        return neiPan;
    }

    public void setNeiPan(int neiPan) {
        this.neiPan = neiPan;
    }

    public int getWaiPan() {
        return waiPan;
    }

    public void setWaiPan(int waiPan) {
        this.waiPan = waiPan;
    }

}
