/*
 * Lists news or announcements for a market and symbol in a refreshable list. build packs the
 * arguments, and parseArgment reads them back, picks the message type from type, and creates the
 * adapter and presenter before handing off to AbsRefreshFrag.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductGmgNewsFragment extends AbsRefreshFrag {

    private String market;
    private String symbol;
    private int type;

    /**
     * These are the accepted values of the "type" argument and select between TYPE_NEWS_GMG and
     * TYPE_ANNOUNCEMENT_GMG.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_ANNOUNCEMENT = 1;


    /**
     * These bundle keys must match the ones parseArgment reads.
     */
    public static ProductGmgNewsFragment build(String market, String symbol, int type){
        ProductGmgNewsFragment fragment = new ProductGmgNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("STOCK_SYMBOL", symbol);
        bundle.putString("market", market);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // The type defaults to TYPE_NEWS when the argument is absent.
        type=bundle.getInt("type", TYPE_NEWS);
        symbol = bundle.getString("STOCK_SYMBOL");
        market = bundle.getString("market");

        if (!TextUtils.isEmpty(symbol)) {
            // A type that matches neither constant leaves messageType unchanged.
            if(type==TYPE_NEWS){
                messageType = MessageType.TYPE_NEWS_GMG;
            }else if(type==TYPE_ANNOUNCEMENT){
                messageType = MessageType.TYPE_ANNOUNCEMENT_GMG;
            }
            mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
            // The request body carries the market and symbol with the numeric arguments 0 and 20.
            presenter = new NewsPresenter(this, messageType,
                    PostParamBuilder.buildNewsRequestBody(market, symbol, 0,20), getContext());
            // The base parsing runs only for a non-empty symbol, after the adapter and presenter
            // are assigned.
            super.parseArgment(bundle);
        }
    }
}
