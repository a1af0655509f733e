/*
 * Shows a paged feed of recommended items in a RecyclerView and drives the shared AssistPlayer for
 * video inside it. Each page comes from DiscoverApis.getHomeReCommendList and goes to
 * LcsReCommendIntermediary, which also holds the list's play logic. After a load, on resume and on
 * each visible turn, the player gets this fragment's receiver group. It is then attached to the
 * list, or, while the static isLandScape is set, to the main tab activity's full-screen root view.
 * Configuration changes switch between the two. The static ReCommendListPlayLogic.mPlayPosition is
 * reset to -1 on resume, on destroy and when hidden, and MusicPlayer audio is paused on pause, on
 * reload and when hidden.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_discover.event.DiscoverEvent;
import com.sina.fennenix_library.adapter.LcsReCommendIntermediary;
import com.sina.fennenix_library.adapter.ReCommendListPlayLogic;
import com.sina.fennenix_library.event.LcsPraiseEvent;
import com.sina.fennenix_library.media.MusicPlayer;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.licaishi_library.viewholder.LcsHomePlannerView;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LcsReCommendFragment extends BaseFragment implements OnPlayerEventListener, OnReceiverEventListener {

    /**
     * Passed as the request tag when following a planner.
     */
    private String TAG = getClass().getSimpleName();

    private RecyclerView recyclerView;

    private TextView text_source;

    /**
     * Replaced by each loaded page in onSuccess; the intermediary is built with the initial empty
     * list and gets later pages through refreshData.
     */
    private List<ReCommendModel> reCommendModels = new ArrayList<>();

    private LcsReCommendIntermediary lcsReCommendIntermediary;

    private FooterUtil footerUtil;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View footerView;
    /**
     * Static, so all instances share one value; onConfigurationChanged sets it, and it picks
     * full-screen or list attach after loads and on resume.
     */
    public static boolean isLandScape = false;
    /**
     * Reset to false on every load and resume; while it is false, hiding the fragment destroys the
     * shared player.
     */
    private boolean toDetail;
    /**
     * Set when playback completes in landscape; attachList passes it once to the receiver group as
     * "complete_show" and clears it, and event -99004 also clears it.
     */
    private boolean isCompleteShow = false;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_recommend_fragment;
    }

    @Override
    public void initData() {
        // Must run before loadData, whose callback uses the intermediary, footer and text view
        // that initView creates.
        initView();
        /**注册接收回调监听*/
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        // Refresh mode, so the first page also shows the new-content count banner.
        loadData(true);


    }


    private ReceiverGroup mReceiverGroup;

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        text_source = (TextView) findViewById(R.id.text_source);
        lcsReCommendIntermediary = new LcsReCommendIntermediary(getActivity(), reCommendModels);
        lcsReCommendIntermediary.setOnPlannerPageClickListener(new LcsHomePlannerView.OnPlannerPageClickListener() {
            @Override
            public void attentionClick(View view, String p_uid, int position) {
                // The follow request is sent only when isToLogin returns false.
                if (!ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().isToLogin(getActivity())) {
                    DiscoverApis.userPlanner(TAG, p_uid, position, getActivity(), null);
                }
            }

            @Override
            public void pageClick(View view, String p_uid) {
                // Opens the planner page with the planner id as its only parameter.
                Map<String, String> params = new HashMap<>();
                params.put("p_uid", p_uid);
                ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(getContext(), CircleEnum.PLANNER, params);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerViewHeaderFooterAdapter(new LinearLayoutManager(getContext()), lcsReCommendIntermediary);
        lcsReCommendIntermediary.setAdapter(mAdapter,this.recyclerView);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer shows loading, the load-more text or "没有更多", as set by loadData's callbacks.
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is enabled only while its vertical scroll offset is 0 or less; any
                // downward scroll disables it.
                if (this.isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                // Reaching the bottom puts the footer into loading and requests the next page; the
                // callback takes loading off again.
                super.onBottom();
                footerUtil.setLoading(true);
                loadMore();
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
    }

    /**
     * Stops list playback once the playing row has moved below the screen. For example, with a
     * screen height of 1920 a row whose top is at y 2000 is stopped, and one at 1800 keeps
     * playing.
     */
    public void setVideoStop() {
        if (this.recyclerView != null && lcsReCommendIntermediary != null && lcsReCommendIntermediary.getReCommendListPlayLogic() != null) {
            // The row is looked up by its adapter position, the static mPlayPosition; at -1 or when
            // it is not laid out findViewByPosition gives null and nothing stops.
            View view = this.recyclerView.getLayoutManager().findViewByPosition(ReCommendListPlayLogic.mPlayPosition);
            if (view != null) {
                int[] e = new int[2];
                view.getLocationOnScreen(e);
                if (e[1] > ScreenUtils.getHeight(getContext()))
                    lcsReCommendIntermediary.getReCommendListPlayLogic().stopPlay();
            }
        }
    }

    @Override
    public void reloadData() {
        // Pauses any audio before asking for a fresh first page.
        stopAudio();
        loadData(true);
    }

    @Override
    public void onPause() {
        stopAudio();
        super.onPause();
    }

    private void stopAudio() {
        // Acts only while MusicPlayer reports playing: it pauses it, then has the intermediary
        // update the item's play state.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
            if (lcsReCommendIntermediary != null)
                lcsReCommendIntermediary.changePlayerItemStatus();
        }
    }

    /**
     * Portrait attach: removes the gesture cover, turns the top controller off, passes on a
     * pending completion once, then lets the list play logic attach the player again.
     */
    private void attachList() {
        if (lcsReCommendIntermediary != null) {
            mReceiverGroup.removeReceiver("gesture_cover");
            if (isCompleteShow) {
                mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
                isCompleteShow = false;
            }
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            lcsReCommendIntermediary.getReCommendListPlayLogic().attachPlay();
        }
    }

    /**
     * Full-screen attach: adds a gesture cover, enables the top controller, empties the activity's
     * full-screen root view and plays the shared player into it.
     */
    private void attachFullScreen() {
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (getActivity()!=null) {
            FrameLayout rootView= ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getMainTabActivityFullScreenRootView(getActivity());
            if (rootView!=null)
                rootView.removeAllViews();
            AssistPlayer.get().play(rootView, null);
        }


    }


    /**
     * refresh is true for the first page and reloads and false for paging; it decides the banner
     * and how refreshData merges the page.
     */
    private void loadData(final boolean refresh) {

        DiscoverApis.getHomeReCommendList(LcsReCommendFragment.class.getSimpleName(), refresh, getActivity(), new ResponseListener<ArrayList<ReCommendModel>>() {

            @Override
            public void onSuccess(ArrayList<ReCommendModel> reCommendModelArrayList) {
                if (reCommendModelArrayList == null) {
                    // A null result is handled as an empty page.
                    reCommendModelArrayList = new ArrayList<>();
                }
                reCommendModels = reCommendModelArrayList;
                if (refresh)
                    showLoadCount(getCount(reCommendModels));
                if (!reCommendModelArrayList.isEmpty()) {
                    // When the page has items, the first item's system_time goes along with it.
                    lcsReCommendIntermediary.refreshData(reCommendModelArrayList, refresh, reCommendModelArrayList.get(0).system_time);
                } else {
                    lcsReCommendIntermediary.refreshData(reCommendModelArrayList, refresh);
                }
                footerUtil.setLoading(false);
                // An empty page sets footer state 0 with "没有更多"; otherwise the load-more text is
                // shown again.
                if (reCommendModelArrayList == null || reCommendModelArrayList.size() == 0) {
                    footerUtil.setFooterState(0, "没有更多");
                } else {
                    footerUtil.showLoadMoreText();
                }
                toDetail = false;
                // Resets the player as onResume does: no gesture cover, top controller off, group
                // set on AssistPlayer, then attach by orientation.
                mReceiverGroup.removeReceiver("gesture_cover");
                mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
                AssistPlayer.get().setReceiverGroup(mReceiverGroup);
                if (isLandScape) {
                    attachFullScreen();
                    //全屏
                } else {
                    //非全屏
                    attachList();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure shows the message; a paging failure also offers load-more again.
                if (!refresh) {
                    footerUtil.showLoadMoreText();
                }
                ToastUtils.showToast(message);
            }
        });


    }

    /**
     * Counts only "view" and "dynamic" items not already in the intermediary's data. For example,
     * a page with three "view" items, one already shown, plus two of another type gives 2.
     */
    private int getCount(List<ReCommendModel> reCommendModels) {
        int count = 0;
        if (reCommendModels != null) {
            for (ReCommendModel reCommendModel : reCommendModels) {
                if (!getCount(lcsReCommendIntermediary.getDatas(), reCommendModel)&&(
                        TextUtils.equals(reCommendModel.type, "view") ||
                        TextUtils.equals(reCommendModel.type, "dynamic"))
                ) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns true when the list has an item of the same type and the same id: viewDetail.id for
     * "view", dynamicDetail.getId() for "dynamic". Other types and a null list give false.
     */
    private boolean getCount(List<ReCommendModel> reCommendModels, ReCommendModel reCommendModel) {
        if (reCommendModels != null) {
            for (ReCommendModel model : reCommendModels) {
                if (TextUtils.equals(reCommendModel.type, model.type)) {
                    if (TextUtils.equals(reCommendModel.type, "view")) {
                        if (reCommendModel.viewDetail.id == model.viewDetail.id) {
                            return true;
                        }
                    } else if (TextUtils.equals(reCommendModel.type, "dynamic")) {
                        if (TextUtils.equals(reCommendModel.dynamicDetail.getId(), model.dynamicDetail.getId())) {
                            return true;
                        }

                    }
                }
            }
            return false;
        }
        return false;
    }

    private void showLoadCount(int count) {
        text_source.setVisibility(View.VISIBLE);
        // 20 or more adds "+", so 25 shows "已更新25+条新内容"; 1 to 19 shows the exact number; 0 shows
        // "暂无新内容更新".
        if (count >= 20) {
            text_source.setText("已更新" + count + "+条新内容");
        } else if (count > 0) {
            text_source.setText("已更新" + count + "条新内容");
        } else {
            text_source.setText("暂无新内容更新");
        }
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alp_source_top_lin);
            text_source.setAnimation(animation);//开启动画
            // The banner is hidden 2500 ms after it is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_source.setVisibility(View.GONE);
                }
            }, 2500);
        }

    }

    public void loadMore() {
        loadData(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscoverEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1000:
                    break;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getCode()) {
                // Code 9001 triggers a full refresh.
                case 9001:
                    loadData(true);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsPraiseEvent event) {
        if (event != null) {
            switch (event.type) {
                // Type 1 updates the praise state of the item at event.position.
                case 1:
                    lcsReCommendIntermediary.changeItemData(event.position, event.is_praise);
                    break;
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 当前界面可见
     */
    @Override
    public void onResume() {
        super.onResume();
        // Marks no row as playing before the player is attached again.
        ReCommendListPlayLogic.mPlayPosition = -1;
        if (getActivity()!=null) {
            // 注册播放器事件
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
                //全屏
            } else {
                //非全屏
                attachList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset here because the static position outlives this fragment.
        ReCommendListPlayLogic.mPlayPosition = -1;
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // -104 flips the requested orientation, only while the fragment is visible; the
            // resulting change reaches onConfigurationChanged.
            case -104://旋转屏幕
                if(isBaseFragmentVisible()) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            case -100:
                // -100 leaves landscape through a back press; in portrait it does nothing.
                if (isLandScape && getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }


    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99016:
                // Completion stops the player; in landscape it records the completion for the next
                // attachList.
                AssistPlayer.get().stop();
                if (isLandScape) {
                    isCompleteShow = true;
                }
                break;
            case -99006:
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).closeLcsWindowManger();
                break;
            case -99004:
                // -99004 drops any recorded completion.
                isCompleteShow = false;
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The flag is also stored in the receiver group under "isLandscape"; an orientation that
        // is neither landscape nor portrait only updates it.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape",isLandScape);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachFullScreen();
            /**全屏*/
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            /**非全屏*/
            attachList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden: pauses audio, destroys the shared player unless toDetail is set, and clears the
        // play position; shown: reruns onResume's attach steps when an activity is present.
        if (!isVisibleToUser) {
            stopAudio();
            if (!toDetail) {
                AssistPlayer.get().destroy();
            }
            ReCommendListPlayLogic.mPlayPosition = -1;
        } else {
            if (getActivity() != null)
                this.onResume();
        }
    }
}
