/*
 * Lists viewpoint search results and opens the pages they link to. search requests the current
 * page with type 1 and page size "15"; its callback replaces the MViewModel list on refresh or
 * appends it on initial load and load more, then sets the footer to the load-more text for a full
 * batch or "已加载全部" for a shorter one. The STopicViewpointAdapter is built with mHandler, and
 * messages reaching it carry an MViewModel: what 1 opens the view detail, 2 the package detail and
 * 3 the planner page, each through ModuleProtocolUtils.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.caidao.fennenix_search_lib.api.SearchApis;
import cn.com.galvevio.caidao.fennenix_search_lib.sections.adapter.STopicViewpointAdapter;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchViewpointFragment extends BaseSearchFragment {


    /**
     * Each case casts msg.obj to MViewModel; what values other than 1 to 3 are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MViewModel model = (MViewModel) msg.obj;
                    turn2ViewDetailActivity(model);
                    break;
                case 2:
                    MViewModel model2 = (MViewModel) msg.obj;
                    turn2PkgDetailActivity(model2);
                    break;
                case 3:
                    MViewModel model3 = (MViewModel) msg.obj;
                    turn2PlannerActivity(model3);
                    break;
            }
        }
    };


    @Override
    public void loadMore() {
        // Appends the next page without the refresh-only handling: no progress dismissal on
        // success, no empty layout for an empty batch and no error layout on failure.
        search(false, false, searchKey);
    }

    @Override
    public void refresh() {
        // Replaces the list from page 1, which onRefresh sets before calling this.
        search(true, true, searchKey);
    }

    @Override
    public BaseIntermediary getIntermediary() {
        return new STopicViewpointAdapter(getContext(), mHandler);
    }

    @Override
    public void search(final boolean isref, final boolean isshow_pd, String key) {
        SearchApis.searchNew(SearchAskFragment.class.getSimpleName(), key, getActivity(), page, "15", null, 1, "1", new UIDataListener<Object>() {

            @Override
            public void onSuccess(Object response) {
                if (isref && isshow_pd) {
                    dismissProgressBar();
                }
                // page advances on every successful response; for example after pages 1 and 2
                // load, a load more requests page 3.
                page++;
                mSwipeRefreshLayout.setRefreshing(false);
                VMViewMode vmAskMode = (VMViewMode) response;
                if (vmAskMode == null) {
                    return;
                }
                if (vmAskMode.getData() != null) {
                    List<MViewModel> data = vmAskMode.getData();
                    if (data != null && data.size() > 0) {
                        // Remembered for onBottom: only a batch of 15 or more lets the next scroll
                        // to the bottom call loadMore.
                        data_size = data.size();
                        if (data.size() < 15) {
                            footerUtil.setLoading(false);
                        } else {
                            footerUtil.setLoading(true);
                        }
                        // A refresh swaps the whole list; otherwise the batch is appended after
                        // the items already shown.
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
                        // An empty refresh result shows the empty layout with no message.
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
                // The refresh indicator stops whatever the flags; the progress bar is dismissed
                // only when isInit is set.
                if (isInit) {
                    dismissProgressBar();
                }
            }

        });
    }

    private void dealFailure(String errMsg) {
        showEmptyLayout(errMsg);
    }

    private void turn2ViewDetailActivity(MViewModel model) {
        Map<String, String> params = new HashMap<String, String>();
        // v_id is passed as the model returns it, with CircleEnum.VIEW_DETAIL.
        params.put("v_id", model.getV_id());
        ModuleProtocolUtils.getBaseApp(getActivity()).agreementData.turn2Activity(getContext(), CircleEnum.VIEW_DETAIL, params);

    }

    private void turn2PkgDetailActivity(MViewModel model) {
        Map<String, String> params = new HashMap<String, String>();
        // pkg_id is turned into a string by concatenation.
        params.put("pkg_id", "" + model.getPkg_id());
        ModuleProtocolUtils.getBaseApp(getActivity()).agreementData.turn2Activity(getContext(), CircleEnum.PKG_DETAIL, params);

    }

    private void turn2PlannerActivity(MViewModel model) {
        Map<String, String> params = new HashMap<String, String>();
        // Opens the planner page keyed by the model's p_uid.
        params.put("p_uid", model.getP_uid());
        ModuleProtocolUtils.getBaseApp(getActivity()).agreementData.turn2Activity(getContext(), CircleEnum.PLANNER, params);
    }

}
