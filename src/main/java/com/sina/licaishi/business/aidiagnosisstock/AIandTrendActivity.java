/*
 * Puts two fragments in a tabbed ViewPager, the diagnosis page first and the forecast page second.
 * After a recreation it reuses fragments the fragment manager has already re-added instead of
 * making new ones. The start page comes from the intent extra. Each page loads its data through
 * reloadData, once for the start page and again each time the user switches to a page.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.ui.activity.BaseActionBarWithTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * AI stock diagnosis and the trend forecast (AILandingPageFragment, TrendForceastFragment).
 * "fragment_type" 1 opens on the diagnosis, 2 on the forecast.
 */
public class AIandTrendActivity extends BaseActionBarWithTabActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("AI诊股");
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Reusing the fragment the manager re-added after a recreation means the pager's adapter
        // and the manager hold the same object, not two copies.
        AILandingPageFragment aiLandingPage = restored(AILandingPageFragment.class, new AILandingPageFragment());
        fragments.add(aiLandingPage);
        titles.add("AI诊股");
        TrendForceastFragment trendForecast = restored(TrendForceastFragment.class, new TrendForceastFragment());
        fragments.add(trendForecast);
        titles.add("趋势预测");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // Any value other than 2 opens the first page, a missing extra included (its default is
        // 1). For example, 2 gives index 1, and 1 or 3 gives index 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("fragment_type", 1) == 2 ? 1 : 0);
        // The pages load in reloadData: the shown one once the pager has laid it out, the others when picked.
        final List<Fragment> pages = fragments;
        // The listener is added after setCurrentItem, so the start page gets no onPageSelected
        // call from it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((BaseFragment) pages.get(position)).reloadData();
            }
        });
        // This posted call is therefore the start page's only first load; later pages load when
        // selected.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ((BaseFragment) pages.get(viewPager.getCurrentItem())).reloadData();
            }
        });
    }

    /**
     * Left empty because each page loads its own data; the activity fetches nothing itself.
     */
    @Override
    public void reloadData() {
    }

    /**
     * Returns the first added fragment that is an instance of the type, a subclass included. A
     * null fragment list counts as none added, and then the fallback is used.
     */
    private <T extends Fragment> T restored(Class<T> type, T fallback) {
        List<Fragment> added = getSupportFragmentManager().getFragments();
        if (added != null) {
            for (Fragment f : added) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return fallback;
    }
}
