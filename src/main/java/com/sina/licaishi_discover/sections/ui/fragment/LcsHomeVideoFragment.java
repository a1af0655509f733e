/*
 * Shows a cursor-paged list of videos and ties the single shared AssistPlayer either to the list's
 * play logic or to a full-screen root view. initData builds the list, starts the first fetch and
 * registers this fragment as the player's event listener. After each successful fetch, in onResume
 * and on an orientation change, the receiver group is reconfigured. The player is then attached
 * through attachList or attachFullScreen, chosen by the static isLandScape flag. toDetail, set by
 * a title click, stops onPause and a hidden visibility hint from pausing or destroying playback.
 * onStart and onStop bracket a dwell-time measurement that is reported as a statistics event.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.CustomYRecyclerView;
import com.tortatec.EventTrack;
import com.tortatec.SensorStatisticEvent;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.provider.VideoData;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.utils.CommonUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.fennenix.lcs_share.utils.ToastUtil;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.licaishi_discover.sections.ui.adatper.videoadapter.HomePageListPlayLogic;
import com.sina.licaishi_discover.sections.ui.adatper.videoadapter.VideoListIntermediary;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to the shared player's playback and receiver events, and to title clicks from the list
 * intermediary.
 */
public class LcsHomeVideoFragment extends BaseFragment implements OnPlayerEventListener, OnReceiverEventListener, VideoListIntermediary.OnListListener {
    private CustomYRecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FooterUtil footerUtil;
    /**
     * Set when a page returns fewer than ten items; while it is true, bottom scrolls request
     * nothing.
     */
    private boolean hasLoadAll = false;
    private View footerView;
    private VideoListIntermediary intermediary;
    /**
     * Paging cursor taken from each response and sent with the next request; a refresh clears it
     * so the server starts over.
     */
    private String lastIds = "";
    private List<VideoModel.VideoBean> modelList;
    private TextView tv_title;
    private String p_uid;
    private ReceiverGroup mReceiverGroup;
    /**
     * Set when player event -99016 arrives in landscape, and cleared by event -99004. attachList
     * consumes it once, putting complete_show into the receiver group.
     */
    private boolean isCompleteShow = false;
    /**
     * True from a title click until the next successful fetch or onResume; while it is set,
     * onPause and setUserVisibleHint(false) leave the player running.
     */
    private boolean toDetail;//去详情页
    /**
     * Static, so every instance shares it. It is written only in onConfigurationChanged while this
     * fragment is visible, and read to choose between full-screen and list attachment.
     */
    public static boolean isLandScape = false;//是否横屏

    @Override
    public int getContentViewLayoutId() {
        return R.layout.framlayout_home_video;
    }

    @Override
    public boolean isUserDefault() {
        return false;
    }

