/*
 * Binds a list row that holds a refresh icon and a go-to area. The row opens nothing itself: a tap
 * on the go-to area passes the bound model to the viewHolderCallback inherited from
 * BaseViewHolder.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleRefreshViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    public ImageView refresh_icon; //刷新图
    public LinearLayout goto_circle;

    public CircleRefreshViewHolder(Context context, View itemView) {
        super(null, itemView);
        refresh_icon = (ImageView) itemView.findViewById(R.id.refresh_icon);
        goto_circle = (LinearLayout) itemView.findViewById(R.id.goto_circle);
    }

    @Override
    public void renderData(final MBaseCircleListModel circleListModel) {
        // Set on each bind so the callback gets the model currently shown; taps do nothing while
        // no callback is set.
        goto_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewHolderCallback) {
                    viewHolderCallback.callback(circleListModel);
                }
            }
        });
    }
}
