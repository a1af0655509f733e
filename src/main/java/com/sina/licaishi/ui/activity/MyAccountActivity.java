/*
 * Puts MyAccountFragment into the fragment container. It passes the launch intent's extras, or an
 * empty bundle when there are none, so the fragment always has arguments.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountFragment;

/**
 * Binds a mobile number before a broker account can be opened: hosts MyAccountFragment.
 */
public class MyAccountActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Add the fragment only on first creation. After a recreation the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            MyAccountFragment fragment = new MyAccountFragment();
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
