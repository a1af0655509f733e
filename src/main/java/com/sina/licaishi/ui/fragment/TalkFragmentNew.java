/*
 * Shows a discussion home page: a collapsing toolbar with a sliding banner above a RecyclerView of
 * hot comments, latest comments and topics, loaded page by page through TalkApi.getTalkHomePage.
 * initData builds the toolbar and banner, then the list, the listeners and the first load.
 * Pull-to-refresh resets page to 1, and reaching the bottom raises it. Each response goes through
 * renderData, which redraws the banner and trade-time headers only on page 1 and hands the
 * combined list to the TalkIntermediary that feeds the adapter. The listeners and the network
 * callbacks share the page, request_id, is_requesting and is_loading_more fields, which decide
 * whether a response replaces the list or extends it.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.uilib.StickHeaderRecyclerView.StickyHeaderDecoration;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.VMTalkHomePageModel;
import com.sina.licaishi.ui.activity.FreeTalkActivity;
import com.sina.licaishi.ui.adapter.TalkAdapter;
import com.sina.licaishi.ui.intermediary.TalkIntermediary;
import com.sina.licaishi.ui.view.SlideShowView;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MTradeTimeBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.TalkTopicModel;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.sina.licaishilibrary.ui.view.TalkTopItemView;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.BottomScrollListener;

import java.util.ArrayList;
import java.util.List;

public class TalkFragmentNew extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Request code passed to startActivityForResult for the post screen and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 136;
    /**
     * Index at which topics are spliced into the latest-comment list when it has more than 8
     * comments, so the first topic becomes the eighth entry.
     */
    public static final int HOT_TOPIC_POSITION = 7;

    private Activity mActivity;

    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recycler_view;
    private SlideShowView headerView;
    private TalkAdapter mAdapter;
    private TalkIntermediary mIntermediary;

    private StickyHeaderDecoration decor;

    /**
     * Default request parameters; load-more sends "4" in place of info_trim but keeps area_code.
     */
    private String area_code = "3";
    private String info_trim = "31";
    private LinearLayout ll_banner_container;
    private TalkTopItemView tradeTimeAHeaderView;
    //banner是否可展开
    private boolean is_expandable = true;

    /**
     * 1-based page sent to the server; page 1 means replace the list and redraw the headers, and
     * any higher page means append.
     */
    private int page = 1;

    /**
     * Raised for every request; a callback whose captured id no longer matches is dropped, so only
     * the newest request's response is applied.
     */
    private int request_id = 0;
    /**
     * True from sending a request until its current response arrives; it keeps load-more from
     * firing a second overlapping request.
     */
    private boolean is_requesting = false;

    /**
     * Derived from the size of the last latest-comments page: a page with fewer than 15 items
     * stops further load-more.
     */
    private boolean is_loading_more = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_talk_new;
    }

    @Override
    public void initData() {
        mActivity = getActivity();

        // setToolBar must run before setViewListener because it creates headerView, whose
        // viewPager gets a touch listener there.
        setToolBar();
        initView();
        setViewListener();
        loadData(true, area_code, info_trim);
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        initRecyclerView();
    }

    private void setToolBar() {
        // Hides the host activity's own toolbar so that the collapsing toolbar in this layout
        // serves as the action bar.
        mActivity.findViewById(R.id.toolbar).setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.collapse_toolbar);
        toolbar.setTitle(R.string.title_plan_talk);
        ((AppCompatActivity) mActivity).setSupportActionBar(toolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        CollapsingToolbarLayout collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsing_toolbar_layout.setContentScrimResource(R.drawable.lcs_actionbar_bg);
        collapsing_toolbar_layout.setCollapsedTitleTextColor(Color.WHITE);
        // The title is transparent while expanded, so it only shows once the bar collapses.
        collapsing_toolbar_layout.setExpandedTitleColor(Color.TRANSPARENT);
        collapsing_toolbar_layout.setTitle("大家说");

        ll_banner_container = (LinearLayout) findViewById(R.id.ll_banner_container);
        headerView = new SlideShowView(mActivity, null);
        ll_banner_container.addView(headerView);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);

        mIntermediary = new TalkIntermediary(mActivity, 0);
        mAdapter = new TalkAdapter(mActivity, layoutManager, mIntermediary);
        //中介者关联该适配器
        mIntermediary.setAdapter(mAdapter);
        recycler_view.setAdapter(mAdapter);
        // The sticky-header decoration reads its headers from the adapter, so it is built after
        // the adapter exists.
        decor = new StickyHeaderDecoration(mAdapter);
        recycler_view.addItemDecoration(decor);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the response replace the list and redraw the banner and
                // headers.
                page = 1;
                loadData(false, area_code, info_trim);
            }
        });

        recycler_view.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                if (is_loading_more && !is_requesting) {
                    // page is raised before the request, and a failed load-more lowers it again.
                    page++;
                    //加载更多评论
                    loadData(false, area_code, "4");
                }
            }
        });

        headerView.viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pauses banner auto-play while the user touches it and resumes on release or
                // cancel; returning false lets the ViewPager still handle the swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        headerView.stopPlay();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        headerView.startPlay();
                        break;

                }
                return false;
            }
        });
    }

    /**
     * @param isInit    初始化
     * @param area_code 请求的区域
     * @param info_trim 加载更多评论带 info_trim 4
     */
    private void loadData(final boolean isInit, final String area_code, final String info_trim) {
        if (isInit) {
            showProgressBar();
        }
        // Example: if a refresh (id 3) starts while a load-more (id 2) is pending, request_id
        // becomes 3 and the id-2 callback returns early without touching any state.
        final int requestId = ++request_id;
        is_requesting = true;
        // Page size is "15", the same count used to decide is_loading_more.
        TalkApi.getTalkHomePage("TalkFragment", area_code, String.valueOf(page), "15", info_trim, true, new UIDataListener<VMTalkHomePageModel>() {
            @Override
            public void onSuccess(VMTalkHomePageModel model) {
                // A newer request has been sent, so this response is ignored and is_requesting is
                // left for the newer callback to clear.
                if (requestId != request_id) {
                    return;
                }
                is_requesting = false;
                renderData(model);
                if (isInit) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (requestId != request_id) {
                    return;
                }
                is_requesting = false;
                // Failures on later pages only step page back: no reload layout, and the progress
                // bar and refresh spinner are not reset here.
                if (page == 1) {
                    // On a page-1 failure, visitor error codes open login; any other code except
                    // the empty-connection one shows a reload layout that retries with the same
                    // area code and info_trim.
                    if (UserUtil.isVisitor(errorNo)) {
                        turn2LoginActivity();
                    } else if (errorNo != NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showContentLayout();
                                loadData(true, area_code, info_trim);
                            }
                        });
                    }

                    if (isInit) {
                        dismissProgressBar();
                    }
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    page--;
                }
            }
        });
    }

    private void renderData(VMTalkHomePageModel model) {
        // The banner and trade-time headers come only with the first page; later pages only append
        // comments.
        if (page == 1) {
            renderBannerData(model.getArea_code_3());
            renderTradeTimeData(model.getTrade_time());
        }
        renderCommentData(model);
    }

    private void renderBannerData(List<TalkTopModel> list) {
        // An empty banner list clears is_expandable so that onOffsetChanged keeps the app bar
        // collapsed; the old banner content stays in headerView.
        if (list == null || list.isEmpty()) {
            is_expandable = false;
        } else {
            is_expandable = true;
            headerView.refreshData(list);
        }
    }

    private void renderTradeTimeData(List<MTradeTimeBaseModel> list) {
        if (list != null && !list.isEmpty()) {
            // Drops the previous trade-time header before building new ones so that a refresh does
            // not stack duplicate headers.
            if (tradeTimeAHeaderView != null) {
                mAdapter.removeHeader(tradeTimeAHeaderView);
                tradeTimeAHeaderView = null;
            }
            for (int i = 0; i < list.size(); i++) {
                // Only the first list item gets the top gap, whatever its type; only "trade_cn"
                // entries become headers, and if several appear only the last is kept in
                // tradeTimeAHeaderView.
                final TalkTopItemView v = new TalkTopItemView(getContext(), i == 0);//是否展示头部间隔
                if ("trade_cn".equals(list.get(i).getType())) {
                    mAdapter.addHeader(v);
                    v.setTradeTimeData(list.get(i), 2);
                    tradeTimeAHeaderView = v;
                    tradeTimeAHeaderView.setTradeTimeClickListener(new TalkTopItemView.TradeTimeClickListener() {
                        @Override
                        public void onTradeTimeClick() {

                        }
                    });
                } else if ("trade_jyy".equals(list.get(i).getType())) {

                }
            }
        }
    }

    private void renderCommentData(VMTalkHomePageModel model) {
        VMTalkModel hot_comments = model.getHot_comments();
        VMTalkModel lasted_comments = model.getLasted_comments();
        List<TalkTopicModel> area_code_7 = model.getArea_code_7();
        List<Object> list = new ArrayList<>();

        // Hot comments go first; their count and total are also passed to the intermediary, and a
        // total that is not numeric makes Integer.parseInt throw NumberFormatException.
        if (hot_comments != null && hot_comments.getData() != null && !hot_comments.getData().isEmpty()) {
            mIntermediary.setHot_comment_info(hot_comments.getNum(), Integer.parseInt(hot_comments.getTotal()));
            list.addAll(hot_comments.getData());
        }

        if (lasted_comments != null && lasted_comments.getData() != null && !lasted_comments.getData().isEmpty()) {
            list.addAll(getMixedCommentData(lasted_comments.getData(), area_code_7));
            // Example: 15 latest comments keeps load-more on and 9 turns it off; if there are no
            // latest comments, the flag keeps its previous value.
            is_loading_more = lasted_comments.getData().size() >= 15;
        }

        // The first page replaces the intermediary's data, and later pages append to it.
        if (page == 1) {
            mIntermediary.refreshData(list);
        } else {
            mIntermediary.addData(list);
        }
    }

    //获取评论和话题混合数据,固定播报的话题在列表的第8个
    private List<Object> getMixedCommentData(List<MTalkModel> commentList, List<TalkTopicModel> topicList) {
        List<Object> mixedDataList = new ArrayList<>();
        mixedDataList.addAll(commentList);

        if (topicList != null && !topicList.isEmpty()) {
            // Only the first topic is marked as top.
            topicList.get(0).setIs_top(1);//是否置顶选中的话题
            // Example: with 10 comments the topics are inserted at index 7, so they follow the
            // seventh comment and comments 8 to 10 come after them; with 8 or fewer comments the
            // topics go at the end.
            if (commentList.size() > 8) {
                mixedDataList.addAll(HOT_TOPIC_POSITION, topicList);
            } else {
                //如果评论不足8个，把话题放在末尾
                mixedDataList.addAll(topicList);
            }
        }

        return mixedDataList;
    }

    @Override
    public void reloadData() {
        // Resetting page makes the reload count as a first page.
        page = 1;
        loadData(true, area_code, info_trim);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The offset listener is registered only while the fragment is resumed and is removed
        // again in onPause.
        appBarLayout.addOnOffsetChangedListener(this);
        if (headerView != null) {
            headerView.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        appBarLayout.removeOnOffsetChangedListener(this);
        if (headerView != null) {
            headerView.stopPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_free_talk, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mActivity.finish();
                break;

            case R.id.post_talk:
                // Opens the post screen only when UserUtil.isToLogin returns false.
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2FreeTalkActivity();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //跳转到发布评论界面
    private void turn2FreeTalkActivity() {
        Intent intent = new Intent(mActivity, FreeTalkActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is accepted; only the request code and a non-null Intent are checked,
        // plus a non-null "talk_info" extra below.
        if (requestCode == REQUEST_CODE && data != null) {
            MTalkModel mTalkModel = (MTalkModel) data.getSerializableExtra("talk_info");
            if (mTalkModel != null) {
                // The current hot-comment count is passed along with the new post as its position
                // argument.
                mIntermediary.addData(mTalkModel, mIntermediary.getHot_comment_num());
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // When there is no banner data, every offset change pushes the app bar back to collapsed.
        if (!is_expandable) {
            appBarLayout.setExpanded(false, true);
        }

        // Pull-to-refresh is allowed only while the app bar is fully expanded, that is at offset
        // 0.
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;

        if (tradeTimeAHeaderView != null) {
            // Stops the trade-time header's animation before the reference is cleared.
            tradeTimeAHeaderView.three_line_view.stopAnim();
        }
        tradeTimeAHeaderView = null;
    }
}
