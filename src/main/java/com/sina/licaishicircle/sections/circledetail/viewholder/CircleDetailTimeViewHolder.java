/*
 * Shows a message's creation time as relative text by formatting c_time with
 * DateUtils.formatRelativeDateTime into an itemView that is itself the TextView.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.util.DateUtils;

public class CircleDetailTimeViewHolder extends BaseViewHolder<MCircleMSGModel> {

    public CircleDetailTimeViewHolder(Context context, int id, ViewGroup viewGroup) {
        super(context, id, viewGroup);
    }

    @Override
    public void renderData(@Nullable MCircleMSGModel model) {
        // A null model leaves the view unchanged; a failed cast or format is caught and printed,
        // which also keeps the previous text.
        if (model != null) {
            try {
                ((TextView) (itemView)).setText(DateUtils.formatRelativeDateTime(model.getC_time()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
