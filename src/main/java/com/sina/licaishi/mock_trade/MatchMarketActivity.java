/*
 * Hosts the contest overview fragment in the shared container layout. The fragment receives the
 * launch intent's extras as its arguments, and ARouter reaches this screen through the route path.
 */
package com.sina.licaishi.mock_trade;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.licaishi.mock_trade.fragment.MatchMarketFragment;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * The contest (match) account overview: hosts MatchMarketFragment.
 */
@Route(path = "/mocktrade/match/activity")
public class MatchMarketActivity extends SinaBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_fragment_container);
        // The fragment is added only on first creation, because the fragment manager restores it
        // after re-creation; adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            MatchMarketFragment fragment = new MatchMarketFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mock_trade_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
