package com.android.uilib.adapter;

import android.content.Context;

/**
 * The list-backed intermediary of the ui library: the same rows, data methods and adapter
 * notifications as the one the other modules use (com.sina.licaishilibrary.ui.adapter.BaseIntermediary).
 */
public abstract class BaseIntermediary<T> extends com.sina.licaishilibrary.ui.adapter.BaseIntermediary<T> {

    public BaseIntermediary() {
        super();
    }

    public BaseIntermediary(Context context) {
        super(context);
    }
}
