/*
 * Plan screen that hosts two child fragments in a pager and switches between them through a
 * two-tab segment control. A help icon, visible only on the second tab, toggles a popup hint
 * anchored under the toolbar; isReading records whether the popup is open. setArguments stores
 * showType before the view exists, so initView can show a back button that finishes the activity
 * and, for PlanActivity.TYPE_LIST, open on the second tab. onViewCreated builds the views first
 * and then sizes the status-bar strip, because that strip is looked up in initView.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.uilib.FlyTablayout.OnTabSelectListener;
import com.android.uilib.FlyTablayout.SegmentTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.ui.activity.PlanActivity;
import com.sina.licaishi.ui.adapter.PlanTabAdapter;
import com.sina.licaishi.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划页面
 */
public class PlanFragment extends BaseFragment {

    private ImageView imgPlanHint;
    private View hintView;
    private PopupWindow hintWindow;
    /**
     * True while the hint popup is showing; it decides whether showOrHideHint opens or closes it
     * and which icon imgPlanHint shows.
     */
    private boolean isReading;
    private Toolbar toolbar;
    private NoScrollViewPager vpPlan;
    private SegmentTabLayout tabPlan;
    private LinearLayout status_layout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_plan;
    }

    @Override
    public void initData() {
    }

    /**
     * The setup runs here rather than in initData, which is empty, because it needs the inflated
     * contentView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initStatusBar();
    }

    private void initStatusBar() {
        // Only on KitKat and later with an attached activity: the status bar is made translucent
        // and status_layout is given the bar's height, so content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&getActivity()!=null) {
            StatusBarUtil.setTranslucentStatus(getActivity());
            int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            params.height = statusHeight;
            status_layout.setLayoutParams(params);
            status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
        }
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // If the arguments lack this key, getInt returns 0, which differs from -1 and so still
            // shows the back button.
            showType = args.getInt(PlanActivity.TYPE_DES);
        }
    }

    /**
     * -1 means no arguments were set; any other value shows the back button.
     */
    private int showType = -1;

    private void initView() {
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar_tab_plan);
        vpPlan = (NoScrollViewPager) contentView.findViewById(R.id.vp_plan);
        tabPlan = (SegmentTabLayout) contentView.findViewById(R.id.tab_plan);
        imgPlanHint = (ImageView) contentView.findViewById(R.id.img_plan_hint);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        PlanCollectFragment planCollectFragment = new PlanCollectFragment();
        PlanTypeListFragment planTypeListFragment = new PlanTypeListFragment();
        // List order sets pager indices: 0 is the collect list and 1 is the type list, matching
        // the tab titles below.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(planCollectFragment);
        fragmentList.add(planTypeListFragment);
        vpPlan.setAdapter(new PlanTabAdapter(getChildFragmentManager(), getActivity(), fragmentList));
        vpPlan.setCurrentItem(0);
        tabPlan.setTabData(new String[]{"跟计划", "排行榜"});
        tabPlan.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        vpPlan.setCurrentItem(0);
                        // Switching back to the first tab closes an open hint before the icon is
                        // hidden.
                        if (isReading) {
                            showOrHideHint();
                        }
                        imgPlanHint.setVisibility(View.GONE);
                        break;
                    case 1:
                        vpPlan.setCurrentItem(1);
                        imgPlanHint.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        imgPlanHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showOrHideHint();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (showType != -1) {
            findViewById(R.id.img_back_plan).setVisibility(View.VISIBLE);
            findViewById(R.id.img_back_plan).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // The icon is made visible here directly, in addition to selecting tab 1, so it shows when
        // opening on the second tab.
        if (showType == PlanActivity.TYPE_LIST) {
            tabPlan.setCurrentTab(1);
            imgPlanHint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The close path resets the flag and icon; the open path builds the view and popup lazily,
     * once, and reuses them afterwards.
     */
    @SuppressLint("InflateParams")
    private void showOrHideHint() {
        if (isReading) {
            isReading = false;
            imgPlanHint.setImageResource(R.drawable.icon_hint_help_white);
            hintWindow.dismiss();
        } else {
            if (hintView == null) {
                hintView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_plan_hint, null);
                hintView.findViewById(R.id.introduct_ext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        hintWindow.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Created only together with hintView, so every later call reuses the same window.
                if (hintWindow == null) {
                    // Focusable popup; the background drawable set below is what PopupWindow needs
                    // in order to dismiss on an outside touch.
                    hintWindow = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    hintWindow.setTouchable(true);
                    hintWindow.setBackgroundDrawable(new BitmapDrawable());
                    hintWindow.setTouchInterceptor(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false passes every touch on to the popup's normal
                            // handling.
                            return false;
                        }
                    });
                    // Every kind of dismissal (close button, outside touch or toggle) resets
                    // isReading and the icon, keeping them in step with the window.
                    hintWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isReading = false;
                            imgPlanHint.setImageResource(R.drawable.icon_hint_help_white);
                        }
                    });
                }
            }
            isReading = true;
            imgPlanHint.setImageResource(R.drawable.close_icon);
            // Drops down directly below the toolbar with zero offset.
            hintWindow.showAsDropDown(toolbar, 0, 0);
        }
    }
}
