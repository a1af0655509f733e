package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment;

/**
 * The circle home on its own screen (opened from a banner): hosts CircleHomeFragment under the tag
 * "直播", by which its tabs find it.
 */
public class CircleHomeActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_fragment);
        setTitle(R.string.lcs_circle_home_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.circle_fragment_container, new CircleHomeFragment(), "直播").commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
