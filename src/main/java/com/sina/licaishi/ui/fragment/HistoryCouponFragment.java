/*
 * A BaseFragment page that inflates the shared recycle_view_common layout and loads no data, even
 * on reload.
 */
package com.sina.licaishi.ui.fragment;

import com.sina.licaishi.R;

public class HistoryCouponFragment extends BaseFragment {
    @Override
    public int getContentViewLayoutId() {
        return R.layout.recycle_view_common;
    }

    @Override
    public void initData() {

    }

    @Override
    public void reloadData() {

    }
}
