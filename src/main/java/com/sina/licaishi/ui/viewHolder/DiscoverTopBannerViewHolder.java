/*
 * Drives a ranking header row: an auto-advancing ViewPager of banner pages plus a set of tiles
 * that open chart screens. The constructor swaps the pager's internal scroller by reflection so
 * every page change takes a fixed time, then finds the tile views. setViewData stores the context
 * and models, inflates one page per model, attaches the adapter and indicator, and installs click
 * listeners. startPlay and stopPlay schedule or cancel a handler message that advances one page at
 * a time. The page-change callbacks keep currentItem in step with the user and wrap the pager at
 * its ends after a manual drag.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.android.uilib.view.CircleIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.PlanTopChartDetailActivity;
import com.sina.licaishi.ui.activity.PlanTopChartTypeActivity;
import com.sina.licaishi.ui.adapter.DiscoverTopBannerAdapter;
import com.sina.licaishilibrary.model.MUserModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DiscoverTopBannerViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    private CircleIndicator mIndicator;
    private Context context;
    /**
     * This is cleared when a drag starts and set when the pager settles. An idle state with it
     * still false therefore means a drag ended without a settle.
     */
    private boolean isAutoPlay = true;
    private static final int START_PLAY = 1000;
    private int currentItem = 0;
    DiscoverTopBannerAdapter mAdapter;
    private List<View> viewList;

    private List<MUserModel> mBannerList = new ArrayList<>();

    private LayoutInflater mInflater;

    private RelativeLayout plan_list_layout;
    private LinearLayout stable_performance_layout;
    private LinearLayout best_stock_layout;
    private LinearLayout transaction_winrate_layout;
    private LinearLayout make_money_layout;

    public DiscoverTopBannerViewHolder(final View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView.findViewById(R.id.vp_banner);

        // Replace the pager's scroller to get a fixed page-switch duration
        try {
            // mScroller is a private ViewPager field reached by reflection. If the lookup or
            // assignment throws, the empty catch leaves the stock scroller and its default timing
            // in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(),
                    new AccelerateInterpolator());
            field.set(viewPager, scroller);
            // The duration is set after installing the scroller. Both startScroll overrides read
            // mDuration on each call, so page changes take 400 ms rather than the class default of
            // 1500.
            scroller.setmDuration(400);
        } catch (Exception e) {
        }
        mIndicator = (CircleIndicator) itemView.findViewById(R.id.indicator_banner);
        plan_list_layout = (RelativeLayout)itemView. findViewById(R.id.plan_list_layout);
        stable_performance_layout = (LinearLayout)itemView.findViewById(R.id.stable_performance_layout);
        best_stock_layout = (LinearLayout)itemView.findViewById(R.id.best_stock_layout);
        transaction_winrate_layout = (LinearLayout)itemView.findViewById(R.id.transaction_winrate_layout);
        make_money_layout = (LinearLayout)itemView.findViewById(R.id.make_money_layout);
    }

    public void setViewData(List<MUserModel> headLinesModels, Context context) {
        // The context must be set before mInflater is created and before initData and initListener
        // run, because all three use it.
        this.context = context;
        if (headLinesModels != null) {
            // The models are added to the existing list without clearing it first. A null argument
            // adds nothing, and pages are still built from whatever the list already holds.
            mBannerList.addAll(headLinesModels);
        }
        mInflater = LayoutInflater.from(DiscoverTopBannerViewHolder.this.context);
        initData();
        initListener();
    }

    private void initListener(){
        // The tiles are rebound on every setViewData call. Each setter replaces the previous
        // listener, so repeated binds do not stack clicks.
        plan_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                context.startActivity(new Intent(context, PlanTopChartTypeActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        stable_performance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each tile passes its own integer type code to the detail screen. The codes are
                // 5, 3, 4 and 6 for the four tiles.
                turn2PlanTopChartDetailActivity(5);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        make_money_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                turn2PlanTopChartDetailActivity(3);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        transaction_winrate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                turn2PlanTopChartDetailActivity(4);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        best_stock_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                turn2PlanTopChartDetailActivity(6);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    private void turn2PlanTopChartDetailActivity(int type){
        Intent intent = new Intent(context, PlanTopChartDetailActivity.class);
        // The detail activity reads the code under the key "type".
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public List<MUserModel> getBannerList() {
        return mBannerList;
    }

    public boolean isImageListEmpty() {
        // This returns true before initData has ever run, while viewList is still null. The
        // handler uses that to stop advancing.
        return viewList != null ? viewList.isEmpty() : true;
    }

    public void startPlay() {
        handler.removeMessages(START_PLAY);
        // The first advance comes 5 s after startPlay. Later advances are spaced 4 s apart by the
        // handler itself.
        handler.sendEmptyMessageDelayed(START_PLAY, 5000);
    }

    public void stopPlay() {
        handler.removeMessages(START_PLAY);
    }

    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that creates
     * the holder. The pager is therefore only touched from that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PLAY) {
                // Returning here does not reschedule, so auto-play stays stopped until startPlay
                // is called again.
                if (isImageListEmpty())
                    return;
                // For example, with 3 pages and currentItem 2, (2 + 1) % 3 = 0. The pager then
                // jumps back to page 0 without animation, while 0→1 and 1→2 scroll smoothly.
                currentItem = (currentItem + 1) % viewList.size();
                if (currentItem == 0) {
                    viewPager.setCurrentItem(currentItem, false);
                } else {
                    viewPager.setCurrentItem(currentItem, true);
                }
                // Any pending message is removed before a new one is posted, so at most one
                // advance is ever queued.
                handler.removeMessages(START_PLAY);
                sendEmptyMessageDelayed(START_PLAY, 4000);
            }
        }
    };

    private void initData() {
        viewList = new ArrayList<View>();
        for (int i = 0; i < mBannerList.size(); i++) {
            // One page layout is inflated per banner model with no parent. The adapter receives
            // the views and models as parallel lists.
            View view = mInflater.inflate(R.layout.discover_top_banner_item_layout, null);
            viewList.add(view);
        }

        mAdapter = new DiscoverTopBannerAdapter(context, viewList, mBannerList);
        viewPager.setAdapter(mAdapter);
        // With one page or none, the indicator is never attached to the pager.
        if (viewList.size() > 1) {
            mIndicator.setViewPager(viewPager);
        }
        // Removing first keeps this holder registered only once when setViewData runs more than
        // once.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Recording the selected page makes the next auto-advance continue from where the user
        // left the pager.
        currentItem = position;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The cases use the ViewPager scroll-state values: 1 is dragging, 2 is settling and 0 is
        // idle.
        switch (state) {
            case 1:
                isAutoPlay = false;
                break;
            case 2:
                isAutoPlay = true;
                break;
            case 0:
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                    // The jump goes through the replaced scroller. Auto-play is then restarted
                    // with the longer 5 s first delay.
                    viewPager.setCurrentItem(0);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 5000);
                }
                // 当前为第一张，此时从左向右滑，则切换到最后一张
                else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 5000);
                }
                break;
        }
    }

    /**
     * Overrides both startScroll variants so that any duration the pager asks for is replaced by
     * mDuration.
     */
    class FixedSpeedScroller extends Scroller {

        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

}
