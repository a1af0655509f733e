/*
 * Holds the guide list's top row, which is drawn entirely from its layout.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.model.MBaseCircleListModel;

public class GuideTopViewHolder extends BaseViewHolder<MBaseCircleListModel> {

    public GuideTopViewHolder(Context context, int i, ViewGroup viewGroup) {
        super(context, i, viewGroup);
    }

    /**
     * The model is ignored, so a null argument is accepted.
     */
    @Override
    public void renderData(@Nullable MBaseCircleListModel circleListModel) {
    }
}
