/*
 * Shows the circle QR row. Its title and right-hand text are fixed once when the holder is
 * created, and each bind only points the click at `CircleQrActivity` with the current circle info.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleQrActivity;

public class CircleSettingQRViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    public CircleSettingQRViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        setText(R.id.tv_circle_setting_item_title,"圈子二维码");
        setText(R.id.tv_circle_setting_right_content,"");
        TextView tvQR = getView(R.id.tv_circle_setting_right_content);
        // The right text is emptied above, so only the QR icon on the left and the arrow on the
        // right are visible.
        tvQR.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lcs_circle_qr, 0, R.drawable.lcs_circle_arrow_right_21_36, 0);
    }

    /**
     * A new listener is set on every bind so the click carries the model of the current bind.
     */
    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(CircleQrActivity.newIntentInstance(getContext(),
                        CircleQrActivity.class, circleSettingWrapperModel.circle_info));
            }
        });

    }

}
