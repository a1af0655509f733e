/*
 * Guide page that only inflates the guide_three layout; it loads and reloads nothing.
 */
package com.sina.licaishi.ui.fragment;

import com.sina.licaishi.R;

public class GuideFragment3 extends BaseFragment {
    @Override
    public int getContentViewLayoutId() {
        return R.layout.guide_three;
    }

    @Override
    public void initData() {

    }

    @Override
    public void reloadData() {

    }
}
