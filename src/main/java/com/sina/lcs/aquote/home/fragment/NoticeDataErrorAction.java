package com.sina.lcs.aquote.home.fragment;

import rx.functions.Action1;

/**
 * Forwards each call to StockPointListFragment.onNoticeDataError with the captured fragment
 * and flag. obj must be a Throwable or the cast throws.
 */
final class NoticeDataErrorAction implements Action1 {
    private final StockPointListFragment fragment;
    private final boolean flag;

    private NoticeDataErrorAction(StockPointListFragment stockPointListFragment, boolean flag) {
        this.fragment = stockPointListFragment;
        this.flag = flag;
    }

    public static Action1 of(StockPointListFragment stockPointListFragment, boolean flag) {
        return new NoticeDataErrorAction(stockPointListFragment, flag);
    }

    @Override
    public void call(Object obj) {
        StockPointListFragment.onNoticeDataError(this.fragment, this.flag, (Throwable) obj);
    }
}
