package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountBrokerListFragment;

/**
 * The brokers to open an account with or trade through: hosts MyAccountBrokerListFragment with the
 * callers' "type" (entrance) and "broker_type" (market); "title" names the screen when given.
 */
public class MyAccountBrokerListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            MyAccountBrokerListFragment fragment = new MyAccountBrokerListFragment();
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
