/*
 * Shows the user's orders in two tabs of the same fragment type, told apart by the "UIType"
 * argument, with PageChangeListener attached to follow tab changes. The order of the lists fixes
 * the indexes: 0 is all orders and 1 is the unpaid ones.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders: all of them and those still to pay (OrderListFragment with UIType 1 and 2).
 * "hasNoPaid" opens on the unpaid ones.
 */
public class OrderListActivity extends BaseActionBarWithTabActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("我的订单");
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        OrderListFragment allOrders = new OrderListFragment();
        Bundle allOrdersArguments = new Bundle();
        allOrdersArguments.putInt("UIType", 1);
        allOrders.setArguments(allOrdersArguments);
        fragments.add(allOrders);
        titles.add("全部");
        OrderListFragment unpaidOrders = new OrderListFragment();
        Bundle unpaidOrdersArguments = new Bundle();
        unpaidOrdersArguments.putInt("UIType", 2);
        unpaidOrders.setArguments(unpaidOrdersArguments);
        fragments.add(unpaidOrders);
        titles.add("待支付");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The adapter is set before this call, so the tabs are built from its titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // With "hasNoPaid" true the pager moves to index 1, the unpaid tab; a missing extra leaves
        // it on the first tab. The listener is added first, so this switch reaches it too.
        if (getIntent().getBooleanExtra("hasNoPaid", false)) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void reloadData() {
    }
}
