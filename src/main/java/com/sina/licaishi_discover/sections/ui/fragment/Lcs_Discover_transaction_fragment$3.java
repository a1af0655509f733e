package com.sina.licaishi_discover.sections.ui.fragment;

import java.lang.reflect.Type;

/**
 * The answer of Lcs_Discover_transaction_fragment's list request, read as Lcs_Discover_moment_fragment.TypedRowsListener reads
 * it, with the types of this feed (plan, transaction); rows of other types are dropped.
 */
class Lcs_Discover_transaction_fragment$3 extends Lcs_Discover_moment_fragment.TypedRowsListener {

    Lcs_Discover_transaction_fragment$3(Lcs_Discover_transaction_fragment this$0, boolean isRefresh, int nextPage) {
        super(this$0, isRefresh, nextPage);
    }

    @Override
    Type typeOf(String type) {
        switch (type) {
            case "plan":
                return new Lcs_Discover_transaction_fragment$3$1(this).getType();
            case "transaction":
                return new Lcs_Discover_transaction_fragment$3$2(this).getType();
            default:
                return null;
        }
    }
}
