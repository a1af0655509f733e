package com.sina.licaishicircle.sections.circlelist.fragment;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishicircle.model.AdvanceLiveModel;

/**
 * Subclass so TypeToken captures AdvanceLiveModel as its generic type argument.
 */
class AdvanceLiveTypeToken2 extends TypeToken<AdvanceLiveModel> {
    AdvanceLiveTypeToken2() {}
}
