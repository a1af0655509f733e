/*
 * Builds three tab fragments for one plan and puts them in a ViewPager tied to the TabLayout. Each
 * fragment gets its own copy of the caller's extras, plus the plan id under both plan_id and
 * pln_id and has_my_plan set to true. The screen opens on the second tab, 计划说.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MsgPlanTalkFragment;
import com.sina.licaishi.ui.fragment.PlanTalkTabFragment;
import com.sina.licaishi.ui.fragment.MsgPlanTrendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one plan (extra relation_id, the plan id): its trade dynamics, its talk (计划说,
 * the plan's comments in PlanTalkTabFragment) and the talk messages.
 */
public class MsgPlanActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        Bundle extras = getIntent().getExtras();
        // With no extras an empty bundle is used, so plan_id and pln_id end up null instead of
        // throwing.
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        // The fragments read the plan under plan_id.
        args.putString("plan_id", args.getString("relation_id"));
        args.putBoolean("has_my_plan", true);
        args.putString("pln_id", args.getString("relation_id"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgPlanTrendFragment());
        fragments.add(new PlanTalkTabFragment());
        fragments.add(new MsgPlanTalkFragment());
        for (Fragment fragment : fragments) {
            // Each fragment gets a separate copy, so one fragment changing its arguments does not
            // affect the others.
            fragment.setArguments(new Bundle(args));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pages);
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"计划动态", "计划说", "说说消息"}));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
        // Index 1 is PlanTalkTabFragment, because the titles follow the order the fragments were
        // added.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void reloadData() {
    }
}
