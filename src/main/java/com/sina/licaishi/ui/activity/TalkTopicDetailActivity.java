package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.TopicInterpretationFragment;
import com.sina.licaishi.ui.fragment.TopicStockFragment;
import com.sina.licaishi.ui.fragment.TopicTalkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A talk topic (extras topic_id and topic_name or topic_title): its reading, its talk and its
 * stocks, in tabs. init_tab picks the first tab shown.
 */
public class TalkTopicDetailActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosta_activity_tab_pager);
        Bundle extras = getIntent().getExtras();
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        if (TextUtils.isEmpty(args.getString("topic_name"))) {
            args.putString("topic_name", args.getString("topic_title"));
        }
        setTitle(args.getString("topic_name"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TopicInterpretationFragment());
        fragments.add(new TopicTalkFragment());
        fragments.add(new TopicStockFragment());
        for (Fragment fragment : fragments) {
            fragment.setArguments(new Bundle(args));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.hosta_view_pager);
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"解读", "讨论", "相关股票"}));
        ((TabLayout) findViewById(R.id.hosta_tab_layout)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(args.getInt("init_tab", 0));
    }

    @Override
    public void reloadData() {
    }
}
