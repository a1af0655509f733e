package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;

/**
 * The account opening was sent: the user can go on to the risk assessment
 * (RiskAssessClickListener) or close (CloseClickListener).
 */
public class OpenAccountFinishActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account_finish);
        findViewById(R.id.btn_risk_assess).setOnClickListener(new RiskAssessClickListener(this));
        findViewById(R.id.btn_open_account_close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void reloadData() {
    }
}
