/*
 * Shows a stock's shareholder page: the symbol and names arrive as arguments, a NewsPresenter of
 * type TYPE_F10_STOCKER_STOCK fetches one ProductF10StockerStock, and showData writes its
 * lifting-sale fields into four text views and its two shareholder lists into two RecyclerViews.
 * parseArgment writes into views that stepAllViews binds, so it has to run after it. The presenter
 * reports state through the IView callbacks, and each callback switches the ProgressLayout between
 * progress, error, empty and content.
 */
package com.sina.lcs.quotation.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;

import java.util.List;

public class ProductF10StockerStockFragment extends AbsFragment implements IView<ProductF10StockerStock> {

    /**
     * Closes the hosting activity when tapped, which leaves the page.
     */
    private ImageView ivBack;

    private TextView tvTitle; // title

    private TextView tvProductName; // 产品名称
    private TextView tvUnlimitTime;
    private TextView tvAmount;
    private TextView tvPercent;
    private TextView tvType;

    private RecyclerView rvTenStocker;
    private RecyclerView rvTenCircleStocker;
    private NewsRecyclerAdp mAdapter1;
    private NewsRecyclerAdp mAdapter2;

    protected ProgressLayout progressWidget;

    private String symbol;

    protected AnimationDrawable animationDrawable;

    private MessageType messageType;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_f10_stocker_stock;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        ivBack = (ImageView) rootView.findViewById(R.id.ic_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTitle = (TextView) rootView.findViewById(R.id.lcs_title);
        tvProductName = (TextView) rootView.findViewById(R.id.lcs_symbol);
        tvUnlimitTime = (TextView) rootView.findViewById(R.id.tv_unlimit_time);
        tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        tvPercent = (TextView) rootView.findViewById(R.id.tv_percent);
        tvType = (TextView) rootView.findViewById(R.id.tv_type);

        rvTenStocker = (RecyclerView) rootView.findViewById(R.id.rv_ten_stocker);
        rvTenCircleStocker = (RecyclerView) rootView.findViewById(R.id.rv_ten_circle_stocker);

        // Holds the loading, error and empty states plus the retry button wired in
        // initProgressWidget.
        progressWidget = (ProgressLayout) this.rootView.findViewById(R.id.progress_widget);
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // With no symbol the method returns before any view is filled, so no presenter, adapter or
        // retry listener is set up and nothing is loaded.
        symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }

        DataHelper.setText(tvTitle, bundle.getString("VC_NAME"));
        // substring(2) drops the first two characters of the symbol, so "ab1234" shows as "1234".
        // A symbol shorter than two characters throws StringIndexOutOfBoundsException.
        DataHelper.setText(tvProductName, bundle.getString("STOCK_NAME") + "  " + symbol.substring(2));

        messageType = MessageType.TYPE_F10_STOCKER_STOCK;
        // The request body is built from the symbol alone, with both numeric arguments zero.
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        mAdapter1 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_TEN_STOCKER);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        // Nested scrolling is turned off so the list does not scroll on its own inside the
        // scrolling page.
        rvTenStocker.setNestedScrollingEnabled(false);
        rvTenStocker.setLayoutManager(mLayoutManager1);
        rvTenStocker.setAdapter(mAdapter1);

        // Both adapters use TYPE_F10_TEN_STOCKER, so the two lists render rows the same way.
        mAdapter2 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_TEN_STOCKER);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        rvTenCircleStocker.setNestedScrollingEnabled(false);
        rvTenCircleStocker.setLayoutManager(mLayoutManager2);
        rvTenCircleStocker.setAdapter(mAdapter2);

        // The retry listener reads presenter when it is clicked, and presenter is assigned above.
        initProgressWidget();
        if (presenter != null) {
            presenter.onCreated();
        }
    }

    private void initProgressWidget() {
        // Tapping tv_refresh inside the progress widget runs a normal load again.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(view ->
                presenter.loadNormal());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the frame animation so it does not keep running after the view is torn down.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void showLoading(LoadType loadType) {
        // The null checks let the presenter report state even if the views were never bound.
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    @Override
    public void showEmpty(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }
    }

    /**
     * Left empty because this page receives a single object through showData.
     */
    @NonNull
    @Override
    public void showDatas(List<ProductF10StockerStock> arrays, LoadType loadType) {
    }

    /**
     * Expects data and data.LiftingSaleShares to be non-null, because both are dereferenced
     * without checks. The content is shown before the fields are filled.
     */
    @NonNull
    @Override
    public void showData(ProductF10StockerStock data, LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showContent();
        }
        // ListDate is written using the pattern yyyy-MM-dd.
        DataHelper.setDate(tvUnlimitTime, data.LiftingSaleShares.ListDate, "yyyy-MM-dd");
        DataHelper.setFormatBigNum(tvAmount, data.LiftingSaleShares.NewListingSkamt);
        DataHelper.setRate(tvPercent, data.LiftingSaleShares.NewListingRto, 0, false);
        DataHelper.setText(tvType, data.LiftingSaleShares.LimEventType);
        // Each adapter's items are replaced with one of the two shareholder lists:
        // LargestShareholder first, then MajorShareholdersCirculation.
        mAdapter1.setItems(data.LargestShareholder, true);
        mAdapter2.setItems(data.MajorShareholdersCirculation, true);
    }
}
