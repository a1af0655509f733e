/*
 * Shows a paged planner list from CommenApi.getPlannersList, with three drop-down filters that
 * share one PopupWindow, one ListView and one adapter. onCreate builds the views and fires the
 * first load. loadData(true) goes back to page 1 and replaces the rows, while loadData(false)
 * appends the current page. A filter tap refills the shared adapter with that filter's entries and
 * records the open filter in lastId, and dismissing the popup clears it.
 */
package com.sina.licaishi.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.uilib.listview.LoadMoreListView;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.adapter.CommonPopupSelectedAdapter;
import com.sina.licaishi.ui.adapter.PlannerListAdapter;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The planner directory, 15 a page, filtered by region, type and sort order. The listeners beside
 * this class (FilterItemClickListener, PlannerItemClickListener, LoadMoreListener, RefreshListener,
 * ReloadClickListener) work on its fields.
 */
public class PlannerListActivity extends BaseActionBarActivity {
    /**
     * Sent as the page size with every request and also given to the list view through setSize.
     */
    private static final int PAGE_SIZE = 15;
    PlannerListAdapter plannerListAdapter;
    CommonPopupSelectedAdapter selectedAdapter;
    PopupWindow selectWin;
    TextView tv_province;
    TextView tv_classify;
    TextView tv_intelligent_sort;
    /**
     * Page sent with the next request; loadData resets it to 1 on a refresh and steps it back by
     * one after a failed load-more.
     */
    int page = 1;
    /**
     * View id of the filter whose popup is open, or -1 when none is; a tap on the same id closes
     * the popup instead of reopening it.
     */
    int lastId = -1;
    int filter;
    int classify;
    int intelligent;
    /**
     * Defaults match the first entry of each filter: region "" (the first province entry's value),
     * type "0" (typeValues[0]) and sort "1" (the first sort value).
     */
    String province = "";
    String ind_id = "0";
    String order_by = "1";
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView loadMoreListView;
    private ListView popView;
    private LinearLayout liear_select_root;
    /**
     * Choices for the three filters; each entry's key is the label shown and its value is the code
     * paired with it.
     */
    private final List<CommonPopupSelectedAdapter.PopupSelectEntity> province_entry = new ArrayList<>();
    private final List<CommonPopupSelectedAdapter.PopupSelectEntity> type_entry = new ArrayList<>();
    private final List<CommonPopupSelectedAdapter.PopupSelectEntity> sort_entry = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planner_list);
        initViews();
        // Progress bar shown before the first load; both callbacks in loadData dismiss it.
        showProgressBar();
        loadData(true);
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
        liear_select_root = (LinearLayout) findViewById(R.id.liear_select_root);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_intelligent_sort = (TextView) findViewById(R.id.tv_intelligent_sort);
        plannerListAdapter = new PlannerListAdapter(this, PlannerListAdapter.INDEX_FROM_PLANNER_LIST);
        loadMoreListView.setAdapter(plannerListAdapter);
        loadMoreListView.setSize(PAGE_SIZE);
        loadMoreListView.setOnItemClickListener(new PlannerItemClickListener(this));
        loadMoreListView.setLoadListener(new LoadMoreListener(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // One adapter and one popup list serve all three filters; setFilterClick swaps in the
        // tapped filter's entries before showing the popup.
        selectedAdapter = new CommonPopupSelectedAdapter(this);
        View pWinView = LayoutInflater.from(this).inflate(R.layout.plan_main_select_list, null);
        popView = (ListView) pWinView.findViewById(R.id.lv_scts);
        popView.setOnItemClickListener(new FilterItemClickListener(this));
        selectWin = new PopupWindow(pWinView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        selectWin.setTouchable(true);
        selectWin.setFocusable(true);
        // A non-null background lets touches outside the popup dismiss it on older platforms.
        selectWin.setBackgroundDrawable(new ColorDrawable());
        selectWin.setOutsideTouchable(true);
        // Dismissing by any route resets lastId, so the next tap on any filter opens its popup,
        // and it turns every arrow back down.
        selectWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastId = -1;
                resetRbtnRightArrow();
            }
        });

        String[] provinces = getResources().getStringArray(R.array.planner_province);
        // For example, index 0 gives key provinces[0] with value "", and index 3 gives
        // provinces[3] as both key and value.
        for (int i = 0; i < provinces.length; i++) {
            // The first entry, every region, sends an empty region.
            addEntry(province_entry, provinces[i], i == 0 ? "" : provinces[i]);
        }
        // The type codes follow the order BuyLimitTimeActivity gives the same titles.
        String[] types = getResources().getStringArray(R.array.answers_type_title);
        String[] typeValues = {"0", "1", "3", "2", "4", "6", "8", "5"};
        // The loop stops at the shorter array, so extra titles get no entry rather than indexing
        // past typeValues; titles[3] pairs with "2".
        for (int i = 0; i < types.length && i < typeValues.length; i++) {
            addEntry(type_entry, types[i], typeValues[i]);
        }
        String[] sorts = getResources().getStringArray(R.array.buy_intelligence_title);
        // Sort values are 1-based positions: the first title sends "1", the second "2".
        for (int i = 0; i < sorts.length; i++) {
            addEntry(sort_entry, sorts[i], String.valueOf(i + 1));
        }
        // Assumes each string array has at least one item; index 0 would throw on an empty array.
        tv_province.setText(provinces[0]);
        tv_classify.setText(types[0]);
        tv_intelligent_sort.setText(sorts[0]);
        resetRbtnRightArrow();
        setFilterClick(R.id.linear_filter, province_entry, tv_province);
        setFilterClick(R.id.linear_classify, type_entry, tv_classify);
        setFilterClick(R.id.linear_buy_intelligent_sorting, sort_entry, tv_intelligent_sort);
    }

    private void addEntry(List<CommonPopupSelectedAdapter.PopupSelectEntity> entries, String key, String value) {
        CommonPopupSelectedAdapter.PopupSelectEntity entity = new CommonPopupSelectedAdapter.PopupSelectEntity();
        entity.key = key;
        entity.value = value;
        entries.add(entity);
    }

    /**
     * A tap on a filter opens its choices under the filter bar; a second tap on the same filter
     * closes them.
     */
    private void setFilterClick(final int id, final List<CommonPopupSelectedAdapter.PopupSelectEntity> entries, final TextView textView) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrows are reset first so that only the filter being opened shows the up arrow.
                resetRbtnRightArrow();
                // Second tap on the open filter: dismiss triggers the dismiss listener, which sets
                // lastId back to -1.
                if (lastId == id) {
                    selectWin.dismiss();
                    return;
                }
                lastId = id;
                selectedAdapter.refreshData(entries);
                popView.setAdapter(selectedAdapter);
                selectWin.showAsDropDown(liear_select_root);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.buy_menu_up), null);
            }
        });
    }

    /**
     * Puts the down arrow on all three filter labels.
     */
    void resetRbtnRightArrow() {
        TextView[] textViews = {tv_province, tv_classify, tv_intelligent_sort};
        for (TextView textView : textViews) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.buy_menu_down), null);
        }
    }

    /**
     * With refresh the request asks for page 1; otherwise it asks for whatever page holds.
     */
    void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // With the defaults, a refresh sends page "1", size "15", order_by "1", ind_id "0" and an
        // empty region.
        CommenApi.getPlannersList(PlannerListActivity.class.getSimpleName(), String.valueOf(page), String.valueOf(PAGE_SIZE),
                order_by, ind_id, province, new UIDataListener<List<MUserModel>>() {
                    @Override
                    public void onSuccess(List<MUserModel> data) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // A refresh replaces the rows and sets the list's have flag again; a
                        // load-more appends to the rows already shown.
                        if (refresh) {
                            loadMoreListView.have = true;
                            plannerListAdapter.refreshData(data);
                        } else {
                            plannerListAdapter.addData(data);
                        }
                        loadMoreListView.loadFinish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // On a refresh failure the page gives way to an empty layout with a reload
                        // action; on a load-more failure page goes back by one (3 becomes 2) and
                        // only a toast appears, keeping the rows shown.
                        loadMoreListView.loadFailed();
                        if (refresh) {
                            showEmptyLayout(msg, new ReloadClickListener(PlannerListActivity.this));
                        } else {
                            page--;
                            ToastUtils.showToast(PlannerListActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Reloads from page 1 with the filters currently set.
     */
    @Override
    public void reloadData() {
        loadData(true);
    }
}
