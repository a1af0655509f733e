/*
 * Lists question search results and opens their detail or author pages. search sends
 * SearchApis.searchNew the current page, a page size of "15" and type 2, and its callback either
 * replaces (refresh) or appends (initial load and load more) the returned MAskModel list in an
 * STopicAskAdapter, then updates the footer. That adapter is built with mHandler, and messages
 * reaching it carry an MAskModel: what 1 opens the answer detail and what 2 the planner page, each
 * through ModuleProtocolUtils with one id parameter.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.searchresult.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.com.galvevio.caidao.fennenix_search_lib.api.SearchApis;
import cn.com.galvevio.caidao.fennenix_search_lib.sections.adapter.STopicAskAdapter;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAskFragment extends BaseSearchFragment {

    /**
     * msg.obj must be an MAskModel for both cases; any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MAskModel model2 = (MAskModel) msg.obj;
                    turn2AnswerDetailActivity(model2);
                    break;
                case 2:
                    MAskModel model = (MAskModel) msg.obj;
                    turn2PlannerActivity(model);
                    break;
            }
        }
    };

    @Override
    public void loadMore() {
        // Appends the next page; page already points past the last page loaded.
        search(false, false, searchKey);
    }

    @Override
    public void refresh() {
        // Replaces the list; onRefresh has already reset page to 1.
        search(true, true, searchKey);
    }

    @Override
    public BaseIntermediary getIntermediary() {
        return new STopicAskAdapter(getContext(), mHandler);
    }

    @Override
    public void search(final boolean isref, final boolean isshow_pd, final String key) {
        SearchApis.searchNew(SearchAskFragment.class.getSimpleName(), key, getActivity(), page, "15", null, 2, "1", new UIDataListener<Object>() {

            @Override
            public void onSuccess(Object response) {
                if (isref && isshow_pd) {
                    dismissProgressBar();
                }
                // page advances on any successful response, even a null or empty one, so after
                // page 1 returns nothing the next request asks for page 2.
                page++;
                mSwipeRefreshLayout.setRefreshing(false);
                VMAskMode vmAskMode = (VMAskMode) response;
                if (vmAskMode == null) {
                    return;
                }
                if (vmAskMode.getData() != null) {
                    List<MAskModel> data = vmAskMode.getData();
                    // data_size changes only for a non-empty batch, so an empty one leaves the
                    // previous size and onBottom's decision as they were.
                    if (data != null && data.size() > 0) {
                        data_size = data.size();
                        // Trace: a refresh returning 15 items sets loading true and shows the
                        // load-more text; an append of 15 sets it true, then false in the append
                        // branch, then shows the text; 7 items end with "已加载全部".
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
                        // An empty batch shows the empty layout only on refresh; an empty
                        // load-more or initial load changes nothing on screen.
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
                // The refresh indicator stops on every failure, while the progress bar is
                // dismissed only when isInit is set.
                if (isInit) {
                    dismissProgressBar();
                }
            }

        });
    }

    private void turn2AnswerDetailActivity(MAskModel model) {
        Map<String, String> params = new HashMap<String, String>();
        // q_id is turned into a string by concatenation before being passed with
        // CircleEnum.ASK_DETAIL.
        params.put("q_id", "" + model.getQ_id());
        ModuleProtocolUtils.getBaseApp(getActivity()).agreementData.turn2Activity(getContext(), CircleEnum.ASK_DETAIL, params);
    }

    private void dealFailure(String errMsg) {
        showEmptyLayout(errMsg);
    }

    private void turn2PlannerActivity(MAskModel model) {
        Map<String, String> params = new HashMap<String, String>();
        // p_uid is passed as the model returns it.
        params.put("p_uid", model.getP_uid());
        ModuleProtocolUtils.getBaseApp(getActivity()).agreementData.turn2Activity(getContext(), CircleEnum.PLANNER, params);
    }

}
