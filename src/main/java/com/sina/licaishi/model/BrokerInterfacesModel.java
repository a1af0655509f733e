/*
 * Holds one string per broker operation key, stored as given and returned unchanged. The keys are
 * binding, login, open, query, trade, transfer, and the h5_ variants for login, sell and buy. Any
 * key that was never set stays null.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Unlike BrokerInterfaceInfoModel, this class has binding but no h5_open, and its values are plain
 * Strings.
 */
public class BrokerInterfacesModel implements Serializable {
    /**
     * These fields are package-private, so classes in this package can set them directly without
     * the setters.
     */
    String binding;
    String login;
    String open;
    String query;
    String trade;
    String transfer;
    String h5_login;
    String h5_trade_sell;
    String h5_trade_buy;

    /**
     * No parsing or validation happens here, so callers must handle null or malformed values
     * themselves.
     */
    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getH5_login() {
        return h5_login;
    }

    public void setH5_login(String h5_login) {
        this.h5_login = h5_login;
    }

    public String getH5_trade_buy() {
        return h5_trade_buy;
    }

    public void setH5_trade_buy(String h5_trade_buy) {
        this.h5_trade_buy = h5_trade_buy;
    }

    public String getH5_trade_sell() {
        return h5_trade_sell;
    }

    public void setH5_trade_sell(String h5_trade_sell) {
        this.h5_trade_sell = h5_trade_sell;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }
}
