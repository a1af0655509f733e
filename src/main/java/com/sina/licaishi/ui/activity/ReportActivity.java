package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;

/**
 * The weekly report of the trading contest. No request of the app serves it, so the page shows its
 * empty state.
 */
public class ReportActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        setTitle(R.string.report_title);
        reloadData();
    }

    @Override
    public void reloadData() {
        showEmptyLayout(getString(R.string.report_empty));
    }
}
