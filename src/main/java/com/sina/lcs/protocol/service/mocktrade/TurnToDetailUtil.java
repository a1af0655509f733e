/*
 * Routes callers to mock-trading screens through ARouter, choosing among the trade screen, the
 * match and analog markets, and the rule screen. Every trade path goes through startTradeActivity,
 * which always sends source 0. When an availability flag is false, the rule screen opens instead.
 * The class keeps no state, so its methods can be called in any order.
 */
package com.sina.lcs.protocol.service.mocktrade;

import static com.sina.lcs.protocol.service.mocktrade.MockTradeConstants.MOCK_TRADE_ANALOG_ACTIVITY;
import static com.sina.lcs.protocol.service.mocktrade.MockTradeConstants.MOCK_TRADE_MATCH_ACTIVITY;
import static com.sina.lcs.protocol.service.mocktrade.MockTradeConstants.MOCK_TRADE_RULE_ACTIVITY;
import static com.sina.lcs.protocol.service.mocktrade.MockTradeConstants.MOCK_TRADE_SIMULATED_ACTIVITY;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class TurnToDetailUtil {

    /**
     * Packs type, account_id, symbol, source and isMatch as extras under those exact keys, which
     * the simulated activity must read by the same names. A null symbol or accountId is passed
     * along as it is.
     */
    private static void startTradeActivity(Context context, int type, String symbol, String accountId, int source, boolean isMatch) {
        ARouter.getInstance().build(MOCK_TRADE_SIMULATED_ACTIVITY)
                .withInt("type", type)
                .withString("account_id", accountId)
                .withString("symbol", symbol)
                .withInt("source", source)
                .withBoolean("isMatch", isMatch)
                .navigation(context);
    }

    //跳转交易页面（赛事）
    public static void turn2TradeActivity(Context context, int type, String symbol, String accountId, boolean isAvailable, boolean isMatch) {
        if (isAvailable) {
            startTradeActivity(context, type, symbol, accountId, 0, isMatch);
        } else {
            // When unavailable, the rule screen opens with the same symbol and type 0. For
            // example, isAvailable false with a symbol set shows the rules for that symbol instead
            // of trading, and the trade type argument is dropped.
            ARouter.getInstance().build(MOCK_TRADE_RULE_ACTIVITY)
                    .withString("symbol", symbol)
                    .withInt("type", 0)
                    .navigation(context);
        }
    }

    //跳转交易页面（赛事)
    public static void turn2TradeActivity(Context context, int type, String accountId, boolean isAvailable) {
        if (isAvailable) {
            // This overload has no symbol and always marks the trade as a match.
            startTradeActivity(context, type, null, accountId, 0, true);
        } else {
            ARouter.getInstance().build(MOCK_TRADE_RULE_ACTIVITY)
                    .withString("symbol", null)
                    .withInt("type", 0)
                    .navigation(context);
        }
    }

    //跳转交易页面
    public static void turn2TradeActivity(Context context, int type, String symbol, String accountId){
        startTradeActivity(context, type, symbol, accountId, 0, true);
    }

    //进入模拟大赛市场
    public static void turn2MatchMarketActivity(Context context){
        ARouter.getInstance().build(MOCK_TRADE_MATCH_ACTIVITY)
                .navigation(context);
    }

    //进入模拟市场（自由模拟）
    public static void turn2AnalogMarketActivity(Context context){
        ARouter.getInstance().build(MOCK_TRADE_ANALOG_ACTIVITY)
                .navigation(context);
    }

    //进入模拟市场（自由模拟）
    public static void turn2AnalogMarketActivity(Context context,boolean isAvailable){
        if (isAvailable) {
            ARouter.getInstance().build(MOCK_TRADE_ANALOG_ACTIVITY).navigation(context);
        } else {
            // Here the rule screen gets type 1, versus 0 from the trade overloads, which separates
            // the free analog market case from the trade cases.
            ARouter.getInstance().build(MOCK_TRADE_RULE_ACTIVITY)
                    .withString("symbol", null)
                    .withInt("type", 1)
                    .navigation(context);
        }
    }

}
