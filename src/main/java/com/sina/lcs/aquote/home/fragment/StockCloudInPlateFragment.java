/*
 * Shows a map of the stocks inside one plate, with one cell per ranked item. It reuses the parent
 * fragment's layout, pickers, 30-second refresh timer and tree-map building. Only the request
 * (keyed by plateCode) and the click target differ. plateCode comes from the arguments set by
 * getFragment and is read in onAttach, which runs before onResume starts loading. Tapping a cell
 * opens the stock detail page for that item's security code.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.os.Bundle;

import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.StockCloudInPlateRankModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class StockCloudInPlateFragment extends StockCloudPlateFragment {

    private String TAG = "StockCloudInPlateFragment";

    public static final String PLATE_CODE = "plateCode";

    /**
     * Set only in onAttach from the arguments bundle. It stays null when the fragment has no
     * arguments.
     */
    private String plateCode;

    /**
     * This is a separate field from the parent's private field of the same name. The parent's
     * loadTreeMapData and stopDataTask never dispose this subscription.
     */
    private Disposable industryRankDisposable;

    public static StockCloudInPlateFragment getFragment(String plateCode) {
        StockCloudInPlateFragment fragment = new StockCloudInPlateFragment();
        Bundle args = new Bundle();
        args.putString(PLATE_CODE, plateCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            plateCode = args.getString(PLATE_CODE);
        }
    }

    @Override
    protected void addMapView() {
        addMapView(sourceData);
    }

    @Override
    protected void loadTreeMapData() {
        // The request is built from plateCode instead of categroyType. countType and qryTm are the
        // parent's picker values, so a picker change reloads through this override.
        Parameter parameter = PostParamBuilder.buildStockCloudInPlateRequestBody(countType, plateCode, qryTm);
        industryRankDisposable = ApiFactory.getCommonApi().queryStockCloudInPlateRank(parameter)

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<AResult<StockCloudInPlateRankModel>>() {
                    @Override
                    public void onNext(AResult<StockCloudInPlateRankModel> aResult) {
                        // A null body or null datas shows the empty state and leaves the previous
                        // sourceData as it was.
                        if (aResult == null || aResult.datas == null) {
                            mProgressWidget.showEmpty();
                            mProgressWidget.setEmptyText("暂无数据");
                        } else {
                            try {
                                // An exception thrown while drawing is printed and swallowed, so
                                // the widget may already show content.
                                sourceData = aResult.datas;
                                mProgressWidget.showContent();
                                addMapView();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressWidget.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        // The parent's generatorTreeMapView attaches this listener to each new map view. Its cells
        // carry the StockCloudInPlateRankModel items fetched by this class.
        return new MapLayoutView.OnTreeMapItemClickListener<StockCloudInPlateRankModel>() {
            @Override
            public void onClick(StockCloudInPlateRankModel stockCloudInPlateRankModel) {
                turn2StockDetailActivity(getActivity(), stockCloudInPlateRankModel.getSecurityCode());
            }
        };
    }

    /**
     * 启动A股详情页
     */
    private void turn2StockDetailActivity(Context context, String code) {
        try {
            // A navigation failure is printed and not rethrown, so a tap does not crash the
            // fragment.
            StockDetailNavHelper.startStockDetailActivity(getContext(), code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止数据请求
     */
    private void stopDataTask() {
        if (industryRankDisposable != null) {
            industryRankDisposable.dispose();
        }
    }

    /**
     * 在不可视时停止数据刷新。
     */
    @Override
    public void onPause() {
        // This disposes only this class's request. super.onPause then disposes the parent's timer,
        // so no new loads start until onResume.
        stopDataTask();
        super.onPause();
    }
}
