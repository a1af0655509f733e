/*
 * Builds a two-page tabbed pager of fragments. The fragment list and the title array are matched
 * by index: page 0 is GrabAskFragment under "限时抢" and page 1 is LastGrabFragment under "刚刚抢".
 * TabLayout takes its tab labels from the adapter once setupWithViewPager is called.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.GrabAskFragment;
import com.sina.licaishi.ui.fragment.LastGrabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The time-limited planner offers in two tabs: the offers to grab and the ones just grabbed.
 */
public class BuyLimitTimeTabActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        setTitle(R.string.limited_special_title);
        // Adding, removing or reordering a fragment here needs the same change in the title array
        // below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GrabAskFragment());
        fragments.add(new LastGrabFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pages);
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"限时抢", "刚刚抢"}));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
    }

    /**
     * The fragments load their own data, so the activity has nothing to reload.
     */
    @Override
    public void reloadData() {
    }
}
