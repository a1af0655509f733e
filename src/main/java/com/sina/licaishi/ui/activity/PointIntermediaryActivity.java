package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.LcsViewFragment;

/**
 * A planner's viewpoints (extras p_uid, ItemType, info_trim, userModel).
 */
public class PointIntermediaryActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (savedInstanceState == null) {
            LcsViewFragment fragment = new LcsViewFragment();
            // The fragment reads the extras its callers put on the intent.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
