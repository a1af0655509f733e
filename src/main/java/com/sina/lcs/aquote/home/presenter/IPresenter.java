package com.sina.lcs.aquote.home.presenter;

/**
 * Lifecycle and loading calls the home screens pass on to their presenters.
 */
public interface IPresenter {

    void onCreated();

    void onResume();

    void onPause();

    void onDestroy();

    void loadPullToRefresh();

    void loadNormal();

    void loadMore(long timestamp);
}
