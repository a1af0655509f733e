/*
 * Hosts eight ranking tabs, each a PlanTopChartDetailFragment built with its own type and paged
 * through a ViewPager. The pages use the child fragment manager, with titles taken from a string
 * array. Setup runs only while isInit is true: fragments are created, the adapter and XTabLayout
 * are bound, then setTabLayout pads the tab text once the tabs exist. The tab order differs from
 * the type numbers.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.tortatec.SensorAction;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class PlanTypeListFragment extends BaseFragment {

    private ViewPager vpPlanType;
    private XTabLayout tabPlanType;
    private String[] tabTitles;
    private String[] actions = {SensorAction.ACTION_Capacity_rating, SensorAction.ACTION_Highest_income, SensorAction.ACTION_Risk_Management, SensorAction.ACTION_winning_probability, SensorAction.ACTION_Contrarian, SensorAction.ACTION_Stable_performance, SensorAction.ACTION_Best_stock_selection, SensorAction.ACTION_New_talent};

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_plan_type_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // isInit is not declared here, so it comes from the superclass; when it is false no pager,
        // tabs or fragments are set up.
        if (isInit) {
            // getPageTitle indexes this array by position, so it needs at least as many entries as
            // fragmentList.
            tabTitles = getResources().getStringArray(R.array.tab_title_plan_type);
            vpPlanType = (ViewPager) contentView.findViewById(R.id.vp_play_type_list);
            tabPlanType = (XTabLayout) contentView.findViewById(R.id.tab_plan_type_list);
            final List<Fragment> fragmentList = new ArrayList<>();

            // The order in which fragments join fragmentList sets the tabs: types 8, 1, 2, 4, 3,
            // 5, 6, 7, so tab 0 shows type 8 and tab 3 type 4.
            PlanTopChartDetailFragment planTopChartDetailFragment8 = new PlanTopChartDetailFragment();
            Bundle bundle8 = new Bundle();
            bundle8.putInt("type", 8);
            planTopChartDetailFragment8.setArguments(bundle8);

            PlanTopChartDetailFragment planTopChartDetailFragment = new PlanTopChartDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            planTopChartDetailFragment.setArguments(bundle);

            PlanTopChartDetailFragment planTopChartDetailFragment2 = new PlanTopChartDetailFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 2);
            planTopChartDetailFragment2.setArguments(bundle2);

            PlanTopChartDetailFragment planTopChartDetailFragment4 = new PlanTopChartDetailFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putInt("type", 4);
            planTopChartDetailFragment4.setArguments(bundle4);

            PlanTopChartDetailFragment planTopChartDetailFragment3 = new PlanTopChartDetailFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("type", 3);
            planTopChartDetailFragment3.setArguments(bundle3);

            PlanTopChartDetailFragment planTopChartDetailFragment5 = new PlanTopChartDetailFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putInt("type", 5);
            planTopChartDetailFragment5.setArguments(bundle5);

            PlanTopChartDetailFragment planTopChartDetailFragment6 = new PlanTopChartDetailFragment();
            Bundle bundle6 = new Bundle();
            bundle6.putInt("type", 6);
            planTopChartDetailFragment6.setArguments(bundle6);

            PlanTopChartDetailFragment planTopChartDetailFragment7 = new PlanTopChartDetailFragment();
            Bundle bundle7 = new Bundle();
            bundle7.putInt("type", 7);
            planTopChartDetailFragment7.setArguments(bundle7);

            fragmentList.add(planTopChartDetailFragment8);
            fragmentList.add(planTopChartDetailFragment);
            fragmentList.add(planTopChartDetailFragment2);
            fragmentList.add(planTopChartDetailFragment4);
            fragmentList.add(planTopChartDetailFragment3);
            fragmentList.add(planTopChartDetailFragment5);
            fragmentList.add(planTopChartDetailFragment6);
            fragmentList.add(planTopChartDetailFragment7);

            // The child fragment manager nests the ranking pages inside this fragment;
            // FragmentPagerAdapter keeps pages it has created rather than calling getItem again.
            vpPlanType.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragmentList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabTitles[position];
                }
            });

            // Tabs are created from the adapter's page titles, so padding in setTabLayout has to
            // come after this call.
            tabPlanType.setupWithViewPager(vpPlanType);
            tabPlanType.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    // The bound check keeps a tab position past the fragment list from reaching
                    // setCurrentItem.
                    if (tab.getPosition() < fragmentList.size()) {
                        vpPlanType.setCurrentItem(tab.getPosition());
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
            setTabLayout();
        }
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {

    }

    /**
     * 设置tab左右间距
     */
    private void setTabLayout() {
        // Edge tabs get 20 dp on their outer side and 18 dp elsewhere; with 8 tabs, tab 0 has
        // 20/18 and tab 7 18/20. The loop stops at the first missing tab or text view.
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                XTabLayout.Tab tabAt = tabPlanType.getTabAt(i);
                if (tabAt == null) return;
                TextView textView = tabAt.getTextView();
                if (textView == null) return;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (i == 0) {
                    textView.setPadding(dp2px(20), 0, dp2px(18), 0);
                } else if (i == tabTitles.length - 1) {
                    textView.setPadding(dp2px(18), 0, dp2px(20), 0);
                } else {
                    textView.setPadding(dp2px(18), 0, dp2px(18), 0);
                }
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * dp 转 px
     */
    private int dp2px(int value) {
        // Truncates, not rounds: density 2.75 makes 18 dp 49.5, returned as 49 px; density 1.5
        // gives 27 px.
        float v = getResources().getDisplayMetrics().density;
        return (int) (v * value);
    }
}
