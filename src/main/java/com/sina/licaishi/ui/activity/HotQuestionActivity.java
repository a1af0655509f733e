package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.GoldOilAskFragment;

/**
 * Hot questions and their expert answers.
 */
public class HotQuestionActivity extends BaseActionBarActivity implements GoldOilAskFragment.OnViewSlideListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (savedInstanceState == null) {
            GoldOilAskFragment fragment = new GoldOilAskFragment();
            // The fragment reads the extras its callers put on the intent.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    /**
     * The list is this screen's only content: no pane slides with it.
     */
    @Override
    public void onViewSlideEnable(boolean enable) {
    }

    @Override
    public void reloadData() {
    }
}
