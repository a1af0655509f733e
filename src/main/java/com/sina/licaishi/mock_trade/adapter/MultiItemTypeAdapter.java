/*
 * Generic RecyclerView adapter that keeps a mutable item list and hands view-type lookup, layout
 * choice and binding to an ItemViewDelegateManager, which is filled through the add methods.
 * Holders are inflated from the layout id that the manager maps to a view type, then get a click
 * listener that reports the clicked item. The refresh, add and remove methods change the list in
 * place and then trigger a full refresh.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.mock_trade.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用adapter符合开闭原则
 *
 */

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected ItemViewDelegateManager mItemViewDelegateManager;
    protected OnItemClickListener<T> mOnItemClickListener;

    /**
     * Subtracted from the adapter position on click to find the data index; with offset 1 for one
     * header row, a click at position 3 reports item 2 of mDatas.
     */
    public int offset=0; //如果由于添加头部view，所以需要偏移量

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    public MultiItemTypeAdapter(Context context) {
        this(context, new ArrayList<T>());
    }


    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, the base class type is used, so every row shares one view
        // type.
        if (!useItemViewDelegateManager()) return super.getItemViewType(position);
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mItemViewDelegateManager.getItemViewLayoutId(viewType);
        BaseViewHolder holder = BaseViewHolder.createViewHolder(mContext, parent, layoutId);
        setListener(parent, holder, viewType);
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mDatas.get(position));

    }

    public void convert(BaseViewHolder holder, T t) {
        mItemViewDelegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }


    protected void setListener(final ViewGroup parent, final BaseViewHolder baseViewHolder, int viewType) {
        // No click or long-click listener is attached to a view type for which isEnabled returns
        // false; subclasses can override isEnabled to opt types out.
        if (!isEnabled(viewType)) return;
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mOnItemClickListener != null) {
                    // The position is read at click time, and NO_POSITION, reported while the
                    // holder has no current position, skips the callback.
                    int position = baseViewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, baseViewHolder, mDatas.get(position-offset), position);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        baseViewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                }
                // Returning false marks the long press as not handled.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Each add method returns this so that registrations can be chained.
     */
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate, Class<T> viewType) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate, viewType);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate, int itemType) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate, itemType);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter addViewTypeDelegate(ItemViewDelegateManager.ViewTypeDelegate viewTypeDelegate) {
        mItemViewDelegateManager.addViewTypeDelegate(viewTypeDelegate);
        return this;
    }

    private boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears the existing list object and then copies the given items into it; null just empties
     * it. Either way, a full refresh follows.
     */
    public void refreshData(Collection<? extends T> list) {
        if (list != null) {
            mDatas.clear();
            mDatas.addAll(list);
        } else {
            mDatas.clear();
        }
        notifyDataSetChangedX();
    }

    /**
     * A null collection is ignored and triggers no refresh.
     */
    public void addData(Collection<? extends T> list) {
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChangedX();
        }
    }

    public void addData( int position,Collection<? extends T> list) {
        if (list != null) {
            mDatas.addAll(position ,list);
            notifyDataSetChangedX();
        }
    }

    public void addData(T data, int position) {
        if (data != null) {
            mDatas.add(position, data);
            notifyDataSetChangedX();
        }
    }

    public void removeData(T data) {
        // Removes only when the item is present, so a missing item causes no refresh; remove drops
        // the first equal element.
        if(mDatas != null && mDatas.contains(data)){
            mDatas.remove(data);
            notifyDataSetChangedX();
        }
    }

    /**
     * Set when the adapter is attached to a RecyclerView and used to route refresh calls.
     */
    private RecyclerView mRecyclerview;
    private void notifyDataSetChangedX(){

        // Once attached, the refresh goes to whichever adapter the RecyclerView currently holds,
        // which can differ from this one; before attachment, this adapter notifies itself.
        if(mRecyclerview != null){
            mRecyclerview.getAdapter().notifyDataSetChanged();
        }else{
            notifyDataSetChanged();
        }
    }

    public void removeData(int position) {
        // A position at or past the end of the list is ignored and causes no refresh.
        if(mDatas != null && mDatas.size() > position){
            mDatas.remove(position);
            notifyDataSetChangedX();
        }
    }

    public Context getContext() {
        return mContext;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerview = recyclerView;
    }
}
