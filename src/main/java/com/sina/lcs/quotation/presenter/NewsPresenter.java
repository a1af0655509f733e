/*
 * Loads one kind of stock-related content (points, news, announcements, fund or F10 data) for a
 * single instrument and hands the result to an IView. The kind is fixed at construction by the
 * MessageType, and loadData dispatches on it to a matching HTTP call, run on an io thread with its
 * callbacks on the Android main thread. Paging state lives in the shared requestBody: refresh
 * resets PageIndex to 0, load-more increments it before the request, and failed load-more requests
 * roll it back. The latest request's Subscription is kept so onDestroy can cancel it, and
 * onDestroy also nulls the view so late callbacks drop their results. The view is expected to call
 * onCreated first, which triggers the initial load.
 */
package com.sina.lcs.quotation.presenter;

import android.content.Context;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.util.GmgException;
import com.sina.lcs.quotation.util.GmgSubscriber;
import com.sina.lcs.quotation.util.LpHttpUtil;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.IView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

/**
 * Of the IPresenter lifecycle hooks, only onCreated and onDestroy act; onResume and onPause are
 * empty, so pausing does not stop an in-flight request.
 */
public class NewsPresenter<T> implements IPresenter {

    private IView view;
    private MessageType type;
    /**
     * Request parameters shared by reference with the caller; this presenter mutates PageIndex on
     * that same object, so the caller sees the page counter move.
     */
    private Parameter.NewsRequestBody requestBody;
    /**
     * Holds only the most recently started request, which onDestroy cancels if it is still active.
     */
    private Subscription subscription;
    private Long endPublishTime;
    /**
     * Used only by the TYPE_POINT branch, which skips its request when this is null.
     */
    private Context mContext;
    public NewsPresenter(IView view, MessageType type, Parameter.NewsRequestBody requestBody){
        // Presenters built without a Context cannot load TYPE_POINT data, because loadData breaks
        // out of that branch when mContext is null.
        this(view,type,requestBody,null);
    }

    public NewsPresenter(IView view, MessageType type, Parameter.NewsRequestBody requestBody,Context context){
        this.view = view;
        this.type = type;
        this.requestBody = requestBody;
        this.mContext = context;
    }

    @Override
    public void onCreated() {
        // The first load uses whatever PageIndex the caller placed in requestBody, since
        // loadNormal does not reset it.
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
        // Cancelling stops the pending success and error callbacks for this request; the null
        // check covers onDestroy being called before any load or twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Callbacks already queued on the main thread check view for null before use, so clearing
        // it makes them drop their results after destruction.
        view = null;
    }

