/*
 * Lists the TYPE_NEWS_GG feed for the symbol in the STOCK_SYMBOL argument. The adapter and
 * presenter set here are used by AbsRefreshFrag.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductGGNewsFragment extends AbsRefreshFrag {

    private String categoryId;

    @Override
    protected void parseArgment(Bundle bundle) {
        categoryId = bundle.getString("STOCK_SYMBOL");

        // Only a non-empty symbol creates the adapter and presenter. Otherwise both keep whatever
        // value they had before.
        if (!TextUtils.isEmpty(categoryId)) {
            messageType = MessageType.TYPE_NEWS_GG;
            mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
            presenter = new NewsPresenter(this, messageType,
                    PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0));
        }
    }
}
