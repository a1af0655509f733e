package com.sina.licaishi.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed fragment list. The page count comes from the list and the titles from
 * tabTitles, so tabTitles needs at least as many entries as the list.
 */
class LcsTypeListActivity$2 extends FragmentPagerAdapter {
    final /* synthetic */ LcsTypeListActivity this$0;
    final /* synthetic */ List val$fragmentList;

    LcsTypeListActivity$2(LcsTypeListActivity this$0, FragmentManager manager, List list) {
        super(manager);
        this.this$0 = this$0;
        this.val$fragmentList = list;
    }

    public int getCount() {
        return this.val$fragmentList.size();
    }

    public Fragment getItem(int position) {
        return (Fragment) this.val$fragmentList.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return this.this$0.tabTitles[position];
    }
}
