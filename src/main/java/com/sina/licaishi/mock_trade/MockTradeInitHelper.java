package com.sina.licaishi.mock_trade;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;

/**
 * Entry of the mock trade module: LcsComponentInitImpl$$mock_trade calls init at start, and the module
 * reaches the host (account ids, request parameters, sharing, quotes) through the IMockTradeService
 * registered at the ARouter path /mock/trade/helpservice.
 */
public class MockTradeInitHelper {
    private static Context mContext;
    private static boolean isDebug;

    private IMockTradeService mockTradeService;

    private MockTradeInitHelper() {
    }

    public static void init(Context context, Boolean debuggable) {
        mContext = context.getApplicationContext();
        isDebug = debuggable != null && debuggable;
    }

    private static class Holder {
        private static final MockTradeInitHelper INSTANCE = new MockTradeInitHelper();
    }

    public static MockTradeInitHelper getInstance() {
        return Holder.INSTANCE;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /** Looked up on first use, once ARouter is ready; null when the host registers no service. */
    public IMockTradeService getMockTradeService() {
        if (mockTradeService == null) {
            mockTradeService = (IMockTradeService) ARouter.getInstance().build("/mock/trade/helpservice").navigation();
        }
        return mockTradeService;
    }
}
