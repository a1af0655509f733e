/*
 * Lists announcements for one product: parseArgment reads the STOCK_SYMBOL argument as the
 * category id and sets the message type, adapter and presenter used by the refresh base class.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

/**
 * desc: the announcement of the specific product.
 */
public class ProductAnnouncementFragment extends AbsRefreshFrag {

    private String categoryId;

    @Override
    protected void parseArgment(Bundle arguments) {
        categoryId = arguments.getString("STOCK_SYMBOL");
        // With an empty id nothing is set up here.
        if(TextUtils.isEmpty(categoryId)) return;
        messageType = MessageType.TYPE_ANNOUNCEMENT;
        mAdapter = new NewsRecyclerAdp<>(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0));
    }

}
