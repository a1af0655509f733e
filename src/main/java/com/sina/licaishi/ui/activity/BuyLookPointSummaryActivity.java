package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.LookPointFragment;

/**
 * Viewpoint list opened from a summary or the hot timeline; the extra title, when sent, is the title.
 */
public class BuyLookPointSummaryActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        setTitle(getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            LookPointFragment fragment = new LookPointFragment();
            // The fragment reads the extras its callers put on the intent.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
