/*
 * Shows the evaluation summary for one relation: a header with a good-rate progress ring, three
 * star ratings with labels and an evaluate button, above tabbed pages inside a draggable top
 * layout. onCreate registers a broadcast receiver, reads intent extras, sets up the toolbar and
 * views, then calls the subclass's loadData. The subclass is expected to call setViewTopData once
 * data arrives. That call builds the header, sets the button state and then builds the pager from
 * getTabTitleAndFragment. The tab index carried by a broadcast is kept in tab_index_out and
 * becomes the selected page whenever the pager is rebuilt.
 */
package com.sina.licaishilibrary.ui.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.android.uilib.widget.google.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishilibrary.model.EvaluateRelation;
import com.sina.licaishilibrary.ui.view.RoundProgressBar;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Description：评价详情的Activity
 */
public abstract class EvaluateDetailActivity extends SinaBaseActionBarActivity implements View.OnClickListener {
    /**
     * Relation name label in the header; setViewTopData sets it only when the relation name is
     * non-empty, so otherwise it keeps the layout's text.
     */
    private TextView pkg_name;
    // 表头View
    private View topic_view;
    /**
     * Registered in onCreate and unregistered in onDestroy with this same instance.
     */
    public ChangeTabTextReceiver receiver;
    private ModelPagerAdapter mAdapter;
    /**
     * 可拖动的顶部布局 *
     */
    private DragTopLayout mDragTopLayout;
    /**
     * 顶部帖子的容器
     **/
    private LinearLayout ll_topic;
    /**
     * ViewPager *
     */
    private ViewPager mViewPager;
    /**
     * 滑动的tabLayout					 *
     */
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Tab titles mapped to their pages; filled by initViewPager from getTabTitleAndFragment, and
     * the tabs appear in the map's iteration order.
     */
    private Map<CharSequence, Fragment> title_fragment;
    private PagerManager factory;
    /**
     * Last slide ratio reported by the drag layout's onSliding callback; starts at 1.0 before any
     * slide.
     */
    private float ratio = 1.0f;
    /**
     * 去评价按钮*
     */
    TextView iv_evaluate;
    private RoundProgressBar evaluate_pb;
    private RatingBar star_bar_one, star_bar_two, star_bar_three;
    private TextView star_text_one, star_text_two, star_text_three;
    private TextView evaluate_txt_one, evaluate_txt_two, evaluate_txt_three;
    private ImageView rule_prompt_bt;
    /** 评价类型**/
    public int type;
    public String relation_id;
    public String relation_name;
    /** 查看是用户还是理财师  2:理财师  1：用户**/
    public int u_type;
    /**
     * Page to select when the pager is built; 0 by default, replaced by the tab_index extra of
     * each com.change.TAB_DATA broadcast.
     */
    public int tab_index_out = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this,R.layout.activity_evaluate_layout);
        // Registered first and paired with unregisterReceiver in onDestroy; an index received here
        // only takes effect the next time the pager is rebuilt.
        registerReceiver();

        // Extras are read before initView because initView ends in loadData, which subclasses may
        // base on type, relation_id and u_type.
        getIntentData();
        setToolBar();
        initView();

    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.change.TAB_DATA");
        receiver = new ChangeTabTextReceiver();
        registerReceiver(receiver, filter);
    }

    private void setToolBar() {
        // The theme's action bar is hidden and replaced by the layout's toolbar; the second
        // getSupportActionBar call returns the toolbar-backed bar, so it must come after
        // setSupportActionBar.
        getSupportActionBar().hide();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pkg);
        toolbar.setTitle(R.string.evaluate_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 获取传递的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras default to 1 for both type and u_type; relation_id stays null when
        // absent.
        type = intent.getIntExtra("type",1);
        relation_id = intent.getStringExtra("relation_id");
        u_type = intent.getIntExtra("u_type",1);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mDragTopLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        iv_evaluate = (TextView) findViewById(R.id.iv_evaluate);
        iv_evaluate.setOnClickListener(this);
        // The evaluate button stays hidden until setViewTopData decides, from the buy and comment
        // flags, whether to show it.
        iv_evaluate.setVisibility(View.GONE);
        // The header starts open, with refresh ratio 1.5 and over-drag turned off.
        mDragTopLayout.openTopView(true);
        mDragTopLayout.setRefreshRatio(1.5f);
        mDragTopLayout.setOverDrag(false);
        ll_topic = (LinearLayout) findViewById(R.id.ll_topic);
        // loadData comes last so every view field above is set before the subclass starts loading.
        loadData();
    }

    /**
     * 设置去评价按钮是否可以点击*
     */
    public void setTextClickable(boolean clickable) {
        // The button is made visible in both cases, and the text colour is the same in both. true
        // shows 去评价 on the selector background; false shows 已评价 on a transparent background and
        // ignores taps.
        iv_evaluate.setVisibility(View.VISIBLE);
        if (clickable) {
            //未评价设置背景，文字颜色
            iv_evaluate.setTextColor(getResources().getColor(R.color.evaluate_textcolor_selector));
            iv_evaluate.setBackgroundResource(R.drawable.evaluate_background_selector);
            iv_evaluate.setText("去评价");
            iv_evaluate.setClickable(clickable);
        } else {
            //已经评价设置背景，文字颜色
            iv_evaluate.setTextColor(getResources().getColor(R.color.evaluate_textcolor_selector));
            iv_evaluate.setBackgroundResource(R.color.transparent);
            iv_evaluate.setText("已评价");
            iv_evaluate.setClickable(clickable);
        }
        iv_evaluate.invalidate();
    }

    /**
     * 加载ViewPager的数据
     */
    public void initData() {
        // Must run after title_fragment is filled; a null map gives a pager with no pages.
        renderTopicDetailData();
        setViewListener();
    }

    /**
     * 设置ViewPager和Tab的内容
     */
    private void renderTopicDetailData() {
        // A new PagerManager and adapter are built on every call, so the pager holds only the
        // entries of the current map.
        factory = new PagerManager();
        if (null != title_fragment) {
            Set<Map.Entry<CharSequence, Fragment>> set = title_fragment.entrySet();
            Iterator<Map.Entry<CharSequence, Fragment>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<CharSequence, Fragment> entry = it.next();

                    // Each entry becomes one page with its key as the tab title, in the map's
                    // iteration order.
                    factory.addFragment(entry.getValue(), entry.getKey());
            }
        }
        mAdapter = new ModelPagerAdapter(getSupportFragmentManager(), factory);
        mViewPager.setAdapter(mAdapter);

        mSlidingTabLayout
                .setCustomTabView(R.layout.topic_tab_indicator_lib, android.R.id.text1);
        mSlidingTabLayout.setBackgroundResource(R.color.white);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(
                R.color.color_lcs_red));
        mSlidingTabLayout.setDistributeEvenly(true);
        // setViewPager follows setAdapter so the tab strip can read the page titles;
        // setCurrentItem then jumps to tab_index_out.
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(tab_index_out);
    }

    /**
     * 设置滑动监听
     */
    private void setViewListener() {

        // Only onSliding does anything: it stores the ratio in the ratio field, while state
        // changes and refresh are ignored.
        mDragTopLayout.listener(new DragTopLayout.PanelListener() {

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
            }

            @Override
            public void onSliding(float ratio) {
                EvaluateDetailActivity.this.ratio = ratio;
            }

            @Override
            public void onRefresh() {
            }
        });

        // The page listener only brackets page selection with enter/exit trace calls.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 获取拖动的View
     */
    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }

    /**
     * 初始化HeaderView
     ***/
    private void initHeaderView() {
        // Removing the previous header first keeps repeated setViewTopData calls from stacking
        // headers in ll_topic.
        if (null != topic_view){
            ll_topic.removeView(topic_view);
        }
        // Inflated with no parent, then added to ll_topic below, after all of its child views have
        // been looked up.
        topic_view = LayoutInflater.from(this).inflate(R.layout.evaluate_detail_header_layout, null);
        evaluate_pb = (RoundProgressBar) topic_view.findViewById(R.id.evaluate_pb);
        star_bar_one = (RatingBar) topic_view.findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) topic_view.findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) topic_view.findViewById(R.id.star_bar_three);

        star_text_one = (TextView) topic_view.findViewById(R.id.star_text_one);
        star_text_two = (TextView) topic_view.findViewById(R.id.star_text_two);
        star_text_three = (TextView) topic_view.findViewById(R.id.star_text_three);
        evaluate_txt_one = (TextView) topic_view.findViewById(R.id.evaluate_txt_one);
        evaluate_txt_two = (TextView) topic_view.findViewById(R.id.evaluate_txt_two);
        evaluate_txt_three = (TextView) topic_view.findViewById(R.id.evaluate_txt_three);

        pkg_name = (TextView) topic_view.findViewById(R.id.pkg_name);
        rule_prompt_bt = (ImageView)topic_view.findViewById(R.id.rule_prompt_bt);
        rule_prompt_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                evaluateRule();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ll_topic.addView(topic_view);
        // Indicator mode makes the three star bars display-only.
        star_bar_one.setIsIndicator(true);
        star_bar_two.setIsIndicator(true);
        star_bar_three.setIsIndicator(true);

    }

    /**
     *加载进度条
     */
    private void setProgressAnitm(final int num) {
        // Runs on a new thread that steps the ring from 0 up to num inclusive, 10 ms apart. For
        // num 87 that is 88 updates over about 0.9 s. An interrupt only prints the stack trace,
        // and the loop continues.
        final RoundProgressBar progressBar = evaluate_pb;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= num ; i++) {
                    progressBar.setProgress(i);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 设置头部的数据*
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setViewTopData(EvaluateDetailModel model ,EvaluateRelation relationModel) {
        // initHeaderView must run first because it creates every header view used below.
        initHeaderView();
        // The good rate, given as a fraction, becomes a rounded percent: 0.867 gives 86.7 + 0.5 =
        // 87.2, which is cast to 87.
        setProgressAnitm((int) (model.getGood_rate() * 100 + 0.5));
        // Type 1 uses the money, attitude and helpfulness labels; any other type uses viewpoint
        // quality, attitude and timeliness.
        if (type == 1) {
            star_text_one.setText("是否赚到钱");
            star_text_two.setText("服务态度");
            star_text_three.setText("是否有帮助");
        } else {
            star_text_one.setText("观点质量");
            star_text_two.setText("服务态度");
            star_text_three.setText("观点及时性");
        }
        // relation_name is reset to null when no relation model is given.
        relation_name = relationModel != null ? relationModel.getRelation_name() : null;
        star_bar_one.setRating(model.getScore1_avg());
        star_bar_two.setRating(model.getScore2_avg());
        star_bar_three.setRating(model.getScore3_avg());
        // The averages are shown in their default string form next to the stars.
        evaluate_txt_one.setText(model.getScore1_avg()+"");
        evaluate_txt_two.setText(model.getScore2_avg()+"");
        evaluate_txt_three.setText(model.getScore3_avg()+"");
        if (relationModel != null && !TextUtils.isEmpty(relationModel.getRelation_name())){
            pkg_name.setText(relationModel.getRelation_name());
        }
        // The button is shown only for u_type 1 with is_buy 1. In that case is_comment 1 gives the
        // non-clickable state and any other value gives the clickable one. Other u_type values,
        // and users who have not bought, hide it.
        if (u_type == 1){
            if (model.getIs_buy() ==1){
                //是购买用户 可以评价  再去判断是否已经评论
                iv_evaluate.setVisibility(View.VISIBLE);
                if (model.getIs_comment()==1){
                    //已经评论
                    setTextClickable(false);
                }else{
                    //没有评论 去评论
                    setTextClickable(true);
                }
            }else{
                //不是购买过用户 去评论不显示
                iv_evaluate.setVisibility(View.GONE);
            }
        }else{
            //是理财师登录进来的 不显示去评论
            iv_evaluate.setVisibility(View.GONE);
        }

        // The pager is rebuilt last, after the header, so each call refreshes both.
        initViewPager();
    }



    private void initViewPager() {
        title_fragment = getTabTitleAndFragment();
        initData();
    }

	/*设置TabTitle样式*/
    public SpannableString setTabTitleStyle(String username,String txt){
        String userName = username;
        String evaluate_ratio = txt;
        // Builds the name, a newline and txt. The name gets 14sp in the dark colour; everything
        // from the newline to the end gets 12sp in grey. For name "ab" and txt "90%" the text is 6
        // chars, with spans 0–2 and 2–6. username must be non-null, since its length is read.
        SpannableString spannableString = new SpannableString(userName+"\n"+evaluate_ratio);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)), 0,userName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//0,userName.length() 表示要修改文字的位置，
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_lcs_grey)), userName.length(),(userName+"\n"+evaluate_ratio).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//修改后面的文字颜色
        spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,userName.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new  AbsoluteSizeSpan(12,true),userName.length(),(userName+"\n"+evaluate_ratio).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /***获取加载的数据***/
    protected abstract void loadData();

    /***加载Tab的数据***/
    protected abstract Map<CharSequence, Fragment> getTabTitleAndFragment();

    /***点击关联名称***/
    protected abstract void relationNameClick();

    /***评价规则***/
    protected abstract void evaluateRule();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    class ChangeTabTextReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing tab_index extra selects the first tab. The value is stored first and
            // reloadData is then called; the stored index is applied the next time
            // renderTopicDetailData runs.
            int temp = intent.getIntExtra("tab_index", 0);
            tab_index_out = temp;
            reloadData();
        }
    }

}
