/*
 * Generic response wrapper where success means status or code is zero; both start at -1.
 */
package com.sina.lcs.lcs_quote_service.model;

public class FdResult<T> {

    public int status = -1;

    public int code = -1;

    public String msg;

    public T data;

    public boolean isSuccess() {
        return status == 0 || code == 0;
    }
}
