/*
 * Fetches one HotStocksForesightBean from a custom API built on ApiFactory.SINABASEURL and shows
 * its data or an error on a HotStocksForesightView. The request runs on the io scheduler and is
 * observed on the Android main thread. The presenter keeps a single subscriber field shared by the
 * fetch method and onDestroy, so at most one request is live at a time. onDestroy disposes that
 * subscriber and clears the view. The other lifecycle and load hooks are empty.
 */
package com.sina.lcs.aquote.home.presenter;

import com.sina.lcs.aquote.home.view.HotStocksForesightView;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.HotStocksForesightBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class HotStocksForesightPersenter implements IPresenter{

    private HotStocksForesightView view;
    /**
     * Holds the current request. It is null before the first fetch and after onDestroy.
     */
    private DisposableSubscriber<HotStocksForesightBean> disposableSubscriber;

    public HotStocksForesightPersenter(HotStocksForesightView view) {
        this.view = view;
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (disposableSubscriber != null && !disposableSubscriber.isDisposed()) {
            disposableSubscriber.dispose();
            disposableSubscriber = null;
        }
        this.view = null;
    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void loadNormal() {

    }

    @Override
    public void loadMore(long timestamp) {

    }

    /**
     * The loading state is shown before any earlier request is cancelled. The new request then
     * takes its place.
     */
    public void getHotStocksForesight(){
        view.showLoading();
        if (disposableSubscriber != null && !disposableSubscriber.isDisposed()) {
            disposableSubscriber.dispose();
        }
        // The subscriber stored here is the one onDestroy disposes. A later call disposes it before
        // replacing it.
        disposableSubscriber = ApiFactory.getCommonApiCustomApi(ApiFactory.SINABASEURL)
                .getHotStocksForesight("1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<HotStocksForesightBean>() {
                    @Override
                    public void onNext(HotStocksForesightBean hotStocksForesightBean) {
                        if (view != null) {
                            view.hideLoading();
                            // A non-null bean with code 0 passes its data to the view. A null bean
                            // or any other code shows the fixed empty-data text.
                            if (hotStocksForesightBean != null && hotStocksForesightBean.getCode() == 0) {
                                view.showDatas(hotStocksForesightBean.getData());
                            } else {
                                view.showError("数据为空");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                            // String concatenation turns a null throwable message into the literal
                            // text "null".
                            view.showError("" + t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
