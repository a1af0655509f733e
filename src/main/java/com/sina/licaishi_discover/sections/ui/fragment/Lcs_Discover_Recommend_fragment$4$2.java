package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.mock_trade.model.MAskModel;

/**
 * TypeToken subclass whose generic superclass records MAskModel for runtime type lookup.
 */
class Lcs_Discover_Recommend_fragment$4$2 extends TypeToken<MAskModel> {
    final Lcs_Discover_Recommend_fragment$4 this$1;

    Lcs_Discover_Recommend_fragment$4$2(Lcs_Discover_Recommend_fragment$4 this$1) {
        this.this$1 = this$1;
    }
}
