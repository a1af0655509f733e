/*
 * Shows one planner's profile screen with a collapsing header, four content tabs, a
 * follow/unfollow button and an ask-question button with an optional discount countdown. onCreate
 * reads the intent, builds the tab titles, header views, pager and click listeners, then requests
 * the planner's details; the success callback replaces the user model and fills the header through
 * setUserInfo. setUserInfo posts delayed messages to mHandler, which starts a once-per-second
 * discount countdown and repositions the discount arrow. The app-bar offset callback, registered
 * only between onResume and onPause, fades the header labels, toggles pull-to-refresh in the tab
 * fragments and slides copies of the two buttons into the collapsed bar.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.androids.animation.AnimatorSet;
import com.android.uilib.androids.animation.ObjectAnimator;
import com.android.uilib.androids.view.ViewHelper;
import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.fragment.LcsIntroductionFragment;
import com.sina.licaishi.ui.fragment.MDLcsAnswerListFragment;
import com.sina.licaishi.ui.fragment.MDLcsFlexibleViewFragment;
import com.sina.licaishi.ui.fragment.MDLcsPlansListFragement;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.text.DecimalFormat;

@NBSInstrumented
public class MDLcsFlexibleSpaceActivity extends BaseActionBarActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private Toolbar collapse_toolbar_outside;
    /**
     * Result code passed to setResult after a follow change succeeds, together with an "is_follow"
     * extra carrying the new state.
     */
    private static final int FROM_TOPICLCS_ADAPTER = 1;
    private Fragment lcsViewFragment, lcsPlanFragment, lcsAnswerFragment, lcsIntroductionFragment;
    private AppBarLayout mAppBarLayout;
    private ViewPager mPager;
    private TabLayout mTabLayout;
    /**
     * Static and filled by initParams, so initParams must run before initTab reads indices 0 to 3
     * for the tab titles.
     */
    private static String[] TITLES;
    private ImageLoader imageLoader;
    private String p_uid, c_id;
    private View top_view, lay_discount, lay_ask_lcs, lay_old_price;
    private ImageView iv_logo, iv_back, iv_lcs_operation, iv_ask_lcs, iv_ask_lcs_top, iv_lcs_operation_top;
    private ImageView iv_discount;
    private TextView tv_responseTime, tv_company, tv_name, tv_position, tv_activity_influence, tv_lcs_operation, tv_ask_lcs, tv_discount_tip;
    private PagerManager factory;
    /**
     * is_attention holds the follow state, 1 for following and anything else for not; a tap sends
     * "del" only when it is exactly 1.
     */
    private int current_tab,is_attention, lcs_operation_distance;
    private float pos_lcs_operation_top;
    /**
     * Starts true and goes back to true whenever the bar leaves the fully collapsed state; a tap
     * on the collapsed follow button clears it so that the next fully collapsed callback does not
     * replay the slide animation.
     */
    private boolean is_animated = true;
    /**
     * Set first from the intent's "userModel" extra and replaced by the loaded model when the
     * detail request succeeds; it may stay null if neither provides one.
     */
    private MUserModel user;
    private TextView tv_old_price;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md_lcs_flexible);
        // Intent data must be read before initTab, because the tab fragments take p_uid and user
        // as arguments.
        getIntentData();
        initParams();
        setToolBar();
        initView();
        initTab();
        setViewListener();
        // true shows the progress bar for this first load and hides it again on failure.
        loadData(true);
    }

    private void initParams() {
        Resources res = getResources();
        TITLES = new String[]{res.getString(R.string.menu_introduction), res.getString(R.string.menu_view), res.getString(R.string.menu_answer), res.getString(R.string.menu_planer)};
    }

    private void getIntentData() {
        if (getIntent() != null) {
            c_id = getIntent().getStringExtra("c_id");
            p_uid = getIntent().getStringExtra("p_uid");
            current_tab = getIntent().getIntExtra("current_tab", 0);
            user = (MUserModel) getIntent().getSerializableExtra("userModel");
        }
    }

    private void setToolBar() {
        // Hides the theme's action bar before the layout's collapsing toolbar becomes the support
        // action bar.
        getSupportActionBar().hide();
        setSupportActionBar((Toolbar) findViewById(R.id.collapse_toolbar));
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // With no content scrim, the collapsing layout does not paint a scrim colour over the
        // header as it collapses.
        collapsingToolbarLayout.setContentScrim(null);
    }


    private void initView() {
        imageLoader = ImageLoader.getInstance();
        lay_ask_lcs = findViewById(R.id.lay_ask_lcs);
        lay_old_price = findViewById(R.id.lay_old_price);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        progressBar = (ProgressBar)findViewById(R.id.pb_loading);

        iv_logo = (ImageView) findViewById(R.id.iv_circle_logo);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_responseTime = (TextView) findViewById(R.id.tv_responseTime);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_activity_influence = (TextView) findViewById(R.id.tv_activity_influence);
        tv_lcs_operation = (TextView) findViewById(R.id.tv_lcs_operation);
        tv_ask_lcs = (TextView) findViewById(R.id.tv_ask_lcs);
        iv_lcs_operation = (ImageView) findViewById(R.id.iv_lcs_operation);
        iv_lcs_operation_top = (ImageView) findViewById(R.id.iv_lcs_operation_top);
        // The left padding of the follow button is stored here as a distance.
        lcs_operation_distance = iv_lcs_operation.getPaddingLeft();
        iv_ask_lcs = (ImageView) findViewById(R.id.iv_ask_lcs);
        iv_ask_lcs_top = (ImageView) findViewById(R.id.iv_ask_lcs_top);
        iv_discount = (ImageView) findViewById(R.id.iv_discount_arrow);
        lay_discount = findViewById(R.id.lay_discount);
        tv_discount_tip = (TextView) findViewById(R.id.tv_discount_tip);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        top_view = findViewById(R.id.top_view);
        collapse_toolbar_outside = (Toolbar) findViewById(R.id.collapse_toolbar_outside);
        // Runs once at setup and again, through message 4, 500 ms after setUserInfo posts it, so
        // the arrow follows the ask button's position at that later moment.
        setIvDiscountPosition();
    }

    private void setIvDiscountPosition() {
        int start_x = LcsUtil.getViewPositonX(iv_ask_lcs);
        AnimatorSet animatorSet = new AnimatorSet();
        // The arrow's right edge is aligned with the ask button's centre, e.g. start_x 100, ask
        // width 80, arrow width 20 gives a translationX of 100 + 40 - 20 = 120.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_discount, "translationX", start_x + LcsUtil.getViewWidth(iv_ask_lcs) / 2 - LcsUtil.getViewWidth(iv_discount));
        animatorSet.playTogether(animator);
        animatorSet.start();
    }

    private void setViewListener() {
        iv_back.setOnClickListener(this);
        iv_lcs_operation.setOnClickListener(this);
        iv_lcs_operation_top.setOnClickListener(this);
        iv_ask_lcs.setOnClickListener(this);
        iv_ask_lcs_top.setOnClickListener(this);
        tv_ask_lcs.setOnClickListener(this);
        tv_lcs_operation.setOnClickListener(this);
    }


    /**
     * The fragment order here must match TITLES, and onOffsetChanged later casts three of these
     * fields back to their concrete fragment types.
     */
    private void initTab() {
        factory = new PagerManager();
        lcsIntroductionFragment = (LcsIntroductionFragment) getLcsIntroductionFragment();
        lcsViewFragment = (MDLcsFlexibleViewFragment) getLcsViewFragment();
        lcsAnswerFragment = (MDLcsAnswerListFragment) getUserAnswerFragment();
        lcsPlanFragment = (MDLcsPlansListFragement) getLcsPlanFragment();
        factory.addFragment(lcsIntroductionFragment, TITLES[0]);
        factory.addFragment(lcsViewFragment, TITLES[1]);
        factory.addFragment(lcsAnswerFragment, TITLES[2]);
        factory.addFragment(lcsPlanFragment, TITLES[3]);

        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), factory);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(adapter);
        // current_tab comes from the intent and defaults to 0, the introduction tab.
        mPager.setCurrentItem(current_tab);
        // Tabs are built from the adapter's page titles, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUserInfo(boolean isInit) {
        if (user != null) {
            Resources res = getResources();
            imageLoader.displayImage(user.getImage(), iv_logo, AppConfig.radiu_90_options);
            tv_name.setText(user.getName());
            tv_responseTime.setText(getString(R.string.lcs_response_time, user.getResp_time()));
            tv_company.setText(user.getCompany_name());
            tv_position.setText(user.getPosition_name());

            // Activity and influence arrive as strings and must be numeric for parseFloat.
            Float activity_rate = Float.parseFloat(user.getActivity());
            DecimalFormat fnum = new DecimalFormat("0.0");
            Float influence = Float.parseFloat(user.getInfluence());
            // Influence is truncated, e.g. 12.7 shows as 12, and activity is shown with one
            // decimal, e.g. 3.46 as 3.5, with an exact 0 shown as "0".
            tv_activity_influence.setText(getResources().getString(R.string.user_activity_influence, influence.intValue() + "", activity_rate == 0 ? "0" : fnum.format(activity_rate)));

            is_attention = user.getIs_attention();

            // false applies the icon and label without the rotation animation that a tap triggers.
            setFollowImage(iv_lcs_operation, is_attention, false);
            setFollowImage(iv_lcs_operation_top, is_attention, false);

            // is_open 0 closes asking: the discount area is hidden, both ask buttons show the
            // closed image and all three ask views stop taking clicks.
            if (user.getIs_open() == 0) {
                lay_discount.setVisibility(View.GONE);
                iv_ask_lcs.setImageResource(R.drawable.close_ask_btn);
                iv_ask_lcs_top.setImageResource(R.drawable.close_ask_btn);
                tv_ask_lcs.setText(res.getString(R.string.ask_close));
                tv_ask_lcs.setClickable(false);
                iv_ask_lcs.setClickable(false);
                iv_ask_lcs_top.setClickable(false);
            } else {
                iv_ask_lcs.setImageResource(R.drawable.ask_lcs_btn_selector);
                iv_ask_lcs_top.setImageResource(R.drawable.ask_lcs_btn_selector);
                tv_ask_lcs.setClickable(true);
                iv_ask_lcs.setClickable(true);
                iv_ask_lcs_top.setClickable(true);
                // Whole prices show without decimals, and fractional prices such as 0.5 show as
                // they are.
                String price = ViewUtils.formatDouble(user.getAnswer_price());
                // During a discount the old price is shown beside the current one, and the old
                // price is cast to int, so 9.9 shows as 9.
                if (LcsUtil.isUserInDiscount(user.getSys_time(), user)) {
                    lay_old_price.setVisibility(View.VISIBLE);
                    tv_ask_lcs.setText("提问" + "(￥" + price);
                    tv_old_price.setText(" ￥" + (int) user.getOld_answer_price());
                } else {
                    lay_old_price.setVisibility(View.GONE);
                    // An exact price of 0 outside a discount shows the free-ask text instead of a
                    // price.
                    if (user.getAnswer_price() == 0) {
                        tv_ask_lcs.setText(res.getString(R.string.ask_free));
                    } else {
                        tv_ask_lcs.setText(getString(R.string.lcs_personal_ask, price));
                    }
                }
                // Message 5 starts the discount countdown after 50 ms, and message 4 re-aligns the
                // discount arrow after 500 ms.
                mHandler.sendEmptyMessageDelayed(5,50);
                mHandler.sendEmptyMessageDelayed(4,500);
            }
        }
    }

    /**
     * Reached only through message 5, which setUserInfo posts only when user is non-null. In a
     * discount, it sends message 3 with the remaining time, which the handler unboxes as a Long;
     * otherwise it hides the discount area.
     */
    private void updateDiscount() {
        if (LcsUtil.isUserInDiscount(user.getSys_time(), user)) {
            Message msg = mHandler.obtainMessage();
            msg.what = 3;
            msg.obj = LcsUtil.getDiscountTime(user.getSys_time(), user);
            mHandler.sendMessage(msg);
        } else {
            lay_discount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.iv_ask_lcs_top:
            case R.id.iv_ask_lcs:
            case R.id.tv_ask_lcs:
                // Visitors are logged out and sent to the login screen instead of asking.
                if (UserUtil.isVisitor(-1001)) {
                    turn2LoginActivity();
                } else {
                    // Asking is possible only when is_open is 1. The question is free when the
                    // price is 0.
                    if (user != null && 1 == user.getIs_open()) {
                        if (user.getAnswer_price() == 0) {
                            askQuestion(true, user);
                        } else {
                            askQuestion(false, user);
                        }
                    }
                }
                break;


            // There is no break here: a tap on the collapsed follow button also runs the follow
            // toggle below, after disabling the next slide animation.
            case R.id.iv_lcs_operation_top:
                is_animated = false;
            case R.id.iv_lcs_operation:
            case R.id.tv_lcs_operation:
                if (UserUtil.isVisitor(-1001)) {
                    turn2LoginActivity();
                } else {
                    // The request toggles the current state, removing when following and adding
                    // otherwise; is_attention is only updated once the server reports success.
                    if (is_attention == 1) {
                        plannerAttentionAction("del");
                    } else {
                        plannerAttentionAction("add");
                    }
                }
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Starts the question screen with the planner model, the free flag, the price as text and both
     * ids; FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    private void askQuestion(boolean isFree, MUserModel user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", user);
        bundle.putBoolean("isBlined", false);
        bundle.putBoolean("free", isFree);
        bundle.putString("price", user.getAnswer_price() + "");
        bundle.putString("p_uid", user.getP_uid());
        bundle.putString("c_id", c_id);
        Intent intent = new Intent(this, PutQuestionsActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void turn2LoginActivity() {
        // The session is cleared before the login screen opens.
        UserUtil.logout(this);
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, skipping zero leading units but
     * always writing seconds. For example, 90061000 gives 1 day, 1 hour, 1 minute and 1 second.
     * 500 gives "0秒" followed by the end-of-offer text, because every unit is then zero.
     */
    private String getDisCountTime(long time_millis) {
        StringBuilder stringBuilder = new StringBuilder();
        int days = (int) (time_millis / (1000 * 60 * 60 * 24));
        int hours = (int) (time_millis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int minutes = (int) (time_millis % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (time_millis % (1000 * 60) / 1000);
        if (days > 0) {
            stringBuilder.append(days).append("天");
        }
        if (hours > 0) {
            stringBuilder.append(hours).append("时");
        }
        if (minutes > 0) {
            stringBuilder.append(minutes).append("分");
        }
        stringBuilder.append(seconds).append("秒");

        if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
            stringBuilder.append("限时提问结束");
        }
        return stringBuilder.toString();
    }

    private void plannerAttentionAction(final String opt) {
        // The loaded model's p_uid is used when there is one; otherwise the intent's p_uid is
        // used.
        UserApi.userPlanner("MDLcsFlexibleSpaceActivity", user != null ? user.getP_uid() : p_uid, opt, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The response is read as a boolean string; anything other than "true" leaves the
                // state and the buttons unchanged without a message.
                if (Boolean.parseBoolean(o.toString())) {
                    if ("add".equals(opt)) {
                        is_attention = 1;
                        setFollowImage(iv_lcs_operation, is_attention, true);
                        setFollowImage(iv_lcs_operation_top, is_attention, true);
                        Intent intent = new Intent();
                        intent.putExtra("is_follow", true);
                        // The result goes to whichever activity started this one for a result, so
                        // it can update its own follow state.
                        setResult(FROM_TOPICLCS_ADAPTER, intent);
                        ToastUtils.showToast(LCSApp.getInstance(), "已添加私人理财师");
                    }
                    if ("del".equals(opt)) {
                        is_attention = 0;
                        setFollowImage(iv_lcs_operation, is_attention, true);
                        setFollowImage(iv_lcs_operation_top, is_attention, true);
                        Intent intent = new Intent();
                        intent.putExtra("is_follow", false);
                        setResult(FROM_TOPICLCS_ADAPTER, intent);
                        ToastUtils.showToast(LCSApp.getInstance(), "已取消私人理财师");
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Any failure only shows the server message; is_attention and the icons keep their
                // previous values.
                Toast.makeText(MDLcsFlexibleSpaceActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the icon and the shared operation label for the given button; values other than 0 and 1
     * change nothing. When isClick is true, the button first spins one full turn from the next
     * multiple of 360, e.g. 90 rounds up to 360 and animates to 720, while 360 goes straight to
     * 720.
     */
    private void setFollowImage(ImageView iv, int is_follow, boolean isClick) {
        switch (is_follow) {
            case 0:
                if (isClick) {
                    float old_rotation = ViewHelper.getRotation(iv);
                    if (old_rotation % 360 != 0) {
                        old_rotation = ((int) (old_rotation / 360) + 1) * 360;
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", old_rotation + 360);
                    animatorSet.playTogether(animator);
                    animatorSet.setDuration(500).start();
                }
                // The label is shared by both buttons, so each of the two calls writes the same
                // text.
                tv_lcs_operation.setText("添加理财师");
                iv.setImageResource(R.drawable.add_lcs_btn_selector);
                break;
            case 1:
                if (isClick) {
                    float old_rotation = ViewHelper.getRotation(iv);
                    if (old_rotation % 360 != 0) {
                        old_rotation = ((int) (old_rotation / 360) + 1) * 360;
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", old_rotation + 360);
                    animatorSet.playTogether(animator);
                    animatorSet.setDuration(500).start();
                }
                tv_lcs_operation.setText("移除理财师");
                iv.setImageResource(R.drawable.remove_lcs_btn_selector);
                break;
        }
    }


    /**
     * The request result always overwrites user, including any model taken from the intent.
     */
    private void loadData(final boolean isInit) {
        if (isInit){
            showProgressBar();
        }
        UserApi.plannerDetail("MDLcsFlexibleSpaceActivity",1, p_uid,"15",false, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                user = (MUserModel) o;
                setUserInfo(false);
                // The progress bar is dismissed after every success, but after a failure only when
                // isInit is true.
                dismissProgressBar();
            }

            @Override
            public void onFailure(int i, String s) {
                if (isInit){ dismissProgressBar(); }
            }
        });
    }

    @Override
    public void reloadData() {

    }


    /**
     * The user passed here is the one from the intent at creation time, so this fragment does not
     * receive the model loaded later.
     */
    private Fragment getLcsIntroductionFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putString("p_uid", p_uid);
        Fragment lcsIntroductionFragment = new LcsIntroductionFragment();
        lcsIntroductionFragment.setArguments(bundle);
        return lcsIntroductionFragment;
    }

    private Fragment getLcsViewFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("p_uid", p_uid);
        bundle.putInt("ItemType", 1);
        bundle.putString("info_trim","96");
        Fragment userViewFragment = new MDLcsFlexibleViewFragment();
        userViewFragment.setArguments(bundle);
        return userViewFragment;
    }

    private Fragment getUserAnswerFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("p_uid", p_uid);
        bundle.putInt("UIType", 6);
        Fragment lcsAnswerFragment = new MDLcsAnswerListFragment();
        lcsAnswerFragment.setArguments(bundle);
        return lcsAnswerFragment;
    }

    private Fragment getLcsPlanFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("PlanType", 3);
        bundle.putString("p_uid", p_uid);
        Fragment LcsPlanFragment = new MDLcsPlansListFragement();
        LcsPlanFragment.setArguments(bundle);
        return LcsPlanFragment;
    }

    /**
     * verticalOffset is 0 when the header is fully expanded and reaches minus the total scroll
     * range when it is fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh in the three list fragments is enabled only while the header is fully
        // expanded, and only once all three have their refresh layouts.
        if (verticalOffset == 0) {
            if (((MDLcsFlexibleViewFragment) lcsViewFragment).swipeRefreshLayout != null && ((MDLcsAnswerListFragment) lcsAnswerFragment).swipeRefreshLayout != null && ((MDLcsPlansListFragement) lcsPlanFragment).swipeRefreshLayout != null) {
                ((MDLcsFlexibleViewFragment) lcsViewFragment).swipeRefreshLayout.setEnabled(true);
                ((MDLcsAnswerListFragment) lcsAnswerFragment).swipeRefreshLayout.setEnabled(true);
                ((MDLcsPlansListFragement) lcsPlanFragment).swipeRefreshLayout.setEnabled(true);
            }
        } else {
            if (((MDLcsFlexibleViewFragment) lcsViewFragment).swipeRefreshLayout != null && ((MDLcsAnswerListFragment) lcsAnswerFragment).swipeRefreshLayout != null && ((MDLcsPlansListFragement) lcsPlanFragment).swipeRefreshLayout != null) {
                ((MDLcsFlexibleViewFragment) lcsViewFragment).swipeRefreshLayout.setEnabled(false);
                ((MDLcsAnswerListFragment) lcsAnswerFragment).swipeRefreshLayout.setEnabled(false);
                ((MDLcsPlansListFragement) lcsPlanFragment).swipeRefreshLayout.setEnabled(false);
            }
        }
        int scrollRange = appBarLayout.getTotalScrollRange();
        // Gives the collapse fraction, e.g. an offset of -150 with a range of 300 gives 0.5 and
        // fades the header labels to half opacity.
        float alpha_factor = (float) Math.abs(verticalOffset) / scrollRange;

        // When fully collapsed, the outside toolbar is hidden and the top copies of the buttons
        // appear at the header buttons' x positions, then the follow copy slides to the right.
        if (Math.abs(verticalOffset) == scrollRange) {
            collapse_toolbar_outside.setVisibility(View.GONE);
            pos_lcs_operation_top = LcsUtil.getViewPositonX(iv_lcs_operation);
            if (is_animated) {
                ViewCompat.setX(iv_lcs_operation_top, LcsUtil.getViewPositonX(iv_lcs_operation));
                ViewCompat.setX(iv_ask_lcs_top, LcsUtil.getViewPositonX(iv_ask_lcs));
                iv_lcs_operation_top.setVisibility(View.VISIBLE);
                iv_ask_lcs_top.setVisibility(View.VISIBLE);
                handleLcsMove();
            }
        } else {
            // Any offset short of full collapse re-arms the slide animation and hides the top
            // copies again.
            is_animated = true;
            iv_lcs_operation_top.setVisibility(View.GONE);
            iv_ask_lcs_top.setVisibility(View.GONE);
            collapse_toolbar_outside.setVisibility(View.VISIBLE);
        }
        handleAlphaOnText(alpha_factor);
    }

    private void handleAlphaOnText(float alpha) {
        ViewCompat.setAlpha(lay_ask_lcs, 1 - alpha);
        ViewCompat.setAlpha(tv_lcs_operation, 1 - alpha);
    }

    /**
     * Over 800 ms with a bounce, moves the follow copy to 48 dp, converted to pixels, to the right
     * of the ask copy's current x.
     */
    private void handleLcsMove() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_lcs_operation_top, "X",
                ViewCompat.getX(iv_ask_lcs_top) + LcsUtil.convertDpToPixel(24 * 2, this));

        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();
    }

    /**
     * 显示折扣时间
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Message 2 hides the progress bar, 3 is one countdown tick, 4 re-aligns the discount
        // arrow and 5 checks whether a discount applies.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    long time_millis = (long) msg.obj;
                    tv_discount_tip.setText(getString(R.string.discount_tip, getDisCountTime(time_millis)));
                    // Each tick reposts itself with one second less until 1000 ms or less remains,
                    // e.g. 2500 is shown, then 1500, then 500, which is the last one shown.
                    if (time_millis > 1000) {
                        Message msg_next = mHandler.obtainMessage(3);
                        msg_next.obj = time_millis - 1000;
                        mHandler.sendMessageDelayed(msg_next, 1000);
                    }
                    break;

                case 4:
                    setIvDiscountPosition();
                    break;
                case 5:
                    updateDiscount();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is attached only while the screen is resumed and is removed in
        // onPause.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message stops the countdown chain and the delayed layout messages
        // from reaching views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
