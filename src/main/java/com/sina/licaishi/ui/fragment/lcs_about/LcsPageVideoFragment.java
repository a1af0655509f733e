/*
 * Shows a paged, vertical list of videos fetched through DiscoverApis and plays them through the
 * shared AssistPlayer, moving playback into a separate full-screen frame when the device is in
 * landscape. initData builds the list and requests the first page. Pull-to-refresh and scrolling
 * to the bottom call doNetWork, which pages by the server-supplied lastIds cursor, fills
 * modelList, updates the footer and reattaches the player. Lifecycle and visibility callbacks
 * re-register listeners on the player and pause, destroy or reattach it; toDetail and the static
 * ListPlayLogic.mPlayPosition are the state these paths share.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.sina.licaishi.R;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.fennenix.lcs_share.utils.ToastUtil;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.licaishi_discover.sections.ui.adatper.videoadapter.ListPlayLogic;
import com.sina.licaishi_discover.sections.ui.adatper.videoadapter.VideoListIntermediary;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LcsPageVideoFragment extends BaseFragment implements OnPlayerEventListener, OnReceiverEventListener, VideoListIntermediary.OnListListener {

    /**
     * These values are sent as the request type; the default is VIDEO_FREE, and reloadData(String)
     * switches to VIDEO_VIP or VIDEO_ALL.
     */
    public static final int VIDEO_FREE = 0;
    public static final int VIDEO_VIP = 1;
    public static final int VIDEO_ALL = 2;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private VideoListIntermediary intermediary;
    private ReceiverGroup mReceiverGroup;
    private FooterUtil footerUtil;

    /**
     * Set true when a page comes back empty or with fewer than 10 items, which stops onBottom from
     * requesting more.
     */
    private boolean hasLoadAll = false;

    /**
     * Paging cursor: cleared on refresh and replaced by model.lastIds after every successful
     * response.
     */
    private String lastIds = "";
    /**
     * The instance handed to VideoListIntermediary is only cleared and appended to, never
     * reassigned, and the adapter is notified after each change.
     */
    private List<VideoModel.VideoBean> modelList;
    private View footerView;
    private FrameLayout fram_player_fullscreen;
    /**
     * Updated in onConfigurationChanged; it chooses between full-screen and list attachment and
     * which way the -104 receiver event turns the screen.
     */
    public boolean isLandScape;
    /**
     * Set in onStart and read in onStop to measure how long the page stayed on screen.
     */
    private long inputPageTime;
    /**
     * Set by onTitleClick; while true, onPause and setUserVisibleHint leave the player running. It
     * is cleared after each successful load and in onResume.
     */
    private boolean toDetail;
    private int type = VIDEO_FREE;
    private String p_uid;
    /**
     * Set when playback ends in landscape, consumed once by attachList, and cleared by event
     * -99004.
     */
    private boolean isCompleteShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The stored puid is sent with every getVideoList request, including the first one issued from
     * initData.
     */
    public void setPuid(String puid, String roomId) {
        p_uid = puid;
    }


    public void setFrameLayout(FrameLayout player) {
        fram_player_fullscreen = player;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.framlayout_lcs_video;
    }

    /**
     * Order matters: initView finds recyclerView, which initViewData needs, and doNetWork needs
     * the list, adapter and footer that initViewData creates.
     */
    @Override
    public void initData() {
        initView();
        initViewData();
        doNetWork(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        inputPageTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停留时长
        Map<String, Object> properties = new HashMap<>();
        // Elapsed milliseconds since onStart, e.g. onStart at 10,000 and onStop at 25,000 reports
        // 15,000.
        properties.put("standing_time", System.currentTimeMillis() - inputPageTime);
        SensorStatisticEvent.getInstance().action("lcs_video_tab", properties);
        inputPageTime = 0;
    }

    /**
     * 正在播放的视频滚出屏幕底部时停止播放
     */
    public void setVideoStop(){
        // Stops the player only when the top edge of the playing item lies below the screen
        // height, e.g. on a 1920-pixel screen a top of 1950 stops playback and 1900 does not.
        if(recyclerView != null && intermediary != null && intermediary.getListPlayLogic() != null){
            // findViewByPosition looks up the attached view for the adapter position, and returns
            // null for -1 or a position that is not laid out, which skips the check.
            View view = recyclerView.getLayoutManager().findViewByPosition(ListPlayLogic.mPlayPosition);
            if (view != null){
                int[] outLocation = new int[2];
                view.getLocationOnScreen( outLocation ); // 获取在屏幕中的位置。
                int viewTop = outLocation[1];
                int pause = ScreenUtils.getHeight(getContext());
                if (viewTop > pause) {
                    intermediary.getListPlayLogic().stopPlay();
                }
            }
        }
    }

    @Override
    public void reloadData() {
        doNetWork(true);
    }

    public void reloadData(String is_vip) {
        // "2" selects VIDEO_ALL; any other value, null included, selects VIDEO_VIP. Both paths
        // refresh from the first page.
        type = "2".equals(is_vip) ? VIDEO_ALL : VIDEO_VIP;
        doNetWork(true);
    }

    private void initViewData() {
        modelList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The intermediary gets the RecyclerView and the shared list; the header/footer adapter
        // wraps it and the footer is added after the items.
        intermediary = new VideoListIntermediary(getContext(), recyclerView, modelList, 0);
        mAdapter = new RecyclerViewHeaderFooterAdapter(getContext(), intermediary);
        recyclerView.setLayoutManager(mAdapter.getCustomLinearLayoutManager());
        intermediary.setAdapter(mAdapter);

        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        intermediary.setOnListListener(this);
    }

    private void initView() {
        // Listeners are added to the AssistPlayer singleton here, and onResume clears and re-adds
        // them.
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Playback is paused before refetching; the refresh spinner closes after 2000 ms
                // whatever the response.
                AssistPlayer.get().pause();
                doNetWork(true);
                smartRefreshLayout.finishRefresh(2000);
            }
        });
        // Load-more is driven by onBottom below rather than by SmartRefreshLayout.
        smartRefreshLayout.setEnableLoadmore(false);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while its vertical scroll offset is zero or
                // less.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
            @Override
            public void onBottom() {
                super.onBottom();
                // The isLoading guard prevents duplicate page requests while one is in flight; a
                // successful load resets it.
                if (!hasLoadAll && !footerUtil.isLoading()) {
                    footerUtil.setLoading(true);
                    doNetWork(false);
                }
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView != null) {
                    return (recyclerView.computeVerticalScrollOffset() <= 0);
                }
                return false;
            }
        });
    }

    private void doNetWork(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh discards the cursor from earlier pages before requesting.
            lastIds = "";
        }
        DiscoverApis.getVideoList(LcsPageVideoFragment.class.getSimpleName(), lastIds, p_uid
                , type + "", getActivity(), new UIDataListener<VideoModel>() {
            @Override
            public void onSuccess(VideoModel model) {
                // The cursor is stored before the empty check, so even an empty page updates it.
                lastIds = model.lastIds;
                List<VideoModel.VideoBean> list = model.data;
                // An empty page clears the list only on refresh, keeps existing items on
                // load-more, and marks everything loaded. It returns before the player is
                // reattached.
                if (list == null || list.size() == 0) {
                    if (isRefresh) {
                        modelList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    hasLoadAll = true;
                    footerUtil.setFooterState(0, "没有更多");
                    return;
                }

                list = updateList(list);
                // Captured before appending, e.g. 10 existing items plus 10 new gives
                // notifyItemRangeInserted(10, 10).
                int startIndex = modelList.size();
                if (isRefresh) {
                    modelList.clear();
                    modelList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    modelList.addAll(list);
                    mAdapter.notifyItemRangeInserted(startIndex, modelList.size() - startIndex);
                }
                footerUtil.setLoading(false);
                // A page of at least 10 items is taken to mean more may follow; a page of 7 marks
                // the list as complete.
                if (list.size() >= 10) {
                    hasLoadAll = false;
                    footerUtil.showLoadMoreText();
                } else {
                    hasLoadAll = true;
                    footerUtil.setFooterState(0, "没有更多");
                }
                // After every non-empty load the receiver group is reset to list mode (no gesture
                // cover, top controller off) and the player is reattached for the current
                // orientation.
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
            public void onFailure(int error_code, String error_msg) {
                footerUtil.showLoadMoreText();
                ToastUtil.showMessage(getContext(), error_msg);
            }
        });
    }

    private List<VideoModel.VideoBean> updateList(List<VideoModel.VideoBean> list) {
        //is_vip：0代表非vip，1代表vip
        //from：开通vip的老师记为0，否则按is_vip取值（vip为1，非vip为0）
        for (int i = 0; i < list.size(); i++) {
            // from becomes 0 when is_open_vip is 1, otherwise 1 only when is_vip is 1, e.g.
            // (is_open_vip 0, is_vip 1) gives 1 and (1, 1) gives 0. Items are changed in place and
            // the same list is returned.
            int is_vip = list.get(i).data.is_vip;
            int is_open_vip = list.get(i).data.is_open_vip;
            list.get(i).from = (is_open_vip == 1 ? 0 : (is_vip == 1 ? 1 : 0));
        }
        return list;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99016:
                //视频播放结束埋点
                EventTrack.getInstance()
                        .add("element_content", "理财师视频tab-视频结束的播放时间")
                        .add("page_title", "理财师视频tab页")
                        .add("message_title", VideoUtils.title)
                        .add("play_time", String.valueOf((System.currentTimeMillis() - VideoUtils.playTime) / 1000L))
                        .track();
                // In landscape the end is remembered so attachList can show the completion state
                // after returning to portrait. play_time is whole seconds, e.g. 95,400 ms gives
                // 95.
                AssistPlayer.get().stop();
                if (isLandScape) {
                    isCompleteShow = true;
                }
                break;
            case -99006://关闭悬浮窗
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).closeLcsWindowManger();
                break;
            case -99004:
                // Clears the pending completion flag so a stale completion state is not shown on
                // the next list attach.
                isCompleteShow = false;
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        //接收receiver返回的事件
        switch (eventCode) {
            case -104:
                // Toggles the requested orientation only while this fragment is visible: landscape
                // goes to portrait, anything else to landscape.
                if (isBaseFragmentVisible() && getActivity() != null){
                    getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case -100:
                if (getActivity() != null) {
                    // This receiver event is passed to the activity as a back press.
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onTitleClick(VideoData data, int position) {
        toDetail = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the play position, then rebinds: clearListeners drops every listener on the
        // shared player before this fragment re-adds its own, and a fresh lite receiver group is
        // set up in list mode. setUserVisibleHint also calls this directly.
        ListPlayLogic.mPlayPosition = -1;
        if (getActivity() != null) {
            AssistPlayer.get().clearListeners();
            AssistPlayer.get().addOnReceiverEventListener(this);
            AssistPlayer.get().addOnPlayerEventListener(this);
            mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
            mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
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
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving for a detail page keeps playback going. Otherwise the player is destroyed once
        // when the share-page flag is set, and paused in every other case.
        if (!toDetail) {
            if (VideoUtils.isSharePageLive) {//页面切换pause，但是分享页面播放的确实直播，直接销毁
                VideoUtils.isSharePageLive = false;
                AssistPlayer.get().destroy();
            } else {
                AssistPlayer.get().pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListPlayLogic.mPlayPosition = -1;
    }

    private void attachList() {
        // The null check covers calls that arrive before initViewData has created the
        // intermediary, such as onResume triggered from setUserVisibleHint.
        if(intermediary != null) {
            mReceiverGroup.removeReceiver("gesture_cover");
            if (isCompleteShow) {
                // complete_show is set at most once per recorded completion because the flag is
                // cleared right away.
                mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
                isCompleteShow = false;
            }
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            intermediary.getListPlayLogic().attachPlay();
        }
    }

    private void attachFullScreen() {
        // Full-screen mode adds the gesture cover and enables the top controller, then empties the
        // container before playing into it.
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (getActivity() != null) {
            if (fram_player_fullscreen != null) {
                fram_player_fullscreen.removeAllViews();
            }
            AssistPlayer.get().play(fram_player_fullscreen, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is mirrored into the group values under "isLandscape"; orientations
        // other than landscape or portrait change neither attachment.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            attachList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // When hidden, the player is destroyed unless a detail page was opened, and the play
            // position is reset either way; when shown, onResume is called directly to reattach
            // playback.
            if (!toDetail) {
                AssistPlayer.get().destroy();
            }
            ListPlayLogic.mPlayPosition = -1;
        } else {
            onResume();// 直接播放
        }
    }
}
