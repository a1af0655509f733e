package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;

/**
 * TypeToken subclass whose generic superclass records DiscoverTransactionModel for runtime generic
 * type lookup.
 */
class Lcs_Discover_transaction_fragment$3$2 extends TypeToken<DiscoverTransactionModel> {
    final Lcs_Discover_transaction_fragment$3 this$1;

    Lcs_Discover_transaction_fragment$3$2(Lcs_Discover_transaction_fragment$3 this$1) {
        this.this$1 = this$1;
    }
}
