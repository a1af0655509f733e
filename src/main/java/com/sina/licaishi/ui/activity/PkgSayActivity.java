package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.PointSayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a viewpoint or package (extra PointSayFragment.PKG_DATA), one tab per comment
 * type: the tab's index is the type the fragment asks for. buy and free come from the extras of
 * the same names.
 */
public class PkgSayActivity extends BaseActionBarActivity {
    public boolean buy;
    public boolean free;
    private ViewPager viewPager;
    protected final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        Bundle extras = getIntent().getExtras();
        Bundle args = extras != null ? extras : new Bundle();
        buy = args.getBoolean(PointSayFragment.BUY, false);
        free = args.getBoolean(PointSayFragment.FREE, false);
        String[] titles = tabs(args);
        viewPager = (ViewPager) findViewById(R.id.tab_pages);
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
    }

    /** Adds the tabs' fragments and answers their titles. */
    protected String[] tabs(Bundle args) {
        String[] titles = {"全部", "理财师", "我的"};
        for (int i = 0; i < titles.length; i++) {
            PointSayFragment fragment = new PointSayFragment();
            Bundle bundle = new Bundle(args);
            bundle.putString(PointSayFragment.TYPE, String.valueOf(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return titles;
    }

    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    @Override
    public void reloadData() {
    }
}
