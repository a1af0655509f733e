/*
 * Holds a public integer code and message, read and written directly.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class CouponUseModel implements Serializable {
    public int code;
    public String msg;
}
