/*
 * Shows a ViewPager of image banners built from TalkTopModel entries, with a circle indicator and
 * a timed auto-advance. setViewData fills the model list once and calls initData, which makes one
 * ImageView per image URL and hands the views and models to a TalkBannerAdapter. startPlay and
 * stopPlay control a handler loop that moves one page every 4 s. The page-change callbacks track
 * the current page and wrap the pager at either end after a manual drag.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.uilib.view.CircleIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.adapter.TalkBannerAdapter;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FinanceBannerViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    private List<String> imageUrls;
    private List<ImageView> imageViewsList;
    private CircleIndicator mIndicator;
    private Context context;
    private boolean isAutoPlay = true;
    private static final int START_PLAY = 1000;
    private int currentItem = 0;
    TalkBannerAdapter mAdapter;

    private List<TalkTopModel> mBannerList = new ArrayList<>();

    private LayoutInflater mInflater;

    public FinanceBannerViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView.findViewById(R.id.vp_banner);
        mIndicator = (CircleIndicator) itemView.findViewById(R.id.indicator_banner);
    }

    public void setViewData(List<TalkTopModel> headLinesModels, Context context) {
        this.context = context;
        // Only the first bind with a non-empty list builds pages. For example, with the list empty
        // and 3 incoming models, building proceeds. A later call with 5 models returns because the
        // list now holds 3. An empty incoming list also returns, since both sizes are 0.
        if (mBannerList.size() > 0 || mBannerList.size() == headLinesModels.size()) return;
        mBannerList.clear();
        mBannerList.addAll(headLinesModels);
        mInflater = LayoutInflater.from(context);
        initData();
    }

    public List<TalkTopModel> getBannerList() {
        return mBannerList;
    }

    public boolean isImageListEmpty() {
        return imageViewsList != null ? imageViewsList.isEmpty() : true;
    }

    public void startPlay() {
        handler.removeMessages(START_PLAY);
        // The first advance and every later one are both 4 s apart.
        handler.sendEmptyMessageDelayed(START_PLAY, 4000);
    }

    public void stopPlay() {
        handler.removeMessages(START_PLAY);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PLAY) {
                if (isImageListEmpty())
                    return;
                // Every step, including the wrap from the last page back to 0, goes through
                // setCurrentItem(int) with the pager's default smoothing. The discover banner
                // instead jumps on wrap.
                currentItem = (currentItem + 1) % imageViewsList.size();
                viewPager.setCurrentItem(currentItem);
                handler.removeMessages(START_PLAY);
                sendEmptyMessageDelayed(START_PLAY, 4000);
            }
        }
    };

    private void initData() {
        imageViewsList = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // Models are read in order, so the image views line up index for index with mBannerList.
        if (mBannerList != null) {
            for (TalkTopModel model : mBannerList) {
                imageUrls.add(model.getImg());
            }
        }
        // With no URLs the method returns before setting an adapter, so the pager stays empty and
        // isImageListEmpty keeps reporting true.
        if (imageUrls == null || imageUrls.size() == 0) return;
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView ivImage = new ImageView(context);
            // Each view only carries its URL as a tag and is given no image here. The adapter
            // receives the views and can read the tag.
            ivImage.setTag(imageUrls.get(i));

            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(ivImage);
        }
        mAdapter = new TalkBannerAdapter(context, imageViewsList, mBannerList, 1, "finance_banner");
        viewPager.setAdapter(mAdapter);
        // The indicator is attached only when there are at least two pages.
        if (imageViewsList.size() > 1)
            mIndicator.setViewPager(viewPager);
        // Removing before adding keeps a single registration of this listener.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        currentItem = position;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // This uses the ViewPager states 1 (dragging), 2 (settling) and 0 (idle). A drag flag
        // still false at idle marks a drag that ended without settling, which is the only case
        // where the pager wraps.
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
                    viewPager.setCurrentItem(0);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4000);
                }
                // 当前为第一张，此时从左向右滑，则切换到最后一张
                else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4000);
                }
                break;
        }
    }

}
