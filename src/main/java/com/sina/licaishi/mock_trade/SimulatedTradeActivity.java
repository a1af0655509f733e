/*
 * Hosts the four trade pages in a pager under a tab bar. Callers start it through
 * startTradeActivity, and onCreate reads back the extras it sets. The account id goes to every
 * page, the symbol goes only to the buy or sell page that is the start tab, and the match flag
 * sets the title and the query page's arguments. The adapter keeps the fragments list pointing at
 * the page instances on screen, so setRefresh can reload the trade pages after an order changes.
 */
package com.sina.licaishi.mock_trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.licaishi.mock_trade.fragment.MockTradeSearchFragment;
import com.sina.licaishi.mock_trade.fragment.TradeFragment;
import com.sina.licaishi.mock_trade.view.NoScrollViewPager;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade screen of the mock or match account: buy, sell, cancel and query pages. The "type" extra picks
 * the page shown first (0 buy, 1 sell, 2 cancel, 3 query), "symbol" the stock the buy or sell page opens with.
 */
@Route(path = "/mocktrade/simulated/activity")
public class SimulatedTradeActivity extends SinaBaseActionBarActivity {
    /**
     * Tab titles in the same order as the pages that onCreate adds to fragments; getPageTitle
     * indexes this array by position.
     */
    private static final String[] TITLES = {"买入", "卖出", "撤单", "查询"};

    /**
     * Holds the pages in tab order; instantiateItem replaces each entry with the instance the
     * fragment manager actually shows.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Same as the six-argument form with a null symbol, so no page opens with a stock filled in.
     */
    public static void startTradeActivity(Context context, int tab, String accountId, int from, boolean isMatch) {
        startTradeActivity(context, tab, null, accountId, from, isMatch);
    }

    public static void startTradeActivity(Context context, int tab, String symbol, String accountId, int from, boolean isMatch) {
        Intent intent = new Intent(context, SimulatedTradeActivity.class);
        // onCreate reads these same keys; changing one here without the other makes the value fall
        // back to its default.
        intent.putExtra("type", tab);
        intent.putExtra("symbol", symbol);
        intent.putExtra("account_id", accountId);
        intent.putExtra("source", from);
        intent.putExtra("isMatch", isMatch);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_simulated_trade);
        setTitle(getIntent().getBooleanExtra("isMatch", false) ? "大赛模拟交易" : "模拟交易");
        String accountId = getIntent().getStringExtra("account_id");
        String symbol = getIntent().getStringExtra("symbol");
        int tab = getIntent().getIntExtra("type", 0);

        // A page gets the symbol only when it is the start tab. With tab 1 and a symbol set, the
        // buy page gets null and the sell page gets the symbol.
        fragments.add(TradeFragment.getInstance(TradeFragment.TYPE_BUY_IN, accountId, tab == 0 ? symbol : null));
        fragments.add(TradeFragment.getInstance(TradeFragment.TYPE_SELL_OUT, accountId, tab == 1 ? symbol : null));
        fragments.add(TradeFragment.getInstance(TradeFragment.TYPE_CANCEL_DELEGATE, accountId, null));
        MockTradeSearchFragment searchFragment = new MockTradeSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMatch", getIntent().getBooleanExtra("isMatch", false));
        args.putString("account_id", accountId);
        searchFragment.setArguments(args);
        fragments.add(searchFragment);

        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.mock_trade_simulated_pager);
        // A limit of four keeps every page alive while another is shown, so setRefresh can reach
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, FragmentPagerAdapter reuses the fragments the
                // manager restored instead of calling getItem. Storing what it returns makes
                // setRefresh act on the pages on screen, not on unused new instances.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.mock_trade_simulated_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The start tab is clamped to the pages that exist: 7 becomes 3 and -1 becomes 0.
        viewPager.setCurrentItem(Math.max(0, Math.min(tab, fragments.size() - 1)));
    }

    /** An order was cancelled or placed on one page: the other trade pages load again. */
    public void setRefresh() {
        for (Fragment fragment : fragments) {
            // Only attached TradeFragment pages reload; the query page is a
            // MockTradeSearchFragment and is skipped.
            if (fragment instanceof TradeFragment && fragment.isAdded()) {
                ((TradeFragment) fragment).reloadData();
            }
        }
    }

    /**
     * Nothing to reload at this level; each page loads its own data.
     */
    @Override
    public void reloadData() {
    }
}
