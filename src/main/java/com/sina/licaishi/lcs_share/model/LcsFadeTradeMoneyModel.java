package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

/**
 * Data for the trade-earnings share page (a cleared or sold position of the mock trade): the stock,
 * its cost and sell prices, the money made, the match and the user. ImplShareNewPage opens that
 * page when pageName is "LCS_FADE_TRADE_MONEY". The string fields start empty.
 */
public class LcsFadeTradeMoneyModel extends ShareTurnNewPageModel implements Serializable {

    //利润
    private String earnMoney = "";
    //股票名称
    private String stockName = "";
    //股票代码
    private String stockCode = "";
    //成本价
    private String costPrice = "";
    //卖出价
    private String sellPrice = "";
    //比赛名字
    private String matchTitle = "";
    //用户名
    private String userName = "";
    //用户头像
    private String userIcon = "";

    public String getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(String earnMoney) {
        this.earnMoney = earnMoney;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
