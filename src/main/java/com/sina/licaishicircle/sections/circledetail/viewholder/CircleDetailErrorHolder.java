/*
 * Binds an error-style circle message whose custom area is the expandable layout inside the shared
 * content frame; on top of the base holder's render, binding only sets that layout's bubble
 * background, blue when the message passes isManager for mP_uid and white otherwise.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;

public class CircleDetailErrorHolder extends CircleDetailBaseViewHolder {

    public CircleDetailErrorHolder(Context context, int type, ViewGroup parent) {
        super(context, type, parent);

        if (mItemView instanceof RelativeInclude) {
            RelativeInclude mInclude = (RelativeInclude) mItemView;
            mInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            mInclude.setCustomLayoutId(R.id.expandable_layout);
        }
    }

    @Override
    public void renderData(@Nullable MCircleMSGModel item) {
        super.renderData(item);

        ((ViewGroup) getView(R.id.expandable_layout)).setBackgroundResource(item.isManager(mP_uid) ? R.drawable.lcs_circle_detail_pop_blue : R.drawable.lcs_circle_detail_pop_white);
    }

}
