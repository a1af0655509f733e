/*
 * Shows a paged list of evaluation items fetched through EvaluateApi, and opens a detail activity
 * when an item is clicked. loadData, reloadData and loadMore all go through getDataFromNet. A
 * refresh resets page to 1, and every non-empty page of results moves page forward, so the next
 * loadMore asks for the following page. Each response leads to setData, an empty layout, or a
 * logout and login redirect. Both callbacks clear the swipe-refresh indicator.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.listview.ListBaseAdapter;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.EvaluateApi;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateItemDetailActivity;
import com.sina.licaishi.ui.adapter.ViewEvaluateAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.sina.licaishilibrary.model.EvaluatePageDataModel;
import com.sina.licaishilibrary.ui.fragment.EvaluateDetailFragment;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

public class ViewEvaluateDetailFragment extends EvaluateDetailFragment {

    /**
     * Set only in getAdapter, so item clicks depend on getAdapter having run first; it stays null
     * until then.
     */
    ViewEvaluateAdapter mAdapter;

    @Override
    protected ListBaseAdapter getAdapter() {
        mAdapter = new ViewEvaluateAdapter(getActivity(), u_type, false);
        return mAdapter;
    }


    @Override
    protected void listViewOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index, with no offset applied.
        EvaluateDetailItemModel model = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), ViewEvaluateItemDetailActivity.class);
        // The extra keys are plain strings and must match the keys the detail activity reads back.
        intent.putExtra("gradeCmn_id", model.getGradeCmn_id());
        LogUtil.debug("ViewEvaluateDetailFragment  relation_type:" + relation_type);
        intent.putExtra("relation_type", relation_type);
        intent.putExtra("u_type", u_type);
        startActivity(intent);
    }

    @Override
    protected void loadData(boolean isBG) {
        // Every loadData call is a refresh from page 1; isBG only decides whether the progress bar
        // shows.
        getDataFromNet(true, isBG);
    }

    /**
     * Left empty, so a uid passed in changes nothing in this list.
     */
    @Override
    protected void changeAdapterItem(String uid) {
    }

    @Override
    public void loadMore() {
        // Keeps the current page and never shows the progress bar.
        getDataFromNet(false, false);
    }

    @Override
    public void reloadData() {
        // Restarts from page 1 and shows the progress bar.
        getDataFromNet(true, true);
    }

    public void getDataFromNet(boolean isReflesh, boolean isBG) {
        LogUtil.debug(".......0009999  " + grade_type);
        if (isReflesh) {
            if (isBG) {
                showProgressBar();
            }
            // Reset before the request so this call asks for page 1.
            page = 1;
        }

        // type and u_type are strings parsed here, so a non-numeric value throws
        // NumberFormatException before any request is sent. Pages hold 15 items.
        EvaluateApi.getEvaluateDetailList(ViewEvaluateDetailFragment.class.getSimpleName(),
                Integer.parseInt(type), relation_id, Integer.parseInt(u_type), grade_type, page, 15, new ResponseCallback<EvaluateModel>() {
                    @Override
                    public void onSuccess(EvaluateModel t) {
                        // Dismissed first, whatever the outcome.
                        dismissProgressBar();
                        LogUtil.debug("--------" + (t != null ? t.getMsg() : null));
                        // A null body or null data is handled like a network error, with the same
                        // layout that onFailure uses.
                        if (t == null || t.getData() == null) {
                            showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
                        } else if (t.getCode() == 0) {
                            EvaluatePageDataModel data = t.getData().getPage_data();
                            if (data != null) {
                                List<EvaluateDetailItemModel> dataList = data.getData();
                                if (dataList != null && dataList.size() > 0) {
                                    LogUtil.debug(".............0000000000   " + grade_type + "  :  " + dataList.size());
                                    // page moves only when items arrive. A refresh sets page to 1,
                                    // a list of 15 comes back, and page becomes 2, so the next
                                    // loadMore requests page 2.
                                    page++;
                                    setData(dataList, isReflesh, isBG);

                                    if (mSwipeRefreshLayout.isRefreshing()) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                } else {
                                    // An empty list after page has moved past 1 leaves the items
                                    // already shown alone; only an empty first page shows the
                                    // empty layout.
                                    if (page <= 1)
                                        showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                                }
                            } else {
                                LogUtil.debug(".............111111111   " + grade_type);
                                // A missing page_data shows the empty layout whatever page is,
                                // even during loadMore.
                                showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
                            }

                        } else {
                            // For a non-zero code, UserUtil.isVisitor decides between the login
                            // redirect and the error layout.
                            if (UserUtil.isVisitor(t.getCode())) {
                                turn2LoginActivity();
                            } else {
                                showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
                            }
                        }
                        // Runs on every success path, so the indicator is cleared even when no
                        // items came back.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }


                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        LogUtil.debug("-----------" + errorNo);
                        // page is not advanced here, so a retry of loadMore asks for the same page
                        // again.
                        listView.loadFailed();
                        dismissProgressBar();
                        showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * Logs the user out first, then shows a toast through the application context and starts
     * LoginActivity; the current activity keeps running.
     */
    public void turn2LoginActivity() {
        UserUtil.logout(getActivity());
        ToastUtils.showToast(LCSApp.getInstance(), "授权过期");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }
}
