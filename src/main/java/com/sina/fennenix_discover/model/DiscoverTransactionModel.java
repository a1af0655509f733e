/*
 * Serializable record of one trade in a plan, filled by Gson: SerializedName maps snake_case keys
 * to camel-case fields, nested objects carry the plan and planner details, and getters expose the
 * values read-only, except is_paid and single_profit, which are public and writable.
 */
package com.sina.fennenix_discover.model;

import com.google.gson.annotations.SerializedName;
import com.sina.licaishilibrary.model.MUserModel;

public class DiscoverTransactionModel extends DiscoverBaseModel {

    /**
     * tran_id and id are separate keys with separate getters, and nothing here links them.
     */
    private String tran_id;
    @SerializedName("pln_id")
    private String planId;
    private String symbol;
    private String type;
    private String id;
    /**
     * Prices, amounts, weights and costs all stay as the strings received, so they must be parsed
     * before any arithmetic.
     */
    @SerializedName("deal_price")//交易价格
    private String dealPrice;
    @SerializedName("deal_amount")//成交数量
    private String dealAmount;
    @SerializedName("hold_avg_cost")//持仓均价
    private String holdCost;
    @SerializedName("wgt_before")//调仓前仓位
    private String weightBefore;
    @SerializedName("wgt_after")//调仓后仓位
    private String weightAfter;

    @SerializedName("transaction_cost")//成交金额
    private String tradeCost;

    @SerializedName("c_time")//发布时间
    private String createTime;

    @SerializedName("stock_name")//标的名称
    private String stockName;//标的名称
    private String profit;//盈亏
    private String reason;//操作理由内容

    /**
     * Kept as a string rather than a boolean; no conversion happens here.
     */
    private String unlock;//是否查看

    /**
     * Deserialized as a nested DiscoverPlanInfoModel, and left null when the key is absent.
     */
    @SerializedName("pln_info")//交易计划信息
    private DiscoverPlanInfoModel planInfo;

    @SerializedName("planner_info")//理财师信息
    private MUserModel plannerInfo;

    /**
     * Unlike the other fields it is a public int, so it defaults to 0 when the key is missing.
     */
    public int is_paid;//是否购买

    public String single_profit;//收益

    public String getId() {
        return id;
    }

    public String getPlanId() {
        return planId;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getType() {
        return type;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getProfit() {
        return profit;
    }

    public String getWeightBefore() {
        return weightBefore;
    }

    public String getWeightAfter() {
        return weightAfter;
    }

    public String getHoldCost() {
        return holdCost;
    }

    public String getReason() {
        return reason;
    }

    public String getTradeCost() {
        return tradeCost;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUnlock() {
        return unlock;
    }

    public DiscoverPlanInfoModel getPlanInfo() {
        return planInfo;
    }

    public MUserModel getPlannerInfo() {
        return plannerInfo;
    }
}
