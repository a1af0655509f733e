/*
 * Shows one StockCloudPlateFragment page per TITLES entry in a ViewPager, with a TabLayout bound
 * to it. startAction puts plateType and plateId in the intent, but onCreate reads only plateType,
 * to choose the first page shown.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment;
import com.sina.lcs.quotation.R;

/**
 * 股票云图: the tree maps of the industry, concept and area plates, one page each; plateType is the
 * page it opens on (0 industry, 1 concept, 2 area).
 */
public class StockCloudPlateActivity extends AppCompatActivity {

    private static final String PLATE_TYPE = "plateType";
    private static final String PLATE_ID = "plateId";
    /**
     * Tab titles; the length sets both the page count and the range of plateType values accepted.
     */
    private static final String[] TITLES = {"行业", "概念", "地区"};

    public static void startAction(Context context, int plateType, int plateId) {
        Intent intent = new Intent(context, StockCloudPlateActivity.class);
        intent.putExtra(PLATE_TYPE, plateType);
        intent.putExtra(PLATE_ID, plateId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_tab_pager);
        ((TextView) findViewById(R.id.tv_title)).setText("股票云图");
        findViewById(R.id.iv_back).setOnClickListener(new StockCloudPlateFinishListener(this));
        ViewPager pager = (ViewPager) findViewById(R.id.quotation_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                StockCloudPlateFragment fragment = new StockCloudPlateFragment();
                Bundle args = new Bundle();
                // Pages are numbered from 0 but the category type from 1, so page 0 (industry)
                // becomes 1 and page 2 (area) becomes 3.
                args.putInt(StockCloudPlateFragment.CATEGROY_TYPE, position + 1);
                // Every page starts with the same show type; only the category differs between
                // pages.
                args.putInt(StockCloudPlateFragment.SHOW_TYPE, StockCloudPlateFragment.SHOW_TYPE_ZDF);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.quotation_tabs)).setupWithViewPager(pager);
        int plateType = getIntent().getIntExtra(PLATE_TYPE, 0);
        // 0 and out-of-range values leave the pager on its default first page; 2 opens the area
        // tab, while 5 or -1 is ignored.
        if (plateType > 0 && plateType < TITLES.length) {
            pager.setCurrentItem(plateType, false);
        }
    }
}
