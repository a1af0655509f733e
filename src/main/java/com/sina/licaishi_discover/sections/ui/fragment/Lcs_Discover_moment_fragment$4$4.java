package com.sina.licaishi_discover.sections.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishilibrary.model.MPlanerModel;

/**
 * TypeToken subclass whose generic superclass records MPlanerModel for runtime type lookup.
 */
class Lcs_Discover_moment_fragment$4$4 extends TypeToken<MPlanerModel> {
    final Lcs_Discover_moment_fragment$4 this$1;

    Lcs_Discover_moment_fragment$4$4(Lcs_Discover_moment_fragment$4 this$1) {
        this.this$1 = this$1;
    }
}
