/*
 * Shows a two-group expandable list of hot talks and newest talks under a stack of header rows
 * (banner slideshow, top items, trade-time rows), all filled from one home-page request. The first
 * load, swipe refresh, the reload button and later resumes all send that request and pass the
 * response to renderTalkData. renderTalkData rebuilds the headers, mixes recommended topics into
 * the newest list and hands both lists to setHotTalkView. setHotTalkView creates the adapter on
 * the first response, then either replaces or appends list contents. Scrolling to the end pages in
 * more newest items through loadMoreData, with the footer's loading flag guarding against
 * duplicate page requests.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.VMTalkHomePageModel;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.FreeTalkActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.ui.adapter.TalkExpListViewAdapter;
import com.sina.licaishi.ui.view.SlideShowView;
import com.sina.licaishi.ui.view.TalkTopView;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.GuideUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MTradeTimeBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.TalkTopicModel;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.sina.licaishilibrary.ui.view.PinnedHeaderExpandableListView;
import com.sina.licaishilibrary.ui.view.TalkTopItemView;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ExpsManager;

import java.util.ArrayList;
import java.util.List;

public class TalkFragment extends BaseFragment implements TalkTopView.TalkTopClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    /**
     * area_code goes with every home-page request. info_trim goes only with the full loads; the
     * page request in loadMoreData sends its own literal in that position.
     */
    private final String area_code = "3";
    private final String info_trim = "31";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PinnedHeaderExpandableListView mTalkExpListView;
    private LinearLayout ll_banner_container;
    private ImageView iv_default_banner;
    /**
     * Slideshow placed inside the banner container. Its autoplay starts in onResume, stops in
     * onPause, and is paused while the user touches its pager.
     */
    SlideShowView headerView;
    /**
     * Tracks the current trade-time rows so setTradeTimeView can remove them before adding fresh
     * ones. A row is tracked only when its type matches one of the two keys checked in that
     * method.
     */
    TalkTopItemView tradeTimeAHeaderView, tradeTimeGoldHeaderView;
    /**
     * Set from the first non-empty top list and afterwards only tested for null, so setTalkTopView
     * builds its header rows once.
     */
    List<TalkTopModel> talkTopList;
    /**
     * Set from the first non-empty banner list. Once it is non-null, later banner lists go to the
     * slideshow's refreshData instead of addData.
     */
    List<TalkTopModel> talkBannerList;
    private View footerView;
    /**
     * ExpandableListView父类控件显示名
     */
    private List<String> groupList;
    private TalkExpListViewAdapter talkExpAdapter;
    /**
     * setHotTalkView updates this list and latestTalkList in place with clear and addAll, then
     * notifies the adapter that was built with them.
     */
    private List<MTalkModel> hotestTalkList;
    private List<Object> latestTalkList;
    /**
     * Rebuilt for every full response: the newest talks with the recommended topics mixed in.
     */
    private List<Object> mix_list;
    private List<MTalkModel> newest_talk_list;
    private List<TalkTopicModel> recommend_topic_list;

    /**
     * One past the last visible position (first + visible count). onScrollStateChanged compares it
     * with totalItemIndex to detect the end of the list.
     */
    private int lastVisibleItem;
    private int totalItemIndex;
    /**
     * Page 1 is the full load. Incremented before each page request, decremented when that request
     * fails, and reset to 1 when a refresh replaces the lists.
     */
    private int curPage = 1;
    private View header_container;
    private FooterUtil footerUtil;
    /**
     * Lets the first onResume skip refreshing, because initData has already started the first
     * load.
     */
    private boolean is_first_in = true;
    /**
     * Set by onResume and by the reload layout so that setHotTalkView replaces the list contents
     * instead of appending, even when no swipe refresh is showing.
     */
    private boolean is_refresh = false;
    /**
     * Hot-comment total from the last full response. loadMoreData passes it again so the adapter
     * keeps the same count while pages are appended.
     */
    private int hot_talk_number = 0;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    public void initData() {
        // Without this flag, onCreateOptionsMenu is never called and the post button does not
        // appear.
        setHasOptionsMenu(true);
        // Order matters: initView creates the views that setViewListener attaches to and that the
        // load callbacks use.
        initView();
        setViewListener();
        loadData(true, 0);
        //初始化表情
        if (ExpsManager.getInstance().loadedExps.size() <= 0) {
            initExpsFile();
        }
    }

    private void initExpsFile() {
        // Runs the manager's init on a new thread, passing the application context, so the main
        // thread does not wait for the emoticon data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExpsManager.getInstance().init(getActivity().getApplicationContext());
            }
        }).start();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh_talk);
        // The same colour is given for every step, so the refresh spinner stays one colour
        // throughout.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        // Header stack root, added below as a non-selectable list header. Top and trade-time rows
        // are added after it as further headers.
        header_container = LayoutInflater.from(getActivity()).inflate(R.layout.item_talk_header, null);
        iv_default_banner = (ImageView) header_container.findViewById(R.id.iv_default_banner);
        ll_banner_container = (LinearLayout) header_container.findViewById(R.id.ll_banner_container);
        // Must be registered before the first layout pass so it can measure the default banner
        // image.
        setLayoutParams();
        headerView = new SlideShowView(getActivity(), null);
        ll_banner_container.addView(headerView);
        mTalkExpListView = (PinnedHeaderExpandableListView) findViewById(R.id.explistview_talk);
        mTalkExpListView.addHeaderView(header_container, null, false);
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        // The footer is added and then removed straight away with the loading flag set. The flag
        // stops the scroll listener from requesting pages before the first response arrives, and
        // setHotTalkView re-adds the footer only when a full page comes in.
        mTalkExpListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mTalkExpListView.removeFooterView(footerView);
        // Group order is fixed: index 0 is hot, index 1 is newest. updatePinnedHeader switches on
        // these positions.
        groupList = new ArrayList<>();
        groupList.add(getString(R.string.talk_hot));
        groupList.add(getString(R.string.talk_newest));

    }

    private void setLayoutParams() {
        // One-shot listener: it unregisters itself first, then copies the default banner image's
        // measured width and height onto the slideshow container, so the slideshow fills the same
        // box.
        iv_default_banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_default_banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = ll_banner_container.getLayoutParams();
                params.height = iv_default_banner.getHeight();
                params.width = iv_default_banner.getWidth();
                ll_banner_container.setLayoutParams(params);
            }
        });
    }

    /**
     * isInit only controls the progress bar, so a swipe refresh passes false. In both outcomes the
     * loading flag is cleared and the footer removed; on success setHotTalkView then decides both.
     */
    private void loadData(final boolean isInit, final int type) {
        if (isInit) showProgressBar();
        // The two null arguments leave out page and page size, so this is the first-page request.
        // Success clears the loading flag and removes the footer; setHotTalkView then puts them
        // back when a full page arrived.
        TalkApi.getTalkHomePage("TalkFragment", area_code, null, null, info_trim, true, new UIDataListener<VMTalkHomePageModel>() {
            @Override
            public void onSuccess(VMTalkHomePageModel response) {
                footerUtil.setLoading(false);
                mTalkExpListView.removeFooterView(footerView);
                renderTalkData(type, response);
                if (isInit) dismissProgressBar();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Checked in order: a visitor code opens login, the empty-connection code shows
                // the empty layout, and any other failure shows the reload layout.
                if (UserUtil.isVisitor(errorNo)) {
                    turn2LoginActivity();
                } else if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyTalk();
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            showContentLayout();
                            // Set before reloading so the next setHotTalkView replaces the list
                            // contents even though no swipe spinner is showing.
                            is_refresh = true;
                            loadData(true, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                if (isInit) dismissProgressBar();
                // On success setHotTalkView stops the spinner. On failure nothing else would, so
                // it is stopped here.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                footerUtil.setLoading(false);
                mTalkExpListView.removeFooterView(footerView);
            }
        });
    }

    /**
     * type is not read here. Each header section is rebuilt only when its list is present and
     * non-empty, so a response without banners keeps the old banner.
     */
    private void renderTalkData(int type, VMTalkHomePageModel response) {
        if (response.getArea_code_3() != null && !response.getArea_code_3().isEmpty()) {
            setBannerView(response.getArea_code_3());
        }
        if (response.getArea_code_4() != null && !response.getArea_code_4().isEmpty()) {
            setTalkTopView(response.getArea_code_4());
        }
        if (response.getTrade_time() != null && !response.getTrade_time().isEmpty()) {
            setTradeTimeView(response.getTrade_time());
        }
        mix_list = new ArrayList<>();
        newest_talk_list = response.getLasted_comments().getData();
        recommend_topic_list = response.getArea_code_7();
        if (newest_talk_list != null) {
            mix_list.addAll(newest_talk_list);
            if (recommend_topic_list != null) {
                // Topics go in at index 7 only when there are more than 8 newest talks; otherwise
                // they are appended. Example: 15 talks plus 2 topics puts the topics at positions
                // 7 and 8 and shifts talks 7 to 14 to positions 9 to 16, giving 17 items. With 8
                // talks the topics land at positions 8 and 9.
                if (newest_talk_list.size() > 8) {
                    mix_list.addAll(7, recommend_topic_list);
                } else {
                    mix_list.addAll(recommend_topic_list);
                }
            }
        }
        String total = response.getHot_comments().getTotal();
        // A null or empty total becomes 0, and "120" becomes 120. A non-numeric total makes
        // Integer.valueOf throw NumberFormatException.
        if (total != null && !"".equals(total)) {
            hot_talk_number = Integer.valueOf(total);
        } else {
            hot_talk_number = 0;
        }
        // The full-page test in setHotTalkView counts mix_list, topics included. So 14 talks plus
        // 1 topic count as 15 and bring the footer back.
        setHotTalkView(response.getHot_comments().getData(), hot_talk_number, mix_list);
    }

    private void setBannerView(List<TalkTopModel> talkItemList) {
        if (talkBannerList == null) {
            talkBannerList = talkItemList;
            headerView.addData(talkBannerList);
        } else {
            headerView.refreshData(talkItemList);
        }
    }

    private void setTalkTopView(List<TalkTopModel> talkItemList) {
        List<MTalkModel> mTalkHotModels = new ArrayList<>();
        if (talkTopList == null) {
            talkTopList = talkItemList;
            // Each item becomes a non-selectable header row with this fragment as its click
            // listener. Only the last item gets the top line.
            for (int i = 0; i < talkItemList.size(); i++) {
                TalkTopModel talkHotModel = talkItemList.get(i);
                boolean isNeedTopLine = false;
                if (i == talkItemList.size() - 1) {
                    isNeedTopLine = true;
                }
                //添加布局
                TalkTopView talkHotItem = new TalkTopView(getActivity(), talkHotModel, isNeedTopLine);
                mTalkExpListView.addHeaderView(talkHotItem, null, false);
                talkHotItem.setTalkTopClickListener(this);
            }
        }
        //热门标签引导页
        if (GuideUtils.isTalkGuide(getActivity())) {
            show(talkItemList);
        }
    }

    private void setTradeTimeView(List<MTradeTimeBaseModel> tradeTimeData) {
        // Old rows are removed first so that repeated responses do not stack duplicate trade-time
        // rows.
        if (tradeTimeAHeaderView != null) {
            mTalkExpListView.removeHeaderView(tradeTimeAHeaderView);
            tradeTimeAHeaderView = null;
        }
        if (tradeTimeGoldHeaderView != null) {
            mTalkExpListView.removeHeaderView(tradeTimeGoldHeaderView);
            tradeTimeGoldHeaderView = null;
        }
        // One header row per entry, and only the first row gets the top line. The entry's type
        // string decides which field, if any, keeps the row.
        for (int i = 0; i < tradeTimeData.size(); i++) {
            boolean isNeedTopLine = false;
            if (i == 0) isNeedTopLine = true;
            TalkTopItemView view = new TalkTopItemView(getContext(), isNeedTopLine);
            mTalkExpListView.addHeaderView(view, null, false);
            view.setTradeTimeData(tradeTimeData.get(i),2);
            if ("trade_cn".equals(tradeTimeData.get(i).getType())) {
                tradeTimeAHeaderView = view;
                tradeTimeAHeaderView.setTradeTimeClickListener(new TalkTopItemView.TradeTimeClickListener() {
                    @Override
                    public void onTradeTimeClick() {
                    }
                });
            } else if ("trade_jyy".equals(tradeTimeData.get(i).getType())) {
                tradeTimeGoldHeaderView = view;
                tradeTimeGoldHeaderView.setTradeTimeClickListener(new TalkTopItemView.TradeTimeClickListener() {
                    @Override
                    public void onTradeTimeClick() {
                    }
                });
            }
        }
    }

    private void show(final List<TalkTopModel> talkTopModels) {
        GuideTalkFragment talkFragment = new GuideTalkFragment();
        // Shows the guide as a dialog through the child fragment manager, with an empty tag.
        talkFragment.show(getChildFragmentManager(), "");
    }

    private void setHotTalkView(List<MTalkModel> hotestTalkModels, int total_number, List<?> data) {
        // Only the first response reaches this branch, while both lists are still null. It builds
        // the adapter, expands both groups and registers the pinned-header callbacks.
        if (hotestTalkList == null && latestTalkList == null) {
            hotestTalkList = hotestTalkModels;
            latestTalkList = (List<Object>) data;
            talkExpAdapter = new TalkExpListViewAdapter(getActivity(), groupList, hotestTalkList, total_number, latestTalkList);
            mTalkExpListView.setGroupIndicator(null);
            mTalkExpListView.setAdapter(talkExpAdapter);
            // Both groups are expanded once here. The group click listener swallows clicks, so
            // they stay expanded.
            for (int i = 0; i < groupList.size(); i++) {
                mTalkExpListView.expandGroup(i);
            }
            mTalkExpListView.setOnHeaderUpdateListener(this);
        } else {
            // Replaces the contents only when a different hot list arrives during a refresh (swipe
            // spinner showing or is_refresh set). loadMoreData passes hotestTalkList itself, so
            // the identity test fails and its page goes to the append branch.
            if (hotestTalkModels != hotestTalkList && (mSwipeRefreshLayout.isRefreshing() || is_refresh)) {
                if (is_refresh) {
                    // Consumed by one replace, so a later page load cannot trigger another clear.
                    is_refresh = false;
                }
                curPage = 1;
                hotestTalkList.clear();
                latestTalkList.clear();
                hotestTalkList.addAll(hotestTalkModels);
                latestTalkList.addAll(data);
                talkExpAdapter.notifyDataSetChanged();
            } else if (data != null && data.size() > 0) {
                latestTalkList.addAll(data);
                talkExpAdapter.notifyDataSetChanged();
            }
        }

        // fewer than a full page (15) means there is nothing more to load
        if (data == null || data.size() < 15) {
            // Keeping the flag set with no footer marks the end of the list, so the scroll
            // listener stops asking for pages until a full load clears the flag.
            footerUtil.setLoading(true);
            mTalkExpListView.removeFooterView(footerView);
        } else {
            footerUtil.setLoading(false);
            // Guards against adding the footer a second time when consecutive full pages arrive.
            if (mTalkExpListView.getFooterViewsCount() == 0) {
                mTalkExpListView.addFooterView(footerView);
            }
        }

        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    private void showEmptyTalk() {
        showEmptyLayout("没有大家说的消息");
    }

    private void setViewListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so no progress bar shows. The swipe spinner itself puts
                // setHotTalkView into replace mode.
                loadData(false, 0);
            }
        });

        mTalkExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;//true  表示点击后不展开
            }
        });
        mTalkExpListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Example: first visible 10 and 8 visible gives 18. With 19 items in total, 18 >=
                // 18 passes, so stopping near the end requests a page unless one is already
                // loading.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemIndex - 1 && !footerUtil.isLoading()) {
                    // The flag is set before the request so that further idle events cannot start
                    // a second request for the same page.
                    footerUtil.setLoading(true);
                    loadMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                totalItemIndex = totalItemCount;
            }
        });
        // While the banner is being touched, swipe refresh is disabled and autoplay paused. Both
        // are restored on up or cancel. Returning false leaves the touch for the pager to handle.
        headerView.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayout.setEnabled(false);
                        headerView.stopPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayout.setEnabled(true);
                        headerView.startPlay();
                        break;
                }
                return false;
            }
        });
    }

    private void loadMoreData() {
        curPage++;
        // Page size "15" matches the full-page threshold in setHotTalkView.
        TalkApi.getTalkHomePage("TalkFragment", area_code, String.valueOf(curPage), "15", "4", true, new UIDataListener<VMTalkHomePageModel>() {
            @Override
            public void onSuccess(VMTalkHomePageModel model) {
                if (model != null) {
                    VMTalkModel mTalkModel = model.getLasted_comments();
                    if (mTalkModel != null) {
                        List<MTalkModel> data = mTalkModel.getData();
                        // A null or empty page skips setHotTalkView, so the loading flag stays set
                        // and no further page is requested until a full load clears it.
                        if (data != null && !data.isEmpty()) {
                            setHotTalkView(hotestTalkList, hot_talk_number, data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String strMsg) {
                // Restoring the page and clearing the flag lets the next scroll to the end retry.
                curPage--;
                footerUtil.setLoading(false);
                mTalkExpListView.removeFooterView(footerView);
            }
        });
    }

    @Override
    public void reloadData() {
        // Same full load as the first display, with the progress bar.
        loadData(true, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        headerView.startPlay();
        // The first resume comes right after initData's load. Every later resume sets is_refresh
        // and refetches, so the lists are replaced rather than appended.
        if (is_first_in) {
            is_first_in = false;
        } else {
            is_refresh = true;
            refreshData();
        }
    }

    private void refreshData() {
        // Same request as loadData but with no progress bar or error layouts. A failure only
        // clears the loading flag and removes the footer.
        TalkApi.getTalkHomePage("TalkFragment", area_code, null, null, info_trim, true, new UIDataListener<VMTalkHomePageModel>() {
            @Override
            public void onSuccess(VMTalkHomePageModel response) {
                footerUtil.setLoading(false);
                mTalkExpListView.removeFooterView(footerView);
                renderTalkData(0, response);
                if (isInit) dismissProgressBar();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                footerUtil.setLoading(false);
                mTalkExpListView.removeFooterView(footerView);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slideshow's autoplay while the fragment is not in front.
        headerView.stopPlay();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_free_talk, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.post_talk:
                // The compose screen opens only when UserUtil.isToLogin reports that no login is
                // needed. The item is passed on to super in either case.
                if (!UserUtil.isToLogin(getActivity())) {
                    turn2FreeTalkActivity();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void turn2FreeTalkActivity() {
        Intent intent = new Intent(getActivity(), FreeTalkActivity.class);
        startActivity(intent);
    }

    @Override
    public void talkTopItemClick(final TalkTopModel talkTopModel) {
        final String content_id = talkTopModel.getRelation_id();
        final String title = talkTopModel.getTitle();
        final String summary = talkTopModel.getSummary();
        final String url = talkTopModel.getUrl();
        // Dispatches on the item's type string. "comment", "text" and any unlisted type do
        // nothing.
        switch (talkTopModel.getType()) {
            case "view":
                turn2ViewDetailActivity(content_id, title);
                break;
            case "plan":
                turn2PlanerDetailActivity(content_id);
                break;
            case "package":
                turn2PkgDetailActivity(content_id);
                break;
            case "topic":
                turn2TalkTopicDetailActivity(content_id, title);
                break;
            case "ask":
                turn2AskDetailActivity(content_id);
                break;
            case "link":
                turn2LinkDetailActivity(url, title, summary);
                break;
            case "broker":
                turn2BrokerListActivity();
                break;
            case "tradetime_a":
                ActivityUtils.turn2LcsLiveActivity(getActivity());
                break;
            case "tradetime_gso":
                ActivityUtils.turn2LcsGoldSilverActivity(getActivity());
                break;
            case "comment":
                break;
            case "text":
                break;
        }
    }

    private void turn2BrokerListActivity(){
        Intent intent = new Intent(getActivity(), MyAccountBrokerListActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void turn2LinkDetailActivity(String url, String title, String summary) {
        Intent intent = new Intent(getActivity(), LinkDetailActivity.class);
        intent.putExtra("base_url", url);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        startActivity(intent);
    }

    private void turn2AskDetailActivity(String q_id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        MAskModel askModel = new MAskModel();
        // The same id is set as both q_id and id on the model passed to the detail screen.
        askModel.setQ_id(q_id);
        askModel.setId(q_id);
        intent.putExtra("isOwner", true);
        intent.putExtra("askModel", askModel);
        intent.putExtra("type", 2);
        intent.putExtra("UIType", 1);
        startActivity(intent);
    }

    private void turn2PkgDetailActivity(String content_id) {
        MPkgModel mPkgModel = new MPkgModel();
        mPkgModel.setId(content_id);
        mPkgModel.setPkg_id(content_id);
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        // Only the package id string is sent under "point_data", not the model built above.
        bundle.putSerializable("point_data", mPkgModel.getPkg_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void turn2TalkTopicDetailActivity(String topic_id, String topic_name) {
        Intent talkTopicIntent = new Intent(getActivity(), TalkTopicDetailActivity.class);
        talkTopicIntent.putExtra("topic_id", topic_id);
        talkTopicIntent.putExtra("topic_name", topic_name);
        talkTopicIntent.putExtra("hasMoreMenu", true);
        startActivity(talkTopicIntent);
    }

    private void turn2PlanerDetailActivity(String pln_id) {
        Intent intent = new Intent(getActivity(), PlannerDetailActivity.class);
        MPlanerModel mPlanerModel = new MPlanerModel();
        // The model carries only the planner id.
        mPlanerModel.setPln_id(pln_id);
        intent.putExtra("planerModel", mPlanerModel);
        intent.putExtra("FromWhere", 5);
        startActivity(intent);
    }

    private void turn2ViewDetailActivity(String v_id, String title) {
        // Any exception thrown while starting the detail screen is printed and swallowed, so a
        // failed tap leaves the user on this list.
        try {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("v_id", v_id);
            intent.putExtra("title", title);
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflates the group title layout and returns its inner LinearLayout, with a transparent
        // background and list layout params, as the pinned header.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.talk_group_title, null);
        LinearLayout ll_talk_group = (LinearLayout) headerView.findViewById(R.id.ll_talk_group);
        ll_talk_group.setBackgroundColor(Color.TRANSPARENT);
        ll_talk_group.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return ll_talk_group;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Both in-list group titles are first made visible. Then the title of the group now pinned
        // is hidden so it is not shown twice. Positions other than 0 and 1 leave the pinned header
        // unchanged.
        TextView tv_talk_group_title = (TextView) headerView.findViewById(R.id.tv_talk_group_title);
        //设置一直可见
        if (talkExpAdapter.hot_title != null) {
            talkExpAdapter.hot_title.setVisibility(View.VISIBLE);
        }
        if (talkExpAdapter.latest_title != null) {
            talkExpAdapter.latest_title.setVisibility(View.VISIBLE);
        }

        switch (firstVisibleGroupPos) {
            case 0:
                if (talkExpAdapter.hot_title != null) {
                    talkExpAdapter.hot_title.setVisibility(View.INVISIBLE);
                }
                String hot_title = talkExpAdapter.getGroup(firstVisibleGroupPos);
                tv_talk_group_title.setBackgroundResource(R.drawable.talk_hot_bg);
                tv_talk_group_title.setText(hot_title);
                break;
            case 1:
                if (talkExpAdapter.latest_title != null) {
                    talkExpAdapter.latest_title.setVisibility(View.INVISIBLE);
                }
                String latest_title = talkExpAdapter.getGroup(firstVisibleGroupPos);
                tv_talk_group_title.setBackgroundResource(R.drawable.talk_newest_bg);
                tv_talk_group_title.setText(latest_title);
                break;
        }
    }
}
