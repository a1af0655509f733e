package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The sub-order created from a main order (with or without deposit and coupon).
 */
public class SubOrderDetailModel implements Serializable {
}
