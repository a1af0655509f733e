package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.PlanTalkMoreFragment;

/**
 * One plan comment with its replies (extras FromWhere, pln_id, type, main_cm, sub_cm, com_fid, price).
 */
public class PlanTalkMoreActivity extends BaseActionBarActivity {
    /**
     * The name of the plan whose comment was last shown; PlanTalkMoreFragment sets it.
     */
    public static String plnName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (savedInstanceState == null) {
            PlanTalkMoreFragment fragment = new PlanTalkMoreFragment();
            // The fragment reads the extras its callers put on the intent.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
