package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.PlanFragment;

/**
 * The plan market. TYPE_DES carries the tab to open: TYPE_PLAN (the first) or TYPE_LIST (the
 * plan list); UIType is passed on too.
 */
public class PlanActivity extends BaseActionBarActivity {
    public static final String TYPE_DES = "type_des";
    public static final int TYPE_PLAN = 0;
    public static final int TYPE_LIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (savedInstanceState == null) {
            PlanFragment fragment = new PlanFragment();
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
