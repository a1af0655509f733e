/*
 * One chart point: OHLC prices, average, volume, trade date, buy/sell point markers and five-level
 * order book lists, filled by Gson from day or date keys. copy makes a shallow duplicate, while
 * fixData and fixDataOfSum merge a newer point into this one, the first replacing volume and the
 * second adding to it.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;

import java.util.List;

import org.joda.time.DateTime;

public class QuoteData {

    public static enum BsType{
        Buy,//买点
        Sell,//卖点
        Normal//正常点（没有买卖点）
    }

    public float avg;
    public double volume;
    public double totalVolume;
    public double flowMoney;
    public float open;
    public float close;
    public float high;
    public float low;
    /**
     * Gson fills tradeDate from either the day or the date key.
     */
    @SerializedName(value = "day", alternate = "date")
    public DateTime tradeDate;
    public String bs;
    public float preClose;
    public float hfqClose;
    public int fqType;
    public boolean status =  true;

    public BsType bsType = BsType.Normal;//买卖点类型
    public int kpBs = -1;

    public boolean quotePrice;//标识是否是报价数据

    public long TradeVol; //委卖盘份额（五档卖1挂单）
    public double NP; //最新价
    public double WP; //委卖盘价格（五档卖1挂单）

    //买卖盘集合
    public List<Double> BP; //买盘价格
    public List<Long> BV; //买盘份额
    public List<Double> SP; //卖盘价格
    public List<Long> SV; //卖盘份额

    public double LsPri; // 波段情绪线
    public BSPointModel bsPoint;

    //xochl[]高频分时数据
    public float[] xochl;

    /**
     * Lists and bsPoint are shared by reference, and fields not named here, such as flowMoney,
     * fqType, bsType, kpBs and xochl, keep their defaults.
     */
    public QuoteData copy() {
        QuoteData quoteData = new QuoteData();
        quoteData.open = this.open;
        quoteData.tradeDate = this.tradeDate;
        quoteData.bs = this.bs;
        quoteData.high = this.high;
        quoteData.low = this.low;
        quoteData.close = this.close;
        quoteData.preClose = this.preClose;
        quoteData.hfqClose = this.hfqClose;
        quoteData.status = this.status;
        quoteData.avg = this.avg;
        quoteData.volume = this.volume;
        quoteData.totalVolume = this.totalVolume;
        quoteData.quotePrice = this.quotePrice;
        quoteData.BP = this.BP;
        quoteData.BV = this.BV;
        quoteData.SP = this.SP;
        quoteData.SV = this.SV;
        quoteData.TradeVol = this.TradeVol;
        quoteData.NP = this.NP;
        quoteData.WP = this.WP;
        quoteData.LsPri = this.LsPri;
        quoteData.bsPoint = this.bsPoint;
        return quoteData;
    }

    /**
     * Merges a newer snapshot of the same point: high and low only widen, while close, avg, bs and
     * bsPoint take the new values and tradeDate stays.
     */
    public void fixData(QuoteData quoteData){             //分时数据更新
        if (quoteData.high > this.high){
            this.high = quoteData.high;
        }
        if (quoteData.low < this.low){
            this.low = quoteData.low;
        }

        // Replaced rather than added; with 100 held and 30 arriving, volume becomes 30.
        this.volume = quoteData.volume;

        this.close = quoteData.close;
        this.hfqClose = quoteData.hfqClose;
        this.avg = quoteData.avg;
        this.bs = quoteData.bs;
        this.bsPoint = quoteData.bsPoint;
    }

    /**
     * Folds another point into this one: high and low widen, volume accumulates, and the date and
     * closing fields follow the incoming point.
     */
    public void fixDataOfSum(QuoteData quoteData) {
        if (quoteData.high > this.high){
            this.high = quoteData.high;
        }
        if (quoteData.low < this.low){
            this.low = quoteData.low;
        }

        // With 100 held and 30 arriving, volume becomes 130.
        this.volume += quoteData.volume;

        this.close = quoteData.close;
        this.hfqClose = quoteData.hfqClose;
        this.avg = quoteData.avg;
        // Unlike fixData, the merged point takes the incoming date.
        this.tradeDate = quoteData.tradeDate;
        this.bs = quoteData.bs;
        this.bsPoint = quoteData.bsPoint;
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }
}
