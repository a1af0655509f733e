package com.sina.lcs.lcs_quote_service.astock.model;

import java.util.List;

/**
 * The buy and sell points of a stock, newest first, and their note (the answer's field names as sent).
 */
public class BSPointViewModel {
    public List<BSPointModel> buy_sell_ponits;
    /** the note shown under the points, explaining them */
    public String record;
}
