/*
 * Capital-flow screen: a tab-linked ViewPager with one FundsListFragment per entry of TYPES,
 * titled by the same text. The intent's CURRENT_TYPE text picks the opening tab by its position in
 * TYPES.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.FundsListFragment;
import com.sina.lcs.quotation.R;

import java.util.Arrays;
import java.util.List;

/**
 * 资金流向: one FundsListFragment per type in a pager; CURRENT_TYPE picks the page it opens on.
 */
public class FundsListActivity extends AppCompatActivity {

    /**
     * The order here sets both tab order and page index; CURRENT_TYPE must match one of these
     * texts exactly.
     */
    private static final List<String> TYPES = Arrays.asList("沪深", "行业", "概念", "地区", "自选");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_tab_pager);
        onInitToolBar();
        ViewPager pager = (ViewPager) findViewById(R.id.quotation_pager);
        // The limit equals the page count, so all five pages stay alive while swiping, at the cost
        // of loading them all.
        pager.setOffscreenPageLimit(TYPES.size());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager adapter caches the fragments it creates, so this runs once per
                // position while they live.
                return FundsListFragment.newInstance(TYPES.get(position));
            }

            @Override
            public int getCount() {
                return TYPES.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TYPES.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.quotation_tabs)).setupWithViewPager(pager);
        // indexOf gives -1 for a missing or unknown type. Example: "概念" gives 2.
        int current = TYPES.indexOf(getIntent().getStringExtra("CURRENT_TYPE"));
        // 0 is skipped because the pager already opens on the first page, and -1 must never reach
        // setCurrentItem.
        if (current > 0) {
            pager.setCurrentItem(current, false);
        }
    }

    private void onInitToolBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("资金流向");
        findViewById(R.id.iv_back).setOnClickListener(FundsListActivityToolbarListener.create(this));
    }

    static void onInitToolBarClick(FundsListActivity activity, View v) {
        activity.finish();
    }
}
