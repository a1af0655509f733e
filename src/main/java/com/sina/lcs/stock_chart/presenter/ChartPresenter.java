/*
 * Fetches trade-detail data for a chart view and maps the outcome to the view's loading, error,
 * empty or data state. loadData shows the loading state first, then sends the stored request body
 * through the API factory. The network call runs on the IO scheduler, and the result is delivered
 * on the Android main thread. onCreated starts the first load. onDestroy cancels the pending
 * request and drops the view, and every callback checks the view for null before using it.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.lcs_quote_service.model.Result;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.IView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscription;

public class ChartPresenter implements IPresenter {

    /**
     * Set to null in onDestroy, so each callback guards against a view that has gone away before
     * the response arrives.
     */
    private IView view;
    /**
     * Holds the request currently in flight so that onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    private MessageType type;
    private Parameter.TradeDetailDataRequestBody requestBody;

    public ChartPresenter(IView view, MessageType type, Parameter.TradeDetailDataRequestBody requestBody) {
        this.view = view;
        this.type = type;
        this.requestBody = requestBody;
    }

    /**
     * Does nothing, not even showing the loading state, when the view is destroyed or no request
     * body was given. loadType is passed through unchanged to every view callback, so the view can
     * tell which kind of load finished.
     */
    public void loadData(final long timeNeedRequest, final LoadType loadType) {
        if (view != null && requestBody != null) {
            view.showLoading(loadType);
            // Only AVG_EXT_INDEX_TRADE_DETAIL is handled. Any other type throws after showLoading
            // has already run.
            switch (type) {
                case AVG_EXT_INDEX_TRADE_DETAIL:
                    subscription = HttpApiFactory.getCaiXun99Api().getTradeDetail(requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Func1() {
                                @Override
                                public Object call(Object o) {
                                    // A successful Result is unwrapped to its datas. A failed one
                                    // throws with its errorMsg, which RxJava routes to the error
                                    // action below instead of to the success action.
                                    Result result = (Result) o;
                                    if (result.isSuccess()) {
                                        return result.datas;
                                    } else {
                                        throw new RuntimeException(result.errorMsg);
                                    }
                                }
                            })
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    // A null list counts as an error, an empty list shows the
                                    // empty state, and anything else is handed to the view as
                                    // data.
                                    List results = (List) o;
                                    if (view != null) {
                                        if (results == null) {
                                            view.showError(loadType);
                                        } else if (results.isEmpty()) {
                                            view.showEmpty(loadType);
                                        } else {
                                            view.showDatas(results, loadType);
                                        }
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    // Covers network failures, the exception thrown for an
                                    // unsuccessful Result, and class-cast failures in the untyped
                                    // casts above.
                                    if (view != null) {
                                        view.showError(loadType);
                                    }
                                }
                            });
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported fragment type");
            }
        }
    }

    @Override
    public void loadNormal() {
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_NORMAL);
    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void loadMore(long loadMoreTime) {

    }

    @Override
    public void onCreated() {
        loadNormal();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops any late result from being delivered. Clearing the view afterwards
        // keeps it from being held by this presenter.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        view = null;
    }

}
