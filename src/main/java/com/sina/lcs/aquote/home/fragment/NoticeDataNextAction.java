package com.sina.lcs.aquote.home.fragment;

import com.sina.lcs.quotation.model.ProductPoint;

import rx.functions.Action1;

/**
 * Forwards each call to StockPointListFragment.onNoticeDataLoaded with the fragment and flag
 * captured at creation. obj must be a ProductPoint or the cast throws.
 */
final class NoticeDataNextAction implements Action1 {
    private final StockPointListFragment fragment;
    private final boolean flag;

    private NoticeDataNextAction(StockPointListFragment stockPointListFragment, boolean flag) {
        this.fragment = stockPointListFragment;
        this.flag = flag;
    }

    public static Action1 of(StockPointListFragment stockPointListFragment, boolean flag) {
        return new NoticeDataNextAction(stockPointListFragment, flag);
    }

    @Override
    public void call(Object obj) {
        StockPointListFragment.onNoticeDataLoaded(this.fragment, this.flag, (ProductPoint) obj);
    }
}
