/*
 * Loads one user's MPkgModel list through LCSApi.getLcsVPAList and shows it in a
 * PullToRefreshGridView. initData reads p_uid from the arguments, requests the list without the
 * progress bar and then attaches an item click listener that requests it again. Every successful
 * response builds a fresh LcsPkgListAdapter and resizes the grid from the server total. Because
 * adapter is set only on success, a non-null adapter tells onFailure that content is already
 * showing and should be left alone.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.widget.pulltorefresh.library.PullToRefreshGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.ui.adapter.LcsPkgListAdapter;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class UserPkgFragment extends BaseFragment {
    private LcsPkgListAdapter adapter;
    private List<MPkgModel> pkgList;
    private String p_uid;
    /**
     * Server-side total from the last response, passed with the loaded count to
     * LcsUtil.resetGridviewModel.
     */
    private int total;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_user_pkg;
    }

    private PullToRefreshGridView pullToRefreshGridView;

    @Override
    public void initData() {
        pullToRefreshGridView = (PullToRefreshGridView) contentView.findViewById(R.id.pkg_gridview);
        p_uid = getPuid();
        // isInit is false here, so the first load shows no progress bar and dismisses none.
        loadData(false);
        setViewListener();
    }

    @Override
    public void reloadData() {

    }

    private void setViewListener() {
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // A tap on any cell refetches the whole list; position and id are not read.
                loadData(false);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private String getPuid() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString yields null when the key is missing. The empty string is returned
            // only when there are no arguments at all.
            return arguments.getString("p_uid");
        }
        return "";
    }

    private void loadData(final boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        LCSApi.getLcsVPAList(UserPkgFragment.class.getSimpleName(),p_uid, 1, "2", new UIDataListener() {
            @Override
            public void onSuccess(Object response) {
                // The listener is untyped, so the response is cast here; any other type would
                // throw ClassCastException.
                VMPkgModel vmPkgModel = (VMPkgModel) response;
                total = vmPkgModel.getTotal();
                setData(vmPkgModel.getData());

                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Error layouts appear only while nothing has loaded yet. After one success, later
                // failures keep the current grid.
                if (adapter == null) {
                    if(errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout(getString(R.string.empty_tip));
                    } else {
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // Content is restored first so that loadData(true) shows its
                                // progress bar over it.
                                showContentLayout();
                                loadData(true);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }

                if (isInit) {
                    dismissProgressBar();
                }
            }
        });

    }

    /**
     * Given to each adapter. Its handleMessage only defers to Handler's default handling.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    private void setData(List<MPkgModel> list) {
        // The grid is resized from total and list.size() before the new adapter is set.
        LcsUtil.resetGridviewModel(pullToRefreshGridView, total, list.size());
        pkgList = list;
        // A new adapter on every success replaces the grid contents rather than appending to them.
        adapter = new LcsPkgListAdapter(getActivity(), mHandler, pkgList);
        pullToRefreshGridView.setAdapter(adapter);
    }

}
