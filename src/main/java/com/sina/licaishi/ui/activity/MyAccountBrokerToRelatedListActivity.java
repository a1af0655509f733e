/*
 * Puts MyAccountBrokerToRelatedListFragment into the fragment container. The intent's extras
 * become its arguments, and an empty bundle is used when there are none, so the fragment never
 * gets null arguments.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountBrokerToRelatedListFragment;

/**
 * The brokers an account can be moved to: hosts MyAccountBrokerToRelatedListFragment.
 */
public class MyAccountBrokerToRelatedListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // A saved state means the fragment manager is restoring the fragment already, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            MyAccountBrokerToRelatedListFragment fragment = new MyAccountBrokerToRelatedListFragment();
            Bundle arguments = getIntent().getExtras();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
