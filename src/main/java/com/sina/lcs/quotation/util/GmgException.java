/*
 * Throwable pairing a cause with the server's error Result; getErrorMsg uses a fixed network-error
 * message when no Result is attached.
 */
package com.sina.lcs.quotation.util;

import com.sina.lcs.stock_chart.model.Result;

public class GmgException extends Throwable {

    public Result errorResult;

    public GmgException(Throwable e, Result errorResult) {
        super(e.getMessage(), e);
        this.errorResult = errorResult;
    }

    public String getErrorMsg() {
        return errorResult != null ? errorResult.message : "网络异常，请稍后重试";
    }
}
