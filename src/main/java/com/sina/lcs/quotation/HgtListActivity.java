/*
 * The activity hosts the fragment from buildHGTFragment under its own title bar, with a back icon
 * and a search icon on the right.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.quotation.fragment.HgtListFragmentKt;

/**
 * 沪深港通: the Stock Connect balances and the northbound lists (HgtListFragment).
 */
public class HgtListActivity extends AppCompatActivity {

    /**
     * Needs no extras; any Context can start it, but a non-activity context may need a new-task
     * flag from the caller.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, HgtListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_host);
        ((TextView) findViewById(R.id.tv_title)).setText("沪深港通");
        findViewById(R.id.iv_back).setOnClickListener(new HgtListActivityBackListener(this));
        View search = findViewById(R.id.quotation_iv_right);
        // The right icon is made visible here before its click listener is set.
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new HgtListActivitySearchListener(this));
        // The fragment is only added on the first creation; a restored activity gets it back from
        // the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, HgtListFragmentKt.buildHGTFragment())
                    .commit();
        }
    }
}
