/*
 * Lists stock groups in a RecyclerView in one of two modes. In SELECT mode each row shows a check
 * box backed by selectList, a list of numeric group ids that clicks add to or remove from. Any
 * other mode, including the default 0 (CREATE), hides the check box, colours the current group red
 * and forwards clicks to OnItemClickListener. The current group id is read from DBManager's group
 * DAO in the constructor and again in the two-argument setData.
 */
package com.sina.lcs.aquote.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;

import java.util.ArrayList;
import java.util.List;

public class SelfGroupAdapter extends RecyclerView.Adapter<SelfGroupAdapter.ViewHolder> {

    public static final int CREATE = 0;
    public static final int SELECT = 1;
    private List<MGroupModel> mData = new ArrayList<>();
    /**
     * Holds integer group ids. setData stores the caller's list itself and getSelectList returns
     * that same list, so the caller sees every toggle.
     */
    private List<Integer> selectList = new ArrayList<>();
    private int mode;
    private String curGroupId = "";

    public SelfGroupAdapter() {
        MGroupModel selectGroup = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        if (selectGroup != null) {
            curGroupId = selectGroup.group_id;
        }
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The selection list is taken even when list is null, and the current group is reread from the
     * database after the rows are replaced.
     */
    public void setData(List<MGroupModel> list, List<Integer> selectList) {
        this.selectList = selectList;
        if (list != null) {
            this.mData.clear();
            this.mData.addAll(list);
            notifyDataSetChanged();
        }
        MGroupModel selectGroup = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        if (selectGroup != null) {
            curGroupId = selectGroup.group_id;
        }
    }

    /**
     * Replaces the rows without touching the selection or rereading the current group.
     */
    public void setData(List<MGroupModel> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_fragment_self_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MGroupModel model = mData.get(position);
        if (model != null) {
            holder.title.setText(model.group_name);
        }
        // The mode is read at bind time and click time, so setMode takes effect on the next
        // redraw.
        if (mode == SELECT) {
            holder.checkedTextView.setVisibility(View.VISIBLE);
            holder.checkedTextView.setChecked(isSelect(model.group_id));
        } else {
            holder.checkedTextView.setVisibility(View.GONE);
            if (TextUtils.equals(curGroupId, model.group_id)) {
                holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.lcs_red));
            } else {
                holder.title.setTextColor(holder.itemView.getResources().getColor(R.color.quote_grey_666666));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == SELECT) {
                    if (isSelect(model.group_id)) {
                        remove(model.group_id);
                    } else {
                        selectList.add(toInt(model.group_id));
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(model);
                    }
                }
                // Every row is redrawn after any click, so check marks and the highlight follow
                // the change.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Unparsable ids map to 0; for example, "12" gives 12 while "abc" gives 0, so all non-numeric
     * group ids share one selection value.
     */
    private Integer toInt(String groupId) {
        Integer r = 0;
        try {
            r = Integer.parseInt(groupId);
        } catch (NumberFormatException ignore) {

        }
        return r;
    }

    /**
     * toInt returns a boxed Integer, so this calls List.remove(Object) and removes the id value
     * rather than the element at that index. Only the first occurrence is removed.
     */
    private void remove(String groupId) {
        this.selectList.remove(toInt(groupId));
    }

    private boolean isSelect(String groupId) {
        return selectList.contains(toInt(groupId));
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedTextView;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.stockcheckbox);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(MGroupModel groupModel);
    }
}
