package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishilibrary.model.MPlanerModel;

/**
 * TypeToken subclass whose generic superclass records MPlanerModel for runtime type lookup.
 */
class Lcs_Discover_transaction_fragment$3$1 extends TypeToken<MPlanerModel> {
    final Lcs_Discover_transaction_fragment$3 this$1;

    Lcs_Discover_transaction_fragment$3$1(Lcs_Discover_transaction_fragment$3 this$1) {
        this.this$1 = this$1;
    }
}
