package com.sina.licaishi.mock_trade.model;

/**
 * The answer of /apic1/initTradeAccount: the id of the mock account it opened or found.
 */
public class MInitTradeAccount {
    private String account_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
