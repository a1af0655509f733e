package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishilibrary.model.TalkTopModel;

/**
 * TypeToken subclass whose generic superclass records TalkTopModel for runtime type lookup.
 */
class Lcs_Discover_Recommend_fragment$4$3 extends TypeToken<TalkTopModel> {
    final Lcs_Discover_Recommend_fragment$4 this$1;

    Lcs_Discover_Recommend_fragment$4$3(Lcs_Discover_Recommend_fragment$4 this$1) {
        this.this$1 = this$1;
    }
}
