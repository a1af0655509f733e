/*
 * Parses an earnings-report response as soon as it is constructed and turns its data object into a
 * one-line earnings notice. The notice holds the symbol, the release time in US Eastern time, the
 * release time range, and the expected and actual EPS. getNotice returns that line, or null when
 * the response has no data object or no symbol.
 */
package com.sina.fennenix_library.stock.model;

import android.text.TextUtils;

import com.pelrezo.framework.util.NumberFormatUtils;

import org.json.JSONObject;

public class StockEarningsParser extends BaseParser {
    private String notice=null;

    private String symbol= null;//股票代码
    private String weps= null;//预期eps
    private String aeps= null;//实际eps
    private String earnings_time= null;//发布时间
    private String interval_time= null;//发布时间范围

    public StockEarningsParser(String content) {
        super(content);
        // Parsing runs inside the constructor, so getNotice is ready as soon as the object exists.
        parserResult(getJsonObj());
    }

    private void parserResult(JSONObject jsonResult){
        if(jsonResult==null) return ;

        JSONObject jsonData = jsonResult.optJSONObject("data");
        if(jsonData==null) return ;

        symbol=jsonData.optString("symbol",null);
        weps=jsonData.optString("weps",null);
        aeps=jsonData.optString("aeps",null);
        earnings_time=jsonData.optString("earnings_time",null);
        interval_time=jsonData.optString("interval_time",null);

        // notice stays null when the symbol is empty or absent.
        if(TextUtils.isEmpty(symbol)) return ;

        // Both EPS strings go through formatStringNumber with 2 and "--" and are joined by "/" as
        // expected/actual.
        notice="财报: "+symbol+"于"+"美东"+earnings_time+" "+interval_time
                +"披露财报，预期/实际EPS: "
                +NumberFormatUtils.formatStringNumber(weps, 2,"--")+"/"+NumberFormatUtils.formatStringNumber(aeps,2,"--");
    }

    /**
     * 财报公告内容，没有时为 null
     */
    public String getNotice(){
        return notice;
    }
}
