package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.GoldOilAskFragment;
import com.sina.licaishi.ui.fragment.GoldOilViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpoints and answers side by side, in two tabs. Its simple name tags the requests of both
 * fragments.
 */
public class GoldOilViewAskActivity extends BaseActionBarActivity
        implements GoldOilViewFragment.OnAskSlideListener, GoldOilAskFragment.OnViewSlideListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GoldOilViewFragment());
        fragments.add(new GoldOilAskFragment());
        for (Fragment fragment : fragments) {
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pages);
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"观点", "问答"}));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
    }

    /**
     * The two lists are tabs of a pager, not panes that slide over each other: a list at its top frees nothing.
     */
    @Override
    public void onAskSlideEnable(boolean enable) {
    }

    @Override
    public void onViewSlideEnable(boolean enable) {
    }

    @Override
    public void reloadData() {
    }
}
