/*
 * Maps a plan's status code to a label, a background drawable on a TextView and an optional status
 * icon on an ImageView. setPlanState picks the branch from MPlanerModel.getStatus and hands the
 * icon to setSateImageView, or null to clear it.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MPlanerModel;

public class PlanUtil {

    /**
     * for plan state
     *
     * @param context
     * @param plan
     * @param tag_state
     * @param img_state
     */
    public static void setPlanState(Context context, MPlanerModel plan, TextView tag_state, ImageView img_state) {
        // context, plan and tag_state must be non-null; only img_state is checked, inside
        // setSateImageView.
        Resources res = context.getResources();
        switch (plan.getStatus()) {
            // Codes -2 through 1 all show the same 异常 label on the plan_state_grey background and
            // clear the icon.
            case -2:
                // 异常
                tag_state.setText("异常");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                setSateImageView(img_state, null);
                break;
            case -1:
                // 异常
                tag_state.setText("异常");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                setSateImageView(img_state, null);
                break;
            case 0:
                // 异常
                tag_state.setText("异常");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                setSateImageView(img_state, null);
                break;
            case 1:
                // 异常
                tag_state.setText("异常");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                setSateImageView(img_state, null);
                break;

            case 2:
                // 待运行
                tag_state.setText("待运行");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_red));
                setSateImageView(img_state, null);
                break;

            case 3:
                // 运行中
                tag_state.setText("运行中");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_yello));
                setSateImageView(img_state, null);
                break;

            // Codes 4 and 5 are the only ones that set an icon; every other handled code clears
            // it, so a reused ImageView does not keep a stale icon.
            case 4:
                // 目标达成设置显示
                tag_state.setText("已达成");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_purple));
                setSateImageView(img_state, res.getDrawable(R.drawable.msg_mission_completed));
                break;

            case 5:
                // 未达成，按是否触及止损选择图标
                tag_state.setText("未达成");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                // Chooses the stop-loss icon when the lowest profit fell below the stop-loss
                // level, e.g. min_profit -12 against stop_loss -10 gives true; equal values pick
                // the mission-failed icon.
                boolean isRateLoss = plan.getMin_profit() < plan.getStop_loss() ? true : false;
                if (isRateLoss) {
                    setSateImageView(img_state, res.getDrawable(R.drawable.msg_reach_stop_loss));
                } else {
                    setSateImageView(img_state, res.getDrawable(R.drawable.msg_mission_failed));
                }
                break;

            case 6:
                // 未达成
                tag_state.setText("未达成");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                setSateImageView(img_state, null);
                break;
            // Codes 6 and 7 match the label and background of code 5 but never show an icon.
            case 7:
                // 未达成
                tag_state.setText("未达成");
                tag_state.setBackgroundDrawable(res.getDrawable(R.drawable.plan_state_grey));
                setSateImageView(img_state, null);
                break;

            // Unknown codes change neither view, so a recycled row keeps whatever label and icon
            // it showed before.
            default:
                break;
        }
    }

    /**
     * 设置图片
     *
     * @param imgview
     * @param draw
     */
    private static void setSateImageView(ImageView imgview, Drawable draw) {
        // A null ImageView is skipped, and a null drawable clears the current image.
        if (imgview != null) {
            if (draw != null) {
                imgview.setImageDrawable(draw);
            } else {
                imgview.setImageDrawable(null);
            }
        }
    }
}
