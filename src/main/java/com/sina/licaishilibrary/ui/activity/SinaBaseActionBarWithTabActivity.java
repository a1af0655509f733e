package com.sina.licaishilibrary.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.sina.licaishilibrary.R;

/**
 * A screen with a tab bar under the action bar: the tab bar sits in an app bar above the screen's
 * layout, which gets the state layouts of the base.
 */
public abstract class SinaBaseActionBarWithTabActivity extends SinaBaseActionBarActivity {

    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    /**
     * Puts the layout under the tab bar; with scrollTab the tab bar scrolls away with the content
     * and comes back on the first scroll down.
     */
    public void setContentView(int layoutResID, boolean scrollTab) {
        View frame = getLayoutInflater().inflate(R.layout.sina_base_tab_layout, null);
        super.setContentView(frame);
        appBarLayout = (AppBarLayout) frame.findViewById(R.id.base_app_bar_layout);
        tabLayout = (TabLayout) frame.findViewById(R.id.base_tab_layout);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) tabLayout.getLayoutParams();
        params.setScrollFlags(scrollTab
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                : 0);
        tabLayout.setLayoutParams(params);
        bindBaseLayout(frame, layoutResID);
    }
}
