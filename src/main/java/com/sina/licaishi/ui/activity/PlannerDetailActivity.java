package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.PlannerDetailFragment;

/**
 * Plan detail (extras planerModel, FromWhere, c_id), with the share the plan page offers.
 */
public class PlannerDetailActivity extends BaseShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        getSupportActionBar().hide(); // the page's own title bar takes its place
        if (savedInstanceState == null) {
            PlannerDetailFragment fragment = new PlannerDetailFragment();
            // The fragment reads the extras its callers put on the intent.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
