/*
 * Implements IViewRender for circle list models with both methods empty, so giving it a holder or
 * rendering changes nothing.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleEmptyViewRender implements IViewRender<MBaseCircleListModel> {

    @Override
    public void setViewHolder(RecyclerView.ViewHolder holder, MBaseCircleListModel data) {

    }

    @Override
    public void render(Context context) {

    }
}
