package com.sina.licaishi_discover.sections.ui.fragment;

import com.android.uilib.adapter.BaseIntermediary;
import com.google.gson.reflect.TypeToken;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverTransactionadapter;
import com.sina.licaishilibrary.model.MPlanerModel;

import java.lang.reflect.Type;

/**
 * The trades feed of the discover index (transactionIndex): plans and their trades, paged as
 * Lcs_Discover_moment_fragment pages. The answer is typed row by row in TransactionRowsListener.
 */
public class Lcs_Discover_transaction_fragment extends Lcs_Discover_moment_fragment {

    @Override
    BaseIntermediary<MDiscoverItemModel> createIntermediary() {
        return new DiscoverTransactionadapter(getActivity());
    }

    @Override
    void request(String pubTime, boolean isRefresh, int nextPage) {
        DiscoverApis.getHometransaction(Lcs_Discover_transaction_fragment.class.getSimpleName(), pubTime, NUM, getActivity(),
                new TransactionRowsListener(this, isRefresh, nextPage));
    }

    /**
     * The answer of Lcs_Discover_transaction_fragment's list request, read as TypedRowsListener reads
     * it, with the types of this feed (plan, transaction); rows of other types are dropped.
     */
    static class TransactionRowsListener extends Lcs_Discover_moment_fragment.TypedRowsListener {

        TransactionRowsListener(Lcs_Discover_transaction_fragment fragment, boolean isRefresh, int nextPage) {
            super(fragment, isRefresh, nextPage);
        }

        @Override
        Type typeOf(String type) {
            switch (type) {
                case "plan":
                    return new PlanRowType(this).getType();
                case "transaction":
                    return new TransactionRowType(this).getType();
                default:
                    return null;
            }
        }
    }

    /**
     * TypeToken subclass whose generic superclass records MPlanerModel for runtime type lookup.
     */
    private static class PlanRowType extends TypeToken<MPlanerModel> {
        final TransactionRowsListener listener;

        PlanRowType(TransactionRowsListener listener) {
            this.listener = listener;
        }
    }

    /**
     * TypeToken subclass whose generic superclass records DiscoverTransactionModel for runtime generic
     * type lookup.
     */
    private static class TransactionRowType extends TypeToken<DiscoverTransactionModel> {
        final TransactionRowsListener listener;

        TransactionRowType(TransactionRowsListener listener) {
            this.listener = listener;
        }
    }
}
