/*
 * Hosts the account overview fragment in the module's shared container layout. The launch intent's
 * extras become the fragment's arguments. The route path lets ARouter open this screen by name.
 */
package com.sina.licaishi.mock_trade;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.licaishi.mock_trade.fragment.AnalogMarketFragment;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * The simulated (free) account overview: hosts AnalogMarketFragment.
 */
@Route(path = "/mocktrade/analog/activity")
public class AnalogMarketActivity extends SinaBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_fragment_container);
        // On re-creation the fragment manager brings back the fragment with its arguments, so a
        // new one is added only the first time.
        if (savedInstanceState == null) {
            AnalogMarketFragment fragment = new AnalogMarketFragment();
            // getExtras() is null when the screen was started without extras, and the fragment
            // then gets null arguments.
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
