package com.sina.licaishicircle.sections.circlelist.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenu;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuCreator;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuItem;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.android.uilib.util.DialogUtil;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.sections.circlelist.adapter.CircleAdapter;
import com.sina.licaishicircle.sections.circlelist.driver.PollingDriver;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleManagerItemViewHolder;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.net.core.Request2;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.DisplayUtils;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.MsgRegistCenter;
import com.pelrezo.nsgregistcenter.UnReaderType;
import com.pelrezo.nsgregistcenter.annotation.MsgReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleFragment extends BaseFragment {

    private int page = 1;
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private long delayedTime = 1000;
    private int repeatTime = 0;
    private int color_2 = Color.argb(100, 255, 255, 255);

    //删除操作的标识
    private static final int TYPE_DELETE = 1;
    //置顶操作的标识
    private static final int TYPE_TOP = 2;
    private static final int TYPE_TOP_NO = 3;
    //消息中心
    private MsgRegistCenter msgRegistCenter;
    private PollingDriver pollingDriver;

    private Toolbar toolbar;

    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private int lastVisibleItemPosition;
    private int totalItemCount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CircleAdapter circleAdapter;
    private RelativeLayout org_empty_view;
    private TextView org_empty_bottomlayout;
    private TextView org_empty_desc;
    private LoadingDialog ld;
    private List<MBaseCircleListModel> mData = new ArrayList<>();
    private boolean isloadmore = false;
    private Map<String, MStockHqModel> map;
    private LCSNetRequest<MCircleListModel> mNetRequest;
    private boolean isORG;//是否是一个团队

    public LCSNetRequest<MCircleListModel> getNetRequest(boolean b) {

        if (this.mNetRequest == null) {
            this.mNetRequest = CircleApis.getHomeCircleList(getActivity(), page);
            mNetRequest.setCacheResult(false);
        }
        this.mNetRequest.toggleCacheResult(false);

        return this.mNetRequest;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcscircle_fragment_circle_layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initData() {
        this.msgRegistCenter = MsgRegistCenter.getInstance();
        this.pollingDriver = new PollingDriver(getContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar_circle);
        toolbar.setVisibility(View.GONE);
        isORG = getArguments().getBoolean("isORG", false);
        //如果需要隐藏toolbar
        if (getArguments().getBoolean("isHideTopBar", false)) {
            hideTopToolbar();
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        org_empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        org_empty_bottomlayout = (TextView) findViewById(R.id.bottom_layout);
        org_empty_desc = (TextView) findViewById(R.id.empty_desc_tv);

        // 设置进度条颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CircleUtils.isLogin(getContext())) {
                    mSwipeRefreshLayout.setEnabled(true);
                    getIndexCircleList(getNetRequest(false),true,false);
                }
            }
        });

        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_recyclerview);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        initListView();
    }

    @Override
    public void onPause() {
        super.onPause();
        msgRegistCenter.unRegister(this, pollingDriver);
    }


    public void hideTopToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
            toolbar.invalidate();
        }
    }


    public String getMsgUnReadNumberText(int number) {
        String text;
        // 当未读数大于99时，显示 99+
        if (number > 99) {
            text = "99+";
        } else {
            text = number + "";
        }
        return text;
    }

    @Override
    public void reloadData() {


        if (CircleUtils.isLogin(getContext())) {
            mSwipeRefreshLayout.setEnabled(true);
            page = 1;
            getIndexCircleList(mNetRequest, true,true);
        }
    }

    /**
     * 设置listview 的监听事件
     * 显示删除按钮的逻辑
     * 显示置顶按钮的逻辑
     */
    private void initListView() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu swipeLeftMenu) {
                SwipeMenuItem deleteItem;
                SwipeMenuItem topItem;
                SwipeMenuItem topNoItem;
                switch (swipeLeftMenu.getViewType()) {
                    //显示左滑删除
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 11:
                        //显示左滑置顶
                        topItem = new SwipeMenuItem(getActivity());
                        topItem.setType(TYPE_TOP);
                        topItem.setBackground(R.color.color_ff9b2f);
                        topItem.setTitleSize(16);
                        topItem.setTitle(R.string.lcs_circle_menu_txt_pulltop);
                        topItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        topItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                        swipeLeftMenu.addMenuItem(topItem);

                        deleteItem = new SwipeMenuItem(getActivity());
                        deleteItem.setType(TYPE_DELETE);
                        deleteItem.setBackground(R.color.color_lcs_red);
                        deleteItem.setTitleSize(16);
                        if (isORG) {
                            deleteItem.setTitle("取消关注");
                        } else {
                            deleteItem.setTitle(R.string.lcs_circle_menu_txt_logout);
                        }

                        deleteItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        deleteItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                        swipeLeftMenu.addMenuItem(deleteItem);// 添加一个按钮到左侧菜单。

                        break;
                    case 2:
                    case 3:
                        //显示左滑置顶
                        topItem = new SwipeMenuItem(getActivity());
                        topItem.setType(TYPE_TOP);
                        topItem.setBackground(R.color.color_ff9b2f);
                        topItem.setTitleSize(16);
                        topItem.setTitle(R.string.lcs_circle_menu_txt_pulltop);
                        topItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        topItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                        swipeLeftMenu.addMenuItem(topItem);

                        break;

                    //显示左滑取消置顶
                    case 7:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        topNoItem = new SwipeMenuItem(getActivity());
                        topNoItem.setType(TYPE_TOP_NO);
                        topNoItem.setBackground(R.color.color_c7c7ca);
                        topNoItem.setTitleSize(16);
                        topNoItem.setTitle(R.string.lcs_circle_menu_txt_nottop);
                        topNoItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        topNoItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                        swipeLeftMenu.addMenuItem(topNoItem);

                        deleteItem = new SwipeMenuItem(getActivity());
                        deleteItem.setType(TYPE_DELETE);
                        deleteItem.setBackground(R.color.color_lcs_red);
                        deleteItem.setTitleSize(16);
                        if (isORG) {
                            deleteItem.setTitle("取消关注");
                        } else {
                            deleteItem.setTitle(R.string.lcs_circle_menu_txt_logout);
                        }
                        deleteItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        deleteItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                        swipeLeftMenu.addMenuItem(deleteItem);// 添加一个按钮到左侧菜单。

                        break;

                    //显示左滑取消置顶
                    case 8:
                    case 9:
                        topNoItem = new SwipeMenuItem(getActivity());
                        topNoItem.setType(TYPE_TOP_NO);
                        topNoItem.setBackground(R.color.color_c7c7ca);
                        topNoItem.setTitleSize(16);
                        topNoItem.setTitle(R.string.lcs_circle_menu_txt_nottop);
                        topNoItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        topNoItem.setWidth(DisplayUtils.dip2px(getActivity(), 90));
                        swipeLeftMenu.addMenuItem(topNoItem);

                        break;
                }
            }
        };

        mSwipeMenuRecyclerView.setMenuCreator(swipeMenuCreator);

        circleAdapter = new CircleAdapter(getActivity(), mSwipeMenuRecyclerView);

        circleAdapter.setRecommendRefreshCallBack(new CircleAdapter.RecommendRefreshCallBack() {
            @Override
            public void refresh() {
                if (isORG) {
                    setOrgEmptyView("发现牛人","还没有加入任何投顾圈子哦！");
                }else {
                    getRecommendCircle(true);
                }

            }
        });
        circleAdapter.setOnLoadMoreListener(new CircleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isloadmore) {
                    isloadmore = false;
                    getIndexCircleList(getNetRequest(true),false,false);

                }
            }
        });
        circleAdapter.startLoadMore(mSwipeMenuRecyclerView, mSwipeMenuRecyclerView.getLayoutManager());

        mSwipeMenuRecyclerView.setAdapter(circleAdapter);

        mSwipeMenuRecyclerView.setOpenInterpolator(new BounceInterpolator());
        mSwipeMenuRecyclerView.setCloseInterpolator(new BounceInterpolator());
        mSwipeMenuRecyclerView.setOnMenuItemClickListener(new SwipeMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int adapterPosition, SwipeMenu menu, final int menuPosition) {
                //哪种item的点击事件
                int type = menu.getMenuItem(menuPosition).getType();
                final MBaseCircleListModel mBaseCircleListModel = mData.get(adapterPosition);
                //删除操作
                if (type == TYPE_DELETE) {
                    DialogUtil.showAlertDailog(getContext(), "提示", isORG ? "确认取消关注？" : "确认退出该圈子？", "确认", "取消", new DialogUtil.DialogCallBack() {
                        @Override
                        public void onConfirm(View view) {
                            ld = new LoadingDialog(getContext());
                            ld.setLoadingText(isORG ? "取消中..." : "退出中...")
                                    .setSuccessText(isORG ? "取消关注成功" : "退出成功")
                                    .setFailedText(isORG ? "取消关注失败" : "退出失败")
                                    .setInterceptBack(false)
                                    .setLoadSpeed(speed)
                                    .setRepeatCount(repeatTime)
                                    .setDrawColor(color_2);
                            quitCircleById(mBaseCircleListModel);

                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    });

                }
                //置顶操作
                else if (type == TYPE_TOP) {

                    ld = new LoadingDialog(getContext());
                    ld.setLoadingText("加载中...")
                            .setSuccessText("置顶成功")
                            .setFailedText("置顶失败")
                            .setInterceptBack(false)
                            .setLoadSpeed(speed)
                            .setRepeatCount(repeatTime)
                            .setDrawColor(color_2);
                    setStickyCircle(mBaseCircleListModel, "set");

                }
                //取消置顶操作
                else if (type == TYPE_TOP_NO) {

                    ld = new LoadingDialog(getContext());
                    ld.setLoadingText("加载中...")
                            .setSuccessText("取消置顶成功")
                            .setFailedText("取消置顶失败")
                            .setInterceptBack(false)
                            .setLoadSpeed(speed)
                            .setRepeatCount(repeatTime)
                            .setDrawColor(color_2);
                    setStickyCircle(mBaseCircleListModel, "unset");

                }

                return false;
            }
        });
    }


    /**
     * 退出 取消关注圈子
     */
    private void quitCircleById(final MBaseCircleListModel mCircleManagerListModel) {
        ld.show();
        CircleApis.quitCircle(CircleManagerItemViewHolder.class.getSimpleName(), (Activity) getContext(), mCircleManagerListModel.circle_id, new ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                ld.loadSuccess();
                mData.remove(mCircleManagerListModel);
                circleAdapter.removeData(mCircleManagerListModel);
            }

            @Override
            public void onFailure(int code, String msg) {
                ld.loadFailed();

            }
        });

    }

    /**
     * 置顶 取消置顶
     */
    private void setStickyCircle(MBaseCircleListModel mCircleManagerListModel, String key) {
        ld.show();
        CircleApis.stickyCircle(CircleFragment.class.getSimpleName(), getActivity(), mCircleManagerListModel.circle_id, key, new ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                ld.loadSuccess();
                getIndexCircleList(getNetRequest(true),true,false);
            }

            @Override
            public void onFailure(int code, String msg) {
                ld.loadFailed();
            }
        });
    }

    /**
     * 圈子列表
     */

    public void getIndexCircleList(LCSNetRequest mNetRequest, final boolean isrefresh, final boolean isshow_pd) {
        if (isrefresh&&isshow_pd) {
            showProgressBar();
        }
        mNetRequest.request(new Request2.RequestCallback<Request2<MCircleListModel>>() {
            @Override
            public void onSuccess(Request2<MCircleListModel> response) {
                MCircleListModel dataObject = ((LCSNetRequest<MCircleListModel>)response).getDataObject();
                if (isrefresh&&isshow_pd) {
                    dismissProgressBar();
                }
                if (dataObject != null && dataObject.data != null && dataObject.data.size() > 0) {

                    getQHInfo(dataObject);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    org_empty_view.setVisibility(View.GONE);

                    if (isrefresh) {
                        mSwipeRefreshLayout.setEnabled(true);
                        if (mData.size() > 0) {
                            mData.clear();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        mData.addAll(dataObject.data);
                        circleAdapter.refreshData(mData);
                        page = 1;
                    } else {
                        circleAdapter.addData(dataObject.data);
                        page++;
                        isloadmore = true;
                    }
                }

            }

            @Override
            public void onFail(Request2<MCircleListModel> response) {
                if (isrefresh&&isshow_pd) {
                    dismissProgressBar();
                }
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * 获取推荐圈子
     */
    public void getRecommendCircle(final boolean isref) {
        CircleApis.getRecommendCircleList(CircleFragment.class.getSimpleName(), getContext(), page, 3, new ResponseListener<MCircleListModel>() {
            @Override
            public void onSuccess(MCircleListModel o) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (page == o.pages) {
                    page = 1;
                } else {
                    page++;
                }
                if (isref) {
                    mData.clear();
                    MBaseCircleListModel model = new MBaseCircleListModel();
                    model.type = 3001;
                    MBaseCircleListModel emptyModel = new MBaseCircleListModel();
                    emptyModel.type = 4001;
                    mData.add(model);
                    mData.add(emptyModel);

                    if (o.data != null) {
                        for (MBaseCircleListModel item : o.data) {
                            item.type = 5001;
                            mData.add(item);
                        }
                    }
                    circleAdapter.refreshData(mData);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setOrgEmptyView(final String btn_txt, final String s1) {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        org_empty_view.setVisibility(View.VISIBLE);
        org_empty_bottomlayout.setText(btn_txt);
        org_empty_desc.setText(s1);
        org_empty_bottomlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("立即登录".equals(btn_txt)) {
                    ModuleProtocolUtils.toLogin(getContext());
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    ModuleProtocolUtils.getBaseApp(getContext()).agreementData.turn2Activity(getContext(), CircleEnum.ORG_DISCOVER, map);
                }
            }
        });
    }


    @MsgReceiver(type = UnReaderType.CIRCLE_TYPE)
    public void unReadMsg(CircleFragment circleFragment, Msg<List<MCircleUnReadModel>> msg) {
        if (circleFragment.circleAdapter != null) {
            circleFragment.circleAdapter.updataUnReaderNumber(msg.data);
        }
    }

    /**
     * 获取期货的信息
     */
    private void getQHInfo(MCircleListModel o) {
        List<String> symbols = new ArrayList<>();
        for (MBaseCircleListModel model : o.data) {
            if (model.type == 3001) {
                symbols.add(model.symbol);
            }
        }
        if (symbols.size() == 0) {
            return;
        }
        CircleApis.getQHInfo(CircleFragment.class.getSimpleName(), symbols, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                map = (Map<String, MStockHqModel>) data;
                circleAdapter.setQHInfoData(map);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    public interface OnMsgUpdateListener {
        /**
         * @param isHasUnReadMsg 是否有未读消息
         */
        void onUpdateUnreadNum(int number, boolean isHasUnReadMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CircleUtils.isLogin(getContext())) {
            mSwipeRefreshLayout.setEnabled(true);
            page = 1;
            getIndexCircleList(getNetRequest(true),true,true);
            this.msgRegistCenter.register(this, this.pollingDriver);
        }
    }
}
