/*
 * Shows a banner carousel. It inflates a ViewPager with two CircleIndicators, creates one
 * ImageView per banner image URL, and hands the views, models and source to TalkBannerAdapter.
 * Auto-advance runs on a Handler: startPlay posts START_PLAY after 4 seconds, and each message
 * moves currentItem forward modulo the image count and posts itself again. stopPlay and detaching
 * from the window remove pending messages. onPageSelected keeps currentItem in step with manual
 * swipes, so the timer continues from the page the user is looking at.
 */
package com.sina.licaishi.ui.view;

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
import com.sina.licaishi.R;
import com.sina.licaishi.ui.adapter.TalkBannerAdapter;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager广告栏展示类
 * 图片url使用集合存储
 */
@NBSInstrumented
public class SlideShowView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Becomes false when the user starts a drag and true when the pager starts settling. The idle
     * branch reads it to decide whether to wrap around.
     */
    private boolean isAutoPlay = true;
    private List<String> imageUrls;
    private List<ImageView> imageViewsList;
    /**
     * The index of the page being shown. It is shared by the timer and onPageSelected.
     */
    private int currentItem = 0;
    public ViewPager viewPager;
    private CircleIndicator mIndicator;
    private CircleIndicator mIndicator_user;
    private List<TalkTopModel> mBannerList;
    TalkBannerAdapter mAdapter;
    private String mSource;

    private static final int START_PLAY = 1000;

    /**
     * 定时轮播图片，需要在主线程里面修改 UI
     */

    private Handler handler = new Handler() {
        // Created without a Looper argument, so it runs on the looper of the thread that
        // constructs the view.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PLAY) {
                // This check runs before the modulo, because a size of zero would make the
                // remainder throw ArithmeticException. An empty list also stops the loop, since no
                // new message is posted.
                if (isImageListEmpty()) {
                    return;
                }
                // With 3 images and currentItem 2, the result is (2+1)%3 = 0, which wraps back to
                // the first page.
                currentItem = (currentItem + 1) % imageViewsList.size();
                viewPager.setCurrentItem(currentItem);
                // Clearing pending ticks before posting keeps at most one message queued.
                handler.removeMessages(START_PLAY);
                sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
            }
        }
    };


    /**
     * initUI must run before initData, which uses viewPager and the indicators.
     */
    public SlideShowView(Context context, List<TalkTopModel> bannerList) {
        super(context);
        this.context = context;
        this.mBannerList = bannerList;
        initUI();
        initData();

    }

    public SlideShowView(Context context, List<TalkTopModel> bannerList,String source) {
        super(context);
        this.context = context;
        this.mBannerList = bannerList;
        this.mSource = source;
        initUI();
        initData();

    }



    /**
     * 开始轮播图切换
     */
    public void startPlay() {
        // The first advance comes 4 seconds after this call. The constructors do not start play,
        // so the owner must call this.
        handler.removeMessages(START_PLAY);
        handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
    }

    /**
     * 停止轮播图切换
     */

    public void stopPlay() {
        handler.removeMessages(START_PLAY);
    }


    /**
     * 初始化图片资源
     */

    private void initData() {
        // Both lists are rebuilt from scratch on every call, so addData and refreshData replace
        // the pages rather than append to them.
        imageViewsList = new ArrayList<ImageView>();

        imageUrls = new ArrayList<String>();

        if (this.mBannerList != null) {
            for (TalkTopModel model : this.mBannerList) {
                imageUrls.add(model.getImg());
            }
        }

        /** 若无图片，则直接返回 **/
        if (imageUrls == null || imageUrls.size() == 0) {
            // With no images the adapter is cleared and no page listener is attached. Timer ticks
            // then return without posting again.
            viewPager.setAdapter(null);
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            // Each ImageView carries its URL as its tag; no image is loaded here.
            imageView.setTag(imageUrls.get(i));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(imageView);
        }

        mAdapter = new TalkBannerAdapter(context, imageViewsList, mBannerList, 0, mSource);
        viewPager.setAdapter(mAdapter);
        // An indicator is set up only for two or more images. The source "finance_user_promote"
        // selects the alternate indicator. With one image, neither indicator's visibility is
        // changed.
        if (imageViewsList.size() > 1) {
            if("finance_user_promote".equals(mSource)){
                mIndicator_user.setVisibility(VISIBLE);
                mIndicator.setVisibility(GONE);
                mIndicator_user.setViewPager(viewPager);
            }else{
                mIndicator_user.setVisibility(GONE);
                mIndicator.setVisibility(VISIBLE);
                mIndicator.setViewPager(viewPager);
            }

        }
        /**
         设置viewpager的滑动监听
         */

        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * The argument is used only when no banner list is held yet. Otherwise the current list is
     * rebuilt as it is.
     */
    public void addData(List<TalkTopModel> list) {
        if (this.mBannerList == null) {
            this.mBannerList = list;
        }
        initData();
    }
    /**
     * When a list is already held, its contents are replaced in place, so the list given to the
     * constructor is itself cleared and refilled.
     */
    public void refreshData(List<TalkTopModel> list) {
        if (this.mBannerList == null) {
            this.mBannerList = list;
        }else{
            this.mBannerList.clear();
            this.mBannerList.addAll(list);
        }
        initData();
    }

    /**
     * 初始化轮播图界面
     */

    private void initUI() {
        // attachToRoot is true, so the banner layout becomes this view's child.
        LayoutInflater.from(context).inflate(R.layout.talk_banner, this, true);

        this.viewPager = (ViewPager) findViewById(R.id.vp_banner);
        this.mIndicator = (CircleIndicator) findViewById(R.id.indicator_banner);
        this.mIndicator_user = (CircleIndicator) findViewById(R.id.indicator_banner_user);

        viewPager.setFocusable(true);


    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
        // Keeps the timer's starting point in step with the page the user swiped to.
        this.currentItem = arg0;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 1, 2 and 0 are the ViewPager scroll states for dragging, settling and idle.
        switch (arg0) {
            case 1:// 手势滑动
                isAutoPlay = false;
                break;
            case 2:// 界面切换
                isAutoPlay = true;
                break;
            case 0:// 滑动结束
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                    viewPager.setCurrentItem(0);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
                }
                // 当前为第一张，此时从左向右滑，则切换到最后一张
                else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    // With 3 pages, an unsettled drag on page 0 jumps to page 2.
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4 * 1000);
                }
                break;
        }
    }

    /**
     * 判断是否加载了图片资源
     */
    public boolean isImageListEmpty() {
        // A list that was never built counts as empty.
        return imageViewsList != null ? imageViewsList.isEmpty() : true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so queued messages do not keep moving a pager that is no longer
        // attached.
        stopPlay();
    }


}
