/*
 * Builds three UserAnswerFragment pages that differ only in their UIType argument (1, 2 and 3),
 * all with isOwner true. They are shown in a ViewPager whose tabs come from the inherited
 * tabLayout. Fragments and titles are filled in the same order, so the title at each index labels
 * the fragment at that index. The cur_selection extra, 0 when absent, picks the first page shown.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.ui.fragment.UserAnswerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's questions: asked, unlocked and asked too (UserAnswerFragment with UIType 1, 2 and 3).
 * "cur_selection" picks the tab shown first.
 */
public class UserAnswerActivity extends BaseActionBarWithTabActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("我的问答");
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        UserAnswerFragment askedAnswers = new UserAnswerFragment();
        Bundle askedAnswersArguments = new Bundle();
        askedAnswersArguments.putInt("UIType", 1);
        askedAnswersArguments.putBoolean("isOwner", true);
        askedAnswers.setArguments(askedAnswersArguments);
        fragments.add(askedAnswers);
        titles.add("提问");
        UserAnswerFragment unlockedAnswers = new UserAnswerFragment();
        Bundle unlockedAnswersArguments = new Bundle();
        unlockedAnswersArguments.putInt("UIType", 2);
        unlockedAnswersArguments.putBoolean("isOwner", true);
        unlockedAnswers.setArguments(unlockedAnswersArguments);
        fragments.add(unlockedAnswers);
        titles.add("解锁");
        UserAnswerFragment sameAnswers = new UserAnswerFragment();
        Bundle sameAnswersArguments = new Bundle();
        sameAnswersArguments.putInt("UIType", 3);
        sameAnswersArguments.putBoolean("isOwner", true);
        sameAnswers.setArguments(sameAnswersArguments);
        fragments.add(sameAnswers);
        titles.add("同问");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The pager needs its adapter before the tabs are linked, since setupWithViewPager builds
        // the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Set after the tabs are linked so the selected tab follows the page; e.g. cur_selection 2
        // opens the third page.
        viewPager.setCurrentItem(getIntent().getIntExtra("cur_selection", 0));
    }

    @Override
    public void reloadData() {
    }
}
