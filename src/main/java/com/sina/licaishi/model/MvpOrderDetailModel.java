package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One order of a main order: what was bought, when it was paid and its price.
 */
public class MvpOrderDetailModel implements Serializable {
    public String description;
    public String pay_time;
    public String price;
}
