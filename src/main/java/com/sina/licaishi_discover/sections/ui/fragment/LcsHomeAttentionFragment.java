/*
 * Shows a paged feed of recommendation items (all followed content, or a single user's feed when a
 * "p_uid" argument is given) and drives the shared video player over that list. initData finds the
 * views and builds the list through initView, which starts the first load; each successful load
 * refills the adapter, updates the footer and empty state, and reattaches the player either to a
 * list row or to a full-screen container. The static isLandScape flag, the static
 * ListPlayLogic.mPlayPosition and the singleton AssistPlayer and MusicPlayer are shared with other
 * code. Lifecycle, visibility and orientation callbacks pause, destroy or reattach the player.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.tortatec.EventTrack;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.common.BaseFragment;
import com.sina.fennenix_discover.common.DiscoverUtils;
import com.sina.fennenix_library.adapter.LcsReCommendIntermediary;
import com.sina.fennenix_library.adapter.ListPlayLogic;
import com.sina.fennenix_library.event.LcsPraiseEvent;
import com.sina.fennenix_library.media.MusicPlayer;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class LcsHomeAttentionFragment extends BaseFragment implements OnPlayerEventListener, OnReceiverEventListener {


    /**
     * Found in initData; initView, scroll handling and setVideoStop all rely on it being set
     * first.
     */
    private RecyclerView recycleview;
    private List<ReCommendModel> mData = new ArrayList<>();
    private View emptyView;
    private TextView tvSource;
    /**
     * Never read or changed here; paging goes through the refresh flag passed to loadData.
     */
    private int page = 1;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LcsReCommendIntermediary lcsReCommendIntermediary;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private ImageView empty_image;
    private Button btn_go_Login;
    private TextView text_log;
    /**
     * While true, onPause and setUserVisibleHint leave the player running; each successful load
     * and each onResume resets it to false.
     */
    private boolean toDetail;
    private View footerView;
    private FooterUtil footerUtil;
    private FrameLayout fram_player_fullscreen;
    /**
     * Set when playback ends in landscape, then passed once to the receiver group as
     * "complete_show" by the next attachList and cleared.
     */
    private boolean isCompleteShow = false;//视频是否播放完成
    /**
     * Static, so it is shared by every instance; onConfigurationChanged sets it and it decides
     * between full-screen and list attachment.
     */
    public static boolean isLandScape;
    private ReceiverGroup mReceiverGroup;
    /**
     * An empty or missing value selects the followed-content feed; a non-empty one selects that
     * user's feed and changes empty-state text, load counting and the full-screen container.
     */
    private String p_uid;

    @Override
    public void onAttach(Context context) {
        // p_uid is read here, before initData, so initView can already pass the feed mode (1 or 4)
        // to the intermediary.
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            p_uid = arguments.getString("p_uid");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_home_news_fragment;
    }


    /**
     * Only used in attachFullScreen when p_uid is set; without a call to this, play is given a
     * null container.
     */
    public void setFrameLayout(FrameLayout fram_player_fullscreen) {
        this.fram_player_fullscreen = fram_player_fullscreen;
    }

    @Override
    public void initData() {
        // Listeners are registered before the first load so player events from the list reach this
        // fragment.
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
        // Flags the content as a network source in the group's shared values that the player
        // reads.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tvSource = (TextView) findViewById(R.id.text_source);
        emptyView = findViewById(R.id.lcs_lin_hide);
        text_log = (TextView) findViewById(R.id.text_log);
        btn_go_Login = (Button) findViewById(R.id.btn_go_search);
        empty_image = (ImageView) findViewById(R.id.empty_image);
        // initView needs the views above and starts loadData(true); the progress bar shown next is
        // hidden by either load callback.
        initView();
        showProgressBar();


    }


    @Override
    public void onPause() {
        // Audio is paused first so the playing row's state is updated while the views still exist.
        stopAudio();
        super.onPause();
        if (!toDetail) {
            // A set share flag is consumed here: the player is destroyed instead of paused, and
            // the flag is cleared so the next pause only pauses.
            if (VideoUtils.isShareAttention) {
                VideoUtils.isShareAttention = false;
                AssistPlayer.get().destroy();
            } else {
                AssistPlayer.get().pause();
            }
        }
    }

    private void stopAudio() {
        // Only acts while audio is playing, so the item status change happens once per stop.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
            if (lcsReCommendIntermediary != null) {
                lcsReCommendIntermediary.changePlayerItemStatus();
            }
        }
    }

    private void initView() {
        recycleview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is enabled only while its scroll offset is zero, e.g. offset 0 gives
                // true and offset 120 gives false.
                if (isSlideToTop(recyclerView)) {
                    recycleview.setEnabled(true);
                } else {
                    recycleview.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Footer shows loading until a callback resets it; refresh=false asks the API for
                // the next page.
                footerUtil.setLoading(true);
                loadData(false);
            }

            /**
             * 判断是否滚到顶部
             */
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView != null) {
                    //已经滑动到顶部
                    if (recyclerView.computeVerticalScrollOffset() <= 0) {
                        return true;
                    }
                }
                return false;
            }

        });
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        recycleview.setLayoutManager(linearLayoutManager);
        lcsReCommendIntermediary = new LcsReCommendIntermediary(getActivity(), mData);
        // Mode 1 for the followed-content feed (empty p_uid), 4 for a single user's feed.
        lcsReCommendIntermediary.setFrom(TextUtils.isEmpty(p_uid) ? 1 : 4);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, lcsReCommendIntermediary);
        // The intermediary keeps the adapter and list so it can notify changes and locate playing
        // rows itself.
        lcsReCommendIntermediary.setAdapter(mAdapter, recycleview);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer is added before the adapter is attached so the first layout already contains
        // it.
        mAdapter.addFooter(footerView);
        recycleview.setAdapter(mAdapter);


        loadData(true);
    }
    /**
     * Stops the list video once the playing row has scrolled below the screen.
     */
    public void setVideoStop(){
        if (recycleview != null&&lcsReCommendIntermediary!=null&&lcsReCommendIntermediary.getListPlayLogic()!=null) {


            // findViewByPosition returns null for a row not laid out, including the reset value
            // -1, so nothing stops then.
            View view = recycleview.getLayoutManager().findViewByPosition(ListPlayLogic.mPlayPosition);
            if (view != null) {
                int[] arrays = new int[2];
                view.getLocationOnScreen(arrays);
                // arrays[1] is the row's top edge on screen; with a screen height of 1920 a top at
                // 2000 stops playback, a top at 1500 does not.
                if (arrays[1] > ScreenUtils.getHeight(getContext())) {
                    lcsReCommendIntermediary.getListPlayLogic().stopPlay();
                }

            }
        }
    }
    @Override
    public void reloadData() {
        // A pull refresh also stops any playing audio before the list is replaced.
        stopAudio();
        loadData(true);
    }

    private void loadData(final boolean refresh) {

        // The tag passed is LcsReCommendFragment's simple name, not this class's.
        DiscoverApis.getHomeAttentionList(LcsReCommendFragment.class.getSimpleName(), refresh, getActivity(), p_uid, new UIDataListener<ArrayList<ReCommendModel>>() {
            @Override
            public void onSuccess(ArrayList<ReCommendModel> reCommendModels) {
                // A null result is treated as an empty page so the size checks below do not fail.
                if (reCommendModels == null) {
                    reCommendModels = new ArrayList<>();
                }
                if (refresh) {
                    showEmpty(reCommendModels.size());
                    if (TextUtils.isEmpty(p_uid)){
                        // getCount runs before refreshData, so it compares against the items
                        // already shown: 5 fetched with 2 already shown gives 3.
                        showLoadCount(getCount(reCommendModels));
                    }

                }
                if (reCommendModels.size() > 0 && reCommendModels.get(0) != null) {
                    // When the first item is present its system_time is passed along with the
                    // data.
                    lcsReCommendIntermediary.refreshData(reCommendModels, refresh, reCommendModels.get(0).system_time);
                } else {
                    lcsReCommendIntermediary.refreshData(reCommendModels, refresh);
                }
                footerUtil.setLoading(false);
                // An empty page, on refresh or paging, switches the footer to its no-more state.
                if (reCommendModels.size() != 0) {
                    footerUtil.showLoadMoreText();
                } else {
                    footerUtil.setFooterState(0, "没有更多");
                }
                toDetail = false;
                // After every load the player is reset to list mode with no gesture cover, then
                // reattached to match the current orientation.
                mReceiverGroup.removeReceiver("gesture_cover");
                mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
                AssistPlayer.get().setReceiverGroup(mReceiverGroup);
                if (isLandScape) {
                    attachFullScreen();
                } else {
                    attachList();
                }
                dismissProgressBar();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                // Beyond the progress bar, only refresh failures change the UI. Paging failures only reset the footer.
                if (refresh) {
                    // The empty state is only shown while the fragment is visible and attached, so
                    // a late failure after detach does not touch views.
                    if (isVisible() && getContext() != null && getActivity() != null) {
                        showEmpty(0);
                    }
                } else {
                    footerUtil.showLoadMoreText();
                }
            }
        });
    }

    /**
     * Counts fetched items that do not match any item currently held by the intermediary.
     */
    private int getCount(List<ReCommendModel> reCommendModels) {
        int count = 0;
        if (reCommendModels!=null){
            for (ReCommendModel model:
                    reCommendModels) {
                if (!getCount(lcsReCommendIntermediary.getDatas(),model)){
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * Returns true when the list holds an item of the same type with the same id; only "view"
     * items (viewDetail.id) and "dynamic" items (dynamicDetail id) can match, so items of any
     * other type are always counted as new. A null list gives false.
     */
    private boolean getCount(List<ReCommendModel> reCommendModels,ReCommendModel model1){
        if (reCommendModels!=null){
            for (ReCommendModel model:reCommendModels){
                if (TextUtils.equals(model1.type,model.type)){
                    if (TextUtils.equals(model1.type,"view")){
                        if (model1.viewDetail.id==model.viewDetail.id){
                            return true;
                        }
                    }else if (TextUtils.equals(model1.type,"dynamic")){
                        if (TextUtils.equals(model1.dynamicDetail.getId(),model.dynamicDetail.getId())){
                            return true;
                        }
                    }
                }

            }
            return false;
        }
        return false;
    }

    private void showLoadCount(int size) {
        tvSource.setVisibility(View.VISIBLE);
        // At 20 or more the count gets a plus sign, e.g. 25 shows "已更新25+条新内容"; 0 shows the
        // no-update text.
        if (size >= 20) {
            tvSource.setText("已更新" + size + "+条"+"新内容");
        } else if (size > 0) {
            tvSource.setText("已更新" + size + "条"+"新内容");
        } else {
            tvSource.setText("暂无新内容更新");
        }
        if (getActivity() != null) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alp_source_top_lin);
            tvSource.setAnimation(anim);
            // The Handler is created on the calling thread, which is the main thread in the
            // callbacks here; the banner hides 2500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSource.setVisibility(View.GONE);
                }
            }, 2500);
        }

    }

    /**
     * Chooses between the list and an empty view whose image, text and button depend on the feed
     * mode and login state.
     */
    private void showEmpty(int size) {
        if (TextUtils.isEmpty(p_uid)){
            // Followed-content feed with no items and no login: the button goes to login.
            if (size == 0 && !DiscoverUtils.isLogin(getActivity())) {
                emptyView.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.GONE);
                empty_image.setImageResource(R.drawable.icon_login);
                text_log.setText(R.string.lcs_attention_login_toast);
                findViewById(R.id.text_log1).setVisibility(View.GONE);
                btn_go_Login.setText("去登录吧");
                btn_go_Login.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        DiscoverUtils.toLogin(getActivity());

                    }
                });
            } else if (size == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.GONE);
                text_log.setText(R.string.lcs_attention_empty_toast);
                empty_image.setImageResource(R.drawable.common_empyt_lion);
                findViewById(R.id.text_log1).setVisibility(View.VISIBLE);
                btn_go_Login.setText("前往关注理财师");
                btn_go_Login.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        TalkTopModel talkTopModel = new TalkTopModel();
                        talkTopModel.setAndroid("deautif");
                        talkTopModel.setTitle("理财师");
                        talkTopModel.setType("planners");
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().entranceclicklistener(getActivity(), btn_go_Login, talkTopModel, 0);

                    }
                });
            } else {
                emptyView.setVisibility(View.GONE);
                recycleview.setVisibility(View.VISIBLE);
            }
        }else {
            // Single-user feed: an empty result shows plain empty text and hides the button
            // entirely.
            if (size == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.GONE);
                text_log.setText("暂无动态");
                empty_image.setImageResource(R.drawable.common_empyt_lion);
                findViewById(R.id.text_log1).setVisibility(View.GONE);
                btn_go_Login.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recycleview.setVisibility(View.VISIBLE);
            }
        }


    }


    @Override
    public void onReceiverMessageEvent(MessageEvent event) {

    }


    @Override
    public void scrollToTop() {
        if (recycleview != null) {
            // Safe to call before initData; it does nothing until the list exists.
            recycleview.smoothScrollToPosition(0);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event != null) {
            // Event code 9001 triggers a full refresh; other codes are ignored.
            if (event.getCode() == 9001) {
                loadData(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsPraiseEvent event) {
        // Only type 1 praise events update this list, changing the item at the event's position.
        if (event != null && event.type == 1) {
            lcsReCommendIntermediary.changeItemData(event.position, event.is_praise);

        }
    }

    /**
     * Returns the player from full screen to the list's current playing row.
     */
    private void attachList() {
        if (lcsReCommendIntermediary != null) {
            // Removes the full-screen gesture cover and hides the top controller before
            // reattaching.
            mReceiverGroup.removeReceiver("gesture_cover");
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            if (isCompleteShow){
                mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
                isCompleteShow = false;
            }
            // Assumes getListPlayLogic() is non-null here, unlike setVideoStop, which checks it.
            lcsReCommendIntermediary.getListPlayLogic().attachPlay();

        }
    }

    private void attachFullScreen() {
        // Full-screen mode adds the gesture cover and enables the top controller.
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (!TextUtils.isEmpty(p_uid)) {
            if (getActivity() != null) {
                if (fram_player_fullscreen!=null){
                    // The container is cleared so the player's view is the only child.
                    fram_player_fullscreen.removeAllViews();
                }
                AssistPlayer.get().play(fram_player_fullscreen, null);
            }
        } else {
            if (getActivity() != null) {
                // Without p_uid the container comes from the main tab activity's full-screen root
                // rather than setFrameLayout.
                FrameLayout fram_player_fullscreen = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getMainTabActivityFullScreenRootView(getActivity());
                if (fram_player_fullscreen!=null){
                    fram_player_fullscreen.removeAllViews();
                }
                AssistPlayer.get().play(fram_player_fullscreen, null);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the shared play position to -1 means no row counts as playing until the list
        // logic picks one again.
        ListPlayLogic.mPlayPosition = -1;
        if (getActivity() != null) {
            // Clearing all listeners first leaves only this fragment's listeners on the shared
            // player, since other screens register on the same singleton.
            AssistPlayer.get().clearListeners();
            AssistPlayer.get().addOnReceiverEventListener(this);
            AssistPlayer.get().addOnPlayerEventListener(this);
            // The receiver group is fetched again for the current activity and set on the player
            // before attaching.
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
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared play position so another list does not act on this fragment's row
        // index.
        ListPlayLogic.mPlayPosition = -1;
    }


    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -104: //全屏切换
                // Only the visible fragment toggles orientation, choosing the opposite of the
                // current isLandScape value.
                if (isBaseFragmentVisible()&&getActivity() != null) {
                    getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case -100://点击返回按钮
                // In landscape the back button goes to the activity's back handling, which can
                // return to portrait.
                if (isLandScape && getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99016:
                // play_time is whole seconds since VideoUtils.playTime, truncated: 95400 ms
                // elapsed gives "95".
                EventTrack.getInstance().add("element_content", "理财师动态tab-视频结束的播放时间")
                        .add("page_title", "理财师动态tab页")
                        .add("message_title", VideoUtils.title)
                        .add("play_time", String.valueOf((System.currentTimeMillis() - VideoUtils.playTime) / 1000))
                        .track();
                AssistPlayer.get().stop();
                if (isLandScape){
                    // Marks completion only in landscape so the next attachList passes
                    // "complete_show" to the list player.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The static flag and the group's "isLandscape" value are updated before attaching so the
        // covers see the new orientation.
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
        // When hidden, audio stops and the player is destroyed unless toDetail is set, and the
        // play position is reset.
        if (!isVisibleToUser) {
            stopAudio();
            if (!toDetail) {
                AssistPlayer.get().destroy();
            }
            ListPlayLogic.mPlayPosition = -1;
        } else if (getActivity() != null) {


            // Becoming visible runs onResume directly to register listeners and reattach the
            // player.
            onResume();
        }
    }
}
