/*
 * Builds a two-tab pager, viewpoints first and packages second, and opens on the tab named by
 * "cur_selection". The order of the lists fixes the tab indexes: 0 is viewpoints and 1 is
 * packages, so callers' values for the extra must follow that order.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.business.myviewpoint.ChildViewPkgFragment;
import com.sina.licaishi.business.myviewpoint.ChildViewPointFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's viewpoints and viewpoint packages (ChildViewPointFragment, ChildViewPkgFragment).
 * "cur_selection" picks the tab shown first; "sub_selection" goes on to the tab's fragment.
 * PkgListIntermediary changes its buttons inside this screen.
 */
public class MyViewPointActivity extends BaseActionBarWithTabActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("我的观点");
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        ChildViewPointFragment viewPoints = new ChildViewPointFragment();
        Bundle viewPointsArguments = new Bundle();
        // Both fragments get the same "sub_selection" value, 0 when the extra is absent, and each
        // reads it under the same key.
        viewPointsArguments.putInt("sub_selection", getIntent().getIntExtra("sub_selection", 0));
        viewPoints.setArguments(viewPointsArguments);
        fragments.add(viewPoints);
        titles.add("观点");
        ChildViewPkgFragment viewPackages = new ChildViewPkgFragment();
        Bundle viewPackagesArguments = new Bundle();
        viewPackagesArguments.putInt("sub_selection", getIntent().getIntExtra("sub_selection", 0));
        viewPackages.setArguments(viewPackagesArguments);
        fragments.add(viewPackages);
        titles.add("观点包");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The adapter is set before this call, so the tabs are built from its titles.
        tabLayout.setupWithViewPager(viewPager);
        // With "cur_selection" 1 the packages tab opens; a missing extra gives 0 and the
        // viewpoints tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("cur_selection", 0));
    }

    @Override
    public void reloadData() {
    }
}
