package com.sina.licaishi_discover.sections.ui.fragment;

import java.lang.reflect.Type;

/**
 * The answer of Lcs_Discover_Recommend_fragment's list request, read as Lcs_Discover_moment_fragment.TypedRowsListener reads
 * it, with the types of this feed (view, ask, ad); rows of other types are dropped.
 */
class Lcs_Discover_Recommend_fragment$4 extends Lcs_Discover_moment_fragment.TypedRowsListener {

    Lcs_Discover_Recommend_fragment$4(Lcs_Discover_Recommend_fragment this$0, boolean isRefresh, int nextPage) {
        super(this$0, isRefresh, nextPage);
    }

    @Override
    Type typeOf(String type) {
        switch (type) {
            case "view":
                return new Lcs_Discover_Recommend_fragment$4$1(this).getType();
            case "ask":
                return new Lcs_Discover_Recommend_fragment$4$2(this).getType();
            case "ad":
                return new Lcs_Discover_Recommend_fragment$4$3(this).getType();
            default:
                return null;
        }
    }
}
