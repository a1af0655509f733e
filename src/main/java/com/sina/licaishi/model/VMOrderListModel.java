package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders and their total.
 */
public class VMOrderListModel implements Serializable {
    private int total;
    private List<OrderModel> data;

    public int getTotal() {
        return total;
    }

    public List<OrderModel> getData() {
        return data;
    }
}
