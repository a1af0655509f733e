package com.sina.licaishi_discover.sections.ui.fragment;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.MDiscoverItemModel;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverMomentIntermediary;

/**
 * The recommended feed of the discover index (recommendIndex): viewpoints, asks and ads, paged as
 * Lcs_Discover_moment_fragment pages. The answer is typed row by row in Lcs_Discover_Recommend_fragment$4.
 */
public class Lcs_Discover_Recommend_fragment extends Lcs_Discover_moment_fragment {

    @Override
    BaseIntermediary<MDiscoverItemModel> createIntermediary() {
        return new DiscoverMomentIntermediary(getActivity(), 2);
    }

    @Override
    void request(String pubTime, boolean isRefresh, int nextPage) {
        DiscoverApis.getHomeDiscoverListNew(Lcs_Discover_Recommend_fragment.class.getSimpleName(), "1", getActivity(), pubTime, NUM,
                String.valueOf(nextPage), new Lcs_Discover_Recommend_fragment$4(this, isRefresh, nextPage));
    }
}
