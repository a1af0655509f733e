/*
 * Parses a quote JSON response into a full stock snapshot and precomputes the display strings,
 * detail rows and order-book rows that a quote screen reads. parser calls init, which reads the
 * "data" object, fills the raw numeric fields and builds the buy and sell lists. init ends with
 * setDetailList, which formats prices with two decimals (three for hk) and, for types other than
 * hk and us, merges the order book and derives weibi and weicha. The formatted string fields and
 * detailList are snapshots: after a raw value changes through a setter, setDetailList() must run
 * again for them to follow, except setPe(double), which patches its own row. The status field
 * decides what getStringPrice and getHqInfo show.
 */
package com.sina.fennenix_library.stock.model;

import android.text.TextUtils;

import com.sina.fennenix_library.stock.BaseMarketConstants;
import com.sina.fennenix_library.stock.util.ResultStatus;
import com.pelrezo.framework.util.NumberFormatUtils;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockItemAll extends StockItem {
    private static final long serialVersionUID = 3681935376834278423L;

    /**
     * Starts at code 1, so a failed or skipped parse leaves a non-zero code and parser returns
     * null; only a response whose "code" is 0 counts as success.
     */
    private ResultStatus resultStatus = new ResultStatus(1);//错误码
    private String hq_day = "";//交易日期(实时)
    private String hq_time = "";//交易时间(实时)
    /**
     * Read by isIndex, which accepts "I" or "INDX" in any case; init never sets it, so it stays
     * null until setBondType is called.
     */
    private String bondType = null;//债券类型（I / INDX 为指数）
    private double open = 0;//今开
    private double last_close = 0;//昨收
    private double high = 0;//最高
    private double low = 0;//最低
    private double volume = 0;//成交量
    private double turnover = 0;//换手率
    /**
     * Day range as a percentage of the previous close; see the computation in setDetailList.
     */
    private double zhenfu = 0;//振幅
    private double pe = 0;//市盈率
    private double total_volume = 0;//总市值
    private double free_volume = 0;//流通市值（A股）
    private double avg_volume = 0;//十日均量（美股）
    private double issue_price = 0;//发行价
    private double low52 = 0;
    private double high52 = 0;
    private String newustime = "";//盘后数据产生时间（美股）
    private double newprice = 0;//盘后数据（美股）
    private double newdiff = 0;//盘后涨跌值（美股）
    private double newchg = 0;//盘后涨跌比（美股）
    private double newvolume = 0;//盘后成交量
    private String ustime = "";//实时数据产生时间（美股）
    private String updateTime = null;
    /**
     * Formatted copies filled by setDetailList, setUsPanInfos or their setters; they stay null
     * until one of those runs.
     */
    private String stringPrice = null, stringDiff = null, stringChg = null,
            stringVolume = null, stringAmount = null;
    private String stringNewPrice = null, stringNewDiff = null, stringNewChg = null,
            stringNewVolume = null;

    //K线详细
    private List<StockDetailItem> detailList = null;//k线详情
    /**
     * Target number of rows per side in getFiveBuySellList, which pads the merged list to twice
     * this value.
     */
    public final int KFiveBuySellMaxNum = 5;//买卖盘最大显示笔数:5
    // 买卖盘
    private List<StockFiveTrade> fiveBuyList = null, fiveSellList = null;//买卖五盘
    /**
     * Built by setFiveBuySellList as the sell rows in reverse list order followed by the buy rows
     * in their own order, so the last sell entry sits on top.
     */
    private List<StockFiveTrade> fiveBuySellList = null;//卖五在最上面，买五在最下面

    //委比委差
    private double weibi = 0;
    private double weicha = 0;
    private String stringWeibi = "0%";
    private String stringWeicha = "0";


    //港股交易状态对应的内部状态码
    private int[] HkStatus = {3, 1, 2, 2, 2, 0, 0};

    public StockItemAll() {
        super();
    }

    /**
     * Returns this only when the response code is 0. On a fresh instance, a null type or json, a
     * missing "code" key (defaulting to 1) or a JSON error before the code is read all leave code
     * 1 and give null.
     */
    public StockItemAll parser(StockType type, String json) {
        init(type, json);
        if (this.resultStatus.getCode() == 0) {//0代表正常
            return this;
        } else return null;//有错误码
    }

    /**
     * The steps run in a fixed order. The market type and last_close are set before the buy and
     * sell lists are built, because each row captures last_close. setDetailList comes last because
     * it formats every parsed field and merges both lists. A JSONException is only printed, so
     * fields read before the failure keep their new values.
     */
    @Deprecated
    private void init(StockType stockType, String json) {
        try {
            if (stockType != null && json != null) {
                JSONObject obj = new JSONObject(BaseMarketConstants.getRealJson(json));
                if (obj != null) {
                    // A missing "code" defaults to 1, so an incomplete response is treated as an
                    // error by parser.
                    resultStatus.setCode(obj.optInt("code", 1));
                    resultStatus.setMsg(obj.optString("msg"));
                    JSONObject stockObj = obj.optJSONObject("data");
                    if (stockObj != null) {
                        // Stored first because later calls such as getHq_time(boolean) and the
                        // string-array order-book setters read it through getStockType.
                        setStockType(stockType);//设置市场类型
                        setHq_day(stockObj.optString("hq_day"));//交易日期(实时)
                        setHq_time(stockObj.optString("hq_time"));//交易时间(实时)
                        setCn_name(stockObj.optString("cn_name"));
                        price = stockObj.optDouble("price", 0);//最新报价
                        diff = stockObj.optDouble("diff", 0);//涨跌值
                        // chg is read as a string and passed through parseDouble, unlike the
                        // neighbouring fields, which are read with optDouble.
                        chg = NumberFormatUtils.parseDouble(stockObj.optString("chg"));//涨跌比
                        open = stockObj.optDouble("open", 0);//今开
                        last_close = stockObj.optDouble("last_close", 0);//昨收
                        high = stockObj.optDouble("high", 0);//最高
                        low = stockObj.optDouble("low", 0);//最低
                        volume = stockObj.optDouble("volume", 0);//成交量
                        amount = stockObj.optDouble("amount", 0);//成交额
                        pe = stockObj.optDouble("pe", 0);//市盈率
                        total_volume = stockObj.optDouble("total_volume", 0);//总市值
                        avg_volume = stockObj.optDouble("avg_volume", 0);//十日均量（美股）
                        // Status defaults to 1, which getStringPrice treats as trading, so it
                        // shows the formatted price.
                        status = stockObj.optInt("status", 1);//交易状态(实时)

                        //计算振幅
                        if (!Double.isNaN(last_close))
                            zhenfu = last_close != 0 ? (high - low) * 100 / last_close : 0;

                        // Only the A-share branch reads turnover and free_volume. Every other
                        // type, including hk and us, reads the 52-week range, and only us reads
                        // the after-hours fields. newvolume is not read here, so stringNewVolume
                        // formats whatever a setter left, 0 by default.
                        if (stockType.equals(StockType.cn)) {
                            //换手率 a股
                            turnover = NumberFormatUtils.parseDouble(stockObj.optString("turnover"));
                            free_volume = stockObj.optDouble("free_volume", 0);
                        }
                        //港股、美股
                        else {
                            low52 = stockObj.optDouble("low52", 0);
                            high52 = stockObj.optDouble("high52", 0);
                            if (stockType.equals(StockType.us)) {
                                newprice = stockObj.optDouble("newprice", 0);//盘后数据
                                newdiff = stockObj.optDouble("newdiff", 0);//盘后涨跌值
                                newchg = NumberFormatUtils.parseDouble(stockObj.optString("newchg"));//盘后涨跌比
                                setUstime(stockObj.optString("ustime"));//实时数据产生时间（美股）
                                setNewustime(stockObj.optString("newustime"));//盘后数据产生时间（美股）
                            }
                        }
                        // 获取买五 买盘
                        setFiveBuyList(stockObj.optJSONArray("five_buy"));
                        // 获取卖五 卖盘
                        setFiveSellList(stockObj.optJSONArray("five_sell"));
                        // Runs last because it formats every field parsed above and, for types
                        // other than hk and us, merges the two order-book lists just built.
                        setDetailList(stockType);//设置k线详情
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*** 买盘  */
    private void setFiveBuyList(JSONArray array) {
        // A missing array leaves the previous list untouched; each entry gets its array index i as
        // its position.
        if (array != null) {
            fiveBuyList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                fiveBuyList.add(new StockFiveTrade(array.optJSONObject(i),
                        last_close,
                        StockTradeItem.Type.buy,
                        i));
            }
        }
    }

    /*** 卖盘   */
    private void setFiveSellList(JSONArray array) {
        // Same rules as the buy version; entries are tagged Type.sell with their array index as
        // position.
        if (array != null) {
            fiveSellList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                fiveSellList.add(new StockFiveTrade(array.optJSONObject(i),
                        last_close,
                        StockTradeItem.Type.sell,
                        i));
            }
        }
    }

    /*** 买盘   */
    public void setFiveBuyList(String[] prices, String[] volumes) {
        // Only arrays of equal, non-zero length are used; otherwise the existing list stays.
        // Prices and volumes pair by index. last_close and the stock type are read at call time,
        // so set them first.
        if (prices != null && prices.length > 0 && volumes != null
                && volumes.length == prices.length) {
            fiveBuyList = new ArrayList<>();
            for (int i = 0, n = volumes.length; i < n; i++) {
                double price = NumberFormatUtils.parseDouble(prices[i]);
                int volume = NumberFormatUtils.parseInt(volumes[i]);
                fiveBuyList.add(new StockFiveTrade(getStockType(), price, volume,
                        last_close, StockTradeItem.Type.buy, i));
            }
        }
    }

    /*** 卖盘   */
    public void setFiveSellList(String[] prices, String[] volumes) {
        // Same rules as the buy version; call setFiveBuySellList() afterwards to rebuild the
        // merged rows and weibi.
        if (prices != null && prices.length > 0 && volumes != null
                && volumes.length == prices.length) {
            fiveSellList = new ArrayList<>();
            for (int i = 0, n = volumes.length; i < n; i++) {
                double price = NumberFormatUtils.parseDouble(prices[i]);
                int volume = NumberFormatUtils.parseInt(volumes[i]);
                fiveSellList.add(new StockFiveTrade(getStockType(), price, volume,
                        last_close, StockTradeItem.Type.sell, i));
            }
        }
    }

    /**
     * 设置5档买卖盘，卖盘在上，买盘在下
     */
    public void setFiveBuySellList() {
        // Needs both lists non-null and at least one non-empty; otherwise the merged list, weibi
        // and weicha keep their earlier values. The merged list is cleared and reused rather than
        // replaced, so a list obtained earlier from getFiveBuySellList sees the new rows.
        if (fiveBuyList != null && fiveSellList != null) {
            if (fiveBuyList.size() > 0 || fiveSellList.size() > 0) {
                if (fiveBuySellList == null)
                    fiveBuySellList = new ArrayList<>();
                fiveBuySellList.clear();
                double buyTotal = 0;
                double sellTotal = 0;
                int buySize = fiveBuyList.size();
                int sellSize = fiveSellList.size();
                for (int i = sellSize - 1; i >= 0; i--) {
                    StockFiveTrade item = fiveSellList.get(i);
                    fiveBuySellList.add(item);
                    // Volumes are divided by 100 before summing, so weicha counts hundreds of the
                    // raw volume unit.
                    sellTotal += (item.getVolume() / 100f);
                }
                fiveBuySellList.addAll(fiveBuyList);

                //计算委比，委差
                for (int i = 0; i < buySize; i++) {
                    buyTotal += fiveBuyList.get(i).getVolume() / 100f;
                }

                //委差计算
                weicha = buyTotal - sellTotal;
                // Example: sell volumes 200 and 300 give sellTotal 5, and a buy volume of 700
                // gives buyTotal 7. weicha is then 2, formatted with no decimals.
                stringWeicha = NumberFormatUtils.formatDecimalPlain(weicha, 0);

                //委比计算
                double total = buyTotal + sellTotal;
                // When both totals are near zero, the division is skipped and weibi keeps its
                // previous value. Continuing the example, total is 12 and weibi is 2 * 100 / 12,
                // about 16.67, shown with two decimals and a percent unit.
                if (total > 0.001f) {
                    weibi = weicha * 100.0f / total;
                }
                stringWeibi = NumberFormatUtils.formatDecimalWithUnit(weibi, 2, true, false, "0%");

            }
        }
    }

    private void setDetailList(StockType type) {
        if (type != null) {
            // Price-like values use two decimals by default and three for hk; "--" is passed to
            // the formatters as the fallback text.
            int postion = 2;
            if (type.equals(StockType.hk)) {
                postion = 3;
            }
            stringPrice = NumberFormatUtils.formatDecimalWithSuffix(price, postion, "--", true);//最新价格
            stringDiff = NumberFormatUtils.formatDecimalSigned(diff, postion, false, true);//涨跌额
            stringChg = NumberFormatUtils.formatDecimalSigned(chg, postion, true, true);//涨跌幅

            // A new list is built on every call, so rows set with setDetailList(List) are
            // replaced. The row order for each market is fixed here and is the order callers
            // receive.
            detailList = new ArrayList<>();
            detailList.add(new StockDetailItem(getKey("open"),
                    (NumberFormatUtils.formatDecimalWithSuffix(open, postion, "--", true))));//今开
            detailList.add(new StockDetailItem(getKey("last_close"),
                    (NumberFormatUtils.formatDecimalWithSuffix(last_close, postion, "--", true))));//昨收
            detailList.add(new StockDetailItem(getKey("low"),
                    (NumberFormatUtils.formatDecimalWithSuffix(low, postion, "--", true))));//最低
            detailList.add(new StockDetailItem(getKey("high"),
                    (NumberFormatUtils.formatDecimalWithSuffix(high, postion, "--", true))));//最高

            //计算振幅
            {
                // Recomputed here so that calling setDetailList() after setHigh, setLow or
                // setLast_close refreshes it. Example: high 11, low 9 and last_close 10 give (11 -
                // 9) * 100 / 10 = 20. A zero last_close gives 0, and a NaN last_close leaves the
                // old value.
                if (!Double.isNaN(last_close))
                    zhenfu = last_close != 0 ? (high - low) * 100 / last_close : 0;
            }

            setStringAmount(NumberFormatUtils.formatLargeNumber(amount, 2));
            if (type.equals(StockType.cn)) {
                //成交量
                String volumeValue = NumberFormatUtils.formatLargeNumber(volume / 100, 2);
                if (volume > 0)
                    volumeValue += "手";
                setStringVolume(volumeValue);
                detailList.add(new StockDetailItem(getKey("volume"), volumeValue));
                //成交额
                detailList.add(new StockDetailItem(getKey("amount"), NumberFormatUtils.formatLargeNumber(amount, 2)));
                //换手率
                detailList.add(new StockDetailItem(getKey("turnover"), NumberFormatUtils.formatDecimalWithUnit(turnover, postion, true, false, "--")));
                //市盈率
                detailList.add(new StockDetailItem(getKey("pe"), NumberFormatUtils.formatDecimalWithPrefix(pe, postion, "--")));
                //总市值
                detailList.add(new StockDetailItem(getKey("total_volume"), NumberFormatUtils.formatLargeNumber(total_volume, 2)));
                //流通值
                detailList.add(new StockDetailItem(getKey("free_volume"), NumberFormatUtils.formatLargeNumber(free_volume, 2)));
            } else if (type.equals(StockType.hk)) {
                // hk does not divide volume by 100 and formats volume, amount and market value
                // with postion (3 here) instead of the fixed 2 used for A shares.
                String volumeValue = NumberFormatUtils.formatLargeNumber(volume, postion);
                setStringVolume(volumeValue);
                //低52
                detailList.add(new StockDetailItem(getKey("low52"), (NumberFormatUtils.formatDecimalWithSuffix(low52, postion, "--", true))));
                //高52
                detailList.add(new StockDetailItem(getKey("high52"), (NumberFormatUtils.formatDecimalWithSuffix(high52, postion, "--", true))));
                //成交量
                detailList.add(new StockDetailItem(getKey("volume"), volumeValue));
                //成交额
                detailList.add(new StockDetailItem(getKey("amount"), NumberFormatUtils.formatLargeNumber(amount, postion)));
                //市盈率
                detailList.add(new StockDetailItem(getKey("pe"), NumberFormatUtils.formatDecimalWithPrefix(pe, postion, "--")));
                //总市值
                detailList.add(new StockDetailItem(getKey("total_volume"), NumberFormatUtils.formatLargeNumber(total_volume, postion)));
            } else if (type.equals(StockType.us)) {
                // The us branch has no amount row but adds the ten-day average volume, and it also
                // formats the after-hours strings.
                String volumeValue = NumberFormatUtils.formatLargeNumber(volume, postion);
                setStringVolume(volumeValue);
                //低52
                detailList.add(new StockDetailItem(getKey("low52"), (NumberFormatUtils.formatDecimalWithSuffix(low52, postion, "--", true))));
                //高52
                detailList.add(new StockDetailItem(getKey("high52"), (NumberFormatUtils.formatDecimalWithSuffix(high52, postion, "--", true))));
                //成交量
                detailList.add(new StockDetailItem(getKey("volume"), volumeValue));
                //10日均量
                detailList.add(new StockDetailItem(getKey("avg_volume"), NumberFormatUtils.formatLargeNumber(avg_volume, postion)));
                //总市值
                detailList.add(new StockDetailItem(getKey("total_volume"), NumberFormatUtils.formatLargeNumber(total_volume, postion)));
                //市盈率
                detailList.add(new StockDetailItem(getKey("pe"), NumberFormatUtils.formatDecimalWithPrefix(pe, postion, "--")));
                setUsPanInfos();
            }
            //外盘不展示五档数据
            if (type != StockType.hk && type != StockType.us) {
                // hk and us skip the merge, so their fiveBuySellList, weibi and weicha stay
                // untouched even when five_buy or five_sell arrays were parsed.
                setFiveBuySellList();
            }
        }
    }

    public void setUsPanInfos() {
        // Always uses two decimals regardless of market; it can be called on its own after the
        // after-hours setters.
        stringNewPrice = NumberFormatUtils.formatDecimalPlain(newprice, 2);//盘后数据
        stringNewDiff = NumberFormatUtils.formatDecimalSigned(newdiff, 2, false, true);//盘后涨跌值
        stringNewChg = NumberFormatUtils.formatDecimalSigned(newchg, 2, true, true);//盘后涨跌比
        stringNewVolume = NumberFormatUtils.formatLargeNumber(newvolume, 2);//盘后成交量
    }

    public void setDetailList(List<StockDetailItem> detailList) {
        this.detailList = detailList;
    }

    /**
     * Rebuilds the formatted strings and rows from the current raw values using the stored stock
     * type; a null type leaves everything as it was.
     */
    public void setDetailList() {
        setDetailList(getStockType());
    }

    /**
     * @param stautsCode 状态码
     * @return 交易状态
     */
    public static String getStatusName(int stautsCode) {
        // Unknown codes give an empty string; 4 and 5 share one label.
        String statusName = "";
        switch (stautsCode) {
            case 1://交易中
                statusName = "交易中";
                break;
            case 2://停牌
                statusName = "停牌";
                break;
            case 3://退市
                statusName = "退市";
                break;
            case 0://未上市码
                statusName = "未上市";
                break;
            case 4:
            case 5:
                statusName = "拟上市";
                break;
        }
        return statusName;
    }

    /**
     * --获取实时数据信息日期与时间 or 个股数据产生时间
     *
     * @param stockType 哪个市场类型
     */
    public String getHqInfo(StockType stockType) {
        // A prefix is added only when the inherited getHqInfo() is non-null: a non-trading status
        // (anything but 1) adds its status name, otherwise the info's message is used. cn and hk
        // then append the trade day and time, and us appends ustime. Other types get just the
        // prefix, which may be empty.
        StringBuffer buffer = new StringBuffer();
        if (getHqInfo() != null) {
            if (getStatus() != 1)
                buffer.append(getStatusName() + " ");
            else
                buffer.append(getHqInfo().getMsg() + " ");
        }
        if (stockType == StockType.cn || stockType == StockType.hk) {
            buffer.append(getHq_day() + " " + getHq_time());
        } else if (stockType == StockType.us)
            buffer.append(getUstime());
        return buffer.toString();
    }

    public List<StockDetailItem> getDetailList() {
        return detailList;
    }

    public void setFiveBuyList(List<StockFiveTrade> fiveBuyList) {
        this.fiveBuyList = fiveBuyList;
    }

    public List<StockFiveTrade> getFiveBuyList() {
        return fiveBuyList;
    }

    public void setFiveSellList(List<StockFiveTrade> fiveSellList) {
        this.fiveSellList = fiveSellList;
    }

    public List<StockFiveTrade> getFiveSellList() {
        return fiveSellList;
    }

    public List<StockFiveTrade> getFiveBuySellList() {
        // Pads the merged list in place to KFiveBuySellMaxNum empty rows per side, using the
        // positions of the top and bottom rows to find where padding starts. Example: three sells
        // on top with positions 2,1,0 and three buys 0,1,2 give sellStart 3 and buyStart 3. Sell
        // rows 3 and 4 are then inserted at the top, and buy rows 3 and 4 appended. An empty list
        // gets sell rows 4..0 and buy rows 0..4. A list of ten or more rows is returned as is.
        if (fiveBuySellList == null)
            fiveBuySellList = new ArrayList<>();
        int listSize = fiveBuySellList.size();
        if (listSize < KFiveBuySellMaxNum * 2) {
            int sellStart = 0;
            int buyStart = 0;
            if (listSize > 0) {
                //如果集合中买卖顺序颠倒，则无法正常运行
                StockFiveTrade itemTop = fiveBuySellList.get(0);
                //如果最上面的列表交易类型为卖盘，则设置*起始*循环标识，否则让循环从头开始
                if (itemTop.getType() == StockTradeItem.Type.sell)
                    sellStart = itemTop.getP() + 1;
                StockFiveTrade itemBottom = fiveBuySellList.get(listSize - 1);
                if (itemBottom.getType() == StockTradeItem.Type.buy)
                    buyStart = itemBottom.getP() + 1;
            }
            //如果卖盘数量不够5，则补足到5笔（价格为空，成交量为空的item）
            for (int i = sellStart; i < KFiveBuySellMaxNum; i++) {
                // Each insertion goes to index 0, so later, higher positions end up above earlier
                // ones.
                fiveBuySellList.add(0,
                        new StockFiveTrade(0, 0, last_close,
                                StockTradeItem.Type.sell, i));
            }
            //如果买盘数量不够5，则补足到5笔
            for (int i = buyStart; i < KFiveBuySellMaxNum; i++) {
                fiveBuySellList.add(
                        new StockFiveTrade(0, 0, last_close,
                                StockTradeItem.Type.buy, i));
            }
        }
        return fiveBuySellList;
    }

    public String getStatusName() {
        return getStatusName(status);
    }

    public String getStringPrice() {
        // Any status other than 1 replaces the price with its label; for example, status 2 yields
        // "停牌" instead of stringPrice.
        if (status != 1)
            return getStatusName();
        else
            return stringPrice;
    }

    public String getStringDiff() {
        return stringDiff;
    }

    public String getStringChg() {
        return stringChg;
    }

    public String getStringVolume() {
        return stringVolume;
    }

    public void setStringVolume(String stringVolume) {
        this.stringVolume = stringVolume;
    }

    public String getStringAmount() {
        return stringAmount;
    }

    public void setStringAmount(String stringAmount) {
        this.stringAmount = stringAmount;
    }

    public String getStringNewPrice() {
        return stringNewPrice;
    }

    public String getStringNewDiff() {
        return stringNewDiff;
    }

    public String getStringNewChg() {
        return stringNewChg;
    }

    public String getStringNewVolume() {
        return stringNewVolume;
    }

    public double getZhenfu() {
        return zhenfu;
    }

    public void setZhenfu(double zhenfu) {
        this.zhenfu = zhenfu;
    }

    /**
     * 根据字段名获取对应的显示名称
     */
    private String getKey(String str) {
        // Maps a field name to its Chinese row label; an unknown or null name gives null, and
        // setPe relies on "pe" being mapped.
        if (str != null) {
            if (str.equals("open"))
                return "今开";
            else if (str.equals("last_close"))
                return "昨收";
            else if (str.equals("high"))
                return "最高";
            else if (str.equals("low"))
                return "最低";
            else if (str.equals("volume"))
                return "成交量";
            else if (str.equals("amount"))
                return "成交额";
            else if (str.equals("turnover"))
                return "换手率";
            else if (str.equals("pe"))
                return "市盈率";
            else if (str.equals("total_volume"))
                return "总市值";
            else if (str.equals("free_volume"))
                return "流通市值";
            else if (str.equals("avg_volume"))
                return "10日均量";
            else if (str.equals("61000000"))
                return "股本";
            else if (str.equals("low52"))
                return "52周最低";
            else if (str.equals("high52"))
                return "52周最高";
        }
        return null;
    }

    /**
     * 判断是盘前还是盘后数据
     */
    public String getUsBeforeOrAfter() {
        // "am" is tested before "pm", case-insensitively; a time with neither, or a null
        // newustime, gives null.
        if (newustime != null) {
            if (newustime.toLowerCase().contains("am"))
                return "盘前数据";
            else if (newustime.toLowerCase().contains("pm"))
                return "盘后数据";
        }
        return null;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getHq_day() {
        return hq_day;
    }

    public void setHq_day(String hq_day) {
        // Empty values and the literal text "null" are ignored, keeping the previous day, which
        // starts as "".
        if (!TextUtils.isEmpty(hq_day) && !hq_day.equalsIgnoreCase("null"))
            this.hq_day = hq_day;
    }

    public String getHq_time() {
        return hq_time;
    }

    /**
     * A股、港股收盘后的交易时间统一显示为收盘时间
     *
     * @param limitToClose 是否按收盘时间截取
     * @return 交易时间
     */
    public String getHq_time(boolean limitToClose) {
        // With limitToClose, any cn time in the 15 o'clock hour shows as "15:00" and any hk time
        // in the 16 o'clock hour as "16:00"; for example, "15:01:03" becomes "15:00". Other types
        // and hours pass through unchanged.
        if (!limitToClose || TextUtils.isEmpty(hq_time)) return hq_time;
        if (getStockType() == StockType.cn && hq_time.startsWith("15:"))
            return "15:00";
        else if (getStockType() == StockType.hk && hq_time.startsWith("16:"))
            return "16:00";
        return hq_time;
    }

    public void setHq_time(String hq_time) {
        if (!TextUtils.isEmpty(hq_time) && !hq_time.equalsIgnoreCase("null"))
            this.hq_time = hq_time;
    }

    /**
     * 债券类型（I / INDX 为指数）
     */
    public String getBondType() {
        return bondType;
    }

    /**
     * 债券类型（I / INDX 为指数）
     */
    public void setBondType(String bondType) {
        this.bondType = bondType;
    }

    @Override
    public boolean isIndex() {
        // A stock counts as an index either when bondType is "I" or "INDX" in any case, or when
        // BaseMarketConstants.isIndex accepts the symbol.
        return (bondType != null && (bondType.equalsIgnoreCase("I")
                || bondType.equalsIgnoreCase("INDX")))
                || BaseMarketConstants.isIndex(getSymbol());
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getLast_close() {
        return last_close;
    }

    public void setLast_close(double last_close) {
        this.last_close = last_close;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public void setTurnover(String bondType, double volume, double amount, double free_volume) {
        // Only an exact uppercase "I" zeroes turnover here, unlike isIndex. Otherwise turnover is
        // amount * 100 / (free_volume * 10000); for example, amount 5000 and free_volume 100 give
        // 500000 / 1000000 = 0.5. The volume argument is only checked for zero, and detail rows
        // are not refreshed.
        if (bondType != null && bondType.equals("I")) {
            this.turnover = 0;
        } else if (volume == 0 || free_volume == 0) {
            this.turnover = 0;
        } else {
            this.turnover = amount * 100 / (free_volume * 10000);
        }
    }

    public void setUSAndHKTurnover(double volume, double totalVolume) {
        // Zero when price or totalVolume is zero; otherwise volume as a percentage of totalVolume,
        // so 50 over 1000 gives 5.
        if (price == 0 || totalVolume == 0) {
            this.turnover = 0;
        } else {
            this.turnover = volume * 100 / totalVolume;
        }
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
        // Patches the existing pe row in place so the list need not be rebuilt; the value is
        // formatted with two decimals whatever the market. Without a list, only the raw field
        // changes.
        if (detailList != null) {
            String peKey = getKey("pe");
            for (int i = 0; i < detailList.size(); i++) {
                StockDetailItem detailItem = detailList.get(i);
                if (peKey.compareTo(detailItem.getKey()) == 0) {
                    detailItem.setValue(NumberFormatUtils.formatDecimalWithPrefix(this.pe, 2, "--"));
                    break;
                }
            }
        }
    }
    @Override
    public void setSortAttribute(SortAttribute sa) {
        // A null attribute is ignored; any attribute not listed falls back to sorting by chg.
        if (sa != null) {
            sortAttribute = sa;
            switch (sortAttribute) {
                case chg:
                    sortValue = chg;
                    setSortName("涨跌幅");
                    break;
                case diff:
                    sortValue = diff;
                    setSortName("涨跌额");
                    break;
                case turnover:
                    sortValue = turnover;
                    setSortName("换手率");
                    break;
                case zhenfu:
                    sortValue = zhenfu;
                    setSortName("振幅");
                    break;
                case volume:
                    sortValue = volume;
                    setSortName("成交量");
                    break;
                case amount:
                    sortValue = amount;
                    setSortName("成交额");
                    break;
                default:
                    sortValue = chg;
                    setSortName("涨跌幅");
                    break;
            }
        }
    }

    public void setPe(double close, double totalAmount, double totalVolume, double eps) {
        // Zero when totalVolume or close is zero or eps is not positive. Otherwise pe is close *
        // totalAmount / (10000 * eps); for example, close 10, totalAmount 20000 and eps 2 give
        // 200000 / 20000 = 10. The pe detail row is not updated.
        if (totalVolume == 0) {
            this.pe = 0;
        } else if (close == 0 || eps <= 0) {
            this.pe = 0;
        } else {
            this.pe = close * totalAmount / (10000 * eps);
        }
    }

    public double getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(double total_volume) {
        this.total_volume = total_volume;
    }

    public double getFree_volume() {
        return free_volume;
    }

    public void setFree_volume(double free_volume) {
        this.free_volume = free_volume;
    }

    public double getAvg_volume() {
        return avg_volume;
    }


    public void setAvg_volume(double avg_volume) {
        this.avg_volume = avg_volume;
    }

    public double getLow52() {
        return low52;
    }

    public void setLow52(double low52) {
        this.low52 = low52;
    }

    public double getHigh52() {
        return high52;
    }

    public void setHigh52(double high52) {
        this.high52 = high52;
    }

    public double getNewprice() {
        return newprice;
    }

    public void setNewprice(double newprice) {
        this.newprice = newprice;
    }

    public double getNewdiff() {
        return newdiff;
    }

    public void setNewdiff(double newdiff) {
        this.newdiff = newdiff;
    }

    public double getNewchg() {
        return newchg;
    }

    public void setNewchg(double newchg) {
        this.newchg = newchg;
    }

    public double getNewvolume() {
        return newvolume;
    }

    public void setNewvolume(double newvolume) {
        this.newvolume = newvolume;
    }

    public String getUstime() {
        // Empty or literal "null" values read back as an empty string; the setter stores them
        // unchanged.
        if (!TextUtils.isEmpty(ustime) && !ustime.equalsIgnoreCase("null"))
            return ustime;
        return "";
    }

    public void setUstime(String ustime) {
        this.ustime = ustime;
    }

    public String getNewustime() {
        return newustime;
    }

    public void setNewustime(String newustime) {
        this.newustime = newustime;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getWeibi() {
        return weibi;
    }

    public double getWeicha() {
        return weicha;
    }

    public String getStringWeibi() {
        return stringWeibi;
    }

    public String getStringWeicha() {
        return stringWeicha;
    }

    /**
     * 是否是9:25之前
     */
    private boolean isLessThan9_25() {
        // Parses the hour from the first two characters and the minute from characters 3 to 5. So
        // "09:25" is true, "09:26" false, and any earlier hour such as "08:59" true. Times shorter
        // than five characters or unparsable ones give false.
        if (hq_time != null && hq_time.length() >= 5) {
            int hour = -1, minute = -1;
            try {
                hour = Integer.parseInt(hq_time.substring(0, 2));
                minute = Integer.parseInt(hq_time.substring(3, 5));
                if (hour <= 9 && (hour != 9 || minute <= 25)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public double getCurrentPrice() {
        // Before 9:25 the previous close is returned. Afterwards the live price is returned,
        // unless both price and amount are zero, which again falls back to last_close.
        if (isLessThan9_25())
            return last_close;
        else {
            if (price != 0 || amount != 0)
                return price;
            else
                return last_close;
        }
    }

    public void setStatus(String cn_name, int status) {
        // Raw 0 and 2 both map to 0, and 3 stays 3; any other value becomes 1 only when the first
        // argument equals "00", otherwise 2.
        if (status == 0 || status == 2)
            this.status = 0;
        else if (status == 3)
            this.status = 3;
        else if (cn_name != null && cn_name.equals("00"))
            this.status = 1;
        else
            this.status = 2;
    }

    public void setHkStatus(int status) {
        // Looks up the internal code in HkStatus by the raw hk status index; for example, raw 0
        // maps to 3, which getStatusName shows as "退市". An index outside 0..6 is ignored and the
        // status stays as it was.
        if (status >= 0 && status < HkStatus.length)
            setStatus(HkStatus[status]);
    }

    public double getIssue_price() {
        return issue_price;
    }

    public void setIssue_price(double issue_price) {
        this.issue_price = issue_price;
    }

    /**
     * pb is derived in setNaps from the price at that moment, or set directly with setPb.
     */
    private double naps, pb;

    public double getNaps() {
        return naps;
    }

    public void setNaps(double naps) {
        this.naps = naps;
        // A zero naps leaves pb at its previous value, and a later price change does not update pb
        // until setNaps runs again.
        if (this.naps != 0) {
            pb = price / this.naps;
        }
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }
}
