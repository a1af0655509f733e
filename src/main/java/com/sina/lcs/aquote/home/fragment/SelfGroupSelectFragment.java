/*
 * Lets the user choose which of their stock groups hold the stock(s) named by the "symbls"
 * argument, and then save that choice. When the view is created, the list is filled from the local
 * group table. Two requests then start without waiting for each other: the user's group list, and
 * the ids of the groups that already hold the stocks. A shared isRefresh flag holds back the
 * adapter update until both have answered, then passes it the groups and preselected ids together.
 * Confirming joins the selected ids into a comma list, sends it, updates the local table, posts
 * event code 10086 and closes the activity.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.adapter.SelfGroupAdapter;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.UserStockInGroupModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterEditDialog;
import com.sina.fennenix.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

@NBSInstrumented
public class SelfGroupSelectFragment extends BaseFragment implements View.OnClickListener {
    private TextView add_group;
    private RecyclerView recyclerView;
    private SelfGroupAdapter mAdapter;
    private ImageView close;
    private TextView ok,cancel;
    /**
     * Read from the fragment arguments. symbls is sent both to the in-group lookup and to the save
     * call.
     */
    private  String symbls,sname;
    /**
     * Starts as the local DAO result. Each network response then clears this list and refills it
     * in place.
     */
    private List<MGroupModel> groupList = null;
    /**
     * Ids of the groups that already hold the stock, taken from getUserStockInGroups. Stays null
     * until that request returns code 0.
     */
    private List<Integer> selectGroupIds = null;
    /**
     * False until the first of the two responses arrives. The response that arrives second is the
     * one that hands groupList and selectGroupIds to the adapter.
     */
    private boolean isRefresh;
    /**
     * Both subscriptions are kept only so onDestroyView can cancel the requests.
     */
    private Subscription subscription;
    private Subscription groupListSubscription;

    @Override
    public int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_self_group_select;
    }


    /**
     * The arguments are read here, before onViewCreated, so symbls is already set when
     * findStockGroup sends it. If there are no arguments, both fields stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            this.symbls = getArguments().getString("symbls");
            this.sname = getArguments().getString("sname");

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Unsubscribing before super.onDestroyView stops the pending requests from delivering onNext
     * to the adapter after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (groupListSubscription != null) {
            groupListSubscription.unsubscribe();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void initData() {
        close = (ImageView) rootView.findViewById(R.id.close);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        add_group = (TextView) rootView.findViewById(R.id.add_group);
        cancel = (TextView) rootView.findViewById(R.id.cancel);
        ok = (TextView) rootView.findViewById(R.id.ok);

        close.setImageResource(R.drawable.back_icon);

        close.setOnClickListener(this);
        ok.setOnClickListener(this);
        add_group.setOnClickListener(this);
        cancel.setOnClickListener(this);

        mAdapter = new SelfGroupAdapter();
        // SELECT mode leaves the item-click callback empty. The adapter keeps the checked groups
        // itself, and addStock reads them back with getSelectList.
        mAdapter.setMode(SelfGroupAdapter.SELECT);
        mAdapter.setOnItemClickListener(new SelfGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MGroupModel model) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        reloadData();
    }

    /**
     * Local data is shown at once, and the network data replaces it later.
     */
    public void reloadData() {
        getDataFromLocal();
        http();
    }

    /**
     * If getting the user id or reading the DAO throws, groupList keeps its earlier value (null on
     * the first call), and the adapter still receives it.
     */
    private void getDataFromLocal() {
        try {
            String userId = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();
            groupList = DBManager.getInstance().getStocksGroupDao().getStockGroupList(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.setData(groupList);
    }

    /**
     * As in the list screen, map runs on the io scheduler and turns empty or null data into null,
     * which onNext ignores. Errors are shown as a toast.
     */
    private void http() {
        groupListSubscription = ApiFactory.getCommonApiLcs().getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
                .map(new Func1<FdResult<List<MGroupModel>>, List<MGroupModel>>() {
                    @Override
                    public List<MGroupModel> call(FdResult<List<MGroupModel>> fdResult) {
                        List<MGroupModel> list = null;
                        if (fdResult != null && fdResult.data != null && fdResult.data.size() > 0) {
                            DBManager.getInstance().getStocksGroupDao().addGroups(fdResult.data);
                            list =  fdResult.data;
                        }
                        return list;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MGroupModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<MGroupModel> mGroupModels) {
                        if (mGroupModels != null) {
                            if (groupList == null) {
                                groupList = new ArrayList<>();
                            }
                            groupList.clear();
                            groupList.addAll(mGroupModels);
                            // On first arrival this only sets the flag. If the in-group lookup
                            // already answered, the groups and preselected ids are shown together.
                            if(isRefresh){
                                mAdapter.setData(groupList, selectGroupIds);
                            } else {
                                isRefresh = true;
                            }
                        }
                    }
                });
        // Starts right after the group-list request is subscribed, without waiting for its result.
        findStockGroup();
    }

    private void findStockGroup(){
        // Runs only with a network connection. Without one, selectGroupIds keeps its current
        // value.
        if(NetworkUtil.isNetworkConnected(getActivity())) {
            subscription = ApiFactory.getCommonApiLcs().getUserStockInGroups(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), symbls)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserStockInGroupModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(UserStockInGroupModel userStockInGroupModel) {
                            // Only code 0 updates the selection. Errors from this request are
                            // swallowed.
                            if(userStockInGroupModel.getCode() == 0) {
                                selectGroupIds = userStockInGroupModel.getData();
                                if(isRefresh){
                                    mAdapter.setData(groupList,selectGroupIds);
                                } else {
                                    isRefresh = true;
                                }
                            }
                        }
                    });
        }
    }

    public void onClick(View view) {
        // The close icon and cancel both just finish the activity.
        NBSEventTraceEngine.onClickEventEnter(view, this);if (view.getId() == R.id.ok) {
            addStock();
        } else if (view.getId() == R.id.add_group) {
            add_group();
        } else if (view.getId() == R.id.close || view.getId() ==  R.id.cancel) {
            activityFinish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void activityFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Only code 10086 refetches, which calls http and, through it, findStockGroup.
        if (event.getCode() == 10086) {
            http();
        }
    }

    /**
     * Joins the selected ids with commas and no trailing comma. For example, [3, 7] becomes "3,7",
     * and a null or empty selection gives "".
     */
    private void addStock() {
        final List<Integer> adds = mAdapter.getSelectList();
        StringBuilder gids = new StringBuilder();
        if (adds != null && adds.size() > 0) {
            for (int i = 0; i < adds.size(); i++) {
                gids.append(String.valueOf(adds.get(i)));
                if (i != adds.size() - 1) {
                    gids.append(",");
                }
            }
        }
        final String group = gids.toString();
        // A false result leaves the screen open with no message. Errors are only logged.
        MyStockHelper.changeStockGroup(getActivity(),group, symbls).subscribe(new Subscriber<Boolean>() {
            public void onCompleted() {

            }

            public void onError(Throwable th) {
                String str = "SelfGroupSelectFragment";
                Log.e(str, th == null ? "" : th.getMessage());
            }

            public void onNext(Boolean bool) {
                if (bool.booleanValue()) {
                    DialogUtil.showCenterImageTitleDialog(getActivity(), "操作成功", R.drawable.box_icon_success);
                    // The local table is updated only after the server reports success, using the
                    // ids split back out of the joined string. The 10086 post then prompts
                    // subscribers to refetch their groups.
                    DBManager.getInstance().getStocksGroupDao().updataStockGroup(symbls, group.split(","));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent(10086, null));
                    activityFinish();
                }
            }
        });
    }

    /**
     * 添加分组
     */
    private void add_group() {
        // The dialog opens only when isToLogin returns false. Unlike the list screen, this version
        // calls addStockGroup on the API directly, with its own io and main-thread schedulers.
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            DialogUtil.showCenterEditDialog(getActivity(), "请输入分组名称", "最多输入5个字", "", new DialogUtil.EditDialogCallback() {
                @Override
                public void sure(CenterEditDialog dialog, EditText edit, View view, final String text) {
                    try {
                        dialog.dismiss();
                        // Only an empty name is dropped. Failures of the request itself arrive in
                        // onError, not in the catch.
                        if (!text.isEmpty()) {
                            ApiFactory.getCommonApiLcs().addStockGroup(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), text)
                                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<FdResult<List<MGroupModel>>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            DialogUtil.showCenterImageTitleDialog(getContext(), e == null || e.getMessage() == null ? "" : e.getMessage(), R.drawable.box_icon_error);
                                        }

                                        @Override
                                        public void onNext(FdResult<List<MGroupModel>> fdResult) {
                                            if (fdResult == null || fdResult.code != 0) {
                                                DialogUtil.showCenterImageTitleDialog(getContext(), fdResult == null ? "" : fdResult.msg, R.drawable.box_icon_error);
                                            } else {
                                                // On code 0, the groups are stored and groupList is
                                                // refilled in place, then passed to the adapter
                                                // without selectGroupIds. No event is posted here.
                                                DBManager.getInstance().getStocksGroupDao().addGroups(fdResult.data);
                                                if (groupList == null) {
                                                    groupList = new ArrayList<>();
                                                }
                                                groupList.clear();
                                                groupList.addAll(fdResult.data);
                                                mAdapter.setData(groupList);
                                            }
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancel(CenterEditDialog dialog, View view) {
                }
            });
        }
    }

}