    @Override
    public void loadPullToRefresh() {
        // Refresh always restarts at the first page; with the +1 offset most branches apply,
        // PageIndex 0 is sent as page 1.
        requestBody.PageIndex = 0;
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_REFRESH);
    }

    @Override
    public void loadNormal() {
        // Normal loads keep the current PageIndex and are the only load type that triggers
        // view.showLoading.
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_NORMAL);
    }

    @Override
    public void loadMore(long currentTime) {
        // The page is advanced before the request so the call sends the next page; e.g. PageIndex
        // 1 becomes 2 and the points or news branch asks for page 3. rollBackPage undoes this on
        // failure.
        requestBody.PageIndex++;
        loadData(currentTime, LoadType.TYPE_LOAD_MORE);
    }

    /**
     * Refresh and normal loads leave PageIndex untouched on failure; refresh has already pinned it
     * to 0.
     */
    private void rollBackPage(LoadType type) {
        // A failed load-more gives its page back, so the next loadMore asks for it again.
        if (type == LoadType.TYPE_LOAD_MORE) {
            requestBody.PageIndex--;
        }
    }

    /**
     * The parameter type is the LoadType and shadows the MessageType field, which the switch reads
     * as this.type. currentTime is not read in this method. Each branch replaces subscription with
     * its new request, and every callback reports to the view through exactly one of showDatas,
     * showData, showEmpty or showError, tagged with the LoadType.
     */
    public void loadData(long currentTime, LoadType type) {
        // After onDestroy the view is null, so loads requested then start no network call.
        if (view == null) {
            return;
        }
        if (this.requestBody == null) {
            return;
        }
        // Refresh and load-more rely on the view's own pull or footer indicators, so only normal
        // loads ask for the full loading state.
        if (type == LoadType.TYPE_LOAD_NORMAL) {
            view.showLoading(type);
        }
        // An unhandled MessageType reaches the default branch and throws synchronously to the
        // caller, after showLoading may already have run.
        switch (this.type) {
            case TYPE_POINT:
                // Without a Context this branch starts no request and gives no callback, so a
                // normal load leaves the loading state shown.
                if(mContext == null){
                    break;
                }
                // Pages are sent one-based, PageIndex+1, and the page size is a literal here
                // rather than requestBody.Num as the news branch uses.
                subscription = ApiFactory.getCommonApiLcs().getProductPoints(LpHttpUtil.getLcsRequestHeader(),requestBody.InstCode,requestBody.PageIndex+1,15)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(point -> {
                            if(view != null){
                                // Any non-zero code counts as a server failure; the page is rolled
                                // back so a failed load-more can be retried for the same page.
                                if(point.getCode() != 0){
                                    rollBackPage(type);
                                    view.showError(type);
                                    return;
                                }
                                // The payload is nested twice; a missing level at any depth is
                                // shown as empty rather than as an error.
                                if (point.getData() == null || point.getData().getData() == null || point.getData().getData().isEmpty()) {
                                    view.showEmpty(type);
                                } else {
                                    view.showDatas(point.getData().getData(), type);
                                }
                            }
                        }, e -> {
                            // Transport or parsing failures end here; they are logged at info
                            // level and then treated like a non-zero code.
                            Log.i("showDatas", "loadData: "+e.getMessage());
                            rollBackPage(type);
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;


            case TYPE_NEWS:
                // Same paging as the points branch, but the page size comes from requestBody.Num
                // and the list is read from getDatas().
                subscription = ApiFactory.getCommonApiLcs().requestStockNews(LpHttpUtil.getLcsRequestHeader(),requestBody.InstCode,requestBody.PageIndex+1,requestBody.Num)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if(view != null){
                                if(result.getCode() != 0){
                                    rollBackPage(type);
                                    view.showError(type);
                                    return;
                                }
                                // A zero code with no list at any level is treated as an empty
                                // result, not a failure.
                                if (result.getData() == null || result.getData().getDatas() == null || result.getData().getDatas().isEmpty()) {
                                    view.showEmpty(type);
                                } else {
                                    view.showDatas(result.getData().getDatas(), type);
                                }
                            }
                        }, e -> {
                            rollBackPage(type);
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;


            case TYPE_NEWS_GG://港股通
                // Load-more is ignored for this type, so no request and no callback happen, while
                // the PageIndex increment from loadMore stays in place. Refresh and normal loads
                // send fixed arguments that do not depend on PageIndex.
                if (type != LoadType.TYPE_LOAD_MORE) {
                    if (requestBody == null) {
                        break;
                    }

                    // index codes use news kind 43, other stocks 44
                    int[] newsKinds = new int[]{44};
                    // The match is a case-insensitive substring test; for example an InstCode of
                    // "HSI" lowercases to "hsi" and selects kind 43, and any code containing one
                    // of the three fragments does the same.
                    if (this.requestBody.InstCode.toLowerCase().contains("hsi")
                            || this.requestBody.InstCode.toLowerCase().contains("hscei")
                            || this.requestBody.InstCode.toLowerCase().contains("hscci")) {
                        newsKinds = new int[]{43};
                    }
                    subscription = HttpApiFactory.getGGTApi().fetchGgtNews(newsKinds, null, 0, 100, null, null, null)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new GmgSubscriber<FdResult<NewsInfo>>() {
                                @Override
                                public void onNext(FdResult<NewsInfo> result) {
                                    if (view != null) {
                                        // A null body is shown as an error here, while the GMG
                                        // branches below show a null body as empty.
                                        if (result == null) {
                                            view.showError(type);
                                        } else if (result.data == null
                                                || result.data.news == null
                                                || result.data.news.isEmpty()) {
                                            view.showEmpty(type);
                                        } else {
                                            view.showDatas(result.data.news, type);
                                        }


                                    }
                                }


                                @Override
                                public void onError(GmgException e) {
                                    // The GmgSubscriber base handling runs first; then the view
                                    // gets an error, with no page rollback because this branch is
                                    // never reached by load-more.
                                    super.onError(e);
                                    if (view != null) {
                                        view.showError(type);
                                    }
                                }
                            });

                }
                break;

            case TYPE_NEWS_GMG://新闻
                // Uses the one-based page, PageIndex+1, plus requestBody.market to pick the quote
                // source.
                subscription = HttpApiFactory.getFdzqQuoteApi().getStockNewsList(requestBody.market, requestBody.Num, requestBody.PageIndex + 1, requestBody.InstCode)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GmgSubscriber<FdResult<JXResult<GmgNewsModel>>>() {
                            @Override
                            public void onNext(FdResult<JXResult<GmgNewsModel>> result) {
                                if (view != null) {
                                    // Only a non-null body with a non-zero status is an error; a
                                    // null body falls through to the empty case below.
                                    if (result != null && result.status != 0) {
                                        rollBackPage(type);
                                        view.showError(type);
                                    } else if (result == null
                                            || result.data == null
                                            || result.data.list == null
                                            || result.data.list.isEmpty()) {
                                        view.showEmpty(type);
                                    } else {
                                        view.showDatas(result.data.list, type);
                                    }
                                }
                            }

                            @Override
                            public void onError(GmgException e) {
                                super.onError(e);
                                rollBackPage(type);
                                if (view != null) {
                                    view.showError(type);
                                }
                            }
                        });
                break;

            case TYPE_ANNOUNCEMENT_GMG://公告
                // Unlike the GMG news branch, PageIndex is sent as-is with no +1, so a refresh
                // sends 0 and the first load-more sends 1.
                subscription = HttpApiFactory.getFdzqQuoteApi().getStockAnnouncementList(requestBody.market, requestBody.Num,
                        requestBody.PageIndex, requestBody.InstCode)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GmgSubscriber<FdResult<JXResult<GmgAnnouncementModel>>>() {
                            @Override
                            public void onNext(FdResult<JXResult<GmgAnnouncementModel>> result) {
                                if (view != null) {
                                    // Status handling matches the GMG news branch, but the list is
                                    // read from data.lists rather than data.list.
                                    if (result != null && result.status != 0) {
                                        rollBackPage(type);
                                        view.showError(type);
                                    } else if (result == null
                                            || result.data == null
                                            || result.data.lists == null
                                            || result.data.lists.isEmpty()) {
                                        view.showEmpty(type);
                                    } else {
                                        view.showDatas(result.data.lists, type);
                                    }
                                }
                            }

                            @Override
                            public void onError(GmgException e) {
                                super.onError(e);
                                rollBackPage(type);
                                if (view != null) {
                                    view.showError(type);
                                }
                            }
                        });

                break;

            case TYPE_ANNOUNCEMENT:
                // The whole requestBody is sent, so paging comes from its PageIndex and Num fields
                // as they stand.
                subscription = ApiFactory.getNewsApi().getProductAnnouncements(requestBody)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(result -> {
                            // map runs after observeOn, so this check happens on the main thread;
                            // throwing turns an unsuccessful response into the error callback,
                            // which rolls back the page.
                            if (!result.isSuccess()) {
                                throw new RuntimeException(result.errorMsg);
                            }
                            return result.datas;
                        })
                        .subscribe(datas -> {
                            if (view != null) {
                                // A successful response with no datas list is still treated as a
                                // failure, while an empty list shows the empty state.
                                if (datas == null) {
                                    rollBackPage(type);
                                    view.showError(type);
                                } else if (datas.isEmpty()) {
                                    view.showEmpty(type);
                                } else {
                                    view.showDatas(datas, type);
                                }
                            }
                        }, throwable -> {
                            rollBackPage(type);
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;
            case TYPE_FUNDS:
                // Follows the announcement branch exactly: unsuccessful responses are thrown in
                // map, a null list is an error with rollback, and an empty list shows the empty
                // state.
                subscription = ApiFactory.getNewsApi().getProductFunds(requestBody)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(result -> {
                            if (!result.isSuccess()) {
                                throw new RuntimeException(result.errorMsg);
                            }
                            return result.datas;
                        })
                        .subscribe(datas -> {
                            if (view != null) {
                                if (datas == null) {
                                    rollBackPage(type);
                                    view.showError(type);
                                } else if (datas.isEmpty()) {
                                    view.showEmpty(type);
                                } else {
                                    view.showDatas(datas, type);
                                }
                            }
                        }, throwable -> {
                            rollBackPage(type);
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;
            case TYPE_F10:
                // F10 returns a single object, so success goes to showData, not showDatas, and no
                // branch of this case changes PageIndex.
                subscription = ApiFactory.getNewsApi().getProductF10(requestBody)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(result -> {
                            if (!result.isSuccess()) {
                                throw new RuntimeException(result.errorMsg);
                            }
                            return result.data;
                        })
                        .subscribe(result -> {
                            if (view != null) {
                                // A successful response with null data is reported as an error
                                // instead of an empty state.
                                if (result == null) {
                                    view.showError(type);
                                } else {
                                    view.showData(result, type);
                                }
                            }
                        }, throwable -> {
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;

            case TYPE_F10_STOCKER_STOCK:
                // Same single-object handling as TYPE_F10: unsuccessful or null data shows an
                // error and PageIndex is never rolled back.
                subscription = ApiFactory.getNewsApi().getProductF10StockerStocks(requestBody)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(result -> {
                            if (!result.isSuccess()) {
                                throw new RuntimeException(result.errorMsg);
                            }
                            return result.data;
                        })
                        .subscribe(result -> {
                            if (view != null) {
                                if (result == null) {
                                    view.showError(type);
                                } else {
                                    view.showData(result, type);
                                }
                            }
                        }, throwable -> {
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;

            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                // Although listed with the F10 types, this one returns a list and pages like the
                // announcement branch, including rollback on a null list or a thrown failure.
                subscription = ApiFactory.getNewsApi().getProductF10DividendDistributions(requestBody)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(result -> {
                            if (!result.isSuccess()) {
                                throw new RuntimeException(result.errorMsg);
                            }
                            return result.datas;
                        })
                        .subscribe(datas -> {
                            if (view != null) {
                                if (datas == null) {
                                    rollBackPage(type);
                                    view.showError(type);
                                } else if (datas.isEmpty()) {
                                    view.showEmpty(type);
                                } else {
                                    view.showDatas(datas, type);
                                }
                            }
                        }, throwable -> {
                            rollBackPage(type);
                            if (view != null) {
                                view.showError(type);
                            }
                        });
                break;

            default:
                // Reached only for a MessageType with no case above; the exception is thrown
                // synchronously and no request is started.
                throw new IllegalArgumentException("Unsupported fragment type");
        }
    }
}
