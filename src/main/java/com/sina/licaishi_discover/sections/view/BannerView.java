/*
 * Builds an image carousel from TalkTopModel items: each image URL becomes the tag of a new
 * ImageView, and the views, models and source go to a BannerAdapter on the inner ViewPager. A
 * Handler message moves one page and reschedules itself every four seconds; startPlay must be
 * called to begin it, and detaching from the window stops it. The handler and onPageSelected share
 * currentItem, so timed moves continue from the page the user last chose.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.uilib.view.CircleIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.ui.adatper.BannerAdapter;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    public static final String FINANCE_USER_PROMOTE = "finance_user_promote";
    private static final int START_PLAY = 1000;
    private Context context;
    private List<String> imageUrls;
    private List<ImageView> imageViewsList;
    private List<TalkTopModel> mBannerList;
    private String mSource;
    BannerAdapter mAdapter;
    private CircleIndicator mIndicator;
    private CircleIndicator mIndicator_user;
    public ViewPager viewPager;

    /**
     * Cleared while the user drags and set again when the pager settles, so the idle callback can
     * tell a drag that never changed page.
     */
    private boolean isAutoPlay = true;
    private int currentItem = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PLAY) {
                if (!isImageListEmpty()) {
                    // Wraps to the first page: with 3 images and currentItem 2 the next page is (2
                    // + 1) % 3 = 0. An empty list stops the chain because nothing is reposted.
                    currentItem = (currentItem + 1) % imageViewsList.size();
                    viewPager.setCurrentItem(currentItem);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
                }
            }
        }
    };

    public BannerView(Context context, List<TalkTopModel> topModels) {
        super(context);
        this.context = context;
        mBannerList = topModels;
        initUI();
        initData();
    }

    public BannerView(Context context, List<TalkTopModel> topModels, String source) {
        super(context);
        this.context = context;
        mBannerList = topModels;
        mSource = source;
        initUI();
        initData();
    }

    /**
     * Clearing before posting makes repeated calls restart the wait instead of stacking timers.
     */
    public void startPlay() {//开启轮播
        handler.removeMessages(START_PLAY);
        handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
    }

    public void stopPlay() {//结束轮播
        handler.removeMessages(START_PLAY);
    }

    //初始化轮播图片
    private void initData() {
        // Rebuilds the views and a fresh adapter from mBannerList on every call; with a null or
        // empty list nothing is attached, but imageViewsList is left empty so the timer stops
        // advancing.
        ImageView mImageView;
        imageViewsList = new ArrayList<>();
        imageUrls = new ArrayList<>();
        if (mBannerList != null) {
            for (TalkTopModel model : mBannerList) {
                imageUrls.add(model.getImg());
            }
        }

        if (imageUrls != null && imageUrls.size() != 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                mImageView = new ImageView(context);
                mImageView.setTag(imageUrls.get(i));
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewsList.add(mImageView);
            }
            mAdapter = new BannerAdapter(context, imageViewsList, mBannerList, 0, mSource);
            viewPager.setAdapter(mAdapter);
            // Dots appear only for more than one image; with one image neither indicator's
            // visibility is changed here.
            if (imageViewsList.size() > 1) {
                if (FINANCE_USER_PROMOTE.equals(mSource)) {
                    mIndicator_user.setVisibility(VISIBLE);
                    mIndicator.setVisibility(GONE);
                    mIndicator_user.setViewPager(viewPager);
                } else {
                    mIndicator_user.setVisibility(GONE);
                    mIndicator.setVisibility(VISIBLE);
                    mIndicator.setViewPager(viewPager);
                }
            }
            // Removing first keeps this view registered once although initData runs again on each
            // addData or refreshData.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Takes the given list only when none is held yet, then rebuilds the pages from mBannerList.
     */
    public void addData(List<TalkTopModel> mNewBannerList) {//增加数据
        if (mBannerList == null) {
            mBannerList = mNewBannerList;
        }
        initData();
    }

    /**
     * A held list is cleared and refilled in place, so the list object given to the constructor
     * changes as well.
     */
    public void refreshData(List<TalkTopModel> newBannerList) {//更新数据
        if (mBannerList == null) {
            mBannerList = newBannerList;
        } else {
            mBannerList.clear();
            mBannerList.addAll(newBannerList);
        }
        initData();
    }

    //设置UI页面
    private void initUI() {
        LayoutInflater.from(context).inflate(R.layout.bannerlayout, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_banner);
        mIndicator = (CircleIndicator) findViewById(R.id.indicator_banner);
        mIndicator_user = (CircleIndicator) findViewById(R.id.indicator_banner_user);
        viewPager.setFocusable(true);
    }

    @Override
    public void onPageScrolled(int position, float nextPosition, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentItem in step with swipes lets the next timed move start from the page the
        // user picked.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        currentItem = position;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    /**
     * ViewPager reports 1 while dragging, 2 while settling and 0 when idle. A drag on the last
     * page that cannot move goes from 1 straight to 0, leaving isAutoPlay false, so the pager
     * jumps to page 0 and the timer restarts; a drag that reaches the last page passes through 2
     * and does not wrap.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 1://手势滑动中
                isAutoPlay = false;
                break;
            case 2://界面切换中
                isAutoPlay = true;
                break;
            case 0://滑动结束，即切换完毕或者加载完毕
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                    viewPager.setCurrentItem(0);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
                }
                // 当前为第一张，此时从左向右滑，则切换到最后一张
                else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
                }
                break;
        }
    }

    public boolean isImageListEmpty() {
        return imageViewsList != null ? imageViewsList.isEmpty() : true;
    }

    @Override
    protected void onDetachedFromWindow() {//移除控件时停止轮播
        super.onDetachedFromWindow();
        stopPlay();
    }
}
