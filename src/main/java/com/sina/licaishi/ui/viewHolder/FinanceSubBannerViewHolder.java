/*
 * Runs an auto-advancing image banner inside a list row. setViewData copies the model list once,
 * and initData builds one ImageView per image URL, hands them to a TalkBannerAdapter on the
 * ViewPager and registers this holder as the page listener. A Handler drives the timing: startPlay
 * queues a START_PLAY message 4000 ms ahead, and each handled message moves to the next page and
 * queues the next tick. stopPlay removes any pending tick. onPageSelected keeps currentItem in
 * step with swipes, and onPageScrollStateChanged wraps a drag at either end and restarts the
 * timer.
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
public class FinanceSubBannerViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {

    /**
     * Message code for the auto-advance tick; it is only compared against msg.what.
     */
    private static final int START_PLAY = 1000;
    TalkBannerAdapter mAdapter;
    private Context context;
    public ViewPager viewPager;
    private List<ImageView> imageViewsList;
    private LayoutInflater mInflater;
    /**
     * False only while a drag is in progress: state 1 clears it and state 2 sets it. The idle case
     * therefore wraps only when the pager goes from dragging straight to idle without settling, as
     * when dragging past the first or last page.
     */
    private boolean isAutoPlay = true;
    private List<String> imageUrls;
    /**
     * Index of the page shown. Both the timer and onPageSelected update it, so the next tick
     * continues from a page the user swiped to.
     */
    private int currentItem = 0;
    private List<TalkTopModel> mBannerList = new ArrayList();

    private CircleIndicator mIndicator;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the holder.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PLAY) {
                if (!isImageListEmpty()) {
                    // Wraps to 0 after the last image; with 3 images the order is 0, 1, 2, 0. With
                    // an empty or unset list no new tick is queued, so playback stays stopped
                    // until startPlay is called again.
                    currentItem = (currentItem + 1) % imageViewsList.size();
                    viewPager.setCurrentItem(currentItem);
                    // Removing before queuing keeps at most one tick pending, even if startPlay
                    // queued one meanwhile.
                    handler.removeMessages(START_PLAY);
                    sendEmptyMessageDelayed(START_PLAY, 4000);
                }
            }

        }
    };

    public FinanceSubBannerViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView.findViewById(R.id.sub_vp_banner);
        mIndicator =  (CircleIndicator) itemView.findViewById(R.id.sub_indicator_banner);
    }

    public void setViewData(List<TalkTopModel> mBannerList, Context mContext) {
        context = mContext;
        // Copies only when the holder has no banners yet and the new list is not empty. Rebinding
        // a holder that already has banners therefore never rebuilds the pager. A null argument
        // reaches mBannerList.size() and throws.
        if (this.mBannerList.size() <= 0 && this.mBannerList.size() != mBannerList.size()) {
            this.mBannerList.clear();
            this.mBannerList.addAll(mBannerList);
            mInflater = LayoutInflater.from(this.context);
            initData();
        }
    }


    public List<TalkTopModel> getBannerList() {
        return this.mBannerList;
    }

    /**
     * A null list means initData has not run yet and counts as empty.
     */
    public boolean isImageListEmpty() {
        return imageViewsList != null ? imageViewsList.isEmpty() : true;
    }

    /**
     * Calling this again restarts the 4000 ms wait instead of adding a second tick.
     */
    public void startPlay() {
        handler.removeMessages(START_PLAY);
        handler.sendEmptyMessageDelayed(START_PLAY, 4000);
    }

    public void stopPlay() {
        handler.removeMessages(START_PLAY);
    }

    private void initData() {
        imageViewsList = new ArrayList<>();
        imageUrls = new ArrayList<>();
        if (mBannerList != null) {
            for (TalkTopModel talkTopModel : mBannerList) {
                imageUrls.add(talkTopModel.getImg());
            }
        }
        // With no URLs, the pager gets neither an adapter nor this listener.
        if (imageUrls != null && imageUrls.size() != 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setTag(imageUrls.get(i));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewsList.add(imageView);
            }
            mAdapter = new TalkBannerAdapter(context, imageViewsList, mBannerList,1);
            viewPager.setAdapter(mAdapter);
            // A single image gets no indicator.
            if (imageViewsList.size() > 1) {
                mIndicator.setViewPager(viewPager);
            }
            // Removing first keeps this holder from being registered twice when initData runs
            // again.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Both swipes and setCurrentItem calls land here, so the timer's next step starts from the
        // page now shown.
        currentItem = position;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0://idle
                // At the last page after a drag that did not settle, jump to page 0 and restart
                // the 4000 ms timer. The next branch does the reverse at page 0.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                    viewPager.setCurrentItem(0);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY, 4000);
                } else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    handler.removeMessages(START_PLAY);
                    handler.sendEmptyMessageDelayed(START_PLAY,4000);
                }

                break;
            case 1://start Sliding
                isAutoPlay = false;
                break;
            case 2:// end Sliding
                isAutoPlay = true;
                break;
        }

    }
}
