/*
 * Loads viewpoint pages in two ways. A first load chains the watchlist request into the request
 * for page 1, and a "more" load asks for the next page with the joined symbols kept in ei. The
 * fields loading, noMore, page and ei are shared between loadNoticeData and the two static result
 * handlers, which the subscriber actions call on the main thread. The RecyclerView sits inside a
 * NestedScrollView with its own scrolling off, so the end of the list is found from the scroll
 * view's offset.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.lcs.aquote.home.intermediary.StockPointRmediary;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.util.LpHttpUtil;
import com.sina.lcs.quotation.widget.ProgressLayout;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * "自选股观点": the planners' viewpoints about the stocks of the user's watchlist, newest first, 15 a
 * page; the next page loads when the list reaches its end. The watchlist is read from the server
 * (optionalList) and its symbols are sent as the viewpoint search's Ei.
 */
public class StockPointListFragment extends Fragment {

    /**
     * Page length sent to the server; a shorter page marks the end.
     */
    private static final int PAGE_SIZE = 15;

    private ProgressLayout progressLayout;
    private RecyclerView recyclerView;
    private StockPointRmediary intermediary;
    private Subscription subscription;
    /**
     * Comma-joined watchlist symbols from the last first load; it stays null until one has run,
     * and "more" loads are refused while it is null.
     */
    private String ei;
    /**
     * Next page to request; it starts at 1 and advances only after a page with data arrives.
     */
    private int page = 1;
    /**
     * True while a request is in flight; loadNoticeData returns early while it is set, so scroll
     * events during a load don't start another.
     */
    private boolean loading;
    /**
     * Set when a page comes back empty or short; it stops "more" loads until a first load resets
     * it.
     */
    private boolean noMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcs_quotation_refresh_list_fragment, container, false);
        progressLayout = view.findViewById(R.id.progress_widget);
        recyclerView = view.findViewById(R.id.rv_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        intermediary = new StockPointRmediary(getContext());
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(recyclerView.getLayoutManager(), intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list moves with the outer NestedScrollView, which is
        // where the end is detected.
        recyclerView.setNestedScrollingEnabled(false);
        android.support.v4.widget.NestedScrollView scrollView = view.findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener((android.support.v4.widget.NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // The bottom is the largest offset, the child's height minus the view's
                    // height: content 2400 px tall in a 1600 px view is at the end when scrollY is
                    // 800.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        loadNoticeData(true);
                    }
                });
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNoticeData(false);
            }
        });
        loadNoticeData(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
            // Once unsubscribed, no handler runs to clear the flag, so it is cleared here.
            loading = false;
        }
        progressLayout = null;
    }

    /**
     * Loads the first page (isMore false, the watchlist is read again) or the next one.
     */
    private void loadNoticeData(final boolean isMore) {
        // A "more" load also needs ei, which only a first load sets, and it needs pages left.
        if (loading || (isMore && (noMore || ei == null))) {
            return;
        }
        loading = true;
        if (!isMore) {
            page = 1;
            noMore = false;
            // The progress state shows only on a first load; later pages load behind the list.
            progressLayout.showProgress();
        }
        // A "more" load asks for the current page straight away. A first load fetches the
        // watchlist, stores the joined symbols in ei, then asks for page 1 with them.
        rx.Observable<ProductPoint> points = isMore
                ? ApiFactory.getCommonApiLcs().getProductPoints(LpHttpUtil.getLcsRequestHeader(), ei, page, PAGE_SIZE)
                : ApiFactory.getCommonApiLcs().optionalList(LpHttpUtil.getLcsRequestHeader())
                .flatMap(new Func1<FdResult<List<MOptionalModel>>, rx.Observable<ProductPoint>>() {
                    @Override
                    public rx.Observable<ProductPoint> call(FdResult<List<MOptionalModel>> result) {
                        ei = joinSymbols(result != null ? result.data : null);
                        return ApiFactory.getCommonApiLcs().getProductPoints(LpHttpUtil.getLcsRequestHeader(), ei, page, PAGE_SIZE);
                    }
                });
        subscription = points.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoticeDataNextAction.of(this, isMore), NoticeDataErrorAction.of(this, isMore));
    }

    /**
     * Joins the non-empty symbols with commas in watchlist order: sh600000, an empty one and
     * sz000001 give "sh600000,sz000001"; a null list gives an empty string.
     */
    private static String joinSymbols(List<MOptionalModel> stocks) {
        StringBuilder builder = new StringBuilder();
        if (stocks != null) {
            for (MOptionalModel stock : stocks) {
                if (!TextUtils.isEmpty(stock.getSymbol())) {
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(stock.getSymbol());
                }
            }
        }
        return builder.toString();
    }

    static void onNoticeDataLoaded(StockPointListFragment fragment, boolean isMore, ProductPoint point) {
        // The flag is cleared before the view check, so a reply after the view is gone still
        // leaves it clear.
        fragment.loading = false;
        if (fragment.progressLayout == null) {
            return;
        }
        List<ProductPoint.DataBeanX.DataBean> list = point != null && point.getCode() == 0 && point.getData() != null
                ? point.getData().getData() : null;
        // A failed reply shows the error state only on a first load; a failed "more" load leaves
        // the list and page as they were, so the next scroll to the end asks for the same page
        // again.
        if (point == null || point.getCode() != 0) {
            if (!isMore) {
                fragment.progressLayout.showError();
            }
            return;
        }
        // An empty page ends paging, and on a first load it also shows the empty state.
        if (list == null || list.isEmpty()) {
            fragment.noMore = true;
            if (!isMore) {
                fragment.progressLayout.showEmpty();
            }
            return;
        }
        fragment.progressLayout.showContent();
        if (isMore) {
            fragment.intermediary.addData(list);
        } else {
            fragment.intermediary.refreshData(list);
        }
        // A full page of 15 keeps paging and one of 9 ends it; page advances either way so that
        // the next request follows this one.
        fragment.noMore = list.size() < PAGE_SIZE;
        fragment.page++;
    }

    static void onNoticeDataError(StockPointListFragment fragment, boolean isMore, Throwable throwable) {
        fragment.loading = false;
        if (fragment.progressLayout != null && !isMore) {
            fragment.progressLayout.showError();
        }
    }
}
