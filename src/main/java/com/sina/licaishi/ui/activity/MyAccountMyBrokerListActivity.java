/*
 * Puts MyAccountMyBrokerListFragment into the fragment container. The intent's extras are handed
 * over as its arguments, with an empty bundle in their place when absent, so the fragment always
 * receives a non-null bundle.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountMyBrokerListFragment;

/**
 * The user's broker accounts: hosts MyAccountMyBrokerListFragment ("isfrom" tells it it was opened
 * from the account status screen).
 */
public class MyAccountMyBrokerListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Only on first creation: on recreation the restored fragment is already in the container,
        // and another add would duplicate it.
        if (savedInstanceState == null) {
            MyAccountMyBrokerListFragment fragment = new MyAccountMyBrokerListFragment();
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
