/*
 * Hosts one of two watchlist fragments, chosen by whether the start intent carries the symbls key.
 * The two startAction helpers build those intents. The select fragment receives the stocks and
 * name as arguments under the same keys.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.sina.lcs.aquote.home.fragment.SelfGroupFragment;
import com.sina.lcs.aquote.home.fragment.SelfGroupSelectFragment;
import com.sina.lcs.quotation.R;

/**
 * Watchlist group screens: without a stock it shows the user's groups (SelfGroupFragment); with
 * stocks (symbls, comma separated) and their name it lets the user pick the groups that hold them
 * (SelfGroupSelectFragment).
 */
public class GenFragmentActivity extends AppCompatActivity {

    /**
     * The same keys name both the intent extras and the fragment arguments, so the fragment reads
     * "symbls" and "sname".
     */
    private static final String SYMBLS = "symbls";
    private static final String SNAME = "sname";

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, GenFragmentActivity.class));
    }

    /**
     * Calling this even with a null symbls still sets the key and so opens the select screen.
     */
    public static void startAction(Context context, String symbls, String sname) {
        Intent intent = new Intent(context, GenFragmentActivity.class);
        intent.putExtra(SYMBLS, symbls);
        intent.putExtra(SNAME, sname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        // Only a fresh start adds the fragment; a recreated activity gets it back from the
        // fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment;
            // The choice is made on the key's presence, not on its value being non-null.
            if (getIntent().hasExtra(SYMBLS)) {
                fragment = new SelfGroupSelectFragment();
                Bundle args = new Bundle();
                args.putString(SYMBLS, getIntent().getStringExtra(SYMBLS));
                args.putString(SNAME, getIntent().getStringExtra(SNAME));
                fragment.setArguments(args);
            } else {
                fragment = new SelfGroupFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
