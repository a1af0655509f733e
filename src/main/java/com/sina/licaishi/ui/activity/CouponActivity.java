/*
 * Puts three coupon fragments into a ViewPager and ties it to the tab strip inherited from
 * BaseActionBarWithTabActivity. The fragment list and the title list are built side by side, so
 * index i of one belongs to index i of the other: 0 cash, 1 discount, 2 experience. Each fragment
 * loads its own coupons, so this activity fetches nothing itself.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.ui.fragment.AvailableTableCoupon2Fragment;
import com.sina.licaishi.ui.fragment.AvailableTableCouponFragment;
import com.sina.licaishi.ui.fragment.lcs_about.ExperienceTableCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons: cash coupons, discount coupons and experience cards, each tab with its
 * usable and used ones.
 */
public class CouponActivity extends BaseActionBarWithTabActivity {

    /**
     * Package-visible and set only in onCreate.
     */
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("我的优惠券");
        // Each fragment is added right before its title, which keeps the two lists the same length
        // and in the same order.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        AvailableTableCouponFragment cashCoupons = new AvailableTableCouponFragment();
        fragments.add(cashCoupons);
        titles.add("现金券");
        AvailableTableCoupon2Fragment discountCoupons = new AvailableTableCoupon2Fragment();
        fragments.add(discountCoupons);
        titles.add("折扣券");
        ExperienceTableCouponFragment experienceCoupons = new ExperienceTableCouponFragment();
        fragments.add(experienceCoupons);
        titles.add("体验券");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The pager must have its adapter before setupWithViewPager, because the tabs are created
        // from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void reloadData() {
    }
}
