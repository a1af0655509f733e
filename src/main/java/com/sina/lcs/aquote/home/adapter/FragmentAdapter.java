/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles taken from the same
 * positions.
 */
package com.sina.lcs.aquote.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;   // TabFragment数据
    private List<String> mTabList;         // 导航数据

    /**
     * Without a title list, getPageTitle returns null for every page.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList){
        this(fm, fragmentList, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTabList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTabList = mTabList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 未传入导航数据时没有标题
        if (mTabList == null) {
            return null;
        }
        // The title list must be at least as long as the fragment list, or this throws
        // IndexOutOfBoundsException.
        return mTabList.get(position);
    }
}
