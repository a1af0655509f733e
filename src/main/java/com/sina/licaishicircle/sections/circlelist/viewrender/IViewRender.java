/*
 * A contract that splits binding a holder to its item from rendering with a Context.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface IViewRender<T> {

    public void setViewHolder(RecyclerView.ViewHolder holder, T data);

    public void render(Context context);

}
