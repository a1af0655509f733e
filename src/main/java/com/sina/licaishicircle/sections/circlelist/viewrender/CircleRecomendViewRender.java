/*
 * Fulfils IViewRender for circle list models but leaves setViewHolder and render empty, so neither
 * call produces any output.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleRecomendViewRender implements IViewRender<MBaseCircleListModel>{
    @Override
    public void setViewHolder(RecyclerView.ViewHolder holder, MBaseCircleListModel data) {

    }

    @Override
    public void render(Context context) {

    }
}
