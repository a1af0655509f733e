/*
 * Generic response wrapper with code, message and typed data.
 */
package com.sina.lcs.stock_chart.model;

public class Result<T> {
    public int code;
    public String message;
    public T data;
    public boolean isSuccess() {
        // A code that is never set stays 0 and also counts as success.
        return code == 0;
    }
}
