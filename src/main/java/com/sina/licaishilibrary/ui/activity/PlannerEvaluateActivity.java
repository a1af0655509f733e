/*
 * Shows the evaluations of one planner in three tabs over a pager, with the page fragments
 * supplied by the subclass. onCreate reads the planner uid, adds the tab titles and builds one
 * fragment per title with its own arguments. It then links the inherited tabLayout to the pager
 * and sets the tab listener last. initView has to run before initTab, which attaches the adapter
 * to viewPager.
 */
package com.sina.licaishilibrary.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.sina.licaishilibrary.R;

/**
 * 理财师评价页面
 *
 */
public abstract class PlannerEvaluateActivity extends SinaBaseActionBarWithTabActivity {
    /**
     * Tab标题
     */
    private String[] tabTitls = new String[]{"全部评价", "观点评价", "计划评价"};

    /**
     * viewpager
     */
    private ViewPager viewPager;

    /**
     * viewpager 管理器
     */
    private PagerManager factory;
    /**
     * 理财师 uid
     */
    public String p_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner_evaluate_layout, false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("服务评价");
        actionBar.setTitle("服务评价");

        // The inherited app bar starts collapsed.
        appBarLayout.setExpanded(false);
        p_uid = getIntent().getStringExtra("p_uid");
        initView();
        setTabLayout();
        initTab();
        setViewListener();
    }


    /**
     * 初始化 view
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pager_plan_collection);
    }

    /**
     * 初始化 tabLayout
     */
    private void setTabLayout() {
        if (tabTitls != null) {
            for (int i = 0; i < tabTitls.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitls[i]));
            }
        }
    }


    /**
     * 初始化 top tab
     */
    private void initTab() {
        factory = new PagerManager();
        for (int i = 0; i < tabTitls.length; i++) {
            // Called once per tab, so it should return a new fragment each time; each one receives
            // its own bundle.
            Fragment fragment = getViewPagerFragment();
            Bundle bundle = new Bundle();
            // Maps tab position to the relation_type argument: tab 0 gives "0", tab 1 gives "2"
            // and tab 2 gives "1".
            if (i == 0) {
                bundle.putString("relation_type", i + "");
            } else {
                bundle.putString("relation_type", i == 1 ? "2" : "1");
            }
            // Every page gets the same planner uid, which is null if the extra was absent.
            bundle.putString("p_uid", p_uid);
            fragment.setArguments(bundle);
            factory.addFragment(fragment, tabTitls[i]);
        }
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), factory);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * 设置 监听器
     */
    private void setViewListener() {
        // Set after setupWithViewPager, so tapping a tab moves the pager to the same position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 获取 ViewPagerFragment
     *
     * @return
     */
    protected abstract Fragment getViewPagerFragment();

}
