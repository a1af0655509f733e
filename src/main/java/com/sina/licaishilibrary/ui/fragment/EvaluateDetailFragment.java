/*
 * Base fragment for a paged list of evaluation items: subclasses supply the adapter, the network
 * load, item clicks and single-item updates, while this class wires the list, footer,
 * pull-to-refresh and an optional DragTopLayout. initData sets up the views, registers a receiver
 * for the "com.notifcat.DATA" broadcast, attaches listeners, reads the arguments bundle and
 * triggers the first load. Loaded pages come back through setData, which either replaces or
 * appends adapter data. A replacing load that is not a tab refresh broadcasts
 * "com.change.TAB_DATA" with grade_type as the tab index, which PlannerEvaluateFragment listens
 * for. onDestroy unregisters the receiver that initData registered.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.uilib.listview.ListBaseAdapter;
import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.List;

/**
 * 点评实报表
 */

public abstract class EvaluateDetailFragment extends SinaBaseFragment implements LoadMoreListView.LoadListener {

    /**
     * Page counter starting at 1; nothing in this class changes it, so paging is left to
     * subclasses.
     */
    public int page=1;

    public LoadMoreListView listView;

    public LinearLayout empty_layout;

    public FooterUtil footerUtil;
    /**
     * Defaults for the request parameters. getArgumentsData overwrites every one of them whenever
     * a bundle exists, so a key missing from the bundle becomes null rather than keeping its
     * default.
     */
    public String type="2";
    public String u_type="1";


    public String relation_id;

    public String relation_type;

    public String grade_type;


    public String p_uid;

    public SwipeRefreshLayout mSwipeRefreshLayout;


    private ListBaseAdapter mAdapter;

    private DragTopLayout mDragTopLayout;



    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_detail_layout;
    }


    @Override
    public void initData() {
        // The order matters: views must exist before listeners are attached, and the arguments
        // must be read before loadData uses them.
        initView();
        registerReceiver();
        setViewListener();
        getArgumentsData();
        loadData(true);
    }

    NotifcatDataReceiver receiver;

    /**
     * Registered on the hosting activity, so it must be balanced by the unregister in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.notifcat.DATA");
        receiver = new NotifcatDataReceiver();
        getActivity().registerReceiver(receiver, filter);
    }

    class NotifcatDataReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isload = intent.getBooleanExtra("isload",false);
            String id = intent.getStringExtra("id");
            if(isload){
                changeAdapterItem(id);
            }else{
                reloadData();
            }
        }
    };

    private void getArgumentsData() {
        Bundle args=getArguments();
        if(null!=args){
            type= args.getString("type");
            relation_id= args.getString("relation_id");
            u_type=args.getString("u_type");
            grade_type=args.getString("grade_type");
            p_uid=args.getString("p_uid");
            relation_type=args.getString("relation_type");
        }
    }


    private void initView() {
        // Passes a size of 15 to the load-more list.
        listView = (LoadMoreListView) findViewById(R.id.lv_viewpoint);
        listView.setSize(Integer.valueOf("15"));
        footerUtil= new FooterUtil(getActivity());
        // The footer is added before setAdapter because on older Android versions a ListView only
        // accepts footers if one exists when the adapter is set. It is removed again at the end of
        // initView so it does not show at first.
        listView.addFooterView(footerUtil.getFooterView());
        footerUtil.setLoading(true);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red);

        mAdapter = getAdapter();
        if (null != mAdapter) {
            listView.setAdapter(mAdapter);
        }
        listView.removeFooterView(footerUtil.getFooterView());
        empty_layout= (LinearLayout) findViewById(R.id.empty_layout);
    }

    /**
     * Hides the list entirely and shows the empty placeholder; nothing in this class switches
     * back.
     */
    public void show_empty(){
        listView.setVisibility(View.GONE);
        empty_layout.setVisibility(View.VISIBLE);
    }



    private void setViewListener() {
        listView.setLoadListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only on ACTION_MOVE, and only when a drag layout was set and its ratio is
                // exactly 0, the drag layout's touch mode follows whether AttachUtil reports the
                // list as attached. Returning false leaves the event to the list.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 解决dragTopLayout与listView的滑动冲突
                        if (mDragTopLayout != null
                                && mDragTopLayout.getRatio() == 0.f) {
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click is forwarded to the subclass between the trace engine's enter and exit
                // calls.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                listViewOnItemClick(parent,view,position,id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh passes false to loadData, while the first load from
                        // initData passes true.
                        loadData(false);
                    }
                });
    }

    /**
     * 获取adapter
     *
     * @return
     */
    protected abstract ListBaseAdapter getAdapter();

    /**
     * 更新数据
     *
     * @param list
     * @param isRefresh
     * @param isTabRefresh
     */
    public void setData(List<EvaluateDetailItemModel> list, boolean isRefresh, boolean isTabRefresh) {
        // Ends the list's load-more state first, so the next page can be requested whatever branch
        // follows.
        listView.loadFinish();
        if (isRefresh) {//刷新
            mAdapter.refreshData(list);
            if(!isTabRefresh){
                // 切换TAB DATA
                Intent intent_tab = new Intent();
                intent_tab.setAction("com.change.TAB_DATA");
                intent_tab.putExtra("tab_index",Integer.valueOf(grade_type));
                getActivity().sendBroadcast(intent_tab);
            }
        } else {
            mAdapter.addData(list);
        }

    }

    /**
     * 加载网络数据
     *
     * @param isRefresh 是否是刷新列表
     */
    protected abstract void loadData(boolean isRefresh);

    /**
     * listview 点击事件
     */
    protected abstract void listViewOnItemClick(AdapterView<?> parent,View view,int position,long id);

    /**
     * 修改listview条目状态
     * @param status
     */
    protected abstract void changeAdapterItem(String status);

    /**
     * Optional; until it is set, the touch listener leaves scrolling entirely to the list.
     */
    public void setDragTopLayout(DragTopLayout mDragTopLayout) {
        this.mDragTopLayout = mDragTopLayout;
    }

    @Override
    public void onReceiverMessageEvent(BaseEvent info) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initData ran and registered the receiver.
        getActivity().unregisterReceiver(receiver);
    }
}
