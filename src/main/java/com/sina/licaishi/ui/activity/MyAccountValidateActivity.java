/*
 * Puts MyAccountValidateFragment into the fragment container. The intent's extras are forwarded as
 * its arguments, with an empty bundle when the intent has none, so the fragment's arguments are
 * never null.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountValidateFragment;

/**
 * Checks the code sent to the number being bound: hosts MyAccountValidateFragment, which reads
 * "phone" from the extras.
 */
public class MyAccountValidateActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, which a second add would duplicate.
        if (savedInstanceState == null) {
            MyAccountValidateFragment fragment = new MyAccountValidateFragment();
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
