/*
 * Shows a header card and a paged article list for the item given by silk_id, inside a
 * pull-to-refresh RecyclerView. initData reads silk_id and a serialized model from the arguments,
 * builds the list and header views, draws the header from that model and requests page 1.
 * Pull-to-refresh resets the page and requests both the header info and page 1 again. Reaching the
 * bottom requests the next page, but only when the last page held at least 15 items and no request
 * is pending. The header, the empty placeholder and the load-more footer are all attached through
 * one header/footer adapter.
 */
package com.sina.licaishi_tips_lib.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.api.LcsTipsApi;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.sina.licaishi_tips_lib.ui.activity.SilkDetailActivity;
import com.sina.licaishi_tips_lib.ui.intermediary.SilkInfoListIntermediary;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 锦囊页面
 */
public class SilkInfoFragment extends SinaBaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SilkInfoListIntermediary infoListIntermediary;
    private View footerView, headerView;
    /**
     * Read from the "silk_id" argument in initData and sent with both the header request and the
     * article requests.
     */
    private String silk_id;
    private FooterUtil footerUtil;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh, and grows by one after each
     * non-empty page.
     */
    private int page = 1;
    private ImageLoader imageLoader;
    private ImageView header_userphoto, header_silktag;
    private TextView silk_name_tv, silk_update_nums, silk_update_time;
    /**
     * Size of the last non-empty page. onBottom loads more only while this is at least 15, and an
     * empty load-more page sets it to 0, which stops further loads.
     */
    private int list_size = 0;
    /**
     * Set before each article request and cleared in both callbacks, so onBottom cannot start a
     * second request while one is pending.
     */
    private boolean isLoadingArticles;
    /**
     * Placeholder footer shown when a refresh returns no articles. A non-null value means it is
     * currently in the adapter.
     */
    private View emptyView;
    private View empty_view;


    @Override
    public void onReceiverMessageEvent(MessageEvent event) {

    }

    /**
     * header部分
     */
    private void initHeaderView() {
        // Inflated with no parent. It is attached only by renderHeaderView, so it stays off screen
        // until a non-null model arrives.
        headerView = LinearLayout.inflate(getContext(), R.layout.listitem_silk_toplayout, null);
        header_userphoto = (ImageView) headerView.findViewById(R.id.lcs_user_photo);
        header_silktag = (ImageView) headerView.findViewById(R.id.silk_status_tag);
        silk_name_tv = (TextView) headerView.findViewById(R.id.silk_name_tv);
        silk_update_nums = (TextView) headerView.findViewById(R.id.silk_update_nums);
        silk_update_time = (TextView) headerView.findViewById(R.id.silk_update_time);

    }

    /**
     * 初始化view
     */
    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page first makes getArticels ask for page 1, and its refresh flag
                // makes the result replace the list instead of being appended.
                page = 1;
                getTopDataInfo();
                getArticels(true);
            }
        });
        mRecyclerview = (RecyclerView) findViewById(R.id.rv_silklist);
        mLayoutManager = new LinearLayoutManager(getContext());
        infoListIntermediary = new SilkInfoListIntermediary(getContext());
        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the scroll offset is 0 or less. Further
                // down the list, a downward swipe scrolls the list instead of starting a refresh.
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

            }

            @Override
            public void onBottom() {
                super.onBottom();
                // A page shorter than 15 is treated as the last one. For example, a first page of
                // 8 items leaves list_size at 8, so reaching the bottom requests nothing.
                if (list_size >= 15 && !isLoadingArticles) {
                    getArticels(false);
                }
            }

            /**
             * 判断列表是否滑动到顶部,只有在顶部时才允许下拉刷新
             */
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0) {
                    return true;
                }
                return false;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, infoListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        // The intermediary keeps a reference back to the adapter it feeds, so refreshData and
        // addData can update what the adapter shows.
        infoListIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getContext());
        // Built here, but added to the adapter only after a non-empty page arrives.
        footerView = footerUtil.getFooterView();
    }

    /**
     * 获取锦囊信息
     */
    private void getTopDataInfo() {
        LcsTipsApi.getSilkInfo(SilkInfoFragment.class.getSimpleName(), silk_id, getActivity(), new RequestCallback<SilkInfoModle>() {
            @Override
            public void onSuccess(final SilkInfoModle modle) {
                // Success does not stop the refresh spinner; the article callback stops it. Only a
                // failure here stops it directly.
                renderHeaderView(modle);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取文章数据
     */
    private void getArticels(final boolean isrefresh) {
        isLoadingArticles = true;
        LcsTipsApi.getSilkArticles(SilkInfoFragment.class.getSimpleName(), getActivity(), silk_id, page, new RequestCallback<List<SilkInfoModle>>() {
            @Override
            public void onSuccess(List<SilkInfoModle> list) {
                isLoadingArticles = false;
                // An empty result, or a page below 1, ends here and leaves the list and page
                // unchanged.
                if (list == null || list.size() <= 0 || page < 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // On load-more, an empty page means everything is loaded. The footer switches
                    // to the "all loaded" text, and list_size drops to 0 so onBottom stops
                    // requesting.
                    if (!isrefresh) {
                        list_size = 0;
                        footerView.setVisibility(View.VISIBLE);
                        footerUtil.setFooterState(0, "已加载全部");
                        return;
                    }
                    // On refresh, the empty placeholder is added only once, because a non-null
                    // emptyView skips this.
                    if (emptyView == null) {
                        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.lcs_silk_artcel_empty, null);
                        mAdapter.addFooter(emptyView);

                    }
                    return;
                }
                // Real data replaces the empty placeholder, and clearing the field lets a later
                // empty refresh add it again.
                if (emptyView != null) {
                    mAdapter.removeFooter(emptyView);
                    emptyView = null;
                }
                mAdapter.addFooter(footerView);
                page++;
                mSwipeRefreshLayout.setRefreshing(false);
                list_size = list.size();
                if (list.size() < 15) {
                    footerUtil.setLoading(false);
                } else {
                    footerUtil.setLoading(true);
                }
                if (isrefresh) {
                    infoListIntermediary.refreshData(list);
                } else {
                    footerUtil.setLoading(false);
                    infoListIntermediary.addData(list);
                }
                if (list.size() >= 15) {
                    footerUtil.showLoadMoreText();
                } else {
                    // page has already been incremented, so 2 means a short first page. Example: 8
                    // items on refresh give page 2 and the footer is hidden. If 15 items came
                    // first and then 6 on load-more, page is 3 and "all loaded" is shown.
                    if (page == 2) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        footerUtil.setFooterState(0, "已加载全部");
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                isLoadingArticles = false;
                if (isrefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    footerUtil.setLoading(false);
                }
            }
        });
    }

    public void renderHeaderView(SilkInfoModle modle) {
        if (modle != null) {
            // imageLoader must already be set, so initData assigns it before the first call here.
            imageLoader.displayImage(modle.image, header_userphoto, AppConfig.no_radius_options);

            String currentTime = DateUtils.formatTimestamp(System.currentTimeMillis());
            // Both results are compared against -1, 0 and 1. The first branch needs -1 for the
            // start time. The middle branch needs 0 for the start time, or 1 for the start with 0
            // for the end, or -1 for the end. Anything else falls to the last branch.
            int startTimescale = DateUtils.compareDateStrings(currentTime, modle.start_time);
            int endTimescale = DateUtils.compareDateStrings(currentTime, modle.end_time);
            if (startTimescale == -1) {
                long scale = getDaySub(currentTime, modle.start_time);
                //未开始
                header_silktag.setImageResource(R.drawable.silk_topview_tagstart);
                // Html.fromHtml turns the font tag into colored text, so only the number is drawn
                // in the highlight color.
                String update_nums_text = "距离锦囊启动还有" + "<font color='#ff484a'>" + scale + "</font>" + "天";
                silk_update_nums.setText(Html.fromHtml(update_nums_text));
                silk_update_time.setText("服务时间:" + DateUtils.normalizeDate(modle.start_time) + "到" + DateUtils.normalizeDate(modle.end_time));

            } else if (startTimescale == 0 || (startTimescale == 1 && endTimescale == 0) || endTimescale == -1) {
                //进行中
                header_silktag.setImageResource(R.drawable.silk_status_tag_update);
                String update_nums_text = "已更新" + "<font color='#ff484a'>" + modle.article_num + "</font>" + "篇文章";
                silk_update_nums.setText(Html.fromHtml(update_nums_text));
                String recent_p_time = DateUtils.formatShortDateTime(modle.recent_p_time);
                silk_update_time.setText("最近更新时间:" + recent_p_time);
            } else {
                //已结束
                header_silktag.setImageResource(R.drawable.silk_topview_tagend);
                String update_nums_text = "总共" + "<font color='#ff484a'>" + modle.article_num + "</font>" + "篇文章";
                silk_update_nums.setText(Html.fromHtml(update_nums_text));
                silk_update_time.setText("服务时间:" + DateUtils.normalizeDate(modle.start_time) + "到" + DateUtils.normalizeDate(modle.end_time));
            }
            silk_name_tv.setText(modle.title);
            //动态修改toolbartitle
            AppCompatActivity compatActivity = (SilkDetailActivity) getActivity();
            // compatActivity comes from a cast to SilkDetailActivity, so the hosting activity must
            // be one, or the cast throws ClassCastException.
            compatActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            getActivity().setTitle(modle.title);
            // The header enters the list only here, after the model has filled its views.
            mAdapter.addHeader(headerView);
        }
    }


    //计算两个时间相差的天数
    private long getDaySub(String beginDateStr, String endDateStr) {
        long day = 0;
        // parse(String) reads only a leading yyyy-MM-dd and ignores any trailing time text. A
        // string that does not start with that shape throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


        Date beginDate;
        Date endDate;
        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);

            // Whole days, rounded: dates three days apart give 3, and the same date gives 0. A
            // negative gap stays negative.
            day = Math.round((endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000d));
        } catch (ParseException e) {
            // On a parse failure, day keeps its initial 0, so the header would show 0 days.
            e.printStackTrace();
        }

        return day;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_silk_layout;
    }

    @Override
    public void initData() {
        // Placeholder title, which renderHeaderView replaces with the model's title.
        getActivity().setTitle("锦囊");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageLoader = ImageLoader.getInstance();

        // getArguments() must be non-null here, since both silk_id and the initial model are read
        // from it.
        silk_id = getArguments().getString("silk_id");

        // initView and initHeaderView must run before renderHeaderView. It uses mAdapter and the
        // header views, and would throw a NullPointerException if they were still null.
        initView();
        initHeaderView();

        renderHeaderView((SilkInfoModle) getArguments().getSerializable("silkinfo"));
        getArticels(true);

    }

    @Override
    public void reloadData() {

    }
}
