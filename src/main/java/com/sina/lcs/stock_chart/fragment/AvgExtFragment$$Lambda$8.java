package com.sina.lcs.stock_chart.fragment;

import com.sina.lcs.lcs_quote_service.model.Result;

import rx.functions.Func1;

/**
 * Captures nothing, so one shared instance is built once and every lambdaFactory$ call returns it.
 */
final class AvgExtFragment$$Lambda$8 implements Func1 {
    private static final AvgExtFragment$$Lambda$8 instance = new AvgExtFragment$$Lambda$8();

    private AvgExtFragment$$Lambda$8() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return AvgExtFragment._lambda$requestFundsDetail$7((Result) obj);
    }
}
