/*
 * An IViewRender for circle list models with empty setViewHolder and render methods, so using it
 * draws and binds nothing.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleRefreshViewRender implements IViewRender<MBaseCircleListModel>{
    @Override
    public void setViewHolder(RecyclerView.ViewHolder holder, MBaseCircleListModel data) {

    }

    @Override
    public void render(Context context) {

    }
}
