/*
 * Shows a pull-to-refresh list of brokers fetched through BrokerApi.getBrokerList, with a footer
 * button that opens the broker list screen titled for account transfer. initData builds the views
 * and listeners, then makes a first load behind a progress bar; reloadData and a swipe refresh
 * load again without it. A successful non-empty response replaces the list field and the adapter,
 * and the row click handler reads that same list by position. Tapping a row opens
 * MyAccountBrokerLoginActivity with that broker's login URL and code, then finishes the host
 * activity.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.adapter.MyAccountBrokerListAdapter;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBrokerToRelatedListFragment extends BaseFragment {

    private static MyAccountBrokerToRelatedListFragment instance;
    /**
     * Holds the last non-empty response; each successful load replaces it rather than appending,
     * and the row click handler indexes into it.
     */
    private ArrayList<BrokerModel> list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lv_brokers;
    private MyAccountBrokerListAdapter adapter;
    private View ll_zhuanhu_root;
    private Button btn_zhuanhu;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_myaccount_trader_list;
    }

    @Override
    public void initData() {
        // initView has to run first, because the callbacks started by initVData use
        // swipeRefreshLayout and lv_brokers.
        initView();
        initVData();
    }

    @Override
    public void reloadData() {
        // Reloads without the progress bar, the same way a swipe refresh does.
        loadData(false);
    }

    private void initVData() {
        loadData(true);
    }

    private void initView() {

        // The swipe container id comes from the library module's R class, not the app's.
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red);

        lv_brokers = (ListView) contentView.findViewById(R.id.lv_trader_list);
        final LayoutInflater lf = LayoutInflater.from(getActivity());
        // The footer is inflated without a parent and passed to addFooterView as not selectable,
        // so tapping it never reaches the item click listener; only its inner button reacts.
        ll_zhuanhu_root = lf.inflate(R.layout.btn_zhuanhu_view, null);
        ll_zhuanhu_root.setBackgroundColor(getActivity().getResources().getColor(R.color.color_input_light_grey));
        btn_zhuanhu = (Button) ll_zhuanhu_root.findViewById(R.id.btn_mzhunhu);
        // The footer is added here, before loadData sets any adapter, which older ListView
        // versions require.
        lv_brokers.addFooterView(ll_zhuanhu_root, null, false);

        initVListener();

    }

    private void initVListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        lv_brokers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The footer sits after every data row and cannot be clicked as an item, so each
                // position passed here falls within 0 to list.size()-1.
                BrokerModel model = list.get(position);
                String loginUrl = "";
                // The nested interface_info.h5_login URL is preferred, with interfaces.h5_login as
                // a fallback; when neither exists, loginUrl stays empty and only the toast is
                // shown.
                if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null) {
                    loginUrl = model.getInterface_info().getH5_login().getUrl();
                } else if (model.getInterfaces() != null) {
                    loginUrl = model.getInterfaces().getH5_login();
                }
                if (!TextUtils.isEmpty(loginUrl)) {
                    Intent intent = new Intent(getActivity(), MyAccountBrokerLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("broker_login_url", loginUrl);
                    bundle.putString("code", model.getCode());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing the host activity takes this screen off the back stack, so Back
                    // from the login screen does not return here.
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(LCSApp.getInstance(), "该券商登录URL为空!");
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        btn_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getActivity(), MyAccountBrokerListActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", "选择券商转户");
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * isFirst decides whether a blocking progress bar is shown and later dismissed; the swipe
     * spinner is handled separately in each callback.
     */
    private void loadData(final boolean isFirst) {
        if(isFirst) {
            showProgressBar();
        }
        BrokerApi.getBrokerList(MyAccountBrokerToRelatedListFragment.class.getSimpleName(), 1, 1, "h5_open", new ResponseListener<DataWrapper<List<BrokerModel>>>() {
            @Override
            public void onSuccess(DataWrapper<List<BrokerModel>> listDataWrapper) {
                if(isFirst) {
                    dismissProgressBar();
                }
                // The refresh spinner is stopped on both success and failure, whatever isFirst is,
                // so a swipe refresh always ends.
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The cast requires the wrapper's data to be an ArrayList; a new adapter is built
                // on every non-empty result.
                ArrayList<BrokerModel> data = (ArrayList<BrokerModel>) listDataWrapper.getData();
                if (data != null && data.size() > 0) {
                    list = data;
                    adapter = new MyAccountBrokerListAdapter(getActivity(), list,2);
                    lv_brokers.setAdapter(adapter);
                } else {
                    // A null or empty result leaves the previous list and adapter in place and
                    // only shows the empty layout.
                    showEmptyLayout("没有数据！");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if(isFirst) {
                    dismissProgressBar();
                }
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // On failure the existing list stays as it was; only a toast is shown.
                ToastUtils.showToast(LCSApp.getInstance(),"请求失败，请稍后再试！");
            }
        });
    }

    public static MyAccountBrokerToRelatedListFragment getInstance(){
        return instance;
    }
}
