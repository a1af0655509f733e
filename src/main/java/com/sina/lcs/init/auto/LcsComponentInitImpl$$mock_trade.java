/*
 * Implements the component init hook by passing the context and debug flag to
 * MockTradeInitHelper.init; LcsInitCenter creates it reflectively through its no-argument
 * constructor.
 */
package com.sina.lcs.init.auto;

import android.content.Context;

import com.sina.lcs.lcs_protocol.ILcsComponentInit;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;

/**
 * 由 LcsInitCenter 扫描 com.sina.lcs.init.auto 包后反射加载，不要擅自更改
 */
public class LcsComponentInitImpl$$mock_trade implements ILcsComponentInit{
    @Override
    public void init(Context context, Boolean debuggable) {
        MockTradeInitHelper.init(context, debuggable);
    }

}
