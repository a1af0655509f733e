/*
 * Ties one shared AssistPlayer to a RecyclerView of video items. The adapter position being played
 * is kept in a static field, and the player is attached to that item's holder container. After a
 * scroll settles, playback stops if the playing item lies wholly outside the visible range. The
 * screen height and the recycler's top y, measured once after the first layout, feed the
 * visible-height helpers.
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

public class HomePageListPlayLogic {
    private Context mContext;
    // 获取屏幕的高
    private int mScreenH;
    // mRecycler 在竖直方向的起点
    private int mVerticalRecyclerStart;
    // 当前播放的视图下标位置
    public static int mPlayPosition = -1;

    private RecyclerView mRecycler;
    private VideoListIntermediary mAdapter;

    public HomePageListPlayLogic(Context context, RecyclerView recycler, VideoListIntermediary adapter) {
        mContext = context;
        mRecycler = recycler;
        mAdapter = adapter;
        init();
    }

    private void init() {
        // 获取屏幕的高
        mScreenH = ScreenUtils.getHeight(mRecycler.getContext());

        // 等待布局
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                mRecycler.getLocationOnScreen(location);
                mVerticalRecyclerStart = location[1];
                mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Nothing to check when no item is playing.
                if (mPlayPosition == -1) {
                    return;
                }

                // These casts require the recycler to use a LinearLayoutManager.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Stops only when the playing position is fully outside the first-to-last visible
                // range; an item that is partly visible still counts as visible.
                if (mPlayPosition < firstVisibleItemPosition || lastVisibleItemPosition < mPlayPosition) {
                    stopPlay();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void stopPlay() {
        PLog.d("HomePageListPlayLogic", "onScrollStateChanged stop");
        AssistPlayer.get().stop();
        // The old position is refreshed before being reset to -1, so its row can redraw without
        // the player.
        mAdapter.notifyItemChanged(mPlayPosition);
        mPlayPosition = -1;
    }

    /**
     * Refreshes the previously playing row first, then records the new position; it does not start
     * playback itself.
     */
    public void updatePlayPosition(int position) {
        notifyPrePosition();
        mPlayPosition = position;
    }

    private void notifyPrePosition() {
        // 判断是否之前有播放过视频，然后进行数据状态的更新，用于让 RecyclerView 的单Item进行刷新从而隐藏之前Item已暂停视频
        if (mPlayPosition >= 0) {
            mAdapter.notifyItemChanged(mPlayPosition);
        }
    }

    public void attachPlay() {
        // 通知 RecyclerView 执行到下一帧刷新并且去执行play动作
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                LcsHomePageVideoHolder holder = getItemHolder(mPlayPosition);
                if (holder != null) {
                    PLog.d("ListPlayLogic", "attachPlay...");
                    // 继续播放当前视图中
                    AssistPlayer.get().play(holder.layoutContainer, null);
                }
            }
        });
    }


    /**
     * The title comes from the adapter item at this position and the source from url. If that row
     * is not laid out, nothing plays.
     */
    public void playPosition(int position, String url) {
        VideoModel.VideoBean model = getItem(position);
        DataSource dataSource = new DataSource(url);
        dataSource.setTitle(model.data.video_title);

        LcsHomePageVideoHolder holder = getItemHolder(position);
        if (holder != null) {
            PLog.d("ListPlayLogic", "playPosition : position = " + position);
            AssistPlayer.get().play(holder.layoutContainer, dataSource);
        }
    }

    private VideoModel.VideoBean getItem(int position) {
        return mAdapter.getItem(position);
    }

    private LcsHomePageVideoHolder getItemHolder(int position) {
        // Returns null for positions that are not currently laid out or whose holder is not a
        // video holder.
        RecyclerView.ViewHolder container = mRecycler.findViewHolderForLayoutPosition(position);
        if (container != null && container instanceof LcsHomePageVideoHolder) {
            return (LcsHomePageVideoHolder) container;
        }

        return null;
    }

    /**
     * 获取某个视图 Item 在屏幕中的可视区域高度
     * @param position item Position
     * @return 可视区域高度
     */
    private int getItemVisibleRectHeight(int position) {
        LcsHomePageVideoHolder holder = getItemHolder(position);

        if (holder == null) {
            return 0;
        }

        int[] location = new int[2];
        holder.layoutBox.getLocationOnScreen(location);

        int height = holder.layoutBox.getHeight();
        if (location[1] <= mVerticalRecyclerStart) {
            height = height + (location[1] - mVerticalRecyclerStart);
        } else if ((location[1] + height) >= mScreenH) {
            height = mScreenH - location[1];
        }

        return height;
    }

    /**
     * 找到视图显示比例最大的视图位置
     */
    private int getVisibleRectMaxPosition(int itemA,int itemB) {

        LcsHomePageVideoHolder holderA = getItemHolder(itemA);
        LcsHomePageVideoHolder holderB = getItemHolder(itemB);
        int maxPosition;
        // Returns -1 when neither row is laid out, and the laid-out one when only one is. Ties go
        // to itemA.
        if(holderA == null && holderB == null) {
            maxPosition = -1;
        } else if(holderA == null) {
            maxPosition = itemB;
        } else if(holderB == null) {
            maxPosition = itemA;
        } else {
            int itemAHeight = getItemVisibleRectHeight(itemA);
            int itemBHeight = getItemVisibleRectHeight(itemB);
            maxPosition = itemAHeight >= itemBHeight ? itemA : itemB;
        }

        return maxPosition;
    }

    /**
     * 当前视图是否超过 1/2 并且在屏幕内
     */
    private boolean isVisibleRectAvailablePlay(int position) {
        LcsHomePageVideoHolder holder = getItemHolder(position);
        if (holder == null) {
            return false;
        }

        // Strictly more than half must show; a 400 px box needs over 200 px visible.
        return getItemVisibleRectHeight(position) > holder.layoutBox.getHeight() / 2;
    }

    /**
     * 当前视图位置是否完全可见
     */
    private boolean isCompleteVisibleRect(int position) {
        LcsHomePageVideoHolder holder = getItemHolder(position);
        if (holder == null) {
            return false;
        }

        // True only when neither edge was clipped. A box whose top sits exactly at the recycler
        // start still counts, since it adds 0.
        return getItemVisibleRectHeight(position) == holder.layoutBox.getHeight();
    }
}
