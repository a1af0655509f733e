package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.lcs_about.LcsAskAnswerFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsCourseFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsMomentFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsPlanFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsSilkbagFragment;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A planner's home page (extra p_uid, or the planner in userModel) in tabs: moments, plans, Q&A
 * (unless haveask is false), courses and, when havesilk, tips. tab_type names the tab opened
 * first ("计划", "问答", "课程", "锦囊"); the moments otherwise.
 */
public class LcsPersonalHomePageActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosta_activity_tab_pager);
        String p_uid = getIntent().getStringExtra("p_uid");
        MUserModel userModel = (MUserModel) getIntent().getSerializableExtra("userModel");
        if (TextUtils.isEmpty(p_uid) && userModel != null) {
            p_uid = userModel.getP_uid();
        }
        if (userModel != null) {
            setTitle(userModel.getName());
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        LcsMomentFragment momentFragment = new LcsMomentFragment();
        momentFragment.setPuid(p_uid);
        fragments.add(momentFragment);
        titles.add("动态");
        LcsPlanFragment planFragment = new LcsPlanFragment();
        planFragment.setP_uid(p_uid);
        fragments.add(planFragment);
        titles.add("计划");
        if (getIntent().getBooleanExtra("haveask", true)) {
            LcsAskAnswerFragment askAnswerFragment = new LcsAskAnswerFragment();
            askAnswerFragment.setP_uid(p_uid);
            fragments.add(askAnswerFragment);
            titles.add("问答");
        }
        LcsCourseFragment courseFragment = new LcsCourseFragment();
        courseFragment.setP_uid(p_uid);
        fragments.add(courseFragment);
        titles.add("课程");
        if (getIntent().getBooleanExtra("havesilk", false)) {
            LcsSilkbagFragment silkbagFragment = new LcsSilkbagFragment();
            silkbagFragment.setP_uid(p_uid);
            fragments.add(silkbagFragment);
            titles.add("锦囊");
        }
        Bundle extras = getIntent().getExtras();
        for (Fragment fragment : fragments) {
            fragment.setArguments(extras != null ? new Bundle(extras) : new Bundle());
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.hosta_view_pager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                titles.toArray(new String[titles.size()])));
        ((TabLayout) findViewById(R.id.hosta_tab_layout)).setupWithViewPager(viewPager);
        int first = titles.indexOf(getIntent().getStringExtra("tab_type"));
        if (first > 0) {
            viewPager.setCurrentItem(first);
        }
    }

    @Override
    public void reloadData() {
    }
}
