/*
 * Builds the plan page for a message. It reads the serialized message from the intent, copies its
 * relation id into a new plan model as the plan id, and hands that model with FromWhere 5 to
 * PlannerDetailFragment in the container.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.fragment.PlannerDetailFragment;
import com.sina.licaishilibrary.model.MPlanerModel;

/**
 * The plan a message is about (extra msgModel, whose relation_id is the plan id), loaded by id as
 * PlannerDetailFragment does for FromWhere 5.
 */
public class PlanDetailActivity extends BaseShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the one already added, so adding again would stack two.
        if (savedInstanceState == null) {
            MsgModel msgModel = (MsgModel) getIntent().getSerializableExtra("msgModel");
            MPlanerModel planerModel = new MPlanerModel();
            // Without a message the model is still sent, with its plan id left unset.
            if (msgModel != null) {
                planerModel.setPln_id(msgModel.getRelation_id());
            }
            Bundle args = new Bundle();
            args.putSerializable("planerModel", planerModel);
            args.putInt("FromWhere", 5);
            PlannerDetailFragment fragment = new PlannerDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
