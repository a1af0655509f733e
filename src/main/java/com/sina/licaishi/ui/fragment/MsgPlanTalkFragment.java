/*
 * Shows a paged message list with pull-to-refresh and load-more, and marks messages read on the
 * server. initData reads the fragment arguments, builds the views, marks all messages of the
 * info_trim kinds as read, then loads the newest page. Every page goes through renderMsgData,
 * which appends or replaces the adapter's rows and saves the cursor that loadMore sends. The
 * adapter reports row clicks to mHandler, and the turn2 methods open a detail screen. The screen
 * is chosen from the "type" field of the message's content_client JSON, and some cases also mark
 * that message read.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanDetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.adapter.MsgPlanTalkAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管家 留言 订阅 通知 观点沟通fragment
 *
 */
@NBSInstrumented
public class MsgPlanTalkFragment extends BaseFragment implements LoadMoreListView.LoadListener {

    private View footerView;
    private FooterUtil footerUtil;
    private LoadMoreListView mPlanTalkListView;
    private MsgPlanTalkAdapter adapter;

    /**
     * Plan id sent with every list request; it comes from the arguments and is overwritten by each
     * loadPlanTalkData call, so reload and refresh reuse the last one.
     */
    private String plan_id = null;
    /**
     * Time cursor for the first load, refresh and reload; loadMore uses page_time instead.
     */
    private String future_time = "2500-12-12 00:00:00"; // 主要是获取最新的
    /**
     * p_time of the last item of the most recently rendered page; loadMore sends it to fetch the
     * next, older page.
     */
    private String page_time;
    /**
     * Sent both with the list requests and with the mark-all-read request in updateMsgStatus.
     */
    private String info_trim = "6,7";
    private int msg_type = 2; // 通过不同的msg_type请求不同类型数据
    /**
     * Set by loadPlanTalkData; while true, the next type 0 render replaces the adapter rows
     * instead of appending, and then it is cleared.
     */
    private boolean isFilter = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until the first successful render; that null check is what tells the first page apart
     * from later ones.
     */
    private List<MsgModel> mList;
    /**
     * Chooses between the two empty layouts in showEmptyMsg.
     */
    private boolean has_my_plan = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_plan_talk;
    }

    /**
     * Arguments are read first because the first load uses plan_id, and the views must exist
     * before listeners are attached.
     */
    @Override
    public void initData() {
        // 获取传过来的参数
        getArgumentsData();
        // 初始化界面
        initView();
        // 设置监听
        setViewListener();
        // 更新消息状态
        updateMsgStatus();
        // 加载数据
        loadPlanTalkData(true, plan_id, future_time, 0, isFilter);
    }

    /**
     * With arguments present but a key absent, Bundle gives false and null, so has_my_plan drops
     * from its default true to false.
     */
    private void getArgumentsData() {
        if (getArguments() != null) {
            has_my_plan = getArguments().getBoolean("has_my_plan");
            plan_id = getArguments().getString("plan_id");
        }
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.sina.fennenix_library.R.id.swipe_container);
        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        mPlanTalkListView = (LoadMoreListView) findViewById(R.id.lv_plan_talk);
        // Page size 15 matches the "15" count passed to every getMessageList call.
        mPlanTalkListView.setSize(Integer.valueOf("15"));
        // footer
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mPlanTalkListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mPlanTalkListView.removeFooterView(footerView);
        // adapter
        adapter = new MsgPlanTalkAdapter(getActivity(), mHandler);
        mPlanTalkListView.setAdapter(adapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // isInit is false here, so no progress bar is shown; the layout's refreshing state
                // makes renderMsgData replace the rows.
                loadPlanTalkData(false, plan_id, future_time, 0, isFilter);
            }
        });
        mPlanTalkListView.setLoadListener(this);
    }

    /**
     * Requests one page older than time. Only type 0 results are rendered, and only type 0
     * failures show error screens. isInit controls the progress bar. Example: (false, id,
     * future_time, 0, true) stores isFilter true, so a later render takes the refreshData branch
     * and clears the flag.
     */
    public void loadPlanTalkData(boolean isInit, final String plan_id, String time, final int type,
                                 final boolean isFilter) {
        this.plan_id = plan_id;
        this.isFilter = isFilter;
        if (isInit) {
            showProgressBar();
        }
        CommenApi.getMessageList(MsgPlanTalkFragment.class.getSimpleName(), msg_type, time, "15", false, info_trim,
                plan_id,
                new UIDataListener<List<MsgModel>>() {
                    @Override
                    public void onSuccess(List<MsgModel> result) {
                        // The listener's result must be an ArrayList, because renderMsgData takes
                        // that type.
                        ArrayList<MsgModel> mList = (ArrayList<MsgModel>) result;
                        showContentLayout();
                        renderMsgData(type, mList);
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // For type 0: a visitor error opens login, NET_CONNECTION_EMPTY shows the
                        // empty layout, and any other error shows a retry layout.
                        if (type == 0) {
                            if (UserUtil.isVisitor(errCode)) {
                                turn2LoginActivity();
                            } else {
                                if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                    showEmptyMsg();
                                } else {
                                    // 其他原因导致的加载失败（例如网络异常，服务器错误）
                                    showReloadLayout(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            NBSEventTraceEngine.onClickEventEnter(v, this);
                                            showContentLayout();
                                            // Reads the fields rather than the captured
                                            // parameters, so the retry uses whatever plan and
                                            // filter are current when it is clicked.
                                            loadPlanTalkData(true, MsgPlanTalkFragment.this.plan_id, future_time, 0,
                                                    MsgPlanTalkFragment.this.isFilter);
                                            NBSEventTraceEngine.onClickEventExit();
                                        }
                                    });
                                }
                            }
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }

                        // A failed pull-to-refresh would otherwise leave the spinner running.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 留言 沟通 数据
     */
    private void renderMsgData(int type, ArrayList<MsgModel> mList) {
        // The next loadMore cursor always comes from the page just received, whether it was
        // appended or used as a replacement.
        page_time = mList.get(mList.size() - 1).getP_time();
        if (type == 0) {// 根据type判断是刷新操作还是加载更多操作
            // The first page is kept in this.mList; later pages are passed to the adapter but not
            // stored here.
            if (this.mList == null) {
                this.mList = mList;
                adapter.addData(this.mList);
            } else {
                // isRefreshing is read before the spinner is stopped below. Clearing it first
                // would make a pull-to-refresh append its page instead of replacing the list.
                if (!mSwipeRefreshLayout.isRefreshing() && !isFilter) {// 加载更多
                    adapter.addData(mList);
                } else {
                    isFilter = false;
                    adapter.refreshData(mList);
                }
            }
        }
        // Stops the spinner after the branch above has used its state; loadMore results also pass
        // through here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Marks every message of the info_trim kinds as read when the screen opens; failures are
     * ignored and success shows a short Snackbar.
     */
    private void updateMsgStatus() {
        MsgApi.updateAllMsgStatus(MsgPlanTalkFragment.class.getSimpleName(), 1, info_trim, true,
                new UIDataListener() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                    @Override
                    public void onSuccess(Object result) {
                        Snackbar.make(mSwipeRefreshLayout, "更新消息状态成功!", Snackbar.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Without a plan the numbered empty layout is shown; otherwise a text message is shown.
     */
    private void showEmptyMsg() {
        if (!has_my_plan) {
            showEmptyLayout(1);
        } else {
            showEmptyLayout("暂无相关消息");
        }
    }

    /**
     * Runs on the looper of the thread that creates the fragment. Each case casts msg.obj to
     * MsgModel, and any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    turn2PlanTalkActivity((MsgModel) msg.obj);// 观点沟通
                    break;
                case 2:// 管家
                    turn2PlanerDetailActivity((MsgModel) msg.obj);
                    break;
                case 3:// 理财师个人主页
                    turn2PlannerActivity((MsgModel) msg.obj);
                    break;
            }
        }

    };

    /**
     * 跳转到观点沟通详情
     */
    private void turn2PlanTalkActivity(MsgModel msg) {
        // Any exception while building or starting the intent is printed and swallowed, so a
        // failed launch just does nothing.
        try {
            Intent intent = new Intent(getActivity(), TalkDetailActivity.class);

            // child_relation_id is sent as a String (concatenated with ""), while relation_id is
            // passed as returned.
            intent.putExtra("cmn_id", msg.getChild_relation_id() + "");
            intent.putExtra("cmn_type", 1);
            intent.putExtra("click_type", 1);
            intent.putExtra("relation_id", msg.getRelation_id());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the personal home page. p_uid is read from the content_client JSON; if the JSON is
     * empty or fails to parse, p_uid stays null and the page opens anyway.
     */
    private void turn2PlannerActivity(MsgModel msg) {
        String value = msg.getContent_client();
        String p_uid = null;
        FragmentActivity ac = getActivity();
        Intent intent = new Intent(ac, LcsPersonalHomePageActivity.class);
        if (!TextUtils.isEmpty(value)) {
            JSONObject obj = null;
            try {
                obj = NBSJSONObjectInstrumentation.init(value);
                p_uid = obj.optString("p_uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("p_uid", p_uid);
        startActivity(intent);
    }

    /**
     * With empty content_client, an empty relation_id defers to turn2PlanActivity, and any other
     * relation_id opens the planner detail. Otherwise the JSON "type" decides: 1 or 2 open planner
     * detail, 3 only marks the message read, and other values do nothing. Example: {"type":3}
     * sends only the read update.
     */
    private void turn2PlanerDetailActivity(MsgModel msg) {
        String value = msg.getContent_client();
        if (TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(msg.getRelation_id())) {
                turn2PlanActivity(msg);// relation_id为空时按content_client跳转
            } else {
                FragmentActivity ac = getActivity();
                Intent intent = new Intent(ac, PlannerDetailActivity.class);
                MPlanerModel planerModel = new MPlanerModel();
                planerModel.setPln_id(msg.getRelation_id());
                intent.putExtra("planerModel", planerModel);// 跳入規劃師主頁
                intent.putExtra("FromWhere", 5);
                getActivity().startActivity(intent);
                if (msg_type == 0) {
                    setMsgReaded(msg.getId());
                }
            }
        } else {
            try {
                final JSONObject optCtt = NBSJSONObjectInstrumentation.init(value);
                // optInt falls back to 1 when "type" is missing or not numeric, which lands in the
                // planner-detail case.
                int type = optCtt.optInt("type", 1);
                switch (type) {
                    case 1:
                    case 2:
                        FragmentActivity ac = getActivity();
                        Intent intent = new Intent(ac, PlannerDetailActivity.class);
                        MPlanerModel planerModel = new MPlanerModel();
                        planerModel.setPln_id(msg.getRelation_id());
                        intent.putExtra("planerModel", planerModel);// 跳入規劃師主頁
                        intent.putExtra("FromWhere", 5);
                        getActivity().startActivity(intent);

                        if (type == 0) {
                            setMsgReaded(msg.getId());
                        }
                        break;
                    case 3:// 只将该消息设为已读
                        setMsgReaded(msg.getId());
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With empty content_client, the whole MsgModel is handed to PlanDetailActivity. Otherwise the
     * JSON "type" picks the target: 3 opens planner detail, 4 to 6 open package detail, and other
     * values do nothing.
     */
    private void turn2PlanActivity(MsgModel msg) {
        String value = msg.getContent_client();

        if (TextUtils.isEmpty(value)) {
            FragmentActivity ac = getActivity();
            Intent intent = new Intent(ac, PlanDetailActivity.class);
            intent.putExtra("msgModel", msg);
            startActivity(intent);
        } else {
            JSONObject optCtt;
            try {
                optCtt = NBSJSONObjectInstrumentation.init(value);
                // Defaults to 1, a value no case handles, so a JSON object without "type" opens
                // nothing.
                int type = optCtt.optInt("type", 1);
                switch (type) {
                    case 3:// 跳入規劃師主頁
                        FragmentActivity ac = getActivity();
                        Intent intent = new Intent(ac, PlannerDetailActivity.class);
                        MPlanerModel planerModel = new MPlanerModel();
                        planerModel.setPln_id(msg.getRelation_id());
                        intent.putExtra("planerModel", planerModel);
                        intent.putExtra("FromWhere", 5);
                        getActivity().startActivity(intent);

                        if (type == 0) {
                            setMsgReaded(msg.getId());
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:// 跳转至组合详情页
                        turn2PkgDetailActivity(msg.getRelation_id());
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after either branch, even when parsing threw and nothing was opened.
        if (msg_type == 0) {
            setMsgReaded(msg.getId());
        }
    }

    /**
     * 跳转到组合详情页
     */
    private void turn2PkgDetailActivity(String packageid) {
        MPkgModel pkg = new MPkgModel();
        pkg.setId(packageid);
        pkg.setPkg_id(packageid);
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", pkg.getPkg_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 设置该条消息为已读
     */
    private void setMsgReaded(int msg_id) {
        CommenApi.updateMessageStatus(MsgPlanTalkFragment.class.getSimpleName(), String.valueOf(msg_id), 1,
                new UIDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        }
                    }
                });
    }

    @Override
    public void reloadData() {
        loadPlanTalkData(true, plan_id, future_time, 0, isFilter);
    }

    @Override
    public void loadMore() {

        // Fetches the page older than page_time. The result goes through type 0 so it is appended,
        // unless a refresh or a filter change is pending. Either way the list's load ends; beyond
        // that, non-visitor failures are ignored.
        CommenApi.getMessageList(MsgPlanTalkFragment.class.getSimpleName(), msg_type, page_time, "15", true,
            info_trim, plan_id,
            new UIDataListener<List<MsgModel>>() {
                @Override
                public void onSuccess(List<MsgModel> result) {
                    ArrayList<MsgModel> mList = (ArrayList<MsgModel>) result;
                    renderMsgData(0, mList);
                    // Called after rendering, so the list has already advanced its rows and cursor
                    // when it is told the load ended.
                    mPlanTalkListView.loadFinish();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // An empty page (NET_CONNECTION_EMPTY) ends the list; another failure leaves it open.
                    if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        mPlanTalkListView.loadFinish();
                    } else {
                        mPlanTalkListView.loadFailed();
                    }
                    // The visitor check comes after the list's load state is settled, so login
                    // opens without leaving the footer in a loading state.
                    if (UserUtil.isVisitor(errCode)) {
                        turn2LoginActivity();
                    }
                }
            });
    }

}
