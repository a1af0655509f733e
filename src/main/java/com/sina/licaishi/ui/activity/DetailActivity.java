package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.AskDetailFragment;
import com.sina.licaishi.ui.fragment.ViewDetailFragmentNew;

/**
 * The detail of a viewpoint (type 1: extras v_id, title, c_id, summary) or of a question (type 2:
 * extras askModel, UIType, isOwner, c_id). The fragment draws its own title bar.
 */
public class DetailActivity extends BaseShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().getIntExtra("type", 1) == 2 ? new AskDetailFragment() : new ViewDetailFragmentNew();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
