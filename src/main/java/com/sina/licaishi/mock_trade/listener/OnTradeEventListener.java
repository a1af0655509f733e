package com.sina.licaishi.mock_trade.listener;

/**
 * 交易事件回调
 */
public interface OnTradeEventListener {
    /**
     * 刷新委托记录
     */
    void refreshDelegateList();
}
