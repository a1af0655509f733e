/*
 * Shows two UserPlansListFragement pages, built with the values 1 and 2, in a ViewPager whose tabs
 * come from the inherited tabLayout. Titles are added in the same order as the fragments, so each
 * index pairs a title with its page.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.ui.fragment.UserPlansListFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans the user bought: running and ended (UserPlansListFragement with PlanType 1 and 2).
 */
public class UserPlanNewActivity extends BaseActionBarWithTabActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("我的计划");
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        UserPlansListFragement runningPlans = new UserPlansListFragement(1);
        fragments.add(runningPlans);
        titles.add("运行中");
        UserPlansListFragement endedPlans = new UserPlansListFragement(2);
        fragments.add(endedPlans);
        titles.add("已结束");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Linked after the adapter is set, since the tabs are built from the adapter's page
        // titles; no page is selected here, so the pager opens on its first page.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void reloadData() {
    }
}
