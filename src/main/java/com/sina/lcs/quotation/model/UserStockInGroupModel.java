package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Answer of getUserStockInGroups: the ids of the groups that hold the stock.
 */
public class UserStockInGroupModel {

    private int code;
    private String msg;
    private List<Integer> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Integer> getData() {
        return data;
    }
}
