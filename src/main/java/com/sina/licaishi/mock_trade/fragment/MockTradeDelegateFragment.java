/*
 * Lists mock-trade orders or transactions for one account in a pull-to-refresh list that loads by
 * pages. The integer type from the arguments drives every branch: types 2 and 4 fetch the order
 * list, and types 1 and 3 fetch the transaction list. Types 1 and 2 query today's date only, while
 * types 3 and 4 add a header with start and end pickers whose choices set the query range. Each
 * request asks for 10 rows; a refresh restarts at page 1, and reaching the bottom asks for the
 * next page. Every result is handed to the list intermediary together with a flag telling whether
 * it came from a refresh.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.commonuilib.view.LcsClassicHeader;
import com.sina.licaishi.commonuilib.widget.pickerview.TimePickerView;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.intermediary.MockTradeDelegateListIntermediary;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.pelrezo.framework.network.volley.NetworkCallback;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MockTradeDelegateFragment extends TradeBaseFragment {
    /**
     * Every branch below compares this against the codes 1 to 4; it defaults to 1 when the bundle
     * lacks the key.
     */
    private int type;
    private TextView startDateText, endDateText;
    private RecyclerView mRecyclerView;
    private MockTradeDelegateListIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View emptyView1, emptyView2;
    private View headerView, footerView;
    private FooterUtil footerUtil;
    private boolean isMatch;
    private String account_id;
    /**
     * Starts with the single placeholder row added in initView; setNetData later points this field
     * at each network result.
     */
    private List<MDelegateStockModel> list = new ArrayList<>();
    /**
     * One-based number of the page the next request will send.
     */
    private int page = 1;
    /**
     * Query bounds for the date-range types. A null bound is sent as an empty string, and an
     * invalid pick sets a bound back to null.
     */
    private Date startDate, endDate;
    /**
     * Tells the shared picker's select callback which bound to update; it is set just before the
     * picker is shown.
     */
    private int pickType;
    private static final int PICK_START_DATE = 1;
    private static final int PICK_END_DATE = 2;

    private TimePickerView timePickerView;
    private SmartRefreshLayout smartRefreshLayout;
    private static final String TAG = MockTradeDelegateFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read on attach, before initView uses them; without a bundle the fields
        // keep their defaults of type 0, isMatch false and account_id null.
        Bundle arguments = getArguments();
        if (null != arguments) {
            type = arguments.getInt("type", 1);
            isMatch = arguments.getBoolean("isMatch", false);
            account_id = arguments.getString("account_id");
        }
    }

    @Override
    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new LcsClassicHeader(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData();
            }
        });
        emptyView1 = findViewById(R.id.emptyView1);
        emptyView2 = findViewById(R.id.emptyView2);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Inserts the placeholder before the intermediary is built, so the placeholder is row 0 of
        // the list the intermediary starts with.
        addFirstData();

        intermediary = new MockTradeDelegateListIntermediary(mActivity, list, type, isMatch);
        mAdapter = new RecyclerViewHeaderFooterAdapter(new LinearLayoutManager(mActivity), intermediary);
        footerUtil = new FooterUtil(mActivity);
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);

        // Only types 3 and 4 get the date header. initHeaderView must run before
        // initTimePickerView, because the latter writes the default dates into the text views the
        // former looks up.
        if (type == 3 || type == 4) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.mock_trade_item_delegate_header1, mRecyclerView, false);
            initHeaderView();
            initTimePickerView();
            mAdapter.addHeader(headerView);
        }
        // The intermediary receives the adapter before the adapter is attached to the
        // RecyclerView.
        intermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Enables the list only while it sits at the very top (scroll offset of 0 or less)
                // and disables it after any scroll away.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                // Shows the footer spinner before the next page is requested; setNetData or the
                // failure callback turns it off.
                super.onBottom();
                footerUtil.setLoading(true);
                loadMore();
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0) {
                    return true;
                }
                return false;
            }

        });
        // The first load runs last, after the header and the default dates exist, because getSt
        // and getEt read those dates.
        reloadData();
    }

    private void initHeaderView() {
        startDateText = (TextView) headerView.findViewById(R.id.start_txt);
        endDateText = (TextView) headerView.findViewById(R.id.end_txt);

        headerView.findViewById(R.id.start_layout).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                pickType = PICK_START_DATE;
                // Opens the picker on the current start date, or on today when an invalid pick has
                // cleared that date.
                timePickerView.setTime(startDate == null ? new Date() : startDate);
                timePickerView.show();
            }
        });
        headerView.findViewById(R.id.end_layout).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                pickType = PICK_END_DATE;
                timePickerView.setTime(endDate == null ? new Date() : endDate);
                timePickerView.show();
            }
        });
    }


    private void initTimePickerView() {
        // Builds yesterday's date with the clock fields zeroed. The format-then-parse round trip
        // through DateUtils.dateFormat keeps only the fields that pattern prints.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String format = DateUtils.dateFormat.format(c.getTime());
        try {
            startDate = DateUtils.dateFormat.parse(format);//默认开始日期为前一日
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The end date defaults to now, so the first query of a history type runs from yesterday
        // to today.
        endDate = new Date();
        startDateText.setText(DateUtils.dateFormat.format(startDate));
        endDateText.setText(DateUtils.dateFormat.format(endDate));

        timePickerView = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setTime(new Date());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Selectable years run from Y - 10 to Y + 10, where Y is the current year.
        timePickerView.setRange(year - 10, year + 10);
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A picked bound is kept only if compareDatesWithOffset(startDate, endDate, 0)
                // does not return 1. When it returns 1, the new bound is set to null, its label is
                // reset to a prompt, a toast is shown and nothing reloads. Any accepted pick
                // reloads from page 1.
                if (null != date) {
                    if (pickType == PICK_END_DATE) {
                        endDate = date;
                        endDateText.setText(DateUtils.dateFormat.format(date));
                        if (DateUtils.compareDatesWithOffset(startDate, endDate, 0) == 1) {
                            endDateText.setText("请选择截止日期");
                            endDate = null;
                            ToastUtils.showToast(mActivity, "截止日期不能小于开始日期");
                            return;
                        }
                    } else if (pickType == PICK_START_DATE) {
                        startDate = date;
                        startDateText.setText(DateUtils.dateFormat.format(date));
                        if (DateUtils.compareDatesWithOffset(startDate, endDate, 0) == 1) {
                            startDateText.setText("请选择开始日期");
                            startDate = null;
                            ToastUtils.showToast(mActivity, "开始日期不能大于截止日期");
                            return;
                        }
                    }
                    reloadData();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_delegate_fragment;
    }

    @Override
    public void reloadData() {
        // loadData reads the page with page++, so after each successful request the field already
        // points at the next page.
        page = 1;
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        // Types 2 and 4 call the order-list endpoint, tagged with this class name and given
        // is_curr(); the other types call the transaction-list endpoint, which receives the
        // activity. Both pass the same bounds, the page size of 10 and page++.
        if (type == 4 || type == 2) {
            StockApi.getTradeOrderList(MockTradeDelegateFragment.class.getSimpleName(), account_id, is_curr(), getSt(), getEt(), 10, page++, new NetworkCallback<List<MDelegateStockModel>>() {
                @Override
                public void onSuccess(List<MDelegateStockModel> mDelegateStockModels) {
                    //刷新完成,成功
                    setNetData(mDelegateStockModels, refresh);
                }

                // Steps the counter back so that the same page is requested again: a failed
                // load-more that sent page 2 leaves the field at 2 instead of 3. It stops both the
                // footer spinner and the refresh header, whichever one was active.
                @Override
                public void onFailure(int ecode, String emsg) {
                    //刷新完成，失败
                    page--;
                    footerUtil.setLoading(false);
                    smartRefreshLayout.finishRefresh();
                    ToastUtils.showToast(emsg);
                }
            });
        } else {
            // Same paging and failure handling as the order-list branch, but against the
            // transaction endpoint.
            StockApi.gettradeTransactionList(mActivity, account_id, getSt(), getEt(), 10, page++, new NetworkCallback<List<MDelegateStockModel>>() {
                @Override
                public void onSuccess(List<MDelegateStockModel> mDelegateStockModels) {
                    //刷新完成,成功
                    setNetData(mDelegateStockModels, refresh);
                }

                @Override
                public void onFailure(int ecode, String emsg) {
                    //刷新完成，失败
                    page--;
                    footerUtil.setLoading(false);
                    smartRefreshLayout.finishRefresh();
                    ToastUtils.showToast(emsg);
                }
            });
        }
    }

    /**
     * A refresh finishes the pull-refresh header and shows the empty view on an empty result:
     * emptyView2 for types 3 and 4, emptyView1 for the rest. A load-more clears the footer spinner
     * and switches the footer to its no-more state when the page came back empty.
     */
    public void setNetData(List<MDelegateStockModel> list, boolean refresh) {
        this.list = list;
        if (refresh) {
            smartRefreshLayout.finishRefresh();
            if (type == 4 || type == 3) {
                emptyView2.setVisibility(this.list == null || this.list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                emptyView1.setVisibility(this.list == null || this.list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else {
            footerUtil.setLoading(false);
            if (null == this.list || this.list.size() == 0) {
                footerUtil.setFooterState(0, "没有更多");
            } else {
                footerUtil.showLoadMoreText();
            }
        }
        // A null result is replaced by an empty list, so the intermediary always receives a
        // non-null list.
        if (null == this.list) {
            this.list = new ArrayList<>();
        }
        intermediary.refreshData(this.list, refresh);


    }

    /**
     * Types 1 and 2 send today's date for both bounds (getEt mirrors this). Other types send the
     * picked date formatted as yyyy-MM-dd, or an empty string when the bound is null.
     */
    private String getSt() {
        if (type == 1 || type == 2) {
            return dateFormat(new Date());
        } else {
            if (startDate == null) return "";
            return dateFormat(startDate);
        }
    }

    private String dateFormat(Date date) {
        // Creates a new formatter on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    private String getEt() {
        if (type == 1 || type == 2) {
            return dateFormat(new Date());
        } else {
            if (endDate == null) return "";
            return dateFormat(endDate);
        }
    }

    /**
     * Always 0, and passed only to the order-list request.
     */
    private int is_curr() {
        return 0;
    }


    /**
     * 在列表首位插入一条占位数据
     */
    private void addFirstData() {
        MDelegateStockModel dataModel = new MDelegateStockModel();
        // The placeholder's status depends on the type: 2 for types 1 and 3, and 1 for every other
        // type.
        if (type == 1 || type == 3) {
            dataModel.status = 2;
        } else {
            dataModel.status = 1;
        }
        if (list == null)
            list = new ArrayList<>();
        list.add(0, dataModel);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        loadData(false);
    }


}
