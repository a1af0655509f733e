/*
 * Shows a paged list of plan-trend messages from CommenApi.getMessageList, with pull-to-refresh, a
 * reload screen and load-more paging. initData reads the arguments, builds the views, sends a
 * status update and starts the first load. Each page goes through renderMsgData, which either
 * appends to the adapter or replaces its contents and saves the cursor that loadMore sends next.
 * Messages posted to mHandler, which is also given to the adapter, pick a screen to open. Code 1
 * starts a trade lookup: toEncrypt calls BrokerApi.brokerTrade and, on most failures, falls back
 * to getMyBrokers, which picks a bound broker by market or posts codes 44 or 55 back to the same
 * handler.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerListActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.adapter.MsgPlanTrendAdapter;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.stock.model.StockModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataCallback;
import com.pelrezo.framework.util.StockType;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：消息界面：计划动态fragment
 */
public class MsgPlanTrendFragment extends BaseFragment implements LoadMoreListView.LoadListener {

    /**
     * Null until the first type-0 page is rendered; after that it only marks that the adapter
     * already holds data, and later pages go straight to the adapter.
     */
    private List<MsgModel> mList;
    private LoadMoreListView mPlanTrendListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MsgPlanTrendAdapter adapter;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Paging cursor: the p_time of the last item of the latest rendered page. loadMore sends it in
     * place of future_time, so a page must have loaded before the next one can be asked for.
     */
    private String page_time;
    private String plan_id = null;
    /**
     * Starting time for first loads, refreshes and reloads. loadPlanTrendData has a parameter with
     * the same name, so code inside that method must use MsgPlanTrendFragment.this to reach this
     * field.
     */
    private String future_time = "2500-12-12 00:00:00";
    /**
     * The same filter string goes to the list requests and to the status update, so both cover the
     * same set of messages.
     */
    private String info_trim = "4,5";
    private int msg_type = 2;
    /**
     * Set by every loadPlanTrendData call. When true, the next type-0 render replaces the adapter
     * contents instead of appending, and renderMsgData then sets it back to false.
     */
    private boolean isFilter = false;
    /**
     * Chooses which empty layout showEmptyMsg shows.
     */
    private boolean has_my_plan = true;//是否有跟过的计划

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_plan_trend;
    }

    /* (non-Javadoc)
     * @see com.sina.licaishi.ui.fragment.BaseFragment#initData()
     */
    @Override
    public void initData() {
        // Arguments are read first because the first load needs plan_id. Views are built before
        // listeners are attached to them.
        getArgumentsData();
        initView();
        setViewListener();
        // 更新状态
        updateMsgStatus();
        // isInit is true so a progress bar covers the first request, and type 0 lets the results
        // be rendered.
        loadPlanTrendData(true, plan_id, future_time, 0, false);
    }

    private void getArgumentsData() {
        if (getArguments() != null) {
            // When an arguments bundle exists, Bundle.getBoolean returns false for a missing key,
            // so the default of true only holds when there are no arguments at all. A missing
            // plan_id stays null and is passed on as it is.
            has_my_plan = getArguments().getBoolean("has_my_plan");
            plan_id = getArguments().getString("plan_id");
        }
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.sina.fennenix_library.R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mPlanTrendListView = (LoadMoreListView) findViewById(R.id.lv_plan_trend);
        // The same 15 is sent as the page-size string in both list requests.
        mPlanTrendListView.setSize(Integer.valueOf("15"));
        // 加底部
        footerUtil = new FooterUtil(getActivity());
        // The footer is built and put into its loading state, then taken off the list again, so
        // the list shows no footer from here on.
        footerView = footerUtil.getFooterView();
        mPlanTrendListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mPlanTrendListView.removeFooterView(footerView);

        // The adapter gets mHandler, so messages it posts reach handleMessage below.
        adapter = new MsgPlanTrendAdapter(getActivity(), mHandler);
        mPlanTrendListView.setAdapter(adapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the current query from future_time with the saved plan_id and
                // isFilter. isInit is false, so no progress bar; the swipe spinner is stopped in
                // renderMsgData or onFailure.
                loadPlanTrendData(false, plan_id, future_time, 0, isFilter);
            }
        });

        mPlanTrendListView.setLoadListener(this);
    }

    /**
     * 加载计划动态数据
     *
     * @param isInit      是否是第一次加载页面
     * @param planId      planId
     * @param future_time 更新时间
     * @param type        type
     * @param isFilter    true 过滤操作
     */
    public void loadPlanTrendData(final boolean isInit, final String planId, String future_time, final int type, boolean isFilter) {
        // The query is stored so that refresh, reload and loadMore can repeat it.
        this.plan_id = planId;
        this.isFilter = isFilter;
        if (isInit) {
            showProgressBar();
        }
        // The boolean after the page size is false for first loads and refreshes and true in
        // loadMore; it is the only argument besides the time that differs between them.
        CommenApi.getMessageList(MsgPlanTrendFragment.class.getSimpleName(), msg_type, future_time, "15", false, info_trim, planId, new DataCallback<List<MsgModel>>() {
            @Override
            public void onSuccess(List<MsgModel> msgModels) {
                //noinspection unchecked
                ArrayList<MsgModel> msgModelList = (ArrayList) msgModels;

                showContentLayout();
                // renderMsgData reads the last element, so this path needs a page with at least
                // one item.
                renderMsgData(type, msgModelList);
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only type-0 loads change the layout. A visitor error code opens login,
                // NET_CONNECTION_EMPTY shows the empty layout, and any other code shows a reload
                // layout.
                if (type == 0) {
                    if (UserUtil.isVisitor(errorCode)) {
                        turn2LoginActivity();
                    } else if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyMsg();
                    } else {
                        showReloadLayout(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showContentLayout();
                                // The retry reads the fields, not this call's parameters, so it
                                // repeats the latest saved query as a first load.
                                loadPlanTrendData(true, plan_id, MsgPlanTrendFragment.this.future_time, 0, MsgPlanTrendFragment.this.isFilter);
                            }
                        });
                    }
                }

                if (isInit) {
                    dismissProgressBar();
                }
                // Without this, a failed pull-to-refresh would leave the spinner running.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void renderMsgData(int type, ArrayList<MsgModel> msgModels) {
        // For example, with a page of 15 items this is the 15th item's p_time, and the next
        // loadMore sends it as the time argument.
        page_time = msgModels.get(msgModels.size() - 1).getP_time();

        // For type 0: on the first page mList is set and added. After that, a page that arrives
        // while not refreshing and not filtering is appended, as after loadMore. During a refresh
        // or a filter load the list is replaced and isFilter is cleared. Any other type only
        // updates page_time and stops the spinner.
        if (type == 0) {
            if (mList == null) {
                mList = msgModels;
                adapter.addData(mList);
            } else {
                if (!mSwipeRefreshLayout.isRefreshing() && !isFilter) {
                    adapter.addData(msgModels);
                } else {
                    isFilter = false;
                    adapter.refreshData(msgModels);
                }
            }
        }
        // Also runs for appended pages, so a refresh that overlaps a load-more also stops
        // spinning.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateMsgStatus() {
        // Sends one status update for every message under info_trim. Success shows a Snackbar on
        // the swipe container. Failure is ignored, so it never blocks the list load that initData
        // starts after it.
        MsgApi.updateAllMsgStatus(MsgPlanTrendFragment.class.getSimpleName(), 1, info_trim, true, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                Snackbar.make(mSwipeRefreshLayout, "更新消息状态成功!", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void showEmptyMsg() {
        // A user with no followed plans gets preset empty layout 1. Anyone else gets a plain text
        // message.
        if (!has_my_plan) {
            showEmptyLayout(1);
        } else {
            String msg = "暂无相关消息";
            showEmptyLayout(msg);
        }
    }

    @Override
    public void reloadData() {
        // Reloads with the saved plan_id and isFilter, as a first load with a progress bar.
        loadPlanTrendData(true, plan_id, future_time, 0, isFilter);
    }

    @Override
    public void loadMore() {
        // Sends page_time as the cursor and renders the result as type 0. With isFilter false and
        // no refresh running, the page is appended.
        CommenApi.getMessageList(MsgPlanTrendFragment.class.getSimpleName(), msg_type, page_time, "15", true, info_trim, plan_id, new DataCallback<List<MsgModel>>() {
            @Override
            public void onSuccess(List<MsgModel> msgModels) {
                //noinspection unchecked
                ArrayList<MsgModel> msgModelList = (ArrayList) msgModels;

                renderMsgData(0, msgModelList);
                mPlanTrendListView.loadFinish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // An empty page (NET_CONNECTION_EMPTY) ends the list; another failure leaves it open.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    mPlanTrendListView.loadFinish();
                } else {
                    mPlanTrendListView.loadFailed();
                }
                // The visitor check runs after the footer state has been set, so the list is
                // settled before login opens.
                if (UserUtil.isVisitor(errorCode)) {
                    turn2LoginActivity();
                }
            }
        });
    }

    private void turn2PlannerActivity(MsgModel msgModel) {
        // p_uid stays null when content_client is empty or is not valid JSON, and optString gives
        // an empty string when the key is absent. The home page is opened in every case.
        String p_uid = null;
        String content_client = msgModel.getContent_client();
        final FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, LcsPersonalHomePageActivity.class);
        if (!TextUtils.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                p_uid = jsonObject.optString("p_uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("p_uid", p_uid);
        startActivity(intent);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Dispatches on what. 1 starts the trade lookup, 2 opens plan or planner detail, 3 opens a
        // planner home page and 4 opens plan stock details. 22, 33 and 44 show an account-opening
        // toast and each open a different account screen, and 55 opens MyAccountActivity.
        // getMyBrokers posts 44 and 55. Other codes are ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Codes 1 to 4 require msg.obj to be a MsgModel.
                    MsgModel msgModel = (MsgModel) msg.obj;
                    toEncrypt(msgModel);
                    break;
                case 2:
                    //计划
                    turn2PlanerDetailActivity((MsgModel) msg.obj);
                    break;
                case 3:
                    //计划派
                    turn2PlannerActivity((MsgModel) msg.obj);
                    break;
                case 4:
                    ActivityUtils.turn2PlanStockDetailsActivity(getActivity(), (MsgModel) msg.obj);
                    break;
                case 22:
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    toMyaccount();
                    break;
                case 33:
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    Intent intent1 = new Intent(getActivity(), MyAccountMyBrokerListActivity.class);
                    startActivity(intent1);
                    break;
                case 44:
                    ToastUtils.showToast(LCSApp.getInstance(), "跟<计划>交易请先完成券商的开户");
                    Intent intent2 = new Intent(getActivity(), StocksAccountAndTransactionActivity.class);
                    startActivity(intent2);
                    break;
                case 55:
                    Intent intentAccount = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intentAccount);
                    break;

            }

        }
    };

    /**
     * 加密操作
     */
    private void toEncrypt(final MsgModel msgModel) {
        // The progress bar goes up before parsing. The success callback, the failure callback and
        // the JSONException handler each dismiss it.
        showProgressBar();
        String content_client = msgModel.getContent_client();
        try {
            JSONObject ContentClientjson = new JSONObject(content_client);
            if (ContentClientjson != null) {
                final String symbol = ContentClientjson.optString("symbol", "");
                // trans_type maps to account_type as "1" to 1 and "2" to 2. Anything else,
                // including a missing key, stays 0.
                int account_type = 0;
                if (ContentClientjson.optString("trans_type", "").equals("1")) {
                    account_type = 1;
                } else {
                    if (ContentClientjson.optString("trans_type", "").equals("2")) {
                        account_type = 2;
                    }
                }
                // A non-empty URL opens the broker login screen with it as trade_url, and an empty
                // URL gives a network toast. On failure, NET_CONNECTION_EMPTY also toasts, and any
                // other code falls back to getMyBrokers with the same symbol.
                BrokerApi.brokerTrade(MsgPlanTrendFragment.class.getSimpleName(), account_type, symbol, UserUtil.getUserPlatformId(getActivity()), new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressBar();
                        String url = (String) o;
                        if (!TextUtils.isEmpty(url)) {
                            Intent intentTrade = new Intent(getActivity(), MyAccountBrokerLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("trade_url", url);
                            intentTrade.putExtras(bundle);
                            startActivity(intentTrade);
                        } else {
                            ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        dismissProgressBar();
                        if (i == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            ToastUtils.showToast(LCSApp.getInstance(), "网络错误，请稍后再试！");
                        } else {
                            getMyBrokers(symbol);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissProgressBar();
        }
    }

    /**
     * 获取我的券商
     */
    private void getMyBrokers(final String symbol) {
        // A missing or invalid mobile number posts 55, which opens MyAccountActivity, without
        // asking the server for brokers.
        String phone = "";
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(getActivity());
        if (vmlUserModel != null) {
            phone = vmlUserModel.getUser().getPhone();
        }
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNumber(phone)) {
            Message toMyaccount = new Message();
            toMyaccount.what = 55;
            mHandler.sendMessage(toMyaccount);
        } else {
            showProgressBar();
            BrokerApi.getMyBrokerList(MsgPlanTrendFragment.class.getSimpleName(), new DataCallback<VMMyBrokerModel>() {
                @Override
                public void onSuccess(VMMyBrokerModel brokerModelVMMyBrokerModel) {
                    dismissProgressBar();
                    // The first broker that matches the market wins. For a symbol classed as hk or
                    // us, that is the first broker of type 2; for any other class it is the first
                    // of type 1. If none matches, the account-opening screen opens.
                    List<BrokerModel> list = brokerModelVMMyBrokerModel.getComplete();
                    if (list != null && list.size() > 0) {
                        StockModel stockModel = new StockModel();
                        stockModel.setSymbol(symbol);
                        // The stock model carries only the symbol and an empty type, so
                        // LcsUtil.getStockType classifies it from those two values.
                        stockModel.setType("");
                        StockType stockType = LcsUtil.getStockType(stockModel);
                        boolean isUS_HK = StockType.us == stockType || StockType.hk == stockType;
                        for (BrokerModel brokerModel : list) {
                            if (!isUS_HK) {
                                if (brokerModel.getType() == 1) {
                                    ActivityTurn2Control.turn2MyAccountLoginActivity(brokerModel, getActivity());
                                    return;
                                }
                            } else {
                                if (brokerModel.getType() == 2) {
                                    ActivityTurn2Control.turn2MyAccountLoginActivity(brokerModel, getActivity());
                                    return;
                                }
                            }
                        }
                        ActivityTurn2Control.turn2AccountOpenTranscationActivity(getActivity());
                    } else {//无已绑定的券商
                        // has_phone is turned into a string: "0" posts 55 (account screen), and
                        // any other value posts 44 (toast plus
                        // StocksAccountAndTransactionActivity).
                        String registeredTime = UserUtil.getUserInfo(getActivity()).getUser().getHas_phone() + "";
                        if (registeredTime.equals("0")) {
                            Message toMyaccount = new Message();
                            toMyaccount.what = 55;
                            mHandler.sendMessage(toMyaccount);
                        } else {
                            Message aBoolean = new Message();
                            aBoolean.what = 44;
                            mHandler.sendMessage(aBoolean);
                        }

                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissProgressBar();
                    // The server message is added to the toast text.
                    ToastUtils.showToast(LCSApp.getInstance(), "获取数据失败, " + s);
                }
            });
        }
    }


    //跳转我的账户
    private void toMyaccount() {
        Intent intentAccount = new Intent();
        // A missing or invalid phone goes to MyAccountActivity. Otherwise, a null account status
        // goes to MyAccountMyBrokerListActivity, and any other status goes to
        // MyAccountBrokerListActivity.
        String phone = UserUtil.getUserInfo(getActivity()).getUser().getPhone();
        // 绑定手机号
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobileNumber(phone)) {
            intentAccount.setClass(getActivity(), MyAccountActivity.class);
        } else {
            if (UserUtil.getMyAccountStatus(getActivity()) == null) {
                intentAccount.setClass(getActivity(), MyAccountMyBrokerListActivity.class);
            } else {
                try {
                    intentAccount.setClass(getActivity(), MyAccountBrokerListActivity.class);
                } catch (Fragment.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        startActivity(intentAccount);

    }


    /**
     * With no content_client: an empty relation_id leads to turn2PlanActivity, and a non-empty one
     * opens PlannerDetailActivity for it. With content_client, a JSON type of 1 or 2, or a missing
     * type (the default is 1), opens PlannerDetailActivity. Other types do nothing, and bad JSON
     * is only logged.
     */
    private void turn2PlanerDetailActivity(MsgModel msgModel) {
        String content_client = msgModel.getContent_client();
        if (TextUtils.isEmpty(content_client)) {
            if (TextUtils.isEmpty(msgModel.getRelation_id())) {
                turn2PlanActivity(msgModel);
            } else {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, PlannerDetailActivity.class);
                MPlanerModel mPlanerModel = new MPlanerModel();
                mPlanerModel.setPln_id(msgModel.getRelation_id());
                intent.putExtra("planerModel", mPlanerModel);
                // The three PlannerDetailActivity launches in this class send the same two extras.
                intent.putExtra("FromWhere", 5);
                getActivity().startActivity(intent);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                int type = jsonObject.optInt("type", 1);
                switch (type) {
                    case 1:
                    case 2:
                        FragmentActivity activity = getActivity();
                        Intent intent = new Intent(activity, PlannerDetailActivity.class);
                        MPlanerModel mPlanerModel = new MPlanerModel();
                        mPlanerModel.setPln_id(msgModel.getRelation_id());
                        intent.putExtra("planerModel", mPlanerModel);
                        intent.putExtra("FromWhere", 5);
                        getActivity().startActivity(intent);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Its only caller passes a message with an empty content_client, so PlanDetailActivity opens
     * with the whole message. The JSON branch maps type 3 to PlannerDetailActivity and types 4 to
     * 6 to package detail; other types do nothing.
     */
    private void turn2PlanActivity(MsgModel msgModel) {

        String content_client = msgModel.getContent_client();
        if (TextUtils.isEmpty(content_client)) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, PlanDetailActivity.class);
            intent.putExtra("msgModel", msgModel);
            startActivity(intent);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                int type = jsonObject.optInt("type", 1);
                switch (type) {
                    case 3://计划派
                        FragmentActivity activity = getActivity();
                        Intent intent = new Intent(activity, PlannerDetailActivity.class);
                        MPlanerModel mPlanerModel = new MPlanerModel();
                        mPlanerModel.setPln_id(msgModel.getRelation_id());
                        intent.putExtra("planerModel", mPlanerModel);
                        intent.putExtra("FromWhere", 5);
                        getActivity().startActivity(intent);
                        break;
                    case 4://套餐消息
                    case 5:
                    case 6:
                        turn2PkgDetailActivity(msgModel.getRelation_id());
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The package id is set as both id and pkg_id, but only pkg_id goes into the bundle, as a
     * Serializable string under "point_data".
     */
    private void turn2PkgDetailActivity(String package_id) {
        MPkgModel mPkgModel = new MPkgModel();
        mPkgModel.setId(package_id);
        mPkgModel.setPkg_id(package_id);
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle bx = new Bundle();
        bx.putSerializable("point_data", mPkgModel.getPkg_id());
        intent.putExtras(bx);
        startActivity(intent);
    }

}
