/*
 * Lists TYPE_NEWS items for the symbol in the STOCK_SYMBOL argument, using AbsRefreshFrag for the
 * list.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductNewsFragment extends AbsRefreshFrag {

    private String symbol;

    @Override
    protected void parseArgment(Bundle bundle) {
        symbol = bundle.getString("STOCK_SYMBOL");

        // With an empty symbol, nothing is created and the base parseArgment is not called.
        if (!TextUtils.isEmpty(symbol)) {
            messageType = MessageType.TYPE_NEWS;
            mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
            presenter = new NewsPresenter(this, messageType,
                    PostParamBuilder.buildNewsRequestBody(symbol, 0, 0), getContext());
            // The base parsing runs after the adapter and presenter are assigned.
            super.parseArgment(bundle);
        }
    }
}
