/*
 * Shows one subscription package: a header with its image, status and article count, and below it
 * a paged list of its articles in a RecyclerView. onCreate builds the views, then starts two
 * independent requests: one for the package details that fill the header, and one for the first
 * article page. Pull-to-refresh resets the page counter and repeats both requests. Scrolling to
 * the bottom asks for the next page only when the last batch was full and no request is in flight.
 * The state shared between the scroll listener and the article callback is `page`, `list_size` and
 * `isLoadingArticles`.
 */
package com.sina.licaishi_tips_lib.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.sina.licaishi_tips_lib.ui.intermediary.SilkInfoListIntermediary;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The silk id from the launching intent is the only input. All network results come back through
 * ResponseCallback and are applied directly to views, the adapter and the FooterUtil.
 */
public class SilkInfoActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    private SilkInfoListIntermediary infoListIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    private View headerView;
    private View footerView;

    private FooterUtil footerUtil;
    private View emptyView;


    /**
     * Next article page to request. It starts at 1, is set back to 1 by pull-to-refresh, and goes
     * up by one after each non-empty result, so a failed or empty load leaves it unchanged and the
     * same page is asked for again.
     */
    private int page = 1;

    private String silk_id;
    private ImageView header_silktag;
    private ImageView header_userphoto;
    private TextView silk_name_tv;
    private TextView silk_update_nums;
    private TextView silk_update_time;
    private ImageLoader imageLoader;
    private View empty_view;
    /**
     * Size of the last non-empty batch, or 0 after an empty later page. onBottom compares it with
     * 15 to decide whether another page can exist.
     */
    private int list_size = 0;
    /**
     * Set before each article request and cleared in both callbacks, so onBottom cannot start a
     * second request while one is pending.
     */
    private boolean isLoadingArticles;

    /**
     * Views and the header must be built before the requests start, because both callbacks write
     * into the adapter, the header widgets and the footer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silk_layout);
        setTitle("锦囊");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageLoader = ImageLoader.getInstance();
        silk_id = getIntent().getStringExtra("silk_id");
        initView();
        initHeaderView();
        getTopDataInfo();
        getArticels(true);
    }


    @Override
    public void reloadData() {

    }

    private void initHeaderView() {
        headerView = LinearLayout.inflate(this, R.layout.listitem_silk_toplayout, null);
        header_userphoto = (ImageView) headerView.findViewById(R.id.lcs_user_photo);
        header_silktag = (ImageView) headerView.findViewById(R.id.silk_status_tag);
        silk_name_tv = (TextView) headerView.findViewById(R.id.silk_name_tv);
        silk_update_nums = (TextView) headerView.findViewById(R.id.silk_update_nums);
        silk_update_time = (TextView) headerView.findViewById(R.id.silk_update_time);

    }

    private void initView() {

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getArticels(true) fetch the first page. Its success path
                // then replaces the list instead of appending to it.
                page = 1;
                getTopDataInfo();
                getArticels(true);
            }
        });

        mRecyclerview = findViewById(R.id.rv_silklist);
        mLayoutManager = new LinearLayoutManager(this);
        infoListIntermediary = new SilkInfoListIntermediary(this);

        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the list is at its top, so a downward swipe
                // in mid-list scrolls instead of refreshing.
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // 15 is the full batch size used throughout. For example, a last batch of 15
                // allows another load, while a batch of 7 means the list has ended and the bottom
                // is ignored.
                if (list_size >= 15 && !isLoadingArticles)
                    getArticels(false);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView != null) {
                    return recyclerView.computeVerticalScrollOffset() <= 0;
                }
                return false;
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The header/footer adapter wraps the intermediary that holds the rows, and the
        // intermediary is given the adapter back through setAdapter.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, infoListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        infoListIntermediary.setAdapter(mAdapter);
        // The footer view is created once here and reused for every page. Its text and loading
        // state are changed through footerUtil.
        footerUtil = new FooterUtil(this);
        footerView = footerUtil.getFooterView();
    }


    /**
     * Success only renders the header. The refresh spinner is stopped by the article callback, or
     * here on failure.
     */
    private void getTopDataInfo() {
        LcsTipsApi.getSilkInfo(TipBuyActivity.class.getSimpleName(), silk_id, this, new ResponseCallback<SilkInfoModle>() {
            @Override
            public void onSuccess(SilkInfoModle silkInfoModle) {
                renderHeaderView(silkInfoModle);
            }

            @Override
            public void onFailure(int code, String error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取锦囊文章
     *
     * @param isrefresh
     */
    private void getArticels(final boolean isrefresh) {
        // Set before the call so a quick repeat of onBottom sees a load in progress.
        isLoadingArticles = true;
        LcsTipsApi.getSilkArticles(SilkInfoActivity.class.getSimpleName(), this, silk_id, page, new ResponseCallback<List<SilkInfoModle>>() {
            @Override
            public void onSuccess(List<SilkInfoModle> silkInfoModles) {
                isLoadingArticles = false;
                if (silkInfoModles != null && silkInfoModles.size() > 0 && page >= 1) {

                    // The empty-list placeholder is taken out before the normal footer goes back
                    // in, so a refresh that now returns articles does not show both.
                    if (emptyView != null) {
                        mAdapter.removeFooter(emptyView);
                        emptyView = null;
                    }
                    mAdapter.addFooter(footerView);
                    page++;
                    mSwipeRefreshLayout.setRefreshing(false);
                    list_size = silkInfoModles.size();
                    // Fewer than 15 items means this is the last page, so the footer stops showing
                    // loading.
                    if (silkInfoModles.size() < 15) {
                        footerUtil.setLoading(false);
                    } else {
                        footerUtil.setLoading(true);
                    }
                    // A refresh replaces all rows. A next page is appended, and the footer loading
                    // flag is cleared for it.
                    if (isrefresh) {
                        infoListIntermediary.refreshData(silkInfoModles);
                    } else {
                        footerUtil.setLoading(false);
                        infoListIntermediary.addData(silkInfoModles);
                    }
                    // After a full batch the footer offers to load more. After a short one it
                    // shows the all-loaded text. For example, 15 then 7 items gives two pages,
                    // page ends at 3, and list_size at 7 stops any further loads.
                    if (silkInfoModles.size() >= 15) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(0, "已加载全部");
                    }

                } else {
                    // A null or empty result stops the spinner. A later page marks the list as
                    // fully loaded; the first page adds the placeholder. The null check on
                    // emptyView keeps a repeat empty result from adding it twice.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (page > 1) {
                        list_size = 0;
                        footerUtil.setFooterState(0, "已加载全部");
                    } else if (emptyView == null) {
                        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.lcs_silk_artcel_empty, null);
                        mAdapter.addFooter(emptyView);
                    }
                }

            }

            @Override
            public void onFailure(int code, String error) {
                isLoadingArticles = false;
                // A failed refresh stops the spinner, so the user can pull again.
                if (isrefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    footerUtil.setLoading(false);
                }
            }
        });


    }

    /**
     * A null model leaves the header unchanged. The current time is formatted by DateUtils and
     * compared with the start and end strings, and the results choose one of three layouts: before
     * start, in service, or ended.
     */
    private void renderHeaderView(SilkInfoModle silkInfoModle) {
        if (silkInfoModle != null) {


            imageLoader.displayImage(silkInfoModle.image, header_userphoto, AppConfig.no_radius_options);
            String server_time =DateUtils.formatTimestamp(System.currentTimeMillis());
            int start_result = DateUtils.compareDateStrings(server_time, silkInfoModle.start_time);
            int end_result = DateUtils.compareDateStrings(server_time, silkInfoModle.end_time);
            // A start comparison of -1 selects the before-start layout, which counts down the days
            // to the start and shows the whole service range.
            if (start_result == -1) {
                long day_sub = getDaySub(server_time, silkInfoModle.start_time);
                header_silktag.setImageResource(R.drawable.silk_topview_tagstart);
                String update_text = "距离锦囊启动还有<font color='#ff484a'>"+day_sub+"</font>天";
                silk_update_nums.setText(Html.fromHtml(update_text));
                silk_update_time.setText("服务时间" + DateUtils.normalizeDate(silkInfoModle.start_time) + "到" + DateUtils.normalizeDate(silkInfoModle.end_time));

            } else if (start_result == 0 || (start_result == 1 && end_result == 0) || end_result == -1) {

                // Chosen when the start comparison is 0, when start is 1 and end is 0, or when the
                // end comparison is -1. It shows the article count so far and the last publish
                // time.
                header_silktag.setImageResource(R.drawable.silk_status_tag_update);
                String update_text = "已更新<font color='#ff484a'>"+silkInfoModle.article_num+"</font>篇文章";
                silk_update_nums.setText(Html.fromHtml(update_text));
                String update_time = DateUtils.formatShortDateTime(silkInfoModle.recent_p_time);
                silk_update_time.setText("最近更新时间：" + update_time);
            } else {
                // Any other combination falls here and shows the total article count with the
                // service range.
                header_silktag.setImageResource(R.drawable.silk_topview_tagend);
                String update_text = "总共<font color='#ff484a'>"+silkInfoModle.article_num+"</font>篇文章";
                silk_update_nums.setText(Html.fromHtml(update_text));
                silk_update_time.setText("服务时间" + DateUtils.normalizeDate(silkInfoModle.start_time) + "到" + DateUtils.normalizeDate(silkInfoModle.end_time));
            }
            silk_name_tv.setText(silkInfoModle.title);
            setTitle(silkInfoModle.title);
            // The header is attached only after all of its text and images are set, and only when
            // a model arrived.
            mAdapter.addHeader(headerView);
        }
    }

    // 求两天相差的天数
    @SuppressLint("SimpleDateFormat")
    private long getDaySub(String beginDateStr, String endDateStr) {
        long day = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate;
        Date endDate;

        try {
            beginDate = format.parse(beginDateStr);
            endDate = format.parse(endDateStr);
            // Dividing by a double day length and rounding keeps near-whole results exact. Two
            // dates 4 days apart give 345,600,000 / 86,400,000 = 4, and a 23-hour span rounds to
            // 1. Either string failing to parse leaves the result at 0.
            day = Math.round((endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }
}
