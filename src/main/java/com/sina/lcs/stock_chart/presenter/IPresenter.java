package com.sina.lcs.stock_chart.presenter;

/**
 * A loader bound to a screen's life cycle: the screen forwards its life-cycle calls and asks for
 * the first load, a refresh, or the page before a time.
 */
public interface IPresenter {

    void onCreated();

    void onResume();

    void onPause();

    void onDestroy();

    void loadNormal();

    void loadPullToRefresh();

    void loadMore(long loadMoreTime);
}
