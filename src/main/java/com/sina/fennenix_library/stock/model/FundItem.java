/*
 * Models one fund quote by extending the general stock item with net-asset-value figures, growth
 * rates, classification and trading status. parserItem fills it from a list row, choosing fields
 * by the given FundType. parserFundDetailItem fills it from a detail reply, derives the fund type
 * from its text, and ends by calling setFundDetailList to build the labelled rows for that type.
 * Several values are derived from others: yesterday_nav and nav_a from per_nav and nav_rate, jjgm
 * from per_nav times jjzfe when unset, and discount_rate from the inherited price.
 * setSortAttribute copies the chosen figure into the inherited sortValue.
 */
package com.sina.fennenix_library.stock.model;

import android.text.TextUtils;

import com.sina.fennenix_library.stock.util.FundType;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FundItem extends StockItemAll {
    private static final long serialVersionUID = -92132781493420331L;

    /**
     * Keys for the detail rows; getKey turns each one into its display label.
     */
    private enum ParamName {
        nav_date, estimate_nav, total_nav, jjgm, yesterday_nav, bzc, sg_sh, price, chg_diff, discount_rate, volume, risk
    }

    private String sname = null;
    private String nav_date = null;

    private double jjzfe = 0;  //基金总份额
    private double jjgm = 0;     //基金资产规模
    private double per_nav = 0; // 基金单位净值
    private double total_nav = 0; // 总净值
    private double yesterday_nav = 0; // 昨日基金净值
    private double five_min_rate = 0; // 5分钟涨幅
    private double estimate_nav = 0; // 估值净值
    private double w_per_nav = 0; // 货币基金按单位净值字段
    private double seven_days_rate = 0; // 7日年化收益率
    /**
     * Annualized standard deviation, shown only in the money-fund detail rows.
     */
    private double bzc = 0;
    private double WDayRate = 0;
    private String WDayRateN = null;

    private double nav_rate = 0; // 净值涨跌幅(%)
    private double nav_a = 0; // 净值涨跌额
    private double discount_rate = 0; // 折溢价率 = (price - per_nav) * 100 / per_nav

    private String type1Name = null;
    private String type2Name = null;
    private String type3Name = null;
    private String type3Id = null;
    private String risk = null;
    private String sg_stat = null;
    private String sh_stat = null;
    private String rg_stat = null;
    private String exchange = null;//所在交易所
    /**
     * Set by setExchange for sh or sz only; any other exchange leaves the previous prefix in
     * place.
     */
    private HqCodePrefix exchangePrefix = null;//交易所前缀

    /**
     * One digit per character of the detail reply's flashType string, filled by the private
     * setFlashType(String).
     */
    private int[] flashType = null;
    private String fsymbol = null;


    /**
     * Period growth rates are filled only through their setters; setSortAttribute reads the
     * three-month, one-year, three-year and since-inception ones.
     */
    private double week_growth_rate = 0; //1周增长率
    private double month_growth_rate = 0; //1月增长率
    private double threeMonth_growth_rate = 0;//3月增长率
    private double sixMonth_growth_rate = 0;//6月增长率
    private double year_growth_rate = 0;//1年增长率
    private double threeYear_growth_rate = 0;//3年增长率
    private double fiveYear_growth_rate = 0;//5年增长率
    private double build_growth_rate = 0; // 成立以来

    /**
     * Returns this when a symbol was found and null otherwise, but fields are written in both
     * cases, so a null result can still leave the object partly updated. A null row or a null type
     * returns null without touching the object.
     */
    public FundItem parserItem(JSONObject reachObject, FundType fundType) {
        FundItem item = null;
        if (reachObject != null && fundType != null) {
            setStockType(StockType.fund);
            setFundType(fundType);
            setSymbol(reachObject.optString("symbol", null));
            setSname(reachObject.optString("sname", null));
            // Money funds keep their unit value in w_per_nav, not per_nav, so per_nav stays 0 for
            // them here.
            if (fundType == FundType.money) {// 货币基金
                setW_per_nav(reachObject.optDouble("per_nav", 0));
                setSeven_days_rate(reachObject.optDouble("seven_days_rate", 0));
            } else if (fundType == FundType.normal) {// 净值基金
                setPer_nav(reachObject.optDouble("per_nav", 0));
                setTotal_nav(reachObject.optDouble("total_nav", 0));
                setNav_rate(reachObject.optDouble("nav_rate", 0));
                // Backs the previous value out of today's: per_nav 1.05 with nav_rate 5 gives
                // yesterday_nav 1.05 / 1.05 = 1.00 and then nav_a 0.05, so this order of setters
                // is required.
                setYesterday_nav(getPer_nav() / (1 + getNav_rate() / 100));
                setNav_a(getPer_nav() - getYesterday_nav());
            } else if (fundType == FundType.stock) {
                // For stock-type funds the quote code is the s_ prefix followed by fsymbol;
                // without fsymbol no quote code is set.
                setFsymbol(reachObject.optString("fsymbol", null));
                if (fsymbol != null) {
                    setHqCode(HqCodePrefix.s_.toString() + fsymbol);
                }
            }
            if (getSymbol() != null) {
                item = this;
            }

        }
        return item;
    }

    /**
     * Unlike parserItem, this returns this for any non-null object, even when symbol is missing.
     * The fund type must be set before setFundDetailList runs, because that method picks rows by
     * type and builds nothing while the type is null. nav_a is not derived here, so it keeps any
     * earlier value.
     */
    public FundItem parserFundDetailItem(JSONObject reachObject) {
        FundItem item = null;
        if (reachObject != null) {
            item = this;
            setStockType(StockType.fund);

            setSymbol(reachObject.optString("symbol", null));
            setSname(reachObject.optString("name", null));
            setFundTypeOfFundDetail(reachObject.optString("fundType", null));
            setType1Name(SinaUtils.filterNULL(reachObject.optString("type1Name")));
            setType2Name(SinaUtils.filterNULL(reachObject.optString("type2Name")));
            setType3Name(SinaUtils.filterNULL(reachObject.optString("type3Name")));
            setType3Id(SinaUtils.filterNULL(reachObject.optString("type3Id")));
            setRisk(SinaUtils.filterNULL(reachObject.optString("risk")));
            setSg_stat(SinaUtils.filterNULL(reachObject.optString("shenGou")));
            setSh_stat(SinaUtils.filterNULL(reachObject.optString("shuHui")));
            setNav_date(SinaUtils.filterNULL(reachObject.optString("JZRQ")));//净值更新日期
            setExchange(reachObject.optString("exchange"));
            setFlashType(reachObject.optString("flashType", null));
            // A JJGM that is 0 or absent lets getJjgm fall back to per_nav times jjzfe.
            setJjgm(reachObject.optDouble("JJGM", 0));
            setPer_nav(reachObject.optDouble("JJJZ", 0));
            setTotal_nav(reachObject.optDouble("LJJZ", 0));
            setNav_rate(reachObject.optDouble("JZZZL", 0));
            // Same back-calculation as in parserItem; it reads per_nav and nav_rate, so it must
            // come after their setters.
            setYesterday_nav(getPer_nav() / (1 + getNav_rate() / 100));
            setBzc(reachObject.optDouble("BZC", 0));
            setSeven_days_rate(reachObject.optDouble("Nav7D2Y", 0));
            setWDayRate(reachObject.optDouble("WDayRate", 0));
            setWDayRateN(reachObject.optString("WDayRateN"));
            setFundDetailList();
        }
        return item;
    }

    /**
     * Null and unknown values leave the current fund type unchanged; close, fjgg, fjgs and stock
     * all map to FundType.stock.
     */
    public void setFundTypeOfFundDetail(String value) {
        if (value != null) {
            if (value.equals("normal")) {
                setFundType(FundType.normal);
            } else if (value.equals("money")) {
                setFundType(FundType.money);
            } else if (value.equals("close") || value.equals("fjgg") || value.equals("fjgs") || value.equals("stock")) {
                setFundType(FundType.stock);
            }
        }
    }


    /**
     * Splits the string into single characters and parses each one, e.g. "102" gives {1, 0, 2}; a
     * null string keeps the old array, and an empty one gives a zero-length array.
     */
    private void setFlashType(String flashName) {
        if (flashName != null) {
            int flen = flashName.length();
            flashType = new int[flen];
            for (int i = 0; i < flen; i++) {
                flashType[i] = NumberFormatUtils.parseInt(flashName.substring(i, i + 1));
            }
        }

    }

    /**
     * A null attribute changes nothing. Any attribute not listed falls back to nav_rate, like
     * navRate, so every non-null call leaves sortValue holding one of this fund's figures.
     */
    @Override
    public void setSortAttribute(SortAttribute sortAttribute) {
        if (sortAttribute != null) {
            this.sortAttribute = sortAttribute;
            switch (this.sortAttribute) {
                case navRate:
                    sortValue = nav_rate;
                    setSortName("增长率");
                    break;
                case totalNav:
                    sortValue = total_nav;
                    setSortName("累计净值");
                    break;
                case threeMonthRate:
                    sortValue = threeMonth_growth_rate;
                    setSortName("三个月");
                    break;
                case yearRate:
                    sortValue = year_growth_rate;
                    setSortName("一年");
                    break;
                case threeYearRate:
                    sortValue = threeYear_growth_rate;
                    setSortName("三年");
                    break;
                case buildRate:
                    sortValue = build_growth_rate;
                    setSortName("成立以来");
                    break;
                default:
                    sortValue = nav_rate;
                    setSortName("增长率");
                    break;
            }
        }
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    /**
     * A null or empty date reads as -- for display.
     */
    public String getNav_date() {
        return TextUtils.isEmpty(nav_date) ? "--" : nav_date;
    }

    /**
     * Null is ignored, so a missing date does not clear an earlier one.
     */
    public void setNav_date(String nav_date) {
        if (nav_date != null) {
            this.nav_date = nav_date;
        }
    }

    public double getJjzfe() {
        return jjzfe;
    }

    public void setJjzfe(double jjzfe) {
        this.jjzfe = jjzfe;
    }

    public double getJjgm() {
        // When jjgm is 0 it is computed as per_nav times jjzfe and cached, e.g. 1.2 × 500 gives
        // 600; if that product is also 0, the computation repeats on each call.
        if (jjgm == 0) {
            jjgm = per_nav * jjzfe;
        }
        return jjgm;
    }

    public void setJjgm(double jjgm) {
        this.jjgm = jjgm;
    }


    public double getPer_nav() {
        return per_nav;
    }

    public void setPer_nav(double per_nav) {
        this.per_nav = per_nav;
    }

    public double getTotal_nav() {
        return total_nav;
    }

    public void setTotal_nav(double total_nav) {
        this.total_nav = total_nav;
    }

    public double getYesterday_nav() {
        return yesterday_nav;
    }

    public void setYesterday_nav(double yesterday_nav) {
        this.yesterday_nav = yesterday_nav;
    }

    public double getFive_min_rate() {
        return five_min_rate;
    }

    public void setFive_min_rate(double five_min_rate) {
        this.five_min_rate = five_min_rate;
    }

    public double getEstimate_nav() {
        return estimate_nav;
    }

    public void setEstimate_nav(double estimate_nav) {
        this.estimate_nav = estimate_nav;
    }

    public double getW_per_nav() {
        return w_per_nav;
    }

    public void setW_per_nav(double w_per_nav) {
        this.w_per_nav = w_per_nav;
    }

    public double getSeven_days_rate() {
        return seven_days_rate;
    }

    public void setSeven_days_rate(double seven_days_rate) {
        this.seven_days_rate = seven_days_rate;
    }


    public double getNav_rate() {
        return nav_rate;
    }

    public void setNav_rate(double nav_rate) {
        this.nav_rate = nav_rate;
    }

    /**
     * 设置净值涨跌幅
     */
    public void setNav_rate(double nap, double pNap) {
        // Non-positive previous values are skipped to avoid dividing by zero; nap 1.10 and pNap
        // 1.00 give nav_rate 10 and nav_a 0.10.
        if (pNap > 0) {
            nav_rate = ((nap - pNap) * 100) / pNap;
            nav_a = nap - pNap;
        }
    }

    public double getNav_a() {
        return nav_a;
    }

    public void setNav_a(double nav_a) {
        this.nav_a = nav_a;
    }


    public String getType1Name() {
        return type1Name;
    }

    public void setType1Name(String type1Name) {
        this.type1Name = type1Name;
    }

    public String getType2Name() {
        return type2Name;
    }

    public void setType2Name(String type2Name) {
        this.type2Name = type2Name;
    }

    public String getType3Name() {
        return type3Name;
    }

    public void setType3Name(String type3Name) {
        this.type3Name = type3Name;
    }

    public String getType3Id() {
        return type3Id;
    }

    public void setType3Id(String type3Id) {
        this.type3Id = type3Id;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getSg_stat() {
        return sg_stat;
    }

    public void setSg_stat(String sg_stat) {
        this.sg_stat = sg_stat;
    }

    public String getSh_stat() {
        return sh_stat;
    }

    public void setSh_stat(String sh_stat) {
        this.sh_stat = sh_stat;
    }

    public String getRg_stat() {
        return rg_stat;
    }

    public void setRg_stat(String rg_stat) {
        this.rg_stat = rg_stat;
    }

    public String getExchange() {
        return exchange;
    }

    /**
     * exchange is stored as given and also copied into market; a prefix is assigned only for sh or
     * sz, compared case-insensitively.
     */
    public void setExchange(String exchange) {
        this.exchange = exchange;

        if (this.exchange != null) {
            if (this.exchange.equalsIgnoreCase("sh")) {
                exchangePrefix = HqCodePrefix.sh;
            } else if (this.exchange.equalsIgnoreCase("sz")) {
                exchangePrefix = HqCodePrefix.sz;
            }
        }
        setMarket(exchange);
        // TextUtils.isEmpty treats null as empty, so a missing exchange also gives market of.
        if (TextUtils.isEmpty(getMarket())) {
            setMarket("of");
        }
    }

    public HqCodePrefix getExchangePrefix() {
        return exchangePrefix;
    }

    public void setExchangePrefix(HqCodePrefix exchangePrefix) {
        this.exchangePrefix = exchangePrefix;
    }

    public int[] getFlashType() {
        return flashType;
    }

    public void setFlashType(int[] flashType) {
        this.flashType = flashType;
    }

    public double getDiscount_rate() {
        return discount_rate;
    }

    /**
     * Reads the inherited price, so it must run after both price and per_nav are set. It does
     * nothing unless both are positive, keeping the earlier rate. Example: price 0.95 and per_nav
     * 1.00 give -5.
     */
    public void setDiscount_rate() {
        if (per_nav > 0 && price > 0)
            discount_rate = ((price - per_nav) * 100) / per_nav;
    }

    public String getFsymbol() {
        return fsymbol;
    }

    public void setFsymbol(String fsymbol) {
        this.fsymbol = fsymbol;
    }

    public double getBzc() {
        return bzc;
    }

    public void setBzc(double bzc) {
        this.bzc = bzc;
    }

    public double getWDayRate() {
        return WDayRate;
    }

    public void setWDayRate(double d) {
        this.WDayRate = d;
    }

    public String getWDayRateN() {
        return WDayRateN;
    }

    public void setWDayRateN(String s) {
        this.WDayRateN = s;
    }

    public double getWeek_growth_rate() {
        return week_growth_rate;
    }

    public void setWeek_growth_rate(double week_growth_rate) {
        this.week_growth_rate = week_growth_rate;
    }

    public double getMonth_growth_rate() {
        return month_growth_rate;
    }

    public void setMonth_growth_rate(double month_growth_rate) {
        this.month_growth_rate = month_growth_rate;
    }

    public double getThreeMonth_growth_rate() {
        return threeMonth_growth_rate;
    }

    public void setThreeMonth_growth_rate(double threeMonth_growth_rate) {
        this.threeMonth_growth_rate = threeMonth_growth_rate;
    }

    public double getSixMonth_growth_rate() {
        return sixMonth_growth_rate;
    }

    public void setSixMonth_growth_rate(double sixMonth_growth_rate) {
        this.sixMonth_growth_rate = sixMonth_growth_rate;
    }

    public double getYear_growth_rate() {
        return year_growth_rate;
    }

    public void setYear_growth_rate(double year_growth_rate) {
        this.year_growth_rate = year_growth_rate;
    }

    public double getThreeYear_growth_rate() {
        return threeYear_growth_rate;
    }

    public void setThreeYear_growth_rate(double threeYear_growth_rate) {
        this.threeYear_growth_rate = threeYear_growth_rate;
    }

    public double getFiveYear_growth_rate() {
        return fiveYear_growth_rate;
    }

    public void setFiveYear_growth_rate(double fiveYear_growth_rate) {
        this.fiveYear_growth_rate = fiveYear_growth_rate;
    }

    public double getBuild_growth_rate() {
        return build_growth_rate;
    }

    public void setBuild_growth_rate(double build_growth_rate) {
        this.build_growth_rate = build_growth_rate;
    }

    /**
     * Builds the labelled rows for the current fund type and hands them to setDetailList. Normal
     * funds get six rows ending in separate purchase and redemption states, stock-type funds six
     * rows including discount rate and volume, and money funds four rows starting with the
     * standard deviation. The shared rows are built once before the switch, and nothing is built
     * when the fund type is null.
     */
    public void setFundDetailList() {
        FundType type = getFundType();
        if (type != null) {
            List<StockDetailItem> detailList = new ArrayList<StockDetailItem>();
            SinaUtils.formatHHMMSStoHHMM(getHq_time());
            StockDetailItem risk = null;
            StockDetailItem shengou = null;
            StockDetailItem total_nav = null;
            StockDetailItem jjgm = null;

            risk = new StockDetailItem(getKey(ParamName.risk), getRisk());
            total_nav = new StockDetailItem(getKey(ParamName.total_nav), NumberFormatUtils.formatDecimalWithSuffix(this.total_nav, 4, "--", true));
            // One combined purchase/redemption row is reused by stock and money funds; normal
            // funds show the two states as separate rows.
            shengou = new StockDetailItem(getKey(ParamName.sg_sh), getSg_stat() + "/" + getSh_stat());
            // getJjgm may compute and cache the size here when none was given.
            jjgm = new StockDetailItem(getKey(ParamName.jjgm), NumberFormatUtils.formatDecimalWithSuffixes(getJjgm(), 2, "--", "亿元"));

            switch (type) {
                case normal:
                    detailList.add(total_nav);
                    detailList.add(risk);
                    detailList.add(jjgm);
                    detailList.add(new StockDetailItem(getKey(ParamName.yesterday_nav), NumberFormatUtils.formatDecimalWithSuffix(this.yesterday_nav, 4, "--", true)));
                    detailList.add(new StockDetailItem("申购状态", getSg_stat()));
                    detailList.add(new StockDetailItem("赎回状态", getSh_stat()));
                    break;
                case stock:
                    detailList.add(total_nav);
                    // discount_rate is not recomputed here; it holds whatever setDiscount_rate
                    // last produced, and parserFundDetailItem never calls that method.
                    detailList.add(new StockDetailItem(getKey(ParamName.discount_rate), NumberFormatUtils.formatDecimalWithUnit(this.discount_rate, 2, true, false, "--")));
                    detailList.add(risk);
                    detailList.add(jjgm);
                    detailList.add(new StockDetailItem(getKey(ParamName.volume), NumberFormatUtils.formatDecimalWithSuffixes(getVolume() / 1E06, 2, "--", "万手")));
                    detailList.add(shengou);
                    break;
                case money:
                    detailList.add(new StockDetailItem(getKey(ParamName.bzc), NumberFormatUtils.formatDecimalWithSuffix(this.bzc, 5, "--", true)));
                    detailList.add(risk);
                    detailList.add(jjgm);
                    detailList.add(shengou);
                    break;
                default:
                    break;
            }
            setDetailList(detailList);
        }
    }

    /**
     * Each of the twelve constants has a label, so only a null argument returns null.
     */
    private String getKey(ParamName paramName) {
        String result = null;
        if (paramName != null) {
            switch (paramName) {
                case nav_date:
                    result = "净值更新日期";
                    break;
                case estimate_nav:
                    result = "最新估值";
                    break;
                case total_nav:
                    result = "累计净值";
                    break;
                case jjgm:
                    result = "最新规模";
                    break;
                case yesterday_nav:
                    result = "上期净值";
                    break;
                case bzc:
                    result = "年化标准差";
                    break;
                case sg_sh:
                    result = "申购/赎回";
                    break;
                case price:
                    result = "最新价";
                    break;
                case chg_diff:
                    result = "涨跌幅/额";
                    break;
                case discount_rate:
                    result = "折溢价率";
                    break;
                case volume:
                    result = "成交量";
                    break;
                case risk:
                    result = "风险等级";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * An empty or null time from the superclass reads as -- for display.
     */
    @Override
    public String getHq_time() {
        String _hq_time = super.getHq_time();
        return TextUtils.isEmpty(_hq_time) ? "--" : _hq_time;
    }
}
