package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.HotPointFragment;

/**
 * The hot viewpoints of the last hours. While the progress layer shows, it takes the touches so
 * that the list under it is not tapped.
 */
public class BuyHourHotPointActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (base_progress_layout != null) {
            base_progress_layout.setOnTouchListener(new ConsumeTouchListener(this));
        }
        if (savedInstanceState == null) {
            HotPointFragment fragment = new HotPointFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
