/*
 * Keeps fragments and their titles in two lists added together, so one index finds both.
 */
package com.android.uilib.widget.dragLayout;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ModelPagerAdapter: fragments with their tab titles, in the order added.
 */
public class PagerManager {

    /**
     * Parallel to mTitles: addFragment appends to both, so their sizes always match.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    private final List<CharSequence> mTitles = new ArrayList<>();

    public void addFragment(Fragment fragment, CharSequence title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    int getCount() {
        return mFragments.size();
    }

    CharSequence getTitle(int position) {
        return mTitles.get(position);
    }
}
