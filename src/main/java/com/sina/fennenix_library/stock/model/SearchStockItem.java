/*
 * Holds one stock found by a search: symbol, country code, and Chinese and English names. parser
 * fills this instance from JSON text and keeps it only when symbol, country and cname are all
 * present. getJson writes those same three keys back out. getName picks a display name and
 * uppercases it, and getCountry_Symbol builds a market-prefixed code for us and hk. getStockItem
 * lazily builds a StockItem from the search data and caches it.
 */
package com.sina.fennenix_library.stock.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.fennenix_library.stock.BaseMarketConstants;
import com.sina.fennenix_library.stock.util.SinaUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索出现的股票项
 */
@NBSInstrumented
public class SearchStockItem {
    private String symbol = null;
    private String country = null;
    private String cname = null;
    private String ename = null;

    /**
     * Built on first use by getStockItem unless a constructor passed one in.
     */
    private StockItem stockItem = null;

    public SearchStockItem() {
        super();
    }

    public SearchStockItem(String symbol, String country, String cname, String ename, StockItem stockItem) {
        this.symbol = symbol;
        this.country = country;
        this.cname = cname;
        this.ename = ename;
        this.stockItem = stockItem;
    }

    /**
     * Returns this object on success and null on null text, a JSONException, or a missing required
     * key. ename is never read here, so it keeps whatever value it had before.
     */
    public SearchStockItem parser(String data) {
        SearchStockItem result = null;
        if (data != null) {
            try {
                // A checked JSONException from malformed text is caught below; the result then
                // stays null and no field has been written yet.
                JSONObject json = NBSJSONObjectInstrumentation.init(data);
                if (json != null) {
                    result = this;
                    // The null fallback makes an absent key come out as null, which the check
                    // below relies on.
                    result.setSymbol(json.optString("symbol", null));
                    result.setCountry(json.optString("country", null));
                    result.setCname(json.optString("cname", null));

                    // The fields stay set on this object even when null is returned.
                    if (result.getSymbol() == null || result.getCountry() == null || result.getCname() == null) {
                        result = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**股票代码*/
    public String getSymbol() {
        return symbol;
    }

    /**股票代码，参数为 true 时转为大写*/
    public String getSymbol(boolean isThroughFilter){
        // Uppercases with the default locale, while getName uses Locale.CHINESE.
        if(isThroughFilter&&symbol!=null){
            return symbol.toUpperCase();
        }

        return symbol;
    }

    /**股票代码*/
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**国家 us，cn，hk*/
    public String getCountry() {
        return country;
    }

    /**国家 us，cn，hk*/
    public void setCountry(String country) {
        this.country = country;
    }

    /**股票名称*/
    public String getName() {
        // An empty cname falls back to ename, and if that is also empty, to symbol. Whichever is
        // chosen is uppercased.
        if(SinaUtils.isEmptyString(cname)){
            if(!SinaUtils.isEmptyString(ename)){
                return ename.toUpperCase(Locale.CHINESE);
            }else if(symbol != null){
                return symbol.toUpperCase(Locale.CHINESE);
            }
        }
        return cname.toUpperCase(Locale.CHINESE);
    }

    /**股票中文名称*/
    public String getCname() {
        return cname;
    }

    /**股票中文名称*/
    public void setCname(String cname) {
        this.cname = cname;
    }

    /**股票英文名称*/
    public String getEname() {
        return ename;
    }

    /**股票英文名称*/
    public void setEname(String ename) {
        this.ename = ename;
    }

    /**获取Json*/
    public String getJson() {
        if (symbol != null && country != null && cname != null) {
            // Emits exactly the three keys that parser requires, and returns null whenever one of
            // them is missing.
            return "{symbol:\"" + symbol + "\",country:\"" + country + "\",cname:\"" + cname + "\"}";
        } else {
            return null;
        }
    }

    /**获取代码加市场*/
    public String getCountry_Symbol() {
        // For example, country "us" and symbol "AAPL" give "usAAPL"; "hk" is followed by
        // SinaUtils.getLastNumbers(symbol); any other country gives the bare symbol. country must
        // be non-null.
        if (country.equalsIgnoreCase("us")) {
            return country + symbol;
        } else if (country.equalsIgnoreCase("hk")) {
            return country + SinaUtils.getLastNumbers(symbol);
        } else {
            return symbol;
        }
    }

    /**
     * Cached after the first call, so later setSymbol or setCname calls do not reach the returned
     * item.
     */
    public StockItem getStockItem(){
        if(stockItem==null){
            stockItem=new StockItem();
            stockItem.setStockType(BaseMarketConstants.getStockTypeOfSearchStock(this));
            stockItem.setSymbol(getSymbol());
            stockItem.setCn_name(getCname());
        }

        return stockItem;
    }

    public boolean isStock() {
        return true;
    }
}
