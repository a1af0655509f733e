package com.sina.licaishi.commonuilib.SinaBanner;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface SinaViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
