/*
 * Opens a planner's answer list from the MUserModel in the "data" extra. On first creation it sets
 * the title to the planner's name and passes p_uid and the model itself to LcsAnswerListFragment
 * as arguments.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.LcsAnswerListFragment;
import com.sina.licaishilibrary.model.MUserModel;

/**
 * The questions a planner answered (extra data, the planner), from which one asks the planner.
 */
public class AskDetailActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        MUserModel userModel = (MUserModel) getIntent().getSerializableExtra("data");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the one already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // Without a planner the fragment still gets added, but with an empty argument bundle
            // and no title set.
            if (userModel != null) {
                setTitle(userModel.getName());
                args.putString("p_uid", userModel.getP_uid());
                args.putSerializable("userModel", userModel);
            }
            LcsAnswerListFragment fragment = new LcsAnswerListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
