/*
 * Shows a paged list of viewpoint messages in category "2", optionally limited to one package, and
 * opens the page that a tapped row points to. initData reads the arguments, builds the list with a
 * 15-row page size, asks MsgApi to update the category's message status, then loads from
 * future_time. Later pages come from loadMore, which continues from page_time, the p_time of the
 * last row received. renderMsgData replaces or appends depending on the load type passed in. Row
 * taps reach mHandler, which opens the viewpoint detail, the package detail or the planner home
 * page, using ids and JSON fields from the tapped MsgModel.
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
import com.sina.licaishi.ui.adapter.MsgViewpointTrendAdapter;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：观点转发
 */

@NBSInstrumented
public class MsgViewpointTrendFragment extends BaseFragment implements LoadMoreListView.LoadListener{

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mViewpointTrendListView;
    /**
     * Holds the first page received and is never reassigned after that; only its null check is
     * used, to tell the first type 0 result from later ones.
     */
    private List<MsgModel> mList;
    private MsgViewpointTrendAdapter adapter;
    /**
     * Package id sent with every list request; null unless the arguments carry package_id, and
     * overwritten by each loadData call.
     */
    private String pkg_id = null;
    /**
     * Cursor for loadMore, set by renderMsgData from the last row of each response.
     */
    private String page_time;
    /**
     * Far-future cursor used for every load from the top, as opposed to page_time.
     */
    private String future_time = "2500-12-12 00:00:00";
    /**
     * Fixed category for list requests and the status update; unlike pkg_id, no argument changes
     * it.
     */
    private String info_trim = "2";
    private int msg_type = 2;
    /**
     * Passed back into loadData by refresh, retry and reloadData, and cleared when renderMsgData
     * replaces rows.
     */
    private boolean isFilter = false;
    /**
     * Bundle.getBoolean gives false when the key is absent, which switches showEmptyMsg to layout
     * 3.
     */
    private boolean has_my_viewpoint = true;
    private FooterUtil footerUtil;
    private View footerView;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_plan_trend;
    }

    @Override
    public void initData() {
        // Arguments come first because pkg_id feeds the first request; views and listeners must
        // exist before any callback touches mSwipeRefreshLayout or the adapter.
        getArgumentsData();
        initView();
        setViewListener();
        updateMsgStatus();
        loadData(true, pkg_id, future_time, 0, false);

    }

    private void getArgumentsData() {
        if (getArguments() != null) {
            has_my_viewpoint = getArguments().getBoolean("has_my_viewpoint");
            pkg_id = getArguments().getString("package_id");
        }
    }


    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.sina.fennenix_library.R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        mViewpointTrendListView = (LoadMoreListView) findViewById(R.id.lv_plan_trend);
        // 15 matches the page size sent with every request.
        mViewpointTrendListView.setSize(Integer.valueOf("15"));
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        // The footer is attached and detached again right away, so the list starts without it.
        mViewpointTrendListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mViewpointTrendListView.removeFooterView(footerView);

        // The adapter gets mHandler so that row taps arrive in handleMessage below.
        adapter = new MsgViewpointTrendAdapter(getActivity(), mHandler);
        mViewpointTrendListView.setAdapter(adapter);
    }

    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from the top without the progress bar; the spinner is
                // stopped in renderMsgData or in onFailure.
                loadData(false, pkg_id, future_time, 0, isFilter);
            }
        });
        mViewpointTrendListView.setLoadListener(this);

    }

    /**
     * 拉取观点转发数据
     *
     * @param showProgress
     * @param pkg_id
     * @param futureTime
     * @param type
     * @param isFilterData
     */
    public void loadData(final boolean showProgress, String pkg_id, String futureTime, final int type, boolean isFilterData) {
        // Stores the arguments so that the retry button, pull refresh and reloadData reuse them.
        this.pkg_id = pkg_id;
        this.isFilter = isFilterData;

        if (showProgress) {
            showProgressBar();
        }

        // Asks for 15 rows counted from futureTime; loadMore makes the same call with page_time
        // and true.
        CommenApi.getMessageList(MsgViewpointTrendFragment.class.getSimpleName(), msg_type, futureTime, "15", false, info_trim, this.pkg_id, new UIDataListener<List<MsgModel>>() {
            @Override
            public void onSuccess( List<MsgModel> msgModels ) {
                ArrayList<MsgModel> mList = (ArrayList<MsgModel>) msgModels;
                showContentLayout();
                // Success sets no flag here; renderMsgData chooses between replacing and appending
                // from type and mList alone.
                renderMsgData(type, mList);
                if (showProgress) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Error layouts are chosen only for type 0 loads. A visitor error goes to login,
                // an empty result shows the empty state, and anything else shows a retry that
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
                                    loadData(true, MsgViewpointTrendFragment.this.pkg_id, future_time, 0, isFilter);
                                }
                            });
                        }
                    }
                }

                if (showProgress) {
                    dismissProgressBar();
                }
                // The spinner is cleared here too, since renderMsgData is not reached on failure.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /*
     * 渲染观点转发数据
     */

    private void renderMsgData( int type, ArrayList<MsgModel> mList) {
        // The last row's p_time becomes the next loadMore cursor, so the response needs at least
        // one row.
        page_time = mList.get(mList.size() - 1).getP_time();

        // The first response is kept and shown. Any later type 0 load restarts from the top, so it
        // replaces the rows and clears isFilter. Type 1, from loadMore, appends.
        if (type == 0) {
            if (this.mList == null) {
                this.mList = mList;
                adapter.addData(this.mList);
            } else {
                isFilter = false;
                adapter.refreshData(mList);
            }
        } else if (type == 1) {
            adapter.addData(mList);
        }

        // This runs after the adapter update, so the spinner stops once the new rows are in.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /*
     * 置为已读
     */
    private void updateMsgStatus() {
        // Sent once from initData for category "2". Success shows a short Snackbar on the refresh
        // layout, and failure is ignored.
        MsgApi.updateAllMsgStatus(MsgViewpointTrendFragment.class.getSimpleName(), 1, info_trim, true, new UIDataListener() {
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
     * 展示消息为空时的布局
     */
    private void showEmptyMsg() {
        // Only has_my_viewpoint decides: false shows empty layout 3, true shows the plain text.
        if (!has_my_viewpoint) {
            showEmptyLayout(3);
        } else {
            showEmptyLayout("暂无相关消息");
        }

    }

    /**
     * handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be the tapped MsgModel. what 1 opens the viewpoint detail, 2 the
            // package detail, 3 the planner home page, and any other code is ignored.
            switch (msg.what) {
                case 1:
                    turn2ViewDetailActivity((MsgModel) msg.obj);
                    break;
                case 2:
                    turn2PkgDetailActivity((MsgModel) msg.obj);
                    break;
                case 3:
                    turn2LcsActivity((MsgModel) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    /*
     * 跳转到观点详情页
     */

    private void turn2ViewDetailActivity( MsgModel msgModel) {
        try {
            FragmentActivity context = getActivity();
            Intent intent = new Intent(context, DetailActivity.class);
            // Here v_id is the child relation id, not the row's relation id.
            intent.putExtra("v_id", "" + msgModel.getChild_relation_id());
            String from = "";
            String content_client = msgModel.getContent_client();
            // The title is the last content item's value when content_client is empty; otherwise
            // it is view_title, empty when that key is missing.
            if (TextUtils.isEmpty(content_client)) {
                List<MsgContentModel> contentList = msgModel.getContent();
                if (contentList != null && !contentList.isEmpty()) {
                    from = contentList.get(contentList.size() - 1)
                            .getValue();
                }
            } else {
                JSONObject json = new JSONObject(content_client);
                if (json != null) {
                    from = json.optString("view_title", "");
                }
            }
            intent.putExtra("title", from);
            intent.putExtra("type", 1);
            startActivity(intent);

            if (msg_type == 0) {
                setMsgReaded(msgModel.getId());
            }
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
    private void turn2LcsActivity( MsgModel msgModel) {
        String content_client = msgModel.getContent_client();
        String p_uid = null;
        FragmentActivity context = getActivity();
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        // p_uid stays null when content_client is empty or fails to parse, and is empty when only
        // the key is missing.
        if(!TextUtils.isEmpty(content_client)){
            try {
                JSONObject json = new JSONObject(content_client);
                p_uid = json.optString("p_uid");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The page opens with whatever p_uid holds, null included, since nothing checks it first.
        intent.putExtra("p_uid", p_uid);
        startActivity(intent);
        if (msg_type == 0) {
            setMsgReaded(msgModel.getId());
        }
    }

    /*
     * 反置理财师动态通知为已读
     */
    private void setMsgReaded( int messageId) {
        // Updates one message's status by its id; success is ignored.
        CommenApi.updateMessageStatus(MsgViewpointTrendFragment.class.getSimpleName(), String.valueOf(messageId), 1, new UIDataListener() {
            @Override
            public void onSuccess( Object o ) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (errorNo == -1001) {
                    turn2LoginActivity();
                }
            }
        });
    }


    @Override
    public void reloadData() {
        // Restarts from future_time with the progress bar, reusing the stored pkg_id and isFilter.
        loadData(true, pkg_id, future_time, 0, isFilter);
    }


    @Override
    public void loadMore() {
        // Fetches the page after page_time and renders it as type 1, so it appends. Either way the
        // list's load ends; on failure only the visitor case is handled beyond that.
        CommenApi.getMessageList(MsgViewpointTrendFragment.class.getSimpleName(), msg_type, page_time, "15", true, info_trim, pkg_id, new UIDataListener<List<MsgModel>>() {
            @Override
            public void onSuccess( List<MsgModel> msgModels ) {
                ArrayList<MsgModel> mList = (ArrayList<MsgModel>) msgModels;
                renderMsgData(1, mList);
                mViewpointTrendListView.loadFinish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // An empty page (NET_CONNECTION_EMPTY) ends the list; another failure leaves it open.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    mViewpointTrendListView.loadFinish();
                } else {
                    mViewpointTrendListView.loadFailed();
                }
                // The visitor check runs after the list's load state is settled on either branch.
                if (UserUtil.isVisitor(errorCode)) {
                    turn2LoginActivity();
                }
            }
        });

    }
}