    @Override
    public void initData() {
        initDataSets();
        initView();
        // initPlayer assigns mReceiverGroup, which the fetch's success callback dereferences.
        doNetWork(true);
        initPlayer();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initPlayer() {
        AssistPlayer.get().addOnReceiverEventListener(this);//设置操作事件
        AssistPlayer.get().addOnPlayerEventListener(this);//播放状态
        // Both listeners hold this fragment; onResume later clears them and adds them again.
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
    }

    @Override
    public void reloadData() {
        // Playback is paused before the list is replaced by a fresh first page.
        AssistPlayer.get().pause();
        doNetWork(true);
    }


    private void initDataSets() {
        modelList = new ArrayList<>();
    }

    private void initView() {


        recyclerView = (CustomYRecyclerView) findViewById(R.id.recycleview);
        tv_title = (TextView) findViewById(R.id.tv_title);

        CommonUtil.setFullScreenTag(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The trailing 2 matches the from value that updateType stamps on every fetched bean.
        intermediary = new VideoListIntermediary(getContext(), recyclerView, modelList, 2);

        mAdapter = new RecyclerViewHeaderFooterAdapter(getContext(), intermediary);
        // Replaces the layout manager set just above with the adapter's own, which the list uses
        // from here on.
        recyclerView.setLayoutManager(mAdapter.getCustomLinearLayoutManager());
        intermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);

        intermediary.setOnListListener(this);

        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToTop(recyclerView)) {
                    // The parameter here shadows the field but is the same scrolled list; it is
                    // enabled only at the very top.
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // After a short page sets hasLoadAll, reaching the bottom does nothing until a
                // refresh returns a full page.
                if (!hasLoadAll) {
                    footerUtil.setLoading(true);
                    doNetWork(false);
                }
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
    }

    /**
     * 正在播放的条目滑出屏幕下方时停止播放
     */
    public void setVideoStop() {
        if (recyclerView != null && intermediary != null && intermediary.getLcsHomePageListPlayLogic() != null) {
            // The playing row is located by the static HomePageListPlayLogic.mPlayPosition, which
            // onResume and a hidden visibility hint reset to -1. If that row is not laid out,
            // nothing happens.
            View v = recyclerView.getLayoutManager().findViewByPosition(HomePageListPlayLogic.mPlayPosition);
            if (v != null) {
                int[] l = new int[2];
                v.getLocationOnScreen(l);
                // Compares the row's top edge on screen with the screen height. For example, a row
                // starting at y 2000 on a 1920-pixel screen has left through the bottom, so
                // playback stops.
                if (l[1] > ScreenUtils.getHeight(getContext())) {
                    intermediary.getLcsHomePageListPlayLogic().stopPlay();
                }
            }
        }
    }

    private long inputPageTime;

    @Override
    public void onStart() {
        super.onStart();
        // Start of the dwell-time window that onStop reports.
        inputPageTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        Map<String, Object> properties = new HashMap<>();
        // Milliseconds between onStart and onStop, sent under home_page_video_tab; the start time
        // is then zeroed.
        properties.put("standeing_time", System.currentTimeMillis() - inputPageTime);
        SensorStatisticEvent.getInstance().action("home_page_video_tab", properties);
        inputPageTime = 0l;
    }

    private void doNetWork(final boolean isRefresh) {
        // A refresh drops the cursor so the first page is requested; a load-more sends the cursor
        // from the previous response.
        if (isRefresh) lastIds = "";

        DiscoverApis.getVideoList(LcsHomeVideoFragment.class.getSimpleName(), lastIds, "", "", getActivity(), new ResponseListener<VideoModel>() {
            @Override
            public void onSuccess(VideoModel videoModel) {
                lastIds = videoModel.lastIds;
                List<VideoModel.VideoBean> backDataSets = videoModel.data;
                // A missing data list is treated as an empty page, so the size checks below still
                // run and mark the list as fully loaded.
                if (backDataSets == null) backDataSets = new ArrayList<>();

                updateType(backDataSets);

                int oldSize = modelList.size();
                if (isRefresh) {//下拉刷新
                    // New items are counted against the old list before it is cleared, so the
                    // banner reflects what was not already shown.
                    showLoadCount(getCount(backDataSets, modelList));
                    modelList.clear();
                    modelList.addAll(backDataSets);
                    mAdapter.notifyDataSetChanged();
                } else {
                    modelList.addAll(backDataSets);
                    // An append notifies only the new range. For example, 10 existing items plus
                    // 10 new ones inserts positions 10 to 19.
                    mAdapter.notifyItemRangeInserted(oldSize, modelList.size() - oldSize);
                }

                footerUtil.setLoading(false);
                int BATCH_SIZE = 10;
                // A page of ten or more means more may follow. A page of 7, for example, sets
                // hasLoadAll and shows the no-more footer.
                if (backDataSets.size() >= BATCH_SIZE) {
                    hasLoadAll = false;
                    footerUtil.showLoadMoreText();
                } else {
                    hasLoadAll = true;
                    footerUtil.setFooterState(0, "没有更多");
                }

                // Each successful fetch rebuilds the player setup for list mode by removing the
                // gesture cover and disabling the top controller. It then attaches to full screen
                // or to the list, depending on the current orientation flag.
                toDetail = false;
                mReceiverGroup.removeReceiver("gesture_cover");
                mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
                AssistPlayer.get().setReceiverGroup(mReceiverGroup);
                if (isLandScape) {
                    attachFullScreen();
                } else {
                    attachList();
                }
            }

            @Override
            public void onFailure(int errorType, String errorInfo) {
                // A failed refresh leaves the footer as it is; only a failed load-more restores
                // its text. The toast is skipped once the fragment has no context.
                if (!isRefresh) {
                    footerUtil.showLoadMoreText();
                }
                if (null != getContext()) {
                    ToastUtil.showMessage(getContext(), errorInfo);
                }
            }
        });
    }

    /**
     * Stamps from = 2 on each fetched bean before it enters modelList.
     */
    private void updateType(List<VideoModel.VideoBean> backDataSets) {
        if (null != backDataSets) {
            for (int i = 0; i < backDataSets.size(); i++) {
                VideoModel.VideoBean bean = backDataSets.get(i);
                bean.from = 2;
            }
        }
    }


    /**
     * Counts new items by subtracting matches from the page size. Every pair of old and new beans
     * with equal video_id counts once, beans with null data never match, and the result is clamped
     * at zero. Example: 10 fetched with 3 already in a 20-item list gives 7; an empty old list
     * gives all 10; an empty page gives 0.
     */
    private int getCount(List<VideoModel.VideoBean> datas, List<VideoModel.VideoBean> data_all) {
        int addSize = 0;
        if (null != datas && datas.size() != 0) {
            if (null != data_all && data_all.size() != 0) {
                int matchSize = 0;
                for (int i = 0; i < data_all.size(); i++) {
                    for (int j = 0; j < datas.size(); j++) {
                        VideoModel.VideoBean bean_all = data_all.get(i);
                        VideoModel.VideoBean bean = datas.get(j);
                        if (bean_all.data != null && bean.data != null && bean_all.data.video_id.equals(bean.data.video_id)) {//相同
                            matchSize++;
                        }
                    }
                }
                addSize = datas.size() - matchSize;
                if (addSize < 0) {
                    addSize = 0;
                }
            } else {
                addSize = datas.size();
            }
        }
        return addSize;
    }


    private void showLoadCount(int addSize) {
        tv_title.setVisibility(View.VISIBLE);

        // Example: 25 shows the count with a plus sign, 1 to 19 shows the plain count, and 0 shows
        // the no-new-content text.
        if (addSize >= 20) {
            tv_title.setText("已更新" + addSize + "+条新内容");
        } else if (addSize > 0) {
            tv_title.setText("已更新" + addSize + "条新内容");
        } else {
            tv_title.setText("暂无新内容更新");
        }

        // The title is animated in and hidden 2.5 seconds later; without an activity it stays
        // visible.
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.alp_source_top_lin);
            tv_title.setAnimation(animation);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_title.setVisibility(View.GONE);
                }
            }, 2500);
        }

    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /*******
     * player and receiver
     *******/

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Event -99016 logs play time and stops the player, -99006 closes a window through the
        // module protocol, and -99004 clears isCompleteShow. Other codes are ignored.
        switch (eventCode) {
            case -99016:
                // The tracking label depends on whether this fragment is visible. play_time is
                // whole seconds since VideoUtils.playTime, so 95,400 ms yields "95".
                if (isBaseFragmentVisible()) {
                    EventTrack.getInstance()
                            .add("element_content", "首页视频tab-视频结束的播放时间")
                            .add("page_title", "首页视频tab页")
                            .add("message_title", VideoUtils.title)
                            .add("play_time", String.valueOf((System.currentTimeMillis() - VideoUtils.playTime) / 1000))
                            .track();//首页播放视频tab视频结束的播放时间
                } else {
                    EventTrack.getInstance()
                            .add("element_content", "首页推荐tab-视频结束的播放时间")
                            .add("page_title", "首页推荐tab页")
                            .add("message_title", VideoUtils.title)
                            .add("play_time", String.valueOf((System.currentTimeMillis() - VideoUtils.playTime) / 1000))
                            .track();//首页推荐播放视频tab视频结束的播放时间
                }
                AssistPlayer.get().stop();
                // Only in landscape is the completion remembered, to be shown when attachList next
                // runs.
                if (isLandScape) {
                    isCompleteShow = true;
                }
                break;
            case -99006:
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).closeLcsWindowManger();
                break;
            case -99004:
                isCompleteShow = false;
                break;
            default:
                break;
        }
    }


    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -104:
                // Event -104 toggles the requested orientation between landscape and portrait, but
                // only while this fragment is visible.
                if (isBaseFragmentVisible()) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            case -100:
                // Event -100 acts as a back press only in landscape.
                if (isLandScape) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();//压栈处理
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onTitleClick(VideoData videoData, int position) {
        // Marks the next pause as a trip to the detail page, so the player is kept alive.
        toDetail = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so the list's play logic starts without a remembered playing row.
        HomePageListPlayLogic.mPlayPosition = -1;//重置播放位置
        if (null != getActivity()) {
            // Removes whatever listeners the shared player holds and registers this fragment's two
            // again, so its events reach this fragment once.
            AssistPlayer.get().clearListeners();
            AssistPlayer.get().addOnReceiverEventListener(this);//设置操作事件
            AssistPlayer.get().addOnPlayerEventListener(this);//播放状态
            mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
            mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
            toDetail = false;
            mReceiverGroup.removeReceiver("gesture_cover");
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            AssistPlayer.get().setReceiverGroup(mReceiverGroup);
            // Applies the same reconfiguration as after a fetch, then attaches by orientation.
            if (isLandScape) {
                attachFullScreen();
            } else {
                attachList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving for the detail page keeps playback. Otherwise a pending share flag is consumed
        // and the player destroyed, or else the player is only paused.
        if (!toDetail) {//进入详情页不释放
            if (VideoUtils.isShareHomeVideo) {
                VideoUtils.isShareHomeVideo = false;
                AssistPlayer.get().destroy();
            } else {
                AssistPlayer.get().pause();
            }
        }
    }

    private void attachList() {
        // Requires the list built in initView. complete_show is put into the group at most once
        // per landscape completion, before the play logic reattaches the player.
        if (intermediary != null) {
            mReceiverGroup.removeReceiver("gesture_cover");
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            if (isCompleteShow) {
                mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
                isCompleteShow = false;
            }
            intermediary.getLcsHomePageListPlayLogic().attachPlay();
        }
    }

    private void attachFullScreen() {
        // Receiver changes are applied before the activity check, so they persist even when no
        // activity is attached.
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (getActivity() == null) {
            return;
        }
        FrameLayout group1 = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getMainTabActivityFullScreenRootView(getActivity());
        if (group1 != null) {
            // The full-screen root is emptied before the player is placed into it; the player is
            // handed the lookup result even when it is null.
            group1.removeAllViews();
        }
        AssistPlayer.get().play(group1, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the visible fragment updates the static flag and tells the receiver group.
        // Orientations other than landscape or portrait change the flag but attach nothing.
        if (isBaseFragmentVisible()) {
            isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                attachFullScreen();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                attachList();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, this destroys the player unless a detail visit is in progress, and forgets
        // the playing row. When visible, it calls onResume directly to reattach, but only once an
        // activity exists.
        if (!isVisibleToUser) {
            if (!toDetail) {
                AssistPlayer.get().destroy();
            }
            HomePageListPlayLogic.mPlayPosition = -1;//重置播放位置
        } else {
            //视频处理
            if (getActivity() != null) {
                onResume();
            }
        }
    }

}
