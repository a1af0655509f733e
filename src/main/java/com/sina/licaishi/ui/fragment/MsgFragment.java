package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenu;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuCreator;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuItem;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.push.PollingMsgDriver;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.MsgManagerActivity;
import com.sina.licaishi.ui.adapter.MsgAdapter;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.MsgRegistCenter;
import com.pelrezo.nsgregistcenter.UnReaderType;
import com.pelrezo.nsgregistcenter.annotation.MsgReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MsgFragment extends BaseFragment {

    private Toolbar mytoolbar;
    private LinearLayout status_layout;
    private Activity mActivity;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private MsgAdapter mAdapter;
    private int msg_unread_num = 0;
    private List<VMMsgModel> newMsgList;
    private static final int TYPE_DELETE = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isFirstLoad = true;
    private PollingMsgDriver pollingMsgDriver;
    public interface OnMsgUpdateListener{
        void onUpdateMsgUnreadNum(int msgUnreadCount, boolean isPlanUnreadCount);
    }
    public OnMsgUpdateListener mCallback;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        try {
            mCallback = (OnMsgUpdateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMsgUpdateListener");
        }
    }

    @Override
    public void onDetach() {
        mCallback = null;
        super.onDetach();
        mActivity = null;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.base_layout_swipelistview;
    }

    @Override
    public void initData() {
        setHasOptionsMenu(true);
        initView();
        setViewListener();
        if (ExpsManager.getInstance().expsList.size() <= 0){
            initExpsFile();
        }
        initStatusBar();
    }

    private void initExpsFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExpsManager.getInstance().init(mActivity.getApplicationContext());
            }
        }).start();
    }


    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            StatusBarUtil.setTranslucentStatus(getActivity());
            int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            layoutParams.height = statusHeight;
            status_layout.setLayoutParams(layoutParams);
            status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
        }
    }

    private void initView() {

        mSwipeRefreshLayout = findViewById(com.sina.fennenix_library.R.id.swipe_container);
        status_layout=findViewById(R.id.status_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red);
        mytoolbar = findViewById(R.id.toolbar_circle);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mytoolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        mSwipeMenuRecyclerView = findViewById(R.id.swipe_recyclerview);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        findViewById(R.id.circle_manager_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                turn2MsgManagerActivity();
                StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_3400.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        initListView();
    }

    private void initListView() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setType(TYPE_DELETE);
                deleteItem.setBackground(R.color.color_lcs_red);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle(R.string.tv_delete);
                deleteItem.setTitleColor(ContextCompat.getColor(mActivity, R.color.white));
                deleteItem.setWidth(DensityUtil.dip2px(mActivity, 90));
                menu.addMenuItem(deleteItem);
            }
        };
        mSwipeMenuRecyclerView.setMenuCreator(mSwipeMenuCreator);
        mAdapter = new MsgAdapter(mActivity, mSwipeMenuRecyclerView, false);
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        mSwipeMenuRecyclerView.setOpenInterpolator(new BounceInterpolator());
        mSwipeMenuRecyclerView.setCloseInterpolator(new BounceInterpolator());
    }

    private void setViewListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        mSwipeMenuRecyclerView.setOnMenuItemClickListener(new SwipeMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int menuPosition) {
                SwipeMenuItem menuItem = menu.getMenuItem(menuPosition);
                switch (menuItem.getType()) {
                    case TYPE_DELETE:
                        String msgInfo = LcsSharedPreferenceUtil.getMsgInfo(mActivity);
                        List<VMMsgModel> lstMsg = JsonUtil.fromJson(msgInfo, new TypeToken<List<VMMsgModel>>() {
                        }.getType());
                        int local_position = newMsgList.get(position).getLocal_position();
                        String type = newMsgList.get(position).getType();
                        int unreadNum = newMsgList.get(position).getUnread_num();
                        String id = newMsgList.get(position).getId();
                        lstMsg.get(local_position).setDelete_status(1);
                        LcsSharedPreferenceUtil.setMsgInfo(mActivity, JsonUtil.toJsonPlain(lstMsg));
                        newMsgList.remove(position);
                        mAdapter.deleteData(position);
                        if(unreadNum == 1){
                            updateMsgStatus(type, id);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void updateMsgStatus(String type, String id) {
        String msg_key = "plan_comment".equals(type) ? "1" : "2";
        MsgApi.updateMsgStatus(MsgFragment.class.getSimpleName(), id, msg_key, true, new ApiCallback() {
            @Override
            public void onSuccess(Object model) {

            }

            @Override
            public void onFailure(int errorType, String errorMessage) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFirstLoad){
            isFirstLoad = false;
            loadData(true);
        }else{
            loadData(false);
        }
        if (pollingMsgDriver == null) {
            pollingMsgDriver = new PollingMsgDriver(mActivity);
        }
        MsgRegistCenter.getInstance().register(this, pollingMsgDriver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MsgRegistCenter.getInstance().unRegister(this, pollingMsgDriver);
    }

    /** The message index polled every 30 s (PollingMsgDriver) while the list shows. */
    @MsgReceiver(type = UnReaderType.MSG_TYPE)
    public void unReadMsg(MsgFragment msgFragment, Msg<List<VMMsgModel>> msg) {
        msgFragment.renderData(msg.data);
    }

    public void loadData(boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        MsgApi.getMsgIndex(MsgFragment.class.getSimpleName(), true, getActivity(), new ApiCallback<List<VMMsgModel>>() {
            @Override
            public void onSuccess(List<VMMsgModel> lstMsg) {
                renderData(lstMsg);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorType, String errorMessage) {
                if (!UserUtil.isVisitor(errorType)){
                    if (errorType == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                        showEmptyLayout("暂无消息提醒");
                    } else {
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showContentLayout();
                                loadData(true);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void renderData(List<VMMsgModel> lstMsg) {

        if (lstMsg != null && lstMsg.size() > 0){
            updateLocalMsgData(lstMsg);
        }
    }

    /**
     * 合并本地保存的优先级和删除状态，统计未读数并刷新列表
     * */
    private void updateLocalMsgData(List<VMMsgModel> lstMsg) {
        if (newMsgList == null){
            newMsgList = new ArrayList<>();
        }else{
            newMsgList.clear();
        }
        msg_unread_num = 0;

        String msgInfo = LcsSharedPreferenceUtil.getMsgInfo(mActivity);
        List<VMMsgModel> lstLocal;
        boolean isPlanUnreadCount = false;
        if (!StringUtils.isBlank(msgInfo)){
            lstLocal = JsonUtil.fromJson(msgInfo, new TypeToken<List<VMMsgModel>>() {}.getType());
            int local_posotion = 0;
           for (VMMsgModel vmMsgModel:lstMsg){
               for (VMMsgModel localModel:lstLocal){
                   if (vmMsgModel.getType().equals(localModel.getType())){
                       if ("plan_comment".equals(vmMsgModel.getType()) || "package_comment".equals(vmMsgModel.getType())){
                           if (vmMsgModel.getId().equals(localModel.getId())){
                               vmMsgModel.setPriority(localModel.getPriority());
                               vmMsgModel.setDelete_status(vmMsgModel.getUnread_num() > 0 ? 0 : localModel.getDelete_status());
                           }
                       }else{
                           vmMsgModel.setPriority(localModel.getPriority());
                           vmMsgModel.setDelete_status(localModel.getDelete_status());
                       }
                   }
               }
               if (vmMsgModel.getSwitch_status() == 1){
                  if ((vmMsgModel.getUnread_num() > 0 && ("plan_comment".equals(vmMsgModel.getType()) || "package_comment".equals(vmMsgModel.getType())))){
                      isPlanUnreadCount = true;
                  }else{
                      msg_unread_num += vmMsgModel.getUnread_num();
                  }
               }

                if (shouldShowItem(vmMsgModel)){
                    vmMsgModel.setLocal_position(local_posotion);
                    newMsgList.add(vmMsgModel);
                    local_posotion++;
                }
            }
        }else{
            newMsgList = lstMsg;
        }
        LcsSharedPreferenceUtil.setMsgInfo(mActivity, JsonUtil.toJsonPlain(newMsgList));
        // 排序
        Collections.sort(newMsgList, new Comparator<VMMsgModel>() {
            @Override
            public int compare(VMMsgModel model1, VMMsgModel model2) {
                return model1.getPriority() > model2.getPriority() ? -1:1;
            }
        });
        Iterator<VMMsgModel> iterator = newMsgList.iterator();
        while (iterator.hasNext()){
            VMMsgModel msgModel = iterator.next();
            if (msgModel.getDelete_status() == 1){
                iterator.remove();
            }
            if ("personal_service".equals(msgModel.getType())){
                iterator.remove();
            }
        }
        mAdapter.refreshData(newMsgList);
        mAdapter.refreshUnreadNum(msg_unread_num);
        if (mCallback != null){
            mCallback.onUpdateMsgUnreadNum(msg_unread_num, isPlanUnreadCount);
        }
    }

    /**
     * 根据身份过滤类型
     * */
    private boolean shouldShowItem(VMMsgModel vmMsgModel) {
        boolean bFlag = true;
        if (vmMsgModel != null && vmMsgModel.getType() != null){
            switch (vmMsgModel.getType()){
                case "ask":
                case "plan_buy":
                case "view_buy":
                case "view_attention":
                case "plan_attention":
                    if (UserUtil.isVisitor()) {
                        bFlag = false;
                    }
                    break;
                default:
                    break;
            }
        }else{
            bFlag = false;
        }
        return bFlag;
    }

    private VMMsgModel initGirlMsgModel() {
        VMMsgModel dataBean = new VMMsgModel();
        dataBean.setType("girl");
        dataBean.setTitle("理财小妹");
        dataBean.setSwitch_status(LcsSharedPreferenceUtil.getMsgSettingInfo(mActivity));
        dataBean.setContent(LcsSharedPreferenceUtil.getNewMsgFromGril(mActivity));
        if (UserUtil.isVisitor(-1001)){
            dataBean.setTime("0000-00-00 00:00:00");
        }else{
            long newMsgTimeFromGrill = LcsSharedPreferenceUtil.getNewMsgTimeFromGril(mActivity);
            if (newMsgTimeFromGrill == 0){
                dataBean.setTime("0000-00-00 00:00:00");
            }else{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dataBean.setTime(sdf.format(new Date(newMsgTimeFromGrill)));
            }
        }
        return dataBean;
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    private void turn2MsgManagerActivity() {
        Intent intent = new Intent(mActivity, MsgManagerActivity.class);
        startActivity(intent);
    }
}
