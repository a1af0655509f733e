/*
 * Shows the user's stock groups as a list where the user can pick one, add a new one, or switch to
 * an embedded edit screen. initData binds the views, wires the adapter and fills the list, first
 * from the local group table and, if that returns null, from the network. Picking a group records
 * it as selected, posts event code 10100 carrying the group, and closes the activity. A successful
 * add posts event code 10086, and onMessageEvent answers it by fetching the list again, so it only
 * works between the EventBus register and unregister calls.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.adapter.SelfGroupAdapter;
import com.sina.lcs.aquote.utils.MyStockHelper;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterEditDialog;
import com.sina.fennenix.commonuilib.dialog.DialogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

@NBSInstrumented
public class SelfGroupFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private TextView self_group_edit;
    private RecyclerView recyclerView;
    private TextView add_group;
    /**
     * Created in initData, so every method that calls setData on it must run after the view has
     * been created.
     */
    private SelfGroupAdapter mAdapter;
    private TextView finish;
    private FrameLayout editLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_self_group;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData reads its views from rootView, so it must run after the view exists and not
        // earlier in the lifecycle.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so onMessageEvent below only runs between these
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initData(){
        context = getContext();
        self_group_edit = (TextView)rootView.findViewById(R.id.self_group_edit);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        add_group = (TextView) rootView.findViewById(R.id.add_group);
        finish = (TextView) rootView.findViewById(R.id.finish);
        editLayout = (FrameLayout) rootView.findViewById(R.id.editLayout);

        self_group_edit.setOnClickListener(this);
        add_group.setOnClickListener(this);
        finish.setOnClickListener(this);

        mAdapter = new SelfGroupAdapter();
        mAdapter.setOnItemClickListener(new SelfGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MGroupModel model) {
                // The chosen group id is written to the group DAO before the event is posted and
                // the activity is closed.
                DBManager.getInstance().getStocksGroupDao().setSelectGroup(model.group_id);
                EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10100,model));
                activityFinish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // The edit fragment is placed into editLayout here. Only refreshEdit changes whether that
        // layout or the list is visible.
        initFragment();
        reloadData();
    }

    /**
     * A non-null local list is shown without any request, even when it is empty. Only a null
     * result from the DAO makes http fetch the list.
     */
    public void reloadData(){
        List<MGroupModel> lists = DBManager.getInstance().getStocksGroupDao().getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId());
        if (lists != null) {
            mAdapter.setData(lists);
        } else {
            http();
        }
    }

    /**
     * map sits before observeOn, so the DAO write runs on the io scheduler and only onNext runs on
     * the main thread. A null result, null data or an empty list maps to null, which onNext
     * ignores, so the current list stays on screen. Errors are only logged.
     */
    private void http(){
        ApiFactory.getCommonApiLcs().getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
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
                        Log.e("LcsSelf---", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(List<MGroupModel> mGroupModels) {
                        if (mGroupModels != null) {
                            mAdapter.setData(mGroupModels);
                        }
                    }
                });
    }

    public void onClick(View view) {
        // The click is dispatched by view id between the trace enter and exit calls. Clicks on any
        // other view only pass through the trace calls.
        NBSEventTraceEngine.onClickEventEnter(view, this);if(view.getId() == R.id.self_group_edit){
            refreshEdit();
        }else if(view.getId() == R.id.add_group){
            add_group();
        }else if(view.getId() == R.id.finish){
            activityFinish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The button's label doubles as the mode flag. While it reads 编辑, a click changes it to 保存,
     * hides the list and shows editLayout. Any other label switches it back to 编辑 and shows the
     * list again.
     */
    private void refreshEdit(){
        if(isEdit()){
            self_group_edit.setText("保存");
            recyclerView.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        }else{
            self_group_edit.setText("编辑");
            recyclerView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    private void initFragment(){
        getChildFragmentManager().beginTransaction().replace(R.id.editLayout,new EditGroupFragment()).commit();
    }

    /**
     * Returns true while the label reads 编辑, which is the list-showing state. For example, after
     * one click the label reads 保存, so this returns false and the next click restores the list.
     */
    private boolean isEdit(){
        return "编辑".equals(self_group_edit.getText().toString());
    }

    /**
     * Closes with no enter animation (0) and the popup-top-out exit animation. Nothing happens
     * once the fragment is detached and getActivity returns null.
     */
    private void activityFinish() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, com.sina.lcs.quotation.R.anim.lcs_quotation_popup_top_out);
        }
    }

    /**
     * Delivered on the main thread. Only code 10086 triggers a refetch, and every other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelrezo.framework.network.volley.BaseEvent event) {
        if(event.getCode() == 10086){
            http();
        }
    }

    /**
     * 添加分组
     */
    private void add_group() {
        // The name dialog opens only when isToLogin returns false.
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            DialogUtil.showCenterEditDialog(getActivity(), "请输入分组名称", "最多输入5个字", "", new DialogUtil.EditDialogCallback() {
                @Override
                public void sure(CenterEditDialog dialog, EditText edit, View view, final String text) {
                    try {
                        dialog.dismiss();
                        // Only a zero-length name is dropped; whitespace is sent as typed. The try
                        // covers only the synchronous part, and request failures end in onError.
                        if (!text.isEmpty()) {
                            MyStockHelper.addStockGroup(text).subscribe(new Subscriber<FdResult<List<MGroupModel>>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An error with no throwable or no message shows the error
                                    // dialog with an empty title.
                                    DialogUtil.showCenterImageTitleDialog(getContext(), e == null || e.getMessage() == null ? "" : e.getMessage(), R.drawable.box_icon_error);
                                }

                                @Override
                                public void onNext(FdResult<List<MGroupModel>> fdResult) {
                                    // A null result or a nonzero code shows the server's msg. Code
                                    // 0 stores the returned groups, shows them, and posts 10086.
                                    // This registered fragment receives that post in
                                    // onMessageEvent and fetches the list again.
                                    if (fdResult == null || fdResult.code != 0) {
                                        DialogUtil.showCenterImageTitleDialog(getContext(), fdResult == null ? "" : fdResult.msg, R.drawable.box_icon_error);
                                    } else {
                                        DBManager.getInstance().getStocksGroupDao().addGroups(fdResult.data);
                                        mAdapter.setData(fdResult.data);
                                        EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086,1));
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Catches exceptions thrown while dismissing the dialog or building and
                        // subscribing the request, and only prints them.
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
