/*
 * Shows a paged feed of stock-news items in a list that can also play video inline. Pages are
 * fetched with UserApi, wrapped as ReCommendModel entries and handed to LcsReCommendIntermediary,
 * which feeds a header/footer adapter whose footer is driven by FooterUtil. A swipe refresh or any
 * resume restarts from page 1, and reaching the bottom appends the next page. An empty or failed
 * first load swaps the list for a panel that sends the user to search or to login. Playback uses
 * the shared AssistPlayer: this fragment registers itself as its only listener on resume and
 * attaches the player to the list in portrait or to the host's fullscreen frame in landscape.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.StockNewsActivity;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.fennenix_discover.common.DiscoverUtils;
import com.sina.fennenix_library.adapter.LcsReCommendIntermediary;
import com.sina.fennenix_library.adapter.ListPlayLogic;
import com.sina.fennenix_library.event.LcsPraiseEvent;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股市头条页面
 */
public class LcsStockNewsMomentFragment extends BaseFragment implements OnPlayerEventListener, OnReceiverEventListener {
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private RecyclerViewHeaderFooterAdapter lcsNoticeAdapter;
    /**
     * 刷新的
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of the next page to request; 1 means nothing has been loaded since the last refresh.
     */
    private int page =1;
    private LcsReCommendIntermediary lcsReCommendIntermediary;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Size of the last non-empty page; onBottom asks for more only while this is at least 15.
     */
    private int data_size =0;
    private FrameLayout fram_player_fullscreen;
    private ReceiverGroup mReceiverGroup;
    /**
     * Set when playback stops while in landscape, so the next attachList passes complete_show to
     * the receiver group once.
     */
    private boolean isCompleteShow = false;
    /**
     * Static, so its value is shared by every instance and outlives this one; onResume reads it to
     * pick list or fullscreen attachment.
     */
    public static boolean isLandScape;
    private boolean toDetail;
    private TextView textViewLog;
    private Button btnGo;
    private ImageView empty_image;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_newindex_fragment;
    }

    @Override
    public void initData() {
        initView();
        showProgressBar();
    }

    /**
     * isRef restarts paging from page 1; otherwise the next page is requested. isload only matters
     * together with isRef, to dismiss the progress bar on success.
     */
    private void loadNoticeData(final boolean isRef, final boolean isload){
        if (isRef&&isRef){
            dismissProgressBar();
        }
        if (isRef) {
            page=1;
        }
        // The request carries the current page. page advances only when a non-empty response
        // comes back.
        UserApi.lcsDynamicStockNewsPlanner(LcsStockNewsMomentFragment.class.getSimpleName(), page, new ResponseCallback<ArrayList<DynamicDetailModel>>() {
            @Override
            public void onSuccess(ArrayList<DynamicDetailModel> dynamicDetailModels) {
                swipeRefreshLayout.setRefreshing(false);
                if (isRef) {
                    page =1;
                }
                if (isRef&&isload){
                    dismissProgressBar();
                }
                if (dynamicDetailModels != null && dynamicDetailModels.size() > 0) {

                    page++;
                    data_size = dynamicDetailModels.size();
                    // A page of fewer than 15 items is taken as the last one. For example, 15
                    // items leave loading on and the "load more" text shown, while 9 items end
                    // with the "all loaded" footer.
                    if (dynamicDetailModels.size()<15){
                        footerUtil.setLoading(false);
                    }else {
                        footerUtil.setLoading(true);
                    }
                    ArrayList<ReCommendModel> realData = getRealData(dynamicDetailModels);
                    lcsReCommendIntermediary.refreshData(realData, isRef);
                    // A refresh that returns data must undo an empty panel shown earlier by
                    // showEmty.
                    if (isRef) {
                        recyclerView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        footerUtil.setLoading(false);
                    }
                    if (dynamicDetailModels.size() >= 15) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(0, "已加载全部");
                    }

                } else {
                    // page is raised only on non-empty results, so page 1 here means the very
                    // first page came back empty.
                    if (page == 1) {
                        showEmty("去搜索添加");
                    }else {
                        footerUtil.setLoading(false);
                        footerUtil.setFooterState(0, "已加载全部");
                    }
                }
            }

            @Override
            public void onFailure(int errno, String strMsg) {
                dismissProgressBar();
                // A failed refresh shows the empty panel: errno -1001 gives the login variant and
                // any other code gives the search variant. A failed append keeps the list, resets
                // the footer and shows a toast.
                if (isRef) {
                    swipeRefreshLayout.setRefreshing(false);

                    if (errno==-1001){
                        showEmty("去登录");
                    }else {
                        showEmty("去搜索添加");
                    }
                } else {
                    footerUtil.setLoading(false);
                    footerUtil.showLoadMoreText();
                    ToastUtils.showToast("网络异常，加载失败");
                }
            }
        });
    }

    /**
     * The label text picks everything in the panel: the search label gets the search hint, its
     * image and a click that opens search. Any other label gets the login hint, a different image
     * and a click that starts login.
     */
    private void showEmty(final String text){
        recyclerView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        btnGo.setText(text);
        if ("去搜索添加".equals(text)){
            textViewLog.setText("添加的自选股动态将显示在这");
            empty_image.setImageResource(R.drawable.common_empyt_lion);
        }else {
            textViewLog.setText("登录后自选股动态将显示在这");
            empty_image.setImageResource(R.drawable.lookafter_qihuo);
        }
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("去搜索添加".equals(text)){
                    ModuleProtocolUtils.getBaseApp(view.getContext()).agreementData.turn2Activity(view.getContext(), CircleEnum.GIFT_SEARCH,null);
                }else {
                    DiscoverUtils.toLogin(getContext());
                }
            }
        });
    }



    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.discover_newsindex_swiprefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.discover_newindex_recycleview);
        linearLayout = (LinearLayout) findViewById(R.id.lcs_lin_hide);
        btnGo = (Button) findViewById(R.id.btn_go_search);
        textViewLog = (TextView) findViewById(R.id.text_log);
        empty_image = (ImageView) findViewById(R.id.empty_image);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNoticeData(true, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list's enabled state follows the scroll position: enabled only while its
                // vertical offset is at or below 0.
                if (isSlideToTop(recyclerView))
                    recyclerView.setEnabled(true);
                else
                    recyclerView.setEnabled(false);
            }

            // A null view counts as not at the top.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                return
                        (recyclerView != null &&
                                recyclerView.computeVerticalScrollOffset() <= 0);
            }
            @Override
            public void onBottom() {
                super.onBottom();
                // Stops further requests once a short page has been seen.
                if (data_size >= 15){
                    loadNoticeData(false, false);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        lcsReCommendIntermediary = new LcsReCommendIntermediary(getActivity(), null);
        // Order matters: the adapter wraps the intermediary, the intermediary is then given the
        // adapter and list, and the footer is added before the adapter is set on the list.
        lcsNoticeAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, lcsReCommendIntermediary);
        lcsReCommendIntermediary.setAdapter(lcsNoticeAdapter,recyclerView);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        lcsNoticeAdapter.addFooter(footerView);
        recyclerView.setAdapter(lcsNoticeAdapter);
    }

    @Override
    public void reloadData() {
    }

    /**
     * Keeps input order and tags each entry as "dynamic"; null input yields an empty list.
     */
    private ArrayList<ReCommendModel> getRealData(List<DynamicDetailModel> dynamicDetailModels){
        ArrayList<ReCommendModel> models = new ArrayList<>();
        if (dynamicDetailModels!=null){
            for (DynamicDetailModel detailModel : dynamicDetailModels){
                ReCommendModel model = new ReCommendModel();
                model.type = "dynamic";
                model.dynamicDetail = detailModel;
                models.add(model);
            }
        }
        return models;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsPraiseEvent lcsPraiseEvent) {
        if (lcsPraiseEvent != null) {
            // Only praise events of type 1 are applied, updating the item at the event's position.
            if (lcsPraiseEvent.type == 1) {
                lcsReCommendIntermediary.changeItemData(lcsPraiseEvent.position, lcsPraiseEvent.is_praise);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is a shared singleton, so its listeners are cleared and this fragment
        // re-registers to be the only receiver of its events.
        ListPlayLogic.mPlayPosition = -1;
        AssistPlayer.get().clearListeners();
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);

        // List-mode defaults: no gesture cover and no top controller. attachFullScreen puts both
        // back in landscape.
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
        // Every resume, including one triggered by becoming visible, reloads from page 1.
        loadNoticeData(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless toDetail is set, leaving the screen either pauses the player or, when
        // VideoUtils.isShareNewsMoment is set, clears that flag and destroys the player.
        if (!toDetail) {
            if (VideoUtils.isShareNewsMoment){
                VideoUtils.isShareNewsMoment = false;
                AssistPlayer.get().destroy();
            }else {
                AssistPlayer.get().pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's listeners: the screen shown again on back has resumed, and added
        // its own, before this one is destroyed.
        AssistPlayer.get().removeListeners(this);
        ListPlayLogic.mPlayPosition = -1;
    }

    /**
     * Needs mReceiverGroup, which onResume sets. complete_show is sent once and isCompleteShow is
     * then cleared.
     */
    private void attachList() {
        // beSmall mReceiverGroup
        if (lcsReCommendIntermediary != null) {

            mReceiverGroup.removeReceiver("gesture_cover");
            if (isCompleteShow) {
                mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
                isCompleteShow = false;
            }
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            lcsReCommendIntermediary.getListPlayLogic().attachPlay();

        }
    }


    /**
     * Runs only when the host is a StockNewsActivity. Its fullscreen frame is cleared before the
     * player is placed in it, and nothing is played if the frame is null.
     */
    private void attachFullScreen() {
        if (getActivity() != null && getActivity() instanceof StockNewsActivity) {
            mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);

            fram_player_fullscreen = ((StockNewsActivity) getActivity()).getFram_player_fullscreens();
            if (fram_player_fullscreen != null) {
                fram_player_fullscreen.removeAllViews();
                AssistPlayer.get().play(fram_player_fullscreen, null);
            }
        }
    }
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // In landscape, the back receiver event is passed to the activity's back handling.
            case -100://返回事件
                if (isLandScape) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                break;
            case -104:
                // While this fragment is visible, the orientation is flipped: landscape requests
                // portrait, anything else requests landscape.
                if (isBaseFragmentVisible()) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {

            // Stops the player. In landscape it also sets isCompleteShow, so returning to portrait
            // through attachList reports complete_show.
            case -99016:
                AssistPlayer.get().stop();
                if (isLandScape) isCompleteShow = true;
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
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The static flag and the receiver group's "isLandscape" value are updated on every
        // change. Only landscape and portrait re-attach the player.
        isLandScape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachFullScreen();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            attachList();
        }
    }
                                               @Override
                                               public void setUserVisibleHint(boolean isVisibleToUser) {
                                                   super.setUserVisibleHint(isVisibleToUser);
                                                   // Hiding the fragment destroys the player unless
                                                   // toDetail is set and resets the list play position.
                                                   // Showing it reruns onResume if an activity is
                                                   // attached.
                                                   if (!isVisibleToUser) { // 页面切换出去
                                                       if (!toDetail) {
                                                           AssistPlayer.get().destroy();
                                                       }
                                                       ListPlayLogic.mPlayPosition = -1;
                                                   } else {
                                                       if (getActivity()!=null){
                                                           onResume();
                                                       }
                                                   }
                                               }
}
