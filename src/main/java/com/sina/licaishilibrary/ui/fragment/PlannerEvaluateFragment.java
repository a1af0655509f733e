/*
 * Host fragment that shows a ViewPager of child fragments under a SlidingTabLayout. Subclasses
 * provide loadData and the title-to-fragment map, and call initViewPager to build the pages. A
 * receiver for the "com.change.TAB_DATA" broadcast, which EvaluateDetailFragment sends, stores the
 * requested tab index in tab_index_out and calls loadData again. The next page build selects the
 * stored tab. onDestroy unregisters that receiver.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.android.uilib.widget.google.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.Map;

public abstract class PlannerEvaluateFragment extends SinaBaseFragment {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    private PagerManager factory;

    private ModelPagerAdapter mAdapter;

    public String p_uid;

    public String relation_type;

    private  Map<CharSequence,Fragment> title_fragment;

    /**
     * Tab to select after the pager is built; 0 until a broadcast sets it.
     */
    public int tab_index_out=0;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_evaluate_layout;
    }

    @Override
    public void initData() {
        // initView must run before setViewListener, which uses the tab layout, and the arguments
        // are read before the first loadData.
        initView();
        getArgumentsData();
        registerReceiver();
        setViewListener();
        loadData();
    }

    public ChangeTabTextReceiver receiver;

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.change.TAB_DATA");
        receiver = new ChangeTabTextReceiver();
        getActivity().registerReceiver(receiver, filter);
    }


    class ChangeTabTextReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to tab 0.
            int tab_index= intent.getIntExtra("tab_index",0);
            tab_index_out=tab_index;
            loadData();
        }
    };


    private void getArgumentsData() {
        Bundle args=getArguments();
        if(null!=args){
            p_uid= args.getString("p_uid");
            relation_type=args.getString("relation_type");
        }
    }


    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
    }

    protected abstract void  loadData();

    protected abstract  Map<CharSequence,Fragment> getTabTitleAndFragment();

    public void initViewPager(){
        // The map is read on every call, so calling this again rebuilds the pages and the adapter
        // from scratch.
        title_fragment= getTabTitleAndFragment();
        renderTopicDetailData();
    }

    /**
     * Builds a two-line tab label: the title in black at 14dp and the number in grey at 12dp. For
     * title "Good" and number "12" the text is "Good\n12" of length 7, with spans 0–4 and 4–7, so
     * the newline takes the second style.
     */
    public SpannableString setTabTitleStyle(String title,String number){
        SpannableString s=new SpannableString(title+"\n"+number);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)),0,title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_lcs_grey)),title.length(),(title+"\n"+number).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(14,true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(12,true), title.length(), (title+"\n"+number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void renderTopicDetailData() {
        factory = new PagerManager();
        if(null!=title_fragment){
            // Tabs appear in the map's iteration order, so the subclass needs an ordered map such
            // as LinkedHashMap to control tab order. A null map yields an empty pager.
            for (Map.Entry<CharSequence,Fragment> entry:title_fragment.entrySet()) {
                factory.addFragment(entry.getValue(),entry.getKey());
            }
        }
        mAdapter = new ModelPagerAdapter(getChildFragmentManager(),factory);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setCustomTabView(R.layout.topic_tab_indicator_lib, android.R.id.text1);
        mSlidingTabLayout.setBackgroundResource(R.color.white);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_lcs_red));
        mSlidingTabLayout.setDistributeEvenly(true);
        // Set after the pager has its adapter, because the tab strip builds its tabs from that
        // adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
        // Applies the index stored by the broadcast receiver, or 0 by default.
        mViewPager.setCurrentItem(tab_index_out);
    }

    private void setViewListener(){
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is only reported to the trace engine; scrolling callbacks do
                // nothing.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onReceiverMessageEvent(BaseEvent info) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initData has registered the receiver.
        getActivity().unregisterReceiver(receiver);
    }
}
