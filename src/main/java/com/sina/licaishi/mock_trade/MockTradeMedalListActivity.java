/*
 * Hosts the medal wall fragment in the shared container. Of the launch extras, only the "isMatch"
 * flag is copied into the fragment's arguments.
 */
package com.sina.licaishi.mock_trade;

import android.os.Bundle;

import com.sina.licaishi.mock_trade.fragment.MedalListFragment;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;

/**
 * The medal wall of the normal or match account ("isMatch" extra): hosts MedalListFragment.
 */
public class MockTradeMedalListActivity extends SinaBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_fragment_container);
        // The fragment is added only on first creation, since the fragment manager restores it
        // with its arguments afterwards.
        if (savedInstanceState == null) {
            MedalListFragment fragment = new MedalListFragment();
            Bundle args = new Bundle();
            // A missing extra reads as false, so the wall of the normal account is shown. Other
            // extras never reach the fragment.
            args.putBoolean("isMatch", getIntent().getBooleanExtra("isMatch", false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mock_trade_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
