package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishilibrary.model.MViewModel;

/**
 * TypeToken subclass whose generic superclass records MViewModel for runtime type lookup.
 */
class Lcs_Discover_Recommend_fragment$4$1 extends TypeToken<MViewModel> {
    final Lcs_Discover_Recommend_fragment$4 this$1;

    Lcs_Discover_Recommend_fragment$4$1(Lcs_Discover_Recommend_fragment$4 this$1) {
        this.this$1 = this$1;
    }
}
