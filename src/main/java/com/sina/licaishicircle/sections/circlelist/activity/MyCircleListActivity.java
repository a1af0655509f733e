package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;

/**
 * All of the user's circles: hosts CircleFragment (joined circles with their unread counts,
 * recommended circles, quit and pin), under this screen's own title bar.
 */
public class MyCircleListActivity extends BaseActionBarActivity {

    public static Intent newIntentInstance(Context context) {
        return new Intent(context, MyCircleListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_fragment);
        setTitle(R.string.lcs_circle_my_circle_title);
        if (savedInstanceState == null) {
            CircleFragment fragment = new CircleFragment();
            Bundle args = new Bundle();
            args.putBoolean("isORG", false);
            args.putBoolean("isHideTopBar", true);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.circle_fragment_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
