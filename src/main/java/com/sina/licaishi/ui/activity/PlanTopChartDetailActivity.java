package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.PlanTopChartDetailFragment;

/**
 * One plan ranking (extra type). A refresh asked for by the share page reloads the ranking from
 * its first page.
 */
public class PlanTopChartDetailActivity extends BaseShareActivity {
    int page = 1;
    private PlanTopChartDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        setRefreshListener(new PlanTopChartRefreshListener(this));
        fragment = new PlanTopChartDetailFragment();
        Bundle extras = getIntent().getExtras();
        fragment.setArguments(extras != null ? extras : new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    void loadData(boolean isRefresh) {
        if (isRefresh && fragment != null) {
            fragment.reloadData();
        }
    }
}
