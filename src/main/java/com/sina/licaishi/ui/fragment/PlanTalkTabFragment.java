package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plan's talk in three tabs of PlanTalkListFragment (arguments pln_id, price, input): the
 * public talk, the talk of the plan's buyers and one's own (tab 2, which the other tabs add a new
 * post to). Turning the page hides the keyboard.
 */
public class PlanTalkTabFragment extends BaseFragment {
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    public void initData() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String[] titles = {"公开说", "购买者说", "我的说说"};
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            PlanTalkListFragment fragment = new PlanTalkListFragment();
            Bundle bundle = new Bundle(args);
            bundle.putInt("current_tab", i);
            // The talk type of a tab: 1 (PlanTalkListFragment.PUBLIC_TALK) is the public talk.
            bundle.putInt("type", PlanTalkListFragment.PUBLIC_TALK + i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ViewPager viewPager = findViewById(R.id.tab_pages);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setOffscreenPageLimit(fragments.size() - 1); // all tabs made at once: a post from tab 0 or 1 goes into tab 2's list too
        viewPager.addOnPageChangeListener(new PlanTalkTabPageListener(this));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
    }

    /**
     * Hides the soft keyboard a tab's input left open.
     */
    public void hiddenKeyboard() {
        View view = getView();
        if (view != null && getActivity() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void reloadData() {
    }
}
