package com.sina.licaishicircle.sections.circlelist.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishicircle.model.HotLiveModel;

/**
 * Subclass so TypeToken captures HotLiveModel as its generic type argument.
 */
class HotLiveTypeToken1 extends TypeToken<HotLiveModel> {
    HotLiveTypeToken1() {}
}
