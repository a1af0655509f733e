/*
 * Holds two base URL constants as public static finals; each ends with a slash so a relative path
 * can be appended directly.
 */
package com.sina.licaishi.mock_trade.utils;

public class Constants {

    /**
     * 第三代接口
     */
    public static final String BASE_ADMIN3_URL = "http://api.finance-app.example/apic1/";

    /**
     * 行情地址
     */
    public static final String SINA_QUOTE_URL = "http://quote.finance-app.example/";

}
