package com.sina.licaishi.util;

import java.util.Map;

/**
 * The answer of the Alipay payment as the pay call hands it back in a map: its status ("9000"
 * paid).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
