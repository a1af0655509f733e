/*
 * Holds one instrument's quotation snapshot: day and 52-week price ranges, last price, volume and
 * turnover, the buy and sell price and volume lists, share counts, and optional nested PreData and
 * PostData records. Each nested record holds a trading day, a time and a last price. copy
 * overwrites an instance in place from another instance.
 */
package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

public class DynaQuotation {

    public long tradingDay;//交易日
    public long time;//收盘时间
    public double highestPrice;//最高价
    public double lowestPrice;//最低价
    public double lastPrice;//最新价
    public double wk52High; //52周最高
    public double wk52Low; //52周最低
    public long volume;//成交量
    public double amount;//成交额
    public long tickCount;//单数
    public double avg; //均价
    public double peRatio; //滚动市盈率
    /**
     * Prices and volumes for each side are held in separate lists. copy shares these list objects
     * rather than duplicating them, so a later change to a source list also shows through the
     * target.
     */
    public List<Double> buyPriceList;
    public List<Long> buyVolumeList;
    public List<Double> sellPriceList;
    public List<Long> sellVolumeList;

    public double sharesOut; //总股本
    public double sharesOutTotalFloat; //流通股本

    public PreData preData;
    public PostData postData;

    /**
     * Overwrites every scalar field and list reference with the source's values. Nested data is
     * handled separately below, so an existing PreData or PostData object is reused rather than
     * replaced.
     */
    public void copy(DynaQuotation d) {
        this.tradingDay = d.tradingDay;
        this.time = d.time;
        this.highestPrice = d.highestPrice;
        this.lowestPrice = d.lowestPrice;
        this.lastPrice = d.lastPrice;
        this.volume = d.volume;
        this.amount = d.amount;
        this.tickCount = d.tickCount;
        this.buyPriceList = d.buyPriceList;
        this.buyVolumeList = d.buyVolumeList;
        this.sellPriceList = d.sellPriceList;
        this.sellVolumeList = d.sellVolumeList;
        this.avg = d.avg;
        this.wk52High = d.wk52High;
        this.wk52Low = d.wk52Low;
        this.peRatio = d.peRatio;
        this.sharesOut = d.sharesOut;
        this.sharesOutTotalFloat = d.sharesOutTotalFloat;

        // A null source preData or postData leaves this object's current one untouched, so old
        // nested data survives a copy from a source that lacks it.
        if (d.preData != null) {
            if (this.preData == null) {
                this.preData = new PreData();
            }
            this.preData.copy(d.preData);
        }
        if (d.postData != null) {
            if (this.postData == null) {
                this.postData = new PostData();
            }
            this.postData.copy(d.postData);
        }
    }

    public static class PreData {
        public long tradingDay;//交易日
        public long time;
        public double lastPrice;

        public void copy(PreData o) {
            this.tradingDay = o.tradingDay;
            this.time = o.time;
            this.lastPrice = o.lastPrice;
        }
    }

    public static class PostData {
        public long tradingDay;//交易日
        public long time;
        public double lastPrice;

        public void copy(PostData o) {
            this.tradingDay = o.tradingDay;
            this.time = o.time;
            this.lastPrice = o.lastPrice;
        }
    }
}
