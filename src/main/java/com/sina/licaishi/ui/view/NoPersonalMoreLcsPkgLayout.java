/*
 * Shows a list of package models as a stack of PkgViewLayout rows inside an inflated container,
 * and can reload that list from the network. The constructor stores the list and id, inflates
 * lcs_nopersonalmore_item_view_pkg, and builds one row per model. setPkgListData swaps in a new
 * list and rebuilds the rows. getNewData requests data for the stored id and feeds a successful
 * result into setPkgListData. A failed request only shows a toast.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;

@NBSInstrumented
public class NoPersonalMoreLcsPkgLayout extends RelativeLayout implements View.OnClickListener,
        PkgViewLayout.PkgItemClickListener {
    private RelativeLayout view;
    private LinearLayout lcs_personal_item_pkg;
    private RelativeLayout rl_pkg_more_root;
    private ArrayList<MPkgModel> list;
    private String id;
    private Context context;

    public NoPersonalMoreLcsPkgLayout(Context context, String id, ArrayList<MPkgModel> list) {
        super(context);
        this.context = context;
        init(context, id, list);
    }

    private void init(Context context, String id, ArrayList<MPkgModel> list) {
        this.context = context;
        this.list = list;
        this.id = id;
        inflate(this.context, R.layout.lcs_nopersonalmore_item_view_pkg, this);
        initView();
    }

    private void initView() {

        // A null or empty list returns before the container is cleared, so such a list leaves any
        // rows already shown in place.
        if (list == null || list.isEmpty()) {
            return;
        } else {
            int size = list.size();
            lcs_personal_item_pkg = (LinearLayout) findViewById(R.id.lcs_personal_item_pkg);
            rl_pkg_more_root = (RelativeLayout) findViewById(R.id.rl_pkg_more_root);
            // The click listener is registered again on every rebuild, each time on the same
            // container.
            rl_pkg_more_root.setOnClickListener(this);

            if (lcs_personal_item_pkg != null) {
                // Clearing first makes initView repeatable, so a refresh rebuilds the rows instead
                // of appending to the old ones.
                lcs_personal_item_pkg.removeAllViews();
            }
            for (int i = 0; i < size; i++) {
                // One row per model, added in list order.
                PkgViewLayout pkgViewLayout = new PkgViewLayout(context, 1, list
                        .get(i));
                lcs_personal_item_pkg.addView(pkgViewLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void pkgItemClick(MPkgModel pkgModel) {
    }

    /**
     * 获取最新数据
     */
    protected void getNewData() {
        // The arguments are passed as given. On success the payload is cast to VMPkgModel and its
        // data to a list of MPkgModel, so a different response type would throw
        // ClassCastException.
        UserApi.plannerDetail("PersonalLcsPkgLayout", 1, id, "64", false,
                new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ArrayList<MPkgModel> pkgModels = (ArrayList<MPkgModel>) ((VMPkgModel) data)
                                .getData();
                        setPkgListData(pkgModels);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The toast asks the user to pull down to refresh.
                        ToastUtils.showToast(context, "获取数据失败，请下拉刷新！");
                    }
                });
    }

    /**
     * 设置最新数据
     */
    protected void setPkgListData(ArrayList<MPkgModel> pkgModels) {
        // The new list reference replaces the old one before the rows are rebuilt from it.
        list = pkgModels;
        initView();
    }
}
