package com.sina.licaishi_discover.sections.ui.fragment;

import com.android.uilib.adapter.BaseIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.fennenix_discover.api.DiscoverApis;
import com.sina.fennenix_discover.model.DiscoverNoticeModel;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.modiary.DiscoverNoticermediary;

import java.util.List;

/**
 * Announcements of the user's own stocks (noticeIndex), page by page; a row opens the announcement.
 * The list, its paging and its empty hint are the stock news list's.
 */
public class Lcs_Discover_Notice_fragment extends Lcs_Discover_NewsIndex_fragment {

    @Override
    protected int emptyText() {
        return R.string.discover_stock_notice_empty;
    }

    @Override
    protected BaseIntermediary newIntermediary() {
        return new DiscoverNoticermediary(getActivity());
    }

    @Override
    protected void request(String page, final UIDataListener<List<?>> rows) {
        DiscoverApis.getHomeNotice(getClass().getSimpleName(), page, getActivity(), new UIDataListener<DiscoverNoticeModel>() {
            @Override
            public void onSuccess(DiscoverNoticeModel data) {
                rows.onSuccess(data == null ? null : data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                rows.onFailure(code, msg);
            }
        });
    }
}
