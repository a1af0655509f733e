package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a known number of rows whose data comes in pieces: every row starts as the given
 * placeholder, and setData puts a loaded piece in at its offset.
 */
public abstract class PartialLoadAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    private final Context context;
    private final T placeholder;
    private final List<T> datas = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public PartialLoadAdapter(Context context, int totalItemCounts, T placeholder) {
        this.context = context;
        this.placeholder = placeholder;
        resize(totalItemCounts);
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(BaseViewHolder holder, T data);

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The number of rows becomes total: rows beyond it go, new rows are placeholders.
     */
    public void setTotalItemCounts(int total) {
        resize(total);
        notifyDataSetChanged();
    }

    /**
     * Puts the loaded rows at start on (at most size of them, and none past the end).
     */
    public void setData(List<T> data, int start, int size) {
        if (data == null || start < 0) {
            return;
        }
        int count = Math.min(Math.min(size, data.size()), datas.size() - start);
        for (int i = 0; i < count; i++) {
            datas.set(start + i, data.get(i));
        }
        if (count > 0) {
            notifyItemRangeChanged(start, count);
        }
    }

    private void resize(int total) {
        total = Math.max(0, total);
        while (datas.size() > total) {
            datas.remove(datas.size() - 1);
        }
        while (datas.size() < total) {
            datas.add(placeholder);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final T data = datas.get(position);
        convert(holder, data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(datas.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
