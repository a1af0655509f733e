/*
 * Narrows the discover feed to its recommended rows. The base fragment keeps its paging, refresh
 * and list handling, and this class swaps in its own adapter, request and row typing. Each page is
 * fetched with the pub_time, NUM and page number the base computes. The answer goes to
 * RecommendRowsListener, whose typeOf keeps only view, ask and ad rows before the base listener
 * passes them to showRows.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import com.android.uilib.adapter.BaseIntermediary;
import com.google.gson.reflect.TypeToken;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverMomentIntermediary;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.lang.reflect.Type;

/**
 * The recommended feed of the discover index (recommendIndex): viewpoints, asks and ads, paged as
 * Lcs_Discover_moment_fragment pages. The answer is typed row by row in RecommendRowsListener.
 */
public class Lcs_Discover_Recommend_fragment extends Lcs_Discover_moment_fragment {

    @Override
    BaseIntermediary<MDiscoverItemModel> createIntermediary() {
        return new DiscoverMomentIntermediary(getActivity(), 2);
    }

    @Override
    void request(String pubTime, boolean isRefresh, int nextPage) {
        // Takes the same arguments as the base request but sends them to the recommend list call.
        // The listener carries isRefresh and nextPage, so the answer is applied in the right mode
        // and sets the right page.
        DiscoverApis.getHomeDiscoverListNew(Lcs_Discover_Recommend_fragment.class.getSimpleName(), "1", getActivity(), pubTime, NUM,
                String.valueOf(nextPage), new RecommendRowsListener(this, isRefresh, nextPage));
    }

    /**
     * The answer of Lcs_Discover_Recommend_fragment's list request, read as TypedRowsListener reads
     * it, with the types of this feed (view, ask, ad); rows of other types are dropped.
     */
    static class RecommendRowsListener extends Lcs_Discover_moment_fragment.TypedRowsListener {

        RecommendRowsListener(Lcs_Discover_Recommend_fragment fragment, boolean isRefresh, int nextPage) {
            super(fragment, isRefresh, nextPage);
        }

        @Override
        Type typeOf(String type) {
            // Plan and transaction rows reach default and get null, so the base onSuccess drops
            // them. A page holding only such rows counts as empty and ends paging.
            switch (type) {
                case "view":
                    return new ViewRowType(this).getType();
                case "ask":
                    return new AskRowType(this).getType();
                case "ad":
                    return new AdRowType(this).getType();
                default:
                    return null;
            }
        }
    }

    private static class ViewRowType extends TypeToken<MViewModel> {
        final RecommendRowsListener listener;

        ViewRowType(RecommendRowsListener listener) {
            this.listener = listener;
        }
    }

    private static class AskRowType extends TypeToken<MAskModel> {
        final RecommendRowsListener listener;

        AskRowType(RecommendRowsListener listener) {
            this.listener = listener;
        }
    }

    private static class AdRowType extends TypeToken<TalkTopModel> {
        final RecommendRowsListener listener;

        AdRowType(RecommendRowsListener listener) {
            this.listener = listener;
        }
    }
}
