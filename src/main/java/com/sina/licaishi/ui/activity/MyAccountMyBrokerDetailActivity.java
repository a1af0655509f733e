/*
 * Puts MyAccountMyBrokerDetailFragment into the fragment container. The intent's extras are passed
 * as its arguments, with an empty bundle when the intent carries none, so the fragment never reads
 * null arguments.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountMyBrokerDetailFragment;

/**
 * One broker account of the user: hosts MyAccountMyBrokerDetailFragment with the "myBroker" model.
 */
public class MyAccountMyBrokerDetailActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Skipped when restoring from saved state, because the fragment manager brings the earlier
        // fragment back itself.
        if (savedInstanceState == null) {
            MyAccountMyBrokerDetailFragment fragment = new MyAccountMyBrokerDetailFragment();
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
