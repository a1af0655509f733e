package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Answer of addStock: the symbols added and the groups they went into.
 */
public class StockAddModel {

    public String symbol;
    public List<MGroupModel> group_list;
}
