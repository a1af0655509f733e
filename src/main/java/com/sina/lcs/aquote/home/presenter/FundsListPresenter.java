/*
 * Fetches three kinds of ranking list from the common API and hands the results to an IFundsView.
 * Each fetch method shows the loading state, builds a request from its arguments, runs the call on
 * the RxJava io scheduler and delivers the result on the Android main thread, where it hides the
 * loading state and shows either data, an empty view or an error. Every subscription goes into one
 * shared CompositeDisposable, which onDestroy disposes before clearing the view. Because of that
 * teardown, every callback checks the view for null before touching it. The lifecycle and load
 * hooks from IPresenter do nothing here.
 */
package com.sina.lcs.aquote.home.presenter;

import android.util.Log;

import com.sina.lcs.aquote.home.fragment.FundsListFragment;
import com.sina.lcs.aquote.home.view.IFundsView;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.PlateFinanceResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FundsListPresenter implements IPresenter {

    /**
     * Set in the constructor and cleared in onDestroy, so a response that arrives after teardown
     * finds null and is dropped.
     */
    private IFundsView view;
    /**
     * Collects the subscription of every request started by the fetch methods, so that one dispose
     * call cancels all of them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public FundsListPresenter(IFundsView view) {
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
        // Disposing cancels requests still in flight before the view is released, so their
        // callbacks do not run against a destroyed screen.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        this.view = null;
    }

    /**
     * Success means a non-null result with errorCode 0. The view then receives the data list
     * together with the server-supplied dataSize rather than a count taken from the list. A null
     * result or any other code shows the fixed server-error text.
     */
    public void getStockFundsRank(long industryId, int sortOrder, int sortField, int pageNum) {
        view.showLoading();
        Parameter.StockFinanceRankRequestBody requestBody = new Parameter.StockFinanceRankRequestBody(industryId, sortOrder, sortField, pageNum);
        Disposable disposable = ApiFactory.getCommonApi()
                .queryStockFinanceRank(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listStockFinanceResult -> {
                    if (view != null) {
                        view.hideLoading();
                        if (listStockFinanceResult != null && listStockFinanceResult.errorCode == 0) {
                            view.showDatas(listStockFinanceResult.datas, listStockFinanceResult.dataSize);
                        } else {
                            view.showError("服务器返回错误...");
                        }
                    }
                }, throwable -> {
                    // A transport or parse failure is logged, and the view then gets an empty
                    // error message instead of the server-error text.
                    Log.i("showDatas", "loadData: " + throwable.getMessage());
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Unlike getStockFundsRank, this builds the request from a time, a sort field and a symbol
     * list, and it uses the two-argument view callbacks only for real failures.
     */
    public void getCustomStockFundsRank(long time, int sortField, List<String> symbols) {
        view.showLoading();
        Parameter.StockFinanceRankRequestBody requestBody = new Parameter.StockFinanceRankRequestBody(time, sortField, symbols);
        Disposable disposable = ApiFactory.getCommonApi()
                .queryCustomStockFinanceRank(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listStockFinanceResult -> {
                    if (view != null) {
                        view.hideLoading();
                        if (listStockFinanceResult == null) {
                            view.showError("服务器返回错误...");
                        } else {
                            // Outcomes: errorCode 0 with a non-empty list shows the data, with the
                            // count taken from the list itself (3 items gives 3). Code 0 with a
                            // null or empty list, or code -2, shows the fragment's empty view. Any
                            // other code shows the error text.
                            if (listStockFinanceResult.errorCode == 0) {
                                if (listStockFinanceResult.datas != null && listStockFinanceResult.datas.size() != 0) {
                                    view.showDatas(listStockFinanceResult.datas, listStockFinanceResult.datas.size());
                                } else {
                                    ((FundsListFragment) view).showEmptyView();
                                }
                            } else if(listStockFinanceResult.errorCode == -2){
                                ((FundsListFragment) view).showEmptyView();
                            }else{
                                view.showError("服务器返回错误...");
                            }
                        }
                    }
                }, throwable -> {
                    Log.i("showDatas", "loadData: " + throwable.getMessage());
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The parameter object comes from PostParamBuilder rather than a request body. models both
     * goes into the request and selects afterwards which plate list is read from the response.
     */
    public void getPlateFinanceRank(int models, int sortField, int sortOrder, int page, int num) {
        view.showLoading();
        Parameter parameter = PostParamBuilder.buildPlateFinanceParameter(models, sortField, sortOrder, page, num);
        Disposable disposable = ApiFactory.getCommonApi()
                .queryPlateFinanceRank(parameter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((AResult result) -> {
                    if (view != null) {
                        view.hideLoading();
                        if (result != null && result.errorCode == 0) {
                            List<Finance> financeList = null;
                            // models 1, 2 and 3 pick the industry, concept and region lists
                            // through the matching getters. Any other value leaves financeList
                            // null.
                            if (models == 1) {
                                financeList = ((PlateFinanceResult) result.data).getIndustryPlate();
                            } else if (models == 2) {
                                financeList = ((PlateFinanceResult) result.data).getConceptPlate();
                            } else if (models == 3) {
                                financeList = ((PlateFinanceResult) result.data).getRegionPlate();
                            }
                            // A null list comes from a model value outside 1 to 3 or from a
                            // missing list in the response. Either way it shows the error text
                            // instead of empty data.
                            if (financeList == null) {
                                view.showError("服务器返回错误...");
                            } else {
                                view.showDatas(financeList, result.dataSize);
                            }
                        } else {
                            view.showError("服务器返回错误...");
                        }
                    }
                }, throwable -> {
                    // String.valueOf keeps the log call valid when the throwable has no message,
                    // logging the text "null".
                    Log.e("FundsListFragment", String.valueOf(throwable.getMessage()));
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * The IPresenter paging and refresh hooks are left empty. Loading runs only through the three
     * public fetch methods.
     */
    @Override
    public void loadMore(long timestamp) {

    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void loadNormal() {

    }
}
