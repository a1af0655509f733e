/*
 * Shows a product's F10 dividend distribution list with a back button and a header showing the
 * name and code. parseArgment fills the header from the arguments, sets up the adapter and
 * presenter for the dividend message type, and installs a scroll listener that asks for the next
 * page at the bottom. parseArgment uses the views bound in stepAllViews, so those views must be
 * bound before it runs.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;

public class ProductF10DividendDistributionFragment extends AbsRefreshFrag {

    private NestedScrollView nsvDividendDistribution;

    private String symbol;
    private TextView tvTitle;
    private TextView tvProductName;
    private ImageView ivBack;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_f10_dividend_distribution;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        super.stepAllViews(rootView, savedInstanceState);
        nsvDividendDistribution = rootView.findViewById(R.id.nsv_dd);
        ivBack = rootView.findViewById(R.id.ic_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvTitle = rootView.findViewById(R.id.lcs_title);
        tvProductName = rootView.findViewById(R.id.lcs_symbol);
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        super.parseArgment(bundle);
        symbol = bundle.getString("STOCK_SYMBOL");
        // Without a symbol the header text, adapter, presenter and scroll listener are all
        // skipped.
        if (TextUtils.isEmpty(symbol)) return;
        DataHelper.setText(tvTitle, bundle.getString("VC_NAME"));
        // substring(2) drops the first two characters of the symbol before it is appended to the
        // name, e.g. name "Fund" and symbol "ab123" give "Fund123"; a one-character symbol would
        // throw.
        DataHelper.setText(tvProductName, bundle.getString("STOCK_NAME") + symbol.substring(2));
        messageType = MessageType.TYPE_F10_DIVIDEND_DISTRIBUTION;
        mAdapter = new NewsRecyclerAdp<>(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        super.parseArgment(bundle);
        nsvDividendDistribution.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only when scrollY equals the content height minus the viewport height exactly;
            // with content 2000 and viewport 800 that is scrollY 1200.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                onLoadMore();
            }
        });
    }
}
