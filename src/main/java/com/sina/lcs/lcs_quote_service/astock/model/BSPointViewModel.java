package com.sina.lcs.lcs_quote_service.astock.model;

import java.util.List;

/**
 * The buy and sell points of a stock, newest first (the answer's field name as sent).
 */
public class BSPointViewModel {
    public List<BSPointModel> buy_sell_ponits;
}
