/*
 * Lets the user reorder, rename and delete stock groups in a drag-sort list. Groups come from the
 * local database for the current user, or from the server when none are stored, and that server
 * copy is then written to the database. groupList is the one list the adapter was built over, so
 * every change clears and refills it in place and then calls notifyDataSetChanged. Each edit is
 * sent to the server first; on success the database is updated and an EventBus event with code
 * 10086 is posted, which this fragment's own handler answers by fetching the groups again.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.licaishi.commonuilib.dialog.CenterEditDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.fennenix.commonuilib.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

public class EditGroupFragment extends BaseFragment {
    private StockSortListAdapter2 adapter2;
    private List<MGroupModel> groupList = new ArrayList<>();
    private DragSortListView group_listview;

    /**
     * The group the database reports as selected, read once in initview. Its row is drawn bold,
     * and deleting it moves the selection.
     */
    private MGroupModel mGroupModel;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the layout exists, because initview looks up views in rootView.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so onMessageEvent also receives the events
        // this fragment posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_edit_group;
    }

    public void initData() {
        // initview must come first: getLocalData and http call notifyDataSetChanged on adapter2,
        // which initview creates.
        initview();
        reloadData();
    }

    private void getLocalData() {
        List<MGroupModel> list = DBManager.getInstance().getStocksGroupDao().getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId());
        // A null or empty result counts as nothing stored and falls back to the server fetch;
        // otherwise the list is replaced and redrawn right away.
        if (null != list && list.size() > 0) {
            groupList.clear();
            groupList.addAll(list);
            adapter2.notifyDataSetChanged();
        } else {
            http();
        }
    }

    public void reloadData() {
        getLocalData();
    }

    private void http() {
        ApiFactory.getCommonApiLcs().getStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
                .map(new Func1<FdResult<List<MGroupModel>>, List<MGroupModel>>() {
                    @Override
                    public List<MGroupModel> call(FdResult<List<MGroupModel>> result) {
                        // Null or empty server data maps to null, which onNext ignores, so the
                        // shown list and the database stay as they were.
                        if (result == null || result.data == null || result.data.size() <= 0) {
                            return null;
                        }
                        DBManager.getInstance().getStocksGroupDao().addGroups(result.data);
                        return result.data;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MGroupModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the list keeps whatever it showed before.
                        Log.e("EditGroupFragment", e == null ? "" : String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(List<MGroupModel> mGroupModels) {
                        if (null == mGroupModels) {
                            return;
                        }

                        // setGroupList refills the list the adapter holds, so the adapter must be
                        // told afterwards.
                        setGroupList(mGroupModels);
                        adapter2.notifyDataSetChanged();
                    }
                });
    }

    private void initview() {
        mGroupModel = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        group_listview = (DragSortListView) rootView.findViewById(R.id.stock_group_listview);
        // The adapter gets groupList itself, not a copy, which is why later code refills that list
        // instead of assigning a new one.
        adapter2 = new StockSortListAdapter2(groupList);
        group_listview.setAdapter(adapter2);
        group_listview.setDropListener(onDrop2);
    }

    private DragSortListView.DropListener onDrop2 = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            sortData(from, to);
            adapter2.notifyDataSetChanged();


            //上传到服务器
            syncStockGroup();
        }
    };

    /**
     * Moves one item by removing it and inserting it at to, which indexes the list after the
     * removal. For example, [A, B, C, D] with from 0 and to 2 becomes [B, C, A, D].
     */
    public void sortData(int from, int to) {
        if (null != groupList && groupList.size() > 0) {
            MGroupModel item = groupList.get(from);
            groupList.remove(from);
            groupList.add(to, item);
        }
    }

    /**
     * Clears and refills in place, so the adapter, which holds this same list, sees the new
     * contents.
     */
    public void setGroupList(List<MGroupModel> list) {
        if (null == groupList) {
            groupList = new ArrayList<>();
        }
        groupList.clear();
        groupList.addAll(list);

    }


    /**
     * ArrayAdapter over groupList. The base getView inflates the row layout and writes each item's
     * text into tv_invisible, and this subclass fills the visible views itself.
     */
    private class StockSortListAdapter2 extends ArrayAdapter<MGroupModel> {
        public StockSortListAdapter2(List<MGroupModel> data) {
            super(getActivity(), R.layout.lcs_quotation_list_item_checkable3, R.id.tv_invisible, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // A view that differs from convertView was just inflated and needs a holder; a
            // recycled view already carries its own tag.
            if (v != convertView && v != null) {
                ViewHolder2 holder2 = new ViewHolder2();

                holder2.tv_symbol_name = (TextView) v.findViewById(R.id.tv_symbol_name);
                holder2.edit_change = (RelativeLayout) v.findViewById(R.id.stock_iv_edit_);
                holder2.remove = (RelativeLayout) v.findViewById(R.id.click_remove_new);

                v.setTag(holder2);
            }

            MGroupModel stock = this.getItem(position);

            ViewHolder2 holder = (ViewHolder2) v.getTag();
            String name = stock.group_name;
            if (TextUtils.isEmpty(name)) {
                name = "--";
            }

            // Bold marks the selected group by comparing group ids, and the state is set both ways
            // because rows are recycled.
            if (mGroupModel != null && mGroupModel.group_id != null) {
                if (mGroupModel.group_id.equals(stock.group_id)) {
                    holder.tv_symbol_name.getPaint().setFakeBoldText(true);
                } else {
                    holder.tv_symbol_name.getPaint().setFakeBoldText(false);
                }
            }


            // The group named 我的自选 cannot be removed or renamed from here, so its buttons are
            // hidden but keep their space.
            if (name.equals("我的自选")) {
                holder.remove.setVisibility(View.INVISIBLE);
                holder.edit_change.setVisibility(View.INVISIBLE);
            } else {
                holder.remove.setVisibility(View.VISIBLE);
                holder.edit_change.setVisibility(View.VISIBLE);
            }

            holder.tv_symbol_name.setText(name);
            // New listeners are bound on every getView, so each one captures the row's current
            // position.
            holder.remove.setOnClickListener(new RemoveClickListener(position));
            holder.edit_change.setOnClickListener(new ChangeEditListener(position));
            return v;
        }
    }

    @NBSInstrumented
    private class RemoveClickListener implements View.OnClickListener {

        /**
         * Count of stocks in the clicked group, used only to word the confirmation message.
         */
        public int size = 0;
        public String titl;

        public int index;

        RemoveClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The group is looked up by the position captured when the row was bound.
            MGroupModel removeOne = groupList.get(index);
            final String group_id = removeOne.group_id;

            // The stock count comes from the local database, not the server.
            List<MStocksModel> ss = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(group_id);
            if (null != ss) {
                size = ss.size();
            }
            if (size > 0) {
                titl = "该分组内含" + size + "只股票，确认删除该分组?";
            } else {
                titl = "确认删除该分组?";
            }
            DialogUtil.showCenterTitleDialog(getActivity(), titl, new DialogUtil.TitleDialogCallback() {
                @Override
                public void sure(CenterTitleDialog dialog, View view) {
                    // The delete is sent only after the user confirms, and the server answers with
                    // the remaining groups.
                    ApiFactory.getCommonApiLcs().deleteStockGroup(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), group_id)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<FdResult<List<MGroupModel>>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("EditGroupFragment", e == null ? "" : e.getMessage());
                                }

                                @Override
                                public void onNext(FdResult<List<MGroupModel>> result) {
                                    // A null result or a nonzero code shows the server's message,
                                    // or an empty one, in an error dialog and changes nothing
                                    // locally.
                                    if (result == null || result.code != 0) {
                                        DialogUtil.showCenterImageTitleDialog(getContext(), result == null ? "" : result.msg, R.drawable.box_icon_error);
                                        return;
                                    }

                                    setGroupList(result.data);
                                    adapter2.notifyDataSetChanged();

                                    // The local row is removed only after the server confirms the
                                    // delete.
                                    DBManager.getInstance().getStocksGroupDao().deleteGroupsBygid(removeOne);
                                    // If the deleted group was the selected one, the selection
                                    // moves to the group named 我的自选, and an event with code 10100
                                    // carries that group.
                                    if (mGroupModel != null && mGroupModel.group_id.equals(group_id)) {
                                        for (int i = 0; i < result.data.size(); i++) {
                                            if (result.data.get(i).group_name.equals("我的自选")) {
                                                DBManager.getInstance().getStocksGroupDao().setSelectGroup(result.data.get(i).group_id);
                                                EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10100, result.data.get(i)));
                                            }
                                        }
                                    }
                                    // Code 10086 is posted after every successful change; this
                                    // fragment's onMessageEvent answers it by refetching the list.
                                    EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086, 1));
                                }
                            });
                }

                @Override
                public void cancel(CenterTitleDialog dialog, View view) {
                }
            });
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    private class ChangeEditListener implements View.OnClickListener {

        private int position = -1;

        ChangeEditListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            String group_name = groupList.get(position).group_name;
            DialogUtil.showCenterEditDialog(getActivity(), "请输入分组名称", "", group_name, new DialogUtil.EditDialogCallback() {
                @Override
                public void sure(CenterEditDialog dialog, EditText editText, View tv, String text) {
                    // The dialog closes on confirm whatever was typed, and an empty name is then
                    // ignored without a request.
                    dialog.dismiss();

                    if (!text.isEmpty()) {
                        // The id is read when the user confirms, from the same captured position.
                        final String group_id = groupList.get(position).group_id;

                        ApiFactory.getCommonApiLcs().modifyStockGroupName(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), group_id, text)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<FdResult<List<MGroupModel>>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("EditGroupFragment", e == null ? "" : e.getMessage());
                                    }

                                    @Override
                                    public void onNext(FdResult<List<MGroupModel>> result) {
                                        if (result == null || result.code != 0) {
                                            DialogUtil.showCenterImageTitleDialog(getContext(), result == null ? "" : result.msg, R.drawable.box_icon_error);
                                            return;
                                        }

                                        setGroupList(result.data);
                                        adapter2.notifyDataSetChanged();

                                        // The local name is written only after the server accepts
                                        // it, using the text the user typed.
                                        DBManager.getInstance().getStocksGroupDao().updateGroupNameById(group_id, text);
                                        EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086, 1));
                                    }
                                });
                    }
                }

                @Override
                public void cancel(CenterEditDialog dialog, View v) {

                }
            });
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Views of one row, found once per inflated view and reused through the view's tag.
     */
    private class ViewHolder2 {
        public TextView tv_symbol_name;
        public RelativeLayout edit_change;
        public RelativeLayout remove;
    }

    private void syncStockGroup() {
        // Returning early on an empty list also keeps the substring below from running on an empty
        // string.
        if (null == groupList || groupList.isEmpty()) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (MGroupModel stock : groupList) {
            stringBuilder.append(stock.group_id).append(",");
        }
        // Drops the trailing comma. For example, groups with ids 12, 7 and 30 in that order give
        // "12,7,30".
        String group_ids = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

        ApiFactory.getCommonApiLcs().syncStockGroupList(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), group_ids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FdResult<List<MGroupModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("EditGroupFragment", e == null ? "" : e.getMessage());
                        // On failure the list is reloaded from the database, which this sync has
                        // not changed, so the screen shows the stored copy again.
                        reloadData();
                    }

                    @Override
                    public void onNext(FdResult<List<MGroupModel>> result) {
                        if (result == null || result.code != 0) {
                            DialogUtil.showCenterImageTitleDialog(getContext(), result == null ? "" : result.msg, R.drawable.box_icon_error);
                            return;
                        }
                        // Only a successful sync writes the returned groups to the database, and
                        // the shown list is not replaced here.
                        DBManager.getInstance().getStocksGroupDao().addGroups(result.data);
                        EventBus.getDefault().post(new com.pelrezo.framework.network.volley.BaseEvent(10086, 1));
                    }
                });
    }


    //eventbus更改数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelrezo.framework.network.volley.BaseEvent event) {
        // Events are delivered on the main thread; only code 10086 is handled, by refetching from
        // the server.
        if (event.getCode() == 10086) {
            http();
        }
    }
}
