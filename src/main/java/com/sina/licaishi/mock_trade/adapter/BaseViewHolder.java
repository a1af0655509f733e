/*
 * Wraps a row view for RecyclerView adapters; HeaderAndFooterWrapper builds holders for its header
 * and footer views from it. Every setter goes through getView, which searches for an id once and
 * answers later calls from a cache. Binding the same row again therefore does not search the view
 * tree.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.mock_trade.utils.ViewUtil;

/**
 * A row holder that finds its views once by id and keeps them, with setters that return the holder for chaining.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself.
     */
    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public static BaseViewHolder createViewHolder(Context context, View itemView) {
        return new BaseViewHolder(context, itemView);
    }

    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new BaseViewHolder(context, parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A search that found nothing is cached as null, and SparseArray.get then returns null, so
        // that search repeats on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for a type the view doesn't have fails with
        // ClassCastException where the result is assigned, not here.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * An int lands in this overload and is read as a string resource id; to show a number, pass it
     * as a CharSequence.
     */
    public BaseViewHolder setText(int viewId, int stringRes) {
        TextView textView = getView(viewId);
        textView.setText(stringRes);
        return this;
    }

    /** Fills the string resource with the arguments and shows it as HTML. */
    public BaseViewHolder setHtmlText(int viewId, int stringRes, Object... formatArgs) {
        ViewUtil.setHtmlText((TextView) getView(viewId), mContext.getString(stringRes, formatArgs));
        return this;
    }

    /** Takes a colour resource id. */
    public BaseViewHolder setTextColor(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        // The argument is resolved through ContextCompat, so a colour value that is already
        // resolved would be read as a resource id.
        textView.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public BaseViewHolder setTextCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        TextView textView = getView(viewId);
        // Each argument is a drawable resource id, with 0 meaning no drawable on that side.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they leave no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
