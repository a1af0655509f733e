/*
 * Binds the planner header row of the circle settings list. It loads the circle image into the
 * avatar view and, when planner info exists, shows a flag, the planner's name and summary. Tapping
 * the row then opens the planner page through the circle protocol with the planner's `p_uid`.
 * Admin users get the row hidden as soon as the holder is created.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;

import java.util.HashMap;

public class CircleSettingPlannerViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    public CircleSettingPlannerViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        // Visibility is decided only here at construction and is never re-checked in `renderData`.
        if (CircleUtils.isAdminUser(getContext())) {
            itemView.setVisibility(View.GONE);
        }

    }

    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        if (circleSettingWrapperModel == null) {
            return;
        }
        ImageView mIvUserImg = getView(R.id.iv_user_img);
        ImageLoader.getInstance().displayImage(circleSettingWrapperModel.circle_info.image, mIvUserImg, Constants.lcs_circle_options_0c0c0);

        // Without `planner_info`, only the image is bound, and no click listener is set by this
        // call.
        if (circleSettingWrapperModel.planner_info != null) {
            setVisible(R.id.iv_user_flag, true);
            setText(R.id.tv_circle_setting_planner_name, circleSettingWrapperModel.planner_info.getName());
            setText(R.id.tv_circle_setting_planner_summary, circleSettingWrapperModel.planner_info.getSummary());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The protocol is looked up at click time; when it is null the tap does
                    // nothing. Otherwise the planner is passed under the single key "p_uid".
                    CircleProtocol mCircleProtocol = CircleUtils.getCircleProtocol(getContext());
                    if (mCircleProtocol != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("p_uid", circleSettingWrapperModel.planner_info.getP_uid());
                        mCircleProtocol.turn2Activity(getContext(), CircleEnum.PLANNER, map);
                    }

                }
            });
        }
    }
}
