/*
 * A view holder base that adds chainable image helpers. Each helper looks up an ImageView by id
 * and passes it, with the holder's context, to the static method of the same name.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;

public class BaseBusinessViewHolder<T> extends BaseViewHolder<T> {

    public BaseBusinessViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public BaseBusinessViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public static void setImageUrl(Context context, ImageView view, String url) {
    }

    public static void setCircleImageUrl(Context context, ImageView view, String url) {
    }

    /**
     * Looks the ImageView up by id and passes it to the static helper. Returning this lets callers
     * chain further setters on the holder.
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        setImageUrl(getContext(), view, url);
        return this;
    }

    /**
     * Works like setImageUrl(int, String) but goes through the static circle-image helper.
     */
    public BaseViewHolder setCircleImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        setCircleImageUrl(getContext(), view, url);
        return this;
    }
}
