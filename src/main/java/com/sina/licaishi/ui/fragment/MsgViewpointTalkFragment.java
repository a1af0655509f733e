/*
 * Shows a paged list of viewpoint messages for the info_trim categories, optionally limited to one
 * package, and opens the page that a tapped row points to. initData reads the arguments, builds
 * the list and adapter, asks MsgApi to update the status of the category's messages, then loads
 * the first page. Pages of 15 come from CommenApi.getMessageList: loads from the top start at
 * future_time, while loadMore continues from page_time, the p_time of the last row received.
 * renderMsgData decides whether a page replaces or extends the rows, using mList and the shared
 * isFilter flag. Row taps come back through mHandler, and the JSON in each row's content_client
 * supplies the ids and titles passed to the next screen.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.MsgContentModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.adapter.MsgViewpointTalkAdapter;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：观点动态
 */

@NBSInstrumented
public class MsgViewpointTalkFragment extends BaseFragment implements LoadMoreListView.LoadListener{
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mViewpointTalkListView;
    /**
     * Holds the first page received and is never reassigned after that, so only its null check
     * matters: it tells the first load apart from later loads from the top.
     */
    private List<MsgModel> mList;
    private MsgViewpointTalkAdapter adapter;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Package id sent with every list request; null unless the arguments carry package_id, and
     * overwritten by each loadViewpointTalkData call.
     */
    private String pkg_id = null;
    /**
     * Cursor for loadMore, taken by renderMsgData from the last row of the latest response.
     */
    private String page_time;
    /**
     * Far-future cursor used for every load from the top, as opposed to page_time, which continues
     * after the last row shown.
     */
    private String future_time = "2500-12-12 00:00:00";
    /**
     * Category list sent with list requests and with the status update; replaced by the view_type
     * argument when present, and compared with "8" in showEmptyMsg.
     */
    private String info_trim = "8,11";
    private int msg_type = 2;
    /**
     * When true, the next type 0 result replaces the adapter rows instead of appending;
     * renderMsgData clears it after one replacement.
     */
    private boolean isFilter = false;
    /**
     * Picks between the numbered empty layouts and the plain empty text in showEmptyMsg.
     */
    private boolean has_my_viewpoint = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_plan_talk;
    }

    @Override
    public void initData() {
        // Arguments come first because pkg_id and info_trim feed both the status update and the
        // first request; views and listeners must exist before either callback touches
        // mSwipeRefreshLayout or the adapter.
        getArgumentsData();
        initView();
        setViewListener();
        updateMsgStatus();
        loadViewpointTalkData(true, pkg_id, future_time, 0, isFilter);

    }

    private void getArgumentsData() {
        if (getArguments() != null && getArguments().getString("view_type")!=null){
            info_trim =  getArguments().getString("view_type");
        }
        if (getArguments() != null) {
            // Bundle.getBoolean gives false when has_my_viewpoint is absent, so any bundle without
            // that key switches the empty state to the numbered layouts; with no bundle at all the
            // field stays true.
            has_my_viewpoint = getArguments().getBoolean("has_my_viewpoint");
            pkg_id = getArguments().getString("package_id");
        }
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.sina.fennenix_library.R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        mViewpointTalkListView = (LoadMoreListView) findViewById(R.id.lv_plan_talk);
        // 15 matches the page size sent with every request.
        mViewpointTalkListView.setSize(Integer.valueOf("15"));
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        // The footer is attached and detached again right away, so the list starts without it.
        mViewpointTalkListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mViewpointTalkListView.removeFooterView(footerView);
        // The adapter gets mHandler so that row taps arrive in handleMessage below.
        adapter = new MsgViewpointTalkAdapter(getActivity(), mHandler);
        mViewpointTalkListView.setAdapter(adapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from the top without the progress bar; the spinner is
                // stopped in renderMsgData on success or in onFailure.
                loadViewpointTalkData(false, pkg_id, future_time, 0, isFilter);
            }
        });
        mViewpointTalkListView.setLoadListener(this);
    }

    /**
     * 拉取观点发财说数据
     *
     * @param showProgress 是否显示加载框
     * @param pkg_id id
     * @param futureTime 时间
     * @param type 加载类型
     * @param isFilter 是否过滤
     */
    public void loadViewpointTalkData(final boolean showProgress, String pkg_id, String futureTime, final int type, boolean isFilter) {
        // Stores the arguments so that the retry button, pull refresh and reloadData reuse them.
        this.pkg_id = pkg_id;
        this.isFilter = isFilter;
        if (showProgress) {
            showProgressBar();
        }

        // Asks for 15 rows counted from futureTime; loadMore makes the same call with page_time
        // and true in place of false.
        CommenApi.getMessageList(MsgViewpointTalkFragment.class.getSimpleName(), msg_type, futureTime, "15", false, info_trim, this.pkg_id, new UIDataListener<List<MsgModel>>() {
            @Override
            public void onSuccess( List<MsgModel> msgModels ) {
                ArrayList<MsgModel> mList = (ArrayList<MsgModel>) msgModels;
                // Once a page is shown, any type 0 result is a reload from the top. Setting
                // isFilter makes renderMsgData swap the rows rather than append: a pull refresh
                // after the first load goes through refreshData.
                if (type == 0 && MsgViewpointTalkFragment.this.mList != null) {
                    MsgViewpointTalkFragment.this.isFilter = true;
                }
                showContentLayout();
                MsgViewpointTalkFragment.this.renderMsgData(type, mList);
                if (showProgress) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Error layouts are chosen only for type 0 loads. A visitor error goes to login,
                // an empty result shows the empty state, and any other error shows a retry that
                // reloads from future_time with the progress bar.
                if (type == 0) {
                    if (UserUtil.isVisitor(errorCode)) {
                        turn2LoginActivity();
                    } else {
                        if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                            showEmptyMsg();
                        } else {
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showContentLayout();
                                    loadViewpointTalkData(true, MsgViewpointTalkFragment.this.pkg_id, future_time, 0, MsgViewpointTalkFragment.this.isFilter);
                                }
                            });
                        }
                    }
                }

                if (showProgress) {
                    dismissProgressBar();
                }
                // The spinner is cleared here as well, since renderMsgData, which clears it on
                // success, is not reached on failure.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /*
     * 渲染消息数据
     */
    private void renderMsgData( int type, ArrayList<MsgModel> mList) {
        // The last row's p_time becomes the next loadMore cursor, so the list needs at least one
        // row.
        page_time = mList.get(mList.size()-1).getP_time();

        // Trace: on the first load mList is null and the rows are added. A pull refresh or a later
        // load from the top arrives with isFilter set and replaces them. A loadMore page, with
        // neither, is appended.
        if (type == 0) {
            if (this.mList == null) {
                this.mList = mList;
                adapter.addData(this.mList);
            } else if (mSwipeRefreshLayout.isRefreshing() || isFilter) {
                isFilter = false;
                adapter.refreshData(mList);
            } else {
                adapter.addData(mList);
            }
        }

        // This runs after the adapter update, so the spinner stops only once the new rows are in.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the tapped MsgModel. what 1 opens the talk detail, 2 lets
            // dealTurn2Activity pick by message type, 3 opens the planner's home page, and any
            // other code is ignored.
            switch (msg.what) {
                case 1:
                    turn2TalkDetailActivity((MsgModel) msg.obj);
                    break;
                case 2:
                    dealTurn2Activity((MsgModel) msg.obj);
                    break;
                case 3:
                    turn2PlannerActivity((MsgModel) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /*
     * 跳转到观点发财说详情页
     */

    private void turn2TalkDetailActivity( MsgModel msgModel) {
        FragmentActivity context = getActivity();
        Intent intent = new Intent(context, TalkDetailActivity.class);
        String content_client = msgModel.getContent_client();
        // The child relation id is sent as cmn_id, and the row's own relation id as relation_id.
        String cmn_id = "" + msgModel.getChild_relation_id();
        String id = msgModel.getRelation_id();
        int comment_type = 2;
        // comment_type stays 2 when content_client is empty, lacks the key or fails to parse.
        if(!TextUtils.isEmpty(content_client)){
            try {
                JSONObject json1 = new JSONObject(content_client);
                comment_type = json1.optInt("comment_type", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", comment_type);
        intent.putExtra("click_type", 1);
        intent.putExtra("relation_id", id);
        getActivity().startActivity(intent);
    }

    /*
     * 进入消息模块实现的的业务跳转
     */

    private void dealTurn2Activity(MsgModel model) {
        try {
            int msgType = model.getType();
            // An empty content_client becomes an empty JSONObject, so the defaults below decide:
            // for type 8 or 9, comment_type 0 opens the package page; for other types, sub_type
            // "view" opens the viewpoint page.
            JSONObject object = TextUtils.isEmpty(model.getContent_client()) ? new JSONObject() : new JSONObject(model.getContent_client());
            if (object != null) {
                // Example: type 9 with {"comment_type":2} opens the viewpoint detail; with any
                // other comment_type, or with none, it opens the package detail.
                if (msgType == 8 || msgType == 9) {
                    int commentType = object.optInt("comment_type", 0);
                    if (commentType == 2) {
                        turn2ViewDetailActivity(model);
                    } else {
                        //跳转到投顾包详情页
                        turn2PkgDetailActivity(model);
                    }
                } else {
                    String temp = object.optString("sub_type", "view");
                    // For other types, any sub_type except "view" opens the package detail.
                    if (temp.equals("view")) {
                        turn2ViewDetailActivity(model);
                    } else {
                        turn2PkgDetailActivity(model);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed content_client JSON ends up here and no page opens.
            e.printStackTrace();
        }
    }

    /*
     * 跳转到观点详情页
     */
    private void turn2ViewDetailActivity(MsgModel model) {
        try {
            FragmentActivity context = getActivity();
            Intent intent = new Intent(context, DetailActivity.class);
            // Here v_id is the row's relation id.
            intent.putExtra("v_id", "" + model.getRelation_id());
            String from = "";
            int type = model.getType();
            String content_client = model.getContent_client();
            // Title source: with no content_client, the value of the last content item; otherwise
            // "from" for type 8 and "title" for any other type, empty when the key is missing.
            if (TextUtils.isEmpty(content_client)) {
                List<MsgContentModel> contentList = model.getContent();
                if (contentList != null && !contentList.isEmpty()) {
                    from = contentList.get(contentList.size() - 1)
                            .getValue();
                }
            } else {
                JSONObject json = new JSONObject(content_client);
                if (json != null) {
                    if (type == 8) {
                        from = json.optString("from", "");
                    } else {
                        from = json.optString("title", "");
                    }
                }
            }
            intent.putExtra("title", from);
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 跳转到投顾包详情页
     */
    private void turn2PkgDetailActivity( MsgModel model) {
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle b = new Bundle();
        // The relation id travels as the Serializable extra point_data inside a Bundle.
        b.putSerializable("point_data", model.getRelation_id());
        intent.putExtras(b);
        startActivity(intent);
    }

    /*
     * 跳转到理财师的主页
     */

    private void turn2PlannerActivity(MsgModel msgModel) {
        String content_client = msgModel.getContent_client();
        String p_uid = null;
        FragmentActivity context = getActivity();
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        // p_uid stays null when content_client is empty or fails to parse; optString gives an
        // empty string when only the key is missing.
        if(!TextUtils.isEmpty(content_client)){
            try {
                JSONObject json = new JSONObject(content_client);
                p_uid = json.optString("p_uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // No page opens when there is no p_uid or when it is "0".
        if (p_uid == null || p_uid.equals("0")) {
            return;
        }
        intent.putExtra("p_uid", p_uid);
        startActivity(intent);
    }

    /*
     * 置为已读
     */
    private void updateMsgStatus() {
        // Sent once from initData for the info_trim categories. Success shows a short Snackbar on
        // the refresh layout, and failure is ignored.
        MsgApi.updateAllMsgStatus(MsgViewpointTalkFragment.class.getSimpleName(), 1, info_trim, true, new UIDataListener() {
            @Override
            public void onSuccess( Object o ) {
                Snackbar snackbar = Snackbar.make(mSwipeRefreshLayout, "更新消息状态成功!", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    /*
     * 展示空消息时的布局
     */

    private void showEmptyMsg() {
        // A missing personal viewpoint selects layout 3 only when info_trim is exactly "8"; the
        // default "8,11" and any other value select 4. With has_my_viewpoint true, both branches
        // show the same text.
        if (info_trim.equals("8")) {
            if (!has_my_viewpoint) {
                showEmptyLayout(3);
            } else {
                showEmptyLayout("暂无相关消息");
            }
        } else {
            if (!has_my_viewpoint) {
                showEmptyLayout(4);
            } else {
                showEmptyLayout("暂无相关消息");
            }
        }
    }

    /*
     * 修改某条消息的状态
     */
    private void setMsgReaded( int messageId) {
        // Updates one message's status by its id. Success is ignored, and only a visitor error has
        // an effect: it sends the user to login.
        CommenApi.updateMessageStatus(MsgViewpointTalkFragment.class.getSimpleName(), String.valueOf(messageId), 1, new UIDataListener() {
            @Override
            public void onSuccess( Object o ) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (UserUtil.isVisitor(errorNo)) {
                    turn2LoginActivity();
                }
            }
        });
    }

    @Override
    public void reloadData() {
        // Restarts from future_time with the progress bar, reusing the stored pkg_id and isFilter.
        loadViewpointTalkData(true, pkg_id, future_time, 0, isFilter);
    }


    @Override
    public void loadMore() {
        // Fetches the page after page_time. The result is rendered as type 0, so it appends unless
        // a filter is pending. Either way the list's load ends; on failure only the visitor case
        // is handled beyond that, with no retry layout.
        CommenApi.getMessageList(MsgViewpointTalkFragment.class.getSimpleName(), msg_type, page_time, "15", true, info_trim, pkg_id, new UIDataListener<List<MsgModel>>() {
            @Override
            public void onSuccess( List<MsgModel> msgModels ) {
                ArrayList<MsgModel> mList = (ArrayList<MsgModel>) msgModels;
                MsgViewpointTalkFragment.this.renderMsgData(0, mList);
                mViewpointTalkListView.loadFinish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // An empty page (NET_CONNECTION_EMPTY) ends the list; another failure leaves it open.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    mViewpointTalkListView.loadFinish();
                } else {
                    mViewpointTalkListView.loadFailed();
                }
                // The visitor check runs after the list's load state is settled on either branch.
                if (UserUtil.isVisitor(errorCode)) {
                    turn2LoginActivity();
                }
            }
        });

    }
}
