package com.sina.licaishi_discover.sections.ui.fragment;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverTransactionadapter;

/**
 * The trades feed of the discover index (transactionIndex): plans and their trades, paged as
 * Lcs_Discover_moment_fragment pages. The answer is typed row by row in Lcs_Discover_transaction_fragment$3.
 */
public class Lcs_Discover_transaction_fragment extends Lcs_Discover_moment_fragment {

    @Override
    BaseIntermediary<MDiscoverItemModel> createIntermediary() {
        return new DiscoverTransactionadapter(getActivity());
    }

    @Override
    void request(String pubTime, boolean isRefresh, int nextPage) {
        DiscoverApis.getHometransaction(Lcs_Discover_transaction_fragment.class.getSimpleName(), pubTime, NUM, getActivity(),
                new Lcs_Discover_transaction_fragment$3(this, isRefresh, nextPage));
    }
}
