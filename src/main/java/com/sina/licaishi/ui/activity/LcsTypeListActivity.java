/*
 * Shows planner lists as tabs of a pager, one LcsTypeListFragment per entry of tabTitles, each
 * told its list type through its arguments. The adapter hands the pager the fragments in list
 * order and takes each tab's label from the same array, so titles and list types stay matched by
 * position. A nested click listener closes the screen, with the click reported to the trace engine
 * around it.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.LcsTypeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Planner lists by type, one tab each: list types 1 to 4 in the order of tabTitles (3 is the
 * planners who answer questions, 4 the planners with plans).
 */
public class LcsTypeListActivity extends BaseActionBarActivity {
    /**
     * The array's length sets how many tabs and fragments are built; a new title adds a tab with
     * the next list type.
     */
    String[] tabTitles = {"人气", "观点", "问股", "计划"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            LcsTypeListFragment fragment = new LcsTypeListFragment();
            Bundle bundle = new Bundle();
            // Types start at 1 while the index starts at 0, so the fourth tab, at index 3, gets
            // type 4.
            bundle.putInt(LcsTypeListFragment.LCS_LIST_TYPE, i + 1);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pages);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), fragmentList));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
    }

    @Override
    public void reloadData() {
    }

    @NBSInstrumented
    static class CloseClickListener implements View.OnClickListener {
        final LcsTypeListActivity activity;

        CloseClickListener(LcsTypeListActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // The enter and exit calls bracket the finish so the trace engine records this click
            // as one event.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class TabPagerAdapter extends FragmentPagerAdapter {
        final LcsTypeListActivity activity;
        final List fragmentList;

        TabPagerAdapter(LcsTypeListActivity activity, FragmentManager manager, List list) {
            super(manager);
            this.activity = activity;
            this.fragmentList = list;
        }

        public int getCount() {
            return this.fragmentList.size();
        }

        public Fragment getItem(int position) {
            return (Fragment) this.fragmentList.get(position);
        }

        /**
         * Titles come by position from the activity's array, so the fragment list must follow
         * tabTitles order and be no longer than it.
         */
        public CharSequence getPageTitle(int position) {
            return this.activity.tabTitles[position];
        }
    }
}
