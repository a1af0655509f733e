/*
 * Lists user search results taken from the planner_list of a VMSearchModel, requested with type 4
 * and page size "15". The first load appends and refreshes replace the list, but loadMore removes
 * the footer instead of fetching, so no further page is requested when the list bottom is reached.
 * Success and failure otherwise follow the same footer and empty-layout rules as the other search
 * fragments.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui;

import cn.com.galvevio.caidao.fennenix_search_lib.api.SearchApis;
import cn.com.galvevio.caidao.fennenix_search_lib.sections.adapter.STopicLcsAdapter;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class SearchLcsFragment extends BaseSearchFragment {


    @Override
    public void loadMore() {
        // Called by onBottom after a batch of 15 or more; no request is sent, so no page beyond
        // the one just loaded is fetched.
        mAdapter.removeFooter(footerView);//屏蔽分页
    }

    @Override
    public void refresh() {
        search(true, true, searchKey);
    }

    @Override
    public BaseIntermediary getIntermediary() {
        return new STopicLcsAdapter(getContext());
    }

    @Override
    public void search(final boolean isref, final boolean isshow_pd, String key) {
        SearchApis.searchNew(SearchAskFragment.class.getSimpleName(), key, getActivity(), page, "15", null, 4, "1", new UIDataListener<Object>() {

            @Override
            public void onSuccess(Object response) {
                if (isref && isshow_pd) {
                    dismissProgressBar();
                }
                page++;
                mSwipeRefreshLayout.setRefreshing(false);
                // Unlike the other search fragments, the list sits one level down, in
                // getPlanner_list().
                VMSearchModel vmAskMode = (VMSearchModel) response;
                if (vmAskMode == null) {
                    return;
                }
                if (vmAskMode.getPlanner_list().getData() != null) {
                    List<MUserModel> data = vmAskMode.getPlanner_list().getData();
                    if (data != null && data.size() > 0) {
                        data_size = data.size();
                        // Same footer rule: fewer than 15 items marks the list complete with
                        // "已加载全部"; 15 or more shows the load-more text, although loadMore here
                        // only removes the footer.
                        if (data.size() < 15) {
                            footerUtil.setLoading(false);
                        } else {
                            footerUtil.setLoading(true);
                        }
                        if (isref) {
                            mBaseIntermediary.refreshData(data);
                        } else {
                            footerUtil.setLoading(false);
                            mBaseIntermediary.addData(data);
                        }
                        if (data.size() >= 15) {
                            footerUtil.showLoadMoreText();
                        } else {
                            footerUtil.setFooterState(0, "已加载全部");
                        }
                    } else {
                        // An empty batch shows the empty layout only for a refresh.
                        if (isref) {
                            showEmptyLayout("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                // Only the first load (and its reload) shows the error layout; a failed load-more
                // or pull refresh keeps the results already shown.
                if (!isref && isshow_pd) {
                    dealFailure(errorMsg);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // The progress bar is dismissed on failure only when isInit is set.
                if (isInit) {
                    dismissProgressBar();
                }
            }

        });
    }

    private void dealFailure(String errMsg) {
        showEmptyLayout(errMsg);
    }


}
