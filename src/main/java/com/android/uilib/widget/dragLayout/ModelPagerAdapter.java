/*
 * Adapts a PagerManager to a FragmentPagerAdapter, forwarding items, count and titles by position.
 */
package com.android.uilib.widget.dragLayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter over the pages of a PagerManager, titled with their tab titles.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {

    private final PagerManager mPagerManager;

    public ModelPagerAdapter(FragmentManager fragmentManager, PagerManager pagerManager) {
        super(fragmentManager);
        mPagerManager = pagerManager;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created once up front in PagerManager and handed out by position here.
        return mPagerManager.getItem(position);
    }

    @Override
    public int getCount() {
        return mPagerManager.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerManager.getTitle(position);
    }
}
