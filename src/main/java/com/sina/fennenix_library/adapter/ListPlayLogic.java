package com.sina.fennenix_library.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.log.PLog;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.viewholder.VideoViewHolder;

/**
 * Video playback in the feeds of LcsReCommendIntermediary other than the recommend feed (following,
 * planner dynamics).
 * Keeps which row of the list holds the shared player (mPlayPosition, -1 for none), plays a video
 * row in its container and stops playback once that row scrolls out of the visible range. The recommend
 * feed's logic takes this code with a play position of its own.
 */
public class ListPlayLogic {

    /** Static, shared by every list of this kind; -1 means no row is playing. */
    public static int mPlayPosition = -1;

    private final RecyclerView mRecycler;
    private final RecyclerView.Adapter mAdapter;

    public ListPlayLogic(Context context, RecyclerView recycler, RecyclerView.Adapter adapter, LcsReCommendIntermediary intermediary) {
        mRecycler = recycler;
        mAdapter = adapter;
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (playPosition() != -1 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (playPosition() < layoutManager.findFirstVisibleItemPosition()
                            || layoutManager.findLastVisibleItemPosition() < playPosition()) {
                        stopPlay();
                    }
                }
            }
        });
    }

    public void stopPlay() {
        PLog.d(getClass().getSimpleName(), "stop");
        AssistPlayer.get().stop();
        // The row is refreshed before the position is reset, so it shows its cover again.
        if (playPosition() >= 0) {
            mAdapter.notifyItemChanged(playPosition());
        }
        setPlayPosition(-1);
    }

    /**
     * The previous row is refreshed before its position is replaced.
     */
    public void updatePlayPosition(int position) {
        if (playPosition() >= 0) {
            mAdapter.notifyItemChanged(playPosition());
        }
        setPlayPosition(position);
    }

    /**
     * Moves the player (with what it plays) back into the playing row, after a layout change.
     */
    public void attachPlay() {
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                VideoViewHolder holder = getItemHolder(playPosition());
                if (holder != null) {
                    AssistPlayer.get().play(holder.layoutContainer, null);
                }
            }
        });
    }

    public void playPosition(int position, String url) {
        DataSource dataSource = new DataSource(url);
        dataSource.setTitle(VideoUtils.title);
        VideoViewHolder holder = getItemHolder(position);
        if (holder != null) {
            PLog.d(getClass().getSimpleName(), "playPosition : position = " + position);
            AssistPlayer.get().play(holder.layoutContainer, dataSource);
        }
    }

    /**
     * Rows are found by layout position; a row that is not a video row gives null.
     */
    private VideoViewHolder getItemHolder(int position) {
        if (position < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = mRecycler.findViewHolderForLayoutPosition(position);
        if (holder instanceof VideoViewHolder) {
            return (VideoViewHolder) holder;
        }
        return null;
    }

    /** The playing row of this kind of list (each kind keeps its own static). */
    protected int playPosition() {
        return mPlayPosition;
    }

    protected void setPlayPosition(int position) {
        mPlayPosition = position;
    }
}
