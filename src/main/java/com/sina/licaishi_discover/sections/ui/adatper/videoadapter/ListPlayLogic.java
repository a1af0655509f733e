/*
 * Tracks which row of a vertical RecyclerView owns the single shared player and starts, reattaches
 * or stops playback as the list changes. mPlayPosition records the playing row, with -1 meaning
 * none; updatePlayPosition refreshes the old row before recording the new one. playPosition and
 * attachPlay hand a row holder's layoutContainer to AssistPlayer.get(), and a scroll-state
 * listener stops playback once the playing row leaves the visible range. The visible-height
 * helpers measure a row's box against the recycler's screen top, captured after first layout, and
 * the screen height.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.log.PLog;
import com.sina.fennenix_discover.model.VideoModel;

public class ListPlayLogic {

    /**
     * Static, so every instance and every list reads and writes the same playing position.
     */
    public static int mPlayPosition = -1;
    private Context mContext;
    private RecyclerView              mRecycler;
    private VideoListIntermediary mAdapter;

    private int mVerticalRecyclerStart;
    private int mScreenH;

    public ListPlayLogic(Context context, RecyclerView recycler, VideoListIntermediary adapter) {
        this.mContext = context;
        this.mRecycler = recycler;
        this.mAdapter = adapter;

        init();
    }

    private void init() {
        mScreenH = ScreenUtils.getHeight(mRecycler.getContext());
        // Screen coordinates are only valid after layout, so the recycler's top y is read in the
        // first global layout pass and the listener then removes itself.
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] loc = new int[2];
                mRecycler.getLocationOnScreen(loc);
                mVerticalRecyclerStart = loc[1];
                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Requires a LinearLayoutManager. With row 7 playing and rows 2 to 6 visible, 7 is
                // past the last visible row, so playback stops.
                if (mPlayPosition != -1) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if(mPlayPosition < firstVisibleItemPosition || lastVisibleItemPosition < mPlayPosition) {
                        stopPlay();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The row is notified before the position is reset, so notifyItemChanged gets the old row and
     * not -1.
     */
    public void stopPlay() {
        PLog.d("ListPlayLogic", "onScrollStateChanged stop");
        AssistPlayer.get().stop();
        mAdapter.notifyItemChanged(mPlayPosition);
        mPlayPosition = -1;
    }

    /**
     * Only a previous row at 0 or above is refreshed, so the first call after -1 notifies nothing.
     */
    public void updatePlayPosition(int position) {
        notifyPrePosition();
        mPlayPosition = position;
    }

    private void notifyPrePosition() {
        if (mPlayPosition >= 0) {
            mAdapter.notifyItemChanged(mPlayPosition);
        }
    }

    /**
     * Posting runs the lookup after pending layout, so the holder for mPlayPosition can be found;
     * it passes no data source, only the container.
     */
    public void attachPlay() {
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                LcsPageVideoHolder bastHolder = getItemHolder(mPlayPosition);
                if (bastHolder != null) {
                    PLog.d("ListPlayLogic", "attachPlay...");
                    AssistPlayer.get().play(bastHolder.layoutContainer, null);
                }
            }
        });
    }

    /**
     * item.data must be non-null; if the row is not laid out, the DataSource is built but nothing
     * plays.
     */
    public void playPosition(int position, String mPayUrl) {

        VideoModel.VideoBean item = getItem(position);
        DataSource dataSource = new DataSource(mPayUrl);
        dataSource.setTitle(item.data.video_title);
        LcsPageVideoHolder bastHolder = getItemHolder(position);

        if (bastHolder != null) {
            PLog.d("ListPlayLogic", "playPosition : position = " + position);
            AssistPlayer.get().play(bastHolder.layoutContainer, dataSource);
        }
    }

    private VideoModel.VideoBean getItem(int position) {
        return mAdapter.getItem(position);
    }

    private LcsPageVideoHolder getItemHolder(int position) {
        // Returns null for rows not currently laid out and for rows bound to any other holder
        // type.
        RecyclerView.ViewHolder holder = mRecycler.findViewHolderForLayoutPosition(position);
        if (holder != null && holder instanceof LcsPageVideoHolder) {
            return (LcsPageVideoHolder) holder;
        }
        return null;
    }

    /**
     * Box height 300 with top at 100 and recycler top 200 gives 300 + (100 − 200) = 200; top at
     * 1800 on a 1920 screen gives 1920 − 1800 = 120.
     */
    private int getItemVisibleRectHeight(int position) {
        LcsPageVideoHolder holder = getItemHolder(position);
        if (holder == null) {
            return 0;
        } else {
            int[] location = new int[2];
            holder.layoutBox.getLocationOnScreen(location);
            int visibleHeight = holder.layoutBox.getHeight();

            if (location[1] <= mVerticalRecyclerStart) {
                visibleHeight += location[1] - mVerticalRecyclerStart;
            } else if (location[1] + visibleHeight >= mScreenH) {
                visibleHeight = mScreenH - location[1];
            }
            return visibleHeight;
        }
    }

    /**
     * get most visible Item Position
     *
     * @param firstPosition
     * @param lastPosition
     * @return
     */
    private int getVisibleRectMaxPosition(int firstPosition, int lastPosition) {
        // When both rows are laid out, equal visible heights pick the first row.
        LcsPageVideoHolder firstHolder = getItemHolder(firstPosition);
        LcsPageVideoHolder lastHolder = getItemHolder(lastPosition);
        if (firstHolder == null && lastHolder == null) {
            return -1;
        } else if (firstHolder == null) {
            return lastPosition;
        } else if (lastHolder == null) {
            return firstPosition;
        } else {
            if (getItemVisibleRectHeight(lastPosition) > getItemVisibleRectHeight(firstPosition)) {
                return lastPosition;
            } else {
                return firstPosition;
            }
        }
    }

    /**
     * 是否满足播放条件
     *
     * @param position
     * @return
     */
    private boolean isVisibleRectAvailablePlay(int position) {
        LcsPageVideoHolder holder = getItemHolder(position);
        if (holder != null) {
            // A row counts as playable when more than half its box shows: box 300 needs over 150
            // visible.
            return holder.layoutBox.getHeight() / 2 < getItemVisibleRectHeight(position);
        }
        return false;
    }

    /**
     * Fully visible only when the measured visible height equals the whole box height.
     */
    private boolean isCompleteVisibleRect(int position) {
        LcsPageVideoHolder holder = getItemHolder(position);
        if (holder != null) {
            int height = holder.layoutBox.getHeight();
            return height == getItemVisibleRectHeight(position);
        }
        return false;
    }
}
