/*
 * Fragment that only supplies the buy_center_limit_time layout; its initData and reloadData do
 * nothing.
 */
package com.sina.licaishi.ui.fragment;

import com.sina.licaishi.R;

/**
 * 支持限时钜惠方案
 */
public class BuyTimelimitFragment extends BaseFragment{

    @Override
    public void reloadData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.buy_center_limit_time;
    }

    @Override
    public void initData() {
    }
}
