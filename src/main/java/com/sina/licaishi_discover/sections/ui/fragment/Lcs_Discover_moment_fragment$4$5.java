package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.fennenix_discover.model.DiscoverTransactionModel;

/**
 * TypeToken subclass whose generic superclass records DiscoverTransactionModel for runtime type
 * lookup.
 */
class Lcs_Discover_moment_fragment$4$5 extends TypeToken<DiscoverTransactionModel> {
    final Lcs_Discover_moment_fragment$4 this$1;

    Lcs_Discover_moment_fragment$4$5(Lcs_Discover_moment_fragment$4 this$1) {
        this.this$1 = this$1;
    }
}
