/*
 * Shows viewpoints for a topic name in a LoadMoreListView with 15 items per page: page 1 replaces
 * the list and later pages are appended. The topic name comes from the arguments or from setKey,
 * which reloads page 1 once the view is built. The adapter sends messages to mHandler to open a
 * viewpoint detail, a package detail or a planner home page, and a tapped row also has its shown
 * click count raised locally. When a DragTopLayout has been supplied, move events on the list
 * switch its touch mode according to whether AttachUtil reports the list as attached.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.adapter.TopicViewpointAdapter;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

/**
 * 专题 观点tab
 */
public class TopicViewpointFragment extends BaseFragment implements LoadMoreListView.LoadListener {
    /**
     * Static, so it is shared by all instances; initData sets it to true.
     */
    public static boolean is_activated = false;

    private TopicViewpointAdapter mAdapter;
    /**
     * After the first response this holds that response's list object itself; later pages are
     * added to it alongside the adapter's data.
     */
    private List<MViewModel> mList;

    private LoadMoreListView listView;
    /**
     * Last page requested: loadData resets it to 1, loadMore increments it before a request and
     * steps it back on failure.
     */
    private int page = 1;
    private String topicName;
    private DragTopLayout mDragTopLayout;
    private VMViewMode vmViewMode;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    MViewModel mViewModel2 = (MViewModel) msg.obj;
                    turn2PlannerActivity(mViewModel2);
                    break;
                case 1:
                    MViewModel mViewModel = (MViewModel) msg.obj;
                    turn2ViewDetailActivity(mViewModel);
                    break;
                case 2:
                    MViewModel mViewModel3 = (MViewModel) msg.obj;
                    turn2PkgDetailActivity(mViewModel3);
                    break;
                default:
                    break;

            }
        }

    };

    public TopicViewpointFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_viewpoint;
    }

    @Override
    public void initData() {
        // initView runs before loadData because the response callbacks write into mAdapter.
        is_activated = true;
        getArgumentData();
        initView();
        loadData(true);
        setViewListener();

    }

    /**
     * The new name takes effect for the next request. If the adapter already exists, page 1 is
     * reloaded at once without the progress bar; otherwise the name waits for initData.
     */
    public void setKey(String topicName) {
        this.topicName = topicName;
        if(mAdapter!=null){
            loadData(false);
        }

    }

    private void getArgumentData() {
        // Requires arguments to be set; getArguments() returning null would throw here.
        String topic_name = getArguments().getString("topic_name");
        if (topic_name != null) {
            // An argument name is applied only when no name is set yet or it matches; for example,
            // if setKey("A") ran before initData and the argument is "B", topicName stays "A".
            if (topicName == null || topic_name.equals(topicName)) {
                topicName = topic_name;
            }
        }
    }

    private void initView() {
        listView = (LoadMoreListView) findViewById(R.id.lv_viewpoint);
        // Tells the list the page size, which must match the "15" sent with each request.
        listView.setSize(Integer.valueOf("15"));
        mAdapter = new TopicViewpointAdapter(getActivity(), mHandler);
        listView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        listView.setLoadListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only while the drag layout's ratio is exactly 0, its touch mode follows
                        // whether AttachUtil reports the list as attached. The listener returns
                        // false, so the list still handles the touch itself.
                        if (mDragTopLayout != null && mDragTopLayout.getRatio() == 0.00f) {
                            if (AttachUtil.isAdapterViewAttach(listView)) {
                                mDragTopLayout.setTouchMode(true);
                            } else {
                                mDragTopLayout.setTouchMode(false);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The detail screen opens first, then the shown click count is raised locally:
                // blank becomes 1 and "12" becomes 13. A non-numeric value throws inside the try,
                // so the count stays unchanged while navigation has already happened.
                MViewModel mViewModel = mAdapter.getItem(position);
                turn2ViewDetailActivity(mViewModel);
                try {
                    String read = mViewModel.getClick();
                    int num;
                    if (StringUtils.isBlank(read)) {
                        num = 0;
                    } else {
                        num = Integer.valueOf(read);
                    }
                    num += 1;
                    mViewModel.setClick(String.valueOf(num));
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSEventTraceEngine.onItemClickExit();

            }
        });
    }

    private void loadData(final boolean dismiss) {
        // Resetting to 1 makes the next loadMore ask for page 2.
        page = 1;
        if (dismiss) {
            showProgressBar();
        }

        // Always requests page 1 with page size "15" for the current topic name.
        TalkApi.searchNew(TopicViewpointFragment.class.getSimpleName(), topicName, 1, "15", null, 1, "1", new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                vmViewMode = (VMViewMode) result;
                // An empty or missing result shows the empty layout with a fixed message instead
                // of rendering.
                if (vmViewMode.getData() != null && vmViewMode.getData().size() > 0) {
                    renderViewpointView(vmViewMode, false);
                } else {
                    dealFailure("没有观点内容");
                }
                if (dismiss) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The server's failure message is shown in the empty layout.
                dealFailure(strMsg);
                if (dismiss) {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * @param mViewMode 观点数据
     * @param isMerge   是不是  合并segment 列表
     */
    private void renderViewpointView(VMViewMode mViewMode, boolean isMerge) {
        List<MViewModel> data = mViewMode.getData();
        // Empty data leaves both the list and the adapter unchanged.
        if (data == null || data.isEmpty())
            return;
        // On the first result the list is stored and added to the adapter. With isMerge the new
        // items are appended to both. Otherwise mList is refilled and the adapter is given the new
        // data to replace its contents.
        if (mList == null) {
            mList = data;
            mAdapter.addData(mList);
        } else if (isMerge) {       //合并列表
            mList.addAll(data);
            mAdapter.addData(data);
        } else {
            mList.clear();
            mList.addAll(data);
            mAdapter.refreshData(data);
        }

    }

    private void dealFailure(String message) {
        showEmptyLayout(message);
    }


    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }

    /**
     * Used by the list's touch listener; while it is null, touches are not forwarded.
     */
    public void setDragTopLayout(DragTopLayout mDragTopLayout) {
        this.mDragTopLayout = mDragTopLayout;
    }

    @Override
    public void reloadData() {
        // A retry shows the progress bar and restarts from page 1.
        loadData(true);

    }

    private void turn2ViewDetailActivity(MViewModel viewMode) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", viewMode.getV_id());
        intent.putExtra("title", viewMode.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
        // Records a statistics event once the detail screen has been started.
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4307.getCode());
    }

    /**
     * Builds a package model holding the id in both fields, but only the pkg_id string is passed
     * on, as the "point_data" extra.
     */
    private void turn2PkgDetailActivity(MViewModel viewModel) {
        String pkgid = viewModel.getPkg_id();
        MPkgModel pkgModel = new MPkgModel();
        pkgModel.setId(pkgid);
        pkgModel.setPkg_id(pkgid);
        Intent intent = new Intent(getActivity(), PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", pkgModel.getPkg_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void turn2PlannerActivity(MViewModel viewModel) {
        Intent intent2 = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        intent2.putExtra("p_uid", viewModel.getP_uid());
        startActivity(intent2);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; for example, after page 1, loadMore asks for page
        // 2. If that request fails, page drops back to 1, so the next retry asks for page 2 again.
        page++;
        TalkApi.searchNew(TopicViewpointFragment.class.getSimpleName(), topicName, page, "15", null, 1, "1", new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                vmViewMode = (VMViewMode) result;
                // Appends the page and then tells the list the load is finished so it can trigger
                // again.
                renderViewpointView(vmViewMode, true);
                listView.loadFinish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                page--;
                listView.loadFailed();
            }
        });
    }
}
