/*
 * Lists one kind of coupon, fetched a page at a time through UserApi.GetUserCouPon. initData reads
 * the useable flag, builds the adapter through newAdapter, wires load-more to ask for page + 1,
 * then loads page 1 under a progress bar; reloadData loads page 1 again. Subclasses change only
 * the coupon type, the adapter and the empty text, through the three protected hooks. page holds
 * the last page that came back successfully, so after a failure the next load-more asks for the
 * same page again.
 */
package com.sina.licaishi.ui.fragment;

import com.android.uilib.listview.ListBaseAdapter;
import com.android.uilib.listview.LoadMoreListView;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.adapter.CouponAdapter;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MCouPonModel;

import java.util.ArrayList;

/**
 * The user's cash coupons. "useable" picks the usable ones or the used and expired ones (shown greyed, not
 * opened). 15 a page; scrolling to the end loads the next page. The other kinds' lists take this one's code.
 */
public class AvailableCouponFragment extends BaseFragment {

    /** The coupon kind asked of the coupon list request. */
    static final String COUPON_TYPE = "1";
    /**
     * The same constant is sent as the request's page size and handed to the list view, so the two
     * always agree.
     */
    private static final int PAGE_SIZE = 15;

    private LoadMoreListView listView;
    private ListBaseAdapter<MCouPonModel> adapter;
    private boolean useable = true;
    /**
     * Changed only in onSuccess, to the page that request asked for.
     */
    private int page = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.common_loadmore_listview;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            useable = getArguments().getBoolean("useable", true);
        }
        listView = (LoadMoreListView) findViewById(R.id.content_list);
        // useable true gives adapter type 0 and request status "1"; false gives type 1 and status
        // "2".
        adapter = newAdapter(useable ? 0 : 1);
        listView.setAdapter(adapter);
        listView.setSize(PAGE_SIZE);
        listView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                loadData(page + 1);
            }
        });
        showProgressBar();
        loadData(1);
    }

    private void loadData(final int requestPage) {
        UserApi.GetUserCouPon(getClass().getSimpleName(), couponType(), String.valueOf(requestPage),
                String.valueOf(PAGE_SIZE), useable ? "1" : "2", new UIDataListener<ListDataWrapper<ArrayList<MCouPonModel>>>() {
                    @Override
                    public void onSuccess(ListDataWrapper<ArrayList<MCouPonModel>> data) {
                        dismissProgressBar();
                        // A null at either wrapper level yields null coupons instead of throwing.
                        ArrayList<MCouPonModel> coupons = data != null && data.data != null ? data.data.data : null;
                        page = requestPage;
                        // Page 1 replaces the rows, with an empty list if nothing came back; later
                        // pages append. A later page that returns null adds nothing but still
                        // advances page: page 2 empty sets page to 2, so the next load-more asks
                        // for 3.
                        if (requestPage == 1) {
                            adapter.refreshData(coupons != null ? coupons : new ArrayList<MCouPonModel>());
                        } else if (coupons != null) {
                            adapter.addData(coupons);
                        }
                        listView.loadFinish();
                        // The empty layout appears only when the whole list is empty after this
                        // page, not when a single later page is empty.
                        if (adapter.getCount() == 0) {
                            showEmptyLayout(emptyText());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressBar();
                        listView.loadFailed();
                        // On a later page, a failure only calls loadFailed and keeps the rows
                        // already shown.
                        if (requestPage == 1) {
                            showEmptyLayout(emptyText());
                        }
                    }
                });
    }

    /**
     * Overridden per coupon kind; the value goes to the request as its coupon type.
     */
    protected String couponType() {
        return COUPON_TYPE;
    }

    /** The list's adapter; type 0 the usable coupons, 1 the used and expired. */
    protected ListBaseAdapter<MCouPonModel> newAdapter(int type) {
        return new CouponAdapter(getActivity(), type);
    }

    protected String emptyText() {
        return "暂无现金券";
    }

    @Override
    public void reloadData() {
        loadData(1);
    }
}
