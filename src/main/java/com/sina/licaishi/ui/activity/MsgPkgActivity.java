package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MsgViewpointTalkFragment;
import com.sina.licaishi.ui.fragment.MsgViewpointTrendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one viewpoint package (extra relation_id, the package id): its news and its
 * comments. Type 1 opens on the comments; viewpoint_title, when sent, is the title.
 */
public class MsgPkgActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosta_activity_tab_pager);
        Bundle extras = getIntent().getExtras();
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        // The fragments read the package under package_id.
        args.putString("package_id", args.getString("relation_id"));
        args.putBoolean("has_my_viewpoint", true);
        String title = args.getString("viewpoint_title");
        if (title != null) {
            setTitle(title);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgViewpointTrendFragment());
        fragments.add(new MsgViewpointTalkFragment());
        for (Fragment fragment : fragments) {
            fragment.setArguments(new Bundle(args));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.hosta_view_pager);
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"观点包动态", "观点评论"}));
        ((TabLayout) findViewById(R.id.hosta_tab_layout)).setupWithViewPager(viewPager);
        if (args.getInt("type") == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void reloadData() {
    }
}
