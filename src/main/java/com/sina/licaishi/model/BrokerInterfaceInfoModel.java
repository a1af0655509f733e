/*
 * Groups per-operation entries of type BrokerURLModel for a broker under fixed keys. These keys
 * are login, open, query, trade and transfer, plus h5_ variants for login, open, sell and buy.
 * Each entry is stored and returned as the same reference, with no copying or checks.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Compared with BrokerInterfacesModel, this class has h5_open but no binding key, so callers must
 * read each key from the model that carries it.
 */
public class BrokerInterfaceInfoModel implements Serializable {
    /**
     * These fields are package-private, so classes in this package can read or replace them
     * without the accessors.
     */
    BrokerURLModel login;
    BrokerURLModel open;
    BrokerURLModel query;
    BrokerURLModel trade;
    BrokerURLModel transfer;
    BrokerURLModel h5_login;
    BrokerURLModel h5_open;
    BrokerURLModel h5_trade_sell;
    BrokerURLModel h5_trade_buy;

    /**
     * Unset keys stay null, so callers must check before using an entry.
     */
    public BrokerURLModel getH5_trade_sell() {
        return h5_trade_sell;
    }

    public void setH5_trade_sell(BrokerURLModel h5_trade_sell) {
        this.h5_trade_sell = h5_trade_sell;
    }

    public BrokerURLModel getLogin() {
        return login;
    }

    public void setLogin(BrokerURLModel login) {
        this.login = login;
    }

    public BrokerURLModel getOpen() {
        return open;
    }

    public void setOpen(BrokerURLModel open) {
        this.open = open;
    }

    public BrokerURLModel getQuery() {
        return query;
    }

    public void setQuery(BrokerURLModel query) {
        this.query = query;
    }

    public BrokerURLModel getTrade() {
        return trade;
    }

    public void setTrade(BrokerURLModel trade) {
        this.trade = trade;
    }

    public BrokerURLModel getTransfer() {
        return transfer;
    }

    public void setTransfer(BrokerURLModel transfer) {
        this.transfer = transfer;
    }

    public BrokerURLModel getH5_login() {
        return h5_login;
    }

    public void setH5_login(BrokerURLModel h5_login) {
        this.h5_login = h5_login;
    }

    public BrokerURLModel getH5_open() {
        return h5_open;
    }

    public void setH5_open(BrokerURLModel h5_open) {
        this.h5_open = h5_open;
    }

    public BrokerURLModel getH5_trade_buy() {
        return h5_trade_buy;
    }

    public void setH5_trade_buy(BrokerURLModel h5_trade_buy) {
        this.h5_trade_buy = h5_trade_buy;
    }
}
