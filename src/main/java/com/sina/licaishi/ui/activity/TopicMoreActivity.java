/*
 * Hosts one fragment in fl_container, chosen by the int extra type: 1 gives TopicAskFragment, and
 * any other value or a missing extra gives TopicViewpointFragment. The topicName extra is both the
 * title and the fragment's topic_name argument.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.TopicAskFragment;
import com.sina.licaishi.ui.fragment.TopicViewpointFragment;

/**
 * All the answers (type 1) or all the viewpoints (type 0) of a topic (extra topicName).
 */
public class TopicMoreActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        String topicName = getIntent().getStringExtra("topicName");
        setTitle(topicName);
        // Skipped on recreation, since the fragment manager restores the fragment it already
        // holds.
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().getIntExtra("type", 0) == 1 ? new TopicAskFragment() : new TopicViewpointFragment();
            Bundle args = new Bundle();
            // Both fragments read the topic under topic_name.
            args.putString("topic_name", topicName);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
