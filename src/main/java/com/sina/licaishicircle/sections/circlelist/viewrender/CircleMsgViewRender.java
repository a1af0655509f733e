/*
 * An IViewRender for circle list models whose holder binding and rendering are both empty, so
 * calling either has no effect.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleMsgViewRender implements IViewRender<MBaseCircleListModel>{
    @Override
    public void setViewHolder(RecyclerView.ViewHolder holder, MBaseCircleListModel data) {

    }

    @Override
    public void render(Context context) {

    }
}
