/*
 * Builds a planner's home page: tab fragments in a ViewPager under a header that loads the planner
 * through UserApi.plannerDetailFor2_1. onCreate resolves p_uid, creates the tabs, picks the first
 * tab from tab_type and requests the planner; the response fills the planner field, which the
 * header tap, the follow button and showPlanner all read. follow sends add or del through
 * UserApi.userPlanner and redraws the header only when the server answers true.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.ui.fragment.lcs_about.LcsAskAnswerFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsCourseFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsMomentFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsPlanFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsSilkbagFragment;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A planner's home page (extra p_uid, or the planner in userModel) in tabs: moments, plans, Q&A
 * (unless haveask is false), courses and, when havesilk, tips. tab_type names the tab opened
 * first ("计划", "问答", "课程", "锦囊"); the moments otherwise. Above the tabs, the planner's header
 * (plannerDetail, as this page asks it: num 2) with follow; a tap on it opens the planner's profile.
 */
public class LcsPersonalHomePageActivity extends BaseActionBarActivity {
    /**
     * Resolved once in onCreate and shared with every tab, the profile intent and the follow
     * request.
     */
    private String p_uid;
    /**
     * Null until plannerDetailFor2_1 succeeds; the follow button does nothing while it is null.
     */
    private MUserModel planner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_home);
        p_uid = getIntent().getStringExtra("p_uid");
        MUserModel userModel = (MUserModel) getIntent().getSerializableExtra("userModel");
        // The p_uid extra wins; the userModel's id is used only when the extra is empty.
        if (TextUtils.isEmpty(p_uid) && userModel != null) {
            p_uid = userModel.getP_uid();
        }
        if (userModel != null) {
            // The title shows the passed-in name at once and is replaced by the loaded name in
            // showPlanner.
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
        // Tabs are appended in a fixed order, so positions depend on the flags: with haveask false
        // and havesilk true the tabs are 动态, 计划, 课程, 锦囊.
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
            // Each fragment gets its own copy of the extras, so no two fragments hold the same
            // Bundle object.
            fragment.setArguments(extras != null ? new Bundle(extras) : new Bundle());
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.tab_pages);
        // A limit as large as the tab count keeps every page alive once created, so switching tabs
        // doesn't rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                titles.toArray(new String[titles.size()])));
        ((TabLayout) findViewById(R.id.tab_strip)).setupWithViewPager(viewPager);
        // indexOf returns -1 for a missing or unknown tab_type; with haveask false, "课程" sits at 2
        // rather than 3.
        int first = titles.indexOf(getIntent().getStringExtra("tab_type"));
        // Position 0 is already the current item, so only later tabs need a switch.
        if (first > 0) {
            viewPager.setCurrentItem(first);
        }
        findViewById(R.id.lcs_home_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LcsPersonalHomePageActivity.this, MDLcsFlexibleSpaceActivity.class);
                intent.putExtra("p_uid", p_uid);
                // planner is still null if the header is tapped before the detail request returns.
                intent.putExtra("userModel", planner);
                intent.putExtra("c_id", getIntent().getStringExtra("c_id"));
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_lcs_home_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planner != null && !UserUtil.isToLogin(LcsPersonalHomePageActivity.this)) {
                    // is_attention 1 means followed, so the tap sends del; any other value sends
                    // add.
                    follow(planner.getIs_attention() == 1 ? "del" : "add");
                }
            }
        });
        UserApi.plannerDetailFor2_1("LcsPersonalHomePageActivity", 1, p_uid, "15", getIntent().getStringExtra("c_id"),
                new RequestCallback<PlannerRelationMsgModel>() {
                    @Override
                    public void onSuccess(PlannerRelationMsgModel model) {
                        if (model != null && model.getPlanner() != null) {
                            planner = model.getPlanner();
                            showPlanner();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showToast(LcsPersonalHomePageActivity.this, msg);
                    }
                });
    }

    private void showPlanner() {
        // Reads planner without a null check; both callers run only after planner has been set.
        setTitle(planner.getName());
        ((TextView) findViewById(R.id.tv_lcs_home_name)).setText(planner.getName());
        ((TextView) findViewById(R.id.tv_lcs_home_company)).setText(planner.getCompany_name() + " " + planner.getPosition_name());
        ((TextView) findViewById(R.id.tv_lcs_home_follow)).setText(planner.getIs_attention() == 1 ? "已关注" : "+关注");
    }

    private void follow(final String opt) {
        UserApi.userPlanner("LcsPersonalHomePageActivity", p_uid, opt, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Only a response whose text is "true", in any case, changes the stored follow
                // state.
                if (Boolean.parseBoolean(String.valueOf(o))) {
                    // Set locally from the sent operation instead of reloading the planner, then
                    // the header is redrawn.
                    planner.setIs_attention("add".equals(opt) ? 1 : 0);
                    showPlanner();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(LcsPersonalHomePageActivity.this, msg);
            }
        });
    }

    @Override
    public void reloadData() {
    }
}
