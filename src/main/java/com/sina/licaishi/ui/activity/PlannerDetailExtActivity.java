package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.licaishilibrary.model.MPlanerModel;

/**
 * More of a plan (extra planerModel; index is the part the plan page asked for): its trade
 * dynamics, opened in TradeDynamicActivity. The screen then closes.
 */
public class PlannerDetailExtActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MPlanerModel planerModel = (MPlanerModel) getIntent().getSerializableExtra("planerModel");
        if (planerModel != null) {
            Intent intent = new Intent(this, TradeDynamicActivity.class);
            intent.putExtra("pln_id", planerModel.getPln_id());
            intent.putExtra("pln_name", planerModel.getName());
            intent.putExtra("pln_pic", planerModel.getImage());
            startActivity(intent);
        }
        finish();
    }
}
