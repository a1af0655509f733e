package com.sina.licaishicircle.sections.circlelist.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishicircle.model.AdvanceLiveModel;

/**
 * Subclass so TypeToken captures AdvanceLiveModel as its generic type argument.
 */
class AdvanceLiveTypeToken1 extends TypeToken<AdvanceLiveModel> {
    AdvanceLiveTypeToken1() {}
}
