package com.android.uilib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A ViewHolder that renders one model (renderData) and finds its child views by id, keeping each
 * one found.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;

    protected View mItemView;

    protected ViewHolderCallback<T> viewHolderCallback;

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
    }

    /**
     * Inflates the layout into the parent's layout params, without attaching it.
     */
    public BaseViewHolder(Context context, int layoutId, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void renderData(T data);

    public Context getContext() {
        return mContext;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    /** Lets the row tell its owner of something done to its model (such as removing it). */
    public BaseViewHolder<T> setViewHolderCallBack(ViewHolderCallback<T> viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    /**
     * Shows the view, or takes it out of the layout (GONE).
     */
    public void setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the view, or hides it keeping its space (INVISIBLE).
     */
    public void setVisibleWithSpace(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackgroundRes(int id, int backgroundRes) {
        getView(id).setBackgroundResource(backgroundRes);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
    }

    public interface ViewHolderCallback<T> {
        void callback(T data);
    }

    /** A row that shows its layout and nothing else (dividers, blank space). */
    public static class EmptyViewHolder extends BaseViewHolder<Object> {

        public EmptyViewHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
        }

        @Override
        public void renderData(Object data) {
        }
    }
}
