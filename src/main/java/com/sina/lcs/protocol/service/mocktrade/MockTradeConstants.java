/*
 * Holds the mock-trading constants: four record-type codes, ARouter route paths, and string keys
 * for share data.
 */
package com.sina.lcs.protocol.service.mocktrade;

public interface MockTradeConstants {
    /**
     * Codes 1 to 4 are distinct and pair today or history with business or delegate records.
     * Callers should compare against these names rather than the raw numbers.
     */
    int TODAY_BUSINESS = 1;
    int TODAY_DELEGATE = 2;
    int HISTORY_BUSINESS = 3;
    int HISTORY_DELEGATE = 4;

    /**
     * Route paths must match the paths the targets are registered under with ARouter.
     * TurnToDetailUtil builds its navigation from the four activity paths below.
     */
    String MOCK_TRADE_HELPSERVICE_PROVIDER = "/mock/trade/helpservice";

    String MOCK_TRADE_MATCH_ACTIVITY = "/mocktrade/match/activity";
    String MOCK_TRADE_SIMULATED_ACTIVITY = "/mocktrade/simulated/activity";
    String MOCK_TRADE_ANALOG_ACTIVITY = "/mocktrade/analog/activity";
    String MOCK_TRADE_RULE_ACTIVITY = "/mocktrade/rule/activity";

    /**
     * Keys are grouped by prefix into medal, win and clearance fields. Changing a value breaks any
     * sender and receiver that must agree on it.
     */
    String MOCK_TRADE_MEDAL_TITLE = "mock_trade_medal_title";
    String MOCK_TRADE_MEDAL_TYPE = "mock_trade_medal_type";
    String MOCK_TRADE_MEDAL_DATE = "mock_trade_medal_date";
    String MOCK_TRADE_MEDAL_RANK = "mock_trade_medal_rank";

    String MOCK_TRADE_WIN_RATE = "mock_trade_win_rate";
    String MOCK_TRADE_WIN_MATCH_TITLE = "mock_trade_win_match_title";

    String MOCK_TRADE_CLEAR_VALUE = "mock_trade_clear_value";
    String MOCK_TRADE_CLEAR_CODE = "mock_trade_clear_code";
    String MOCK_TRADE_CLEAR_NAME = "mock_trade_clear_name";
    String MOCK_TRADE_CLEAR_TITLE = "mock_trade_clear_match_title";
    String MOCK_TRADE_CLEAR_PRICE = "mock_trade_clear_price";
    String MOCK_TRADE_CLEAR_COST = "mock_trade_clear_cost";
}
