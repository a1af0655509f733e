/*
 * Renders a plan card in the circle detail list and opens the plan's detail screen on tap.
 * renderData stores the plan sub-model as the card's tag and fills its name, target return, run
 * days and stop loss, hiding the status tag; the click listener hands that tag to the circle
 * protocol. Figures are drawn larger on screens wider than 720 and smaller on narrower ones.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.toolsfinal.DeviceUtils;
import cn.finalteam.toolsfinal.StringUtils;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.utils.PackageUtils;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.util.NumberUtil;
import com.pelrezo.framework.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 计划卡片
 */
public class CircleDetailPlanViewHolder extends CircleDetailBaseViewHolder {
    /**
     * Same two-level RelativeInclude setup as the other card holders, with the plan content layout
     * placed inside the card. The card lookup is cast unchecked, so the layout must provide a
     * RelativeInclude there.
     */
    public CircleDetailPlanViewHolder(Context mContext, int viewType, ViewGroup parent) {
        super(mContext, viewType, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude customRelativeLayout = (RelativeInclude) mItemView;
            customRelativeLayout.setAnchorLayoutId(R.id.fl_circle_detail_content);
            customRelativeLayout.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude customRelativeLayout = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        customRelativeLayout.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        customRelativeLayout.setCustomLayoutId(R.id.layout_circle_detail_item_plan_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A tag that is not an MPlanerModel throws ClassCastException, which the catch
                    // prints, so nothing opens; the model itself goes into the map under
                    // pln_model.
                    MPlanerModel entity = (MPlanerModel) view.getTag();
                    Map<String, Object> map = new HashMap<>();
                    map.put("pln_model", entity);
                    CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.PLAN_DETAIL, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }


    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if (model != null) {
            setText(R.id.tv_circle_detail_item_type, "计划");
            MPlanBaseModel plan = model.getDiscussion_plan();
            if (plan != null) {
                getView(R.id.rl_circle_detail_item_card).setTag(plan);
                setText(R.id.tv_circle_detail_item_title, plan.name);
                TextView tv_target_ror = (TextView) getView(R.id.tv_target_ror);
                TextView tv_run_days = (TextView) getView(R.id.tv_run_days);
                TextView tv_stop_loss = (TextView) getView(R.id.tv_stop_loss);
                tv_target_ror.setText(getColorfulText("%", plan.target_ror));
                // The large sizes are set first and replaced right below on screens at most 720
                // wide, so a size change has to be made in both calls.
                tv_run_days.setText(StringUtils.getTextWithUnit("" + plan.invest_days, "天", ContextCompat.getColor(getContext(), R.color.color_lcs_grey), DeviceUtils.px2dip(getContext(), 48), DeviceUtils.px2dip(getContext(), 32)));
                tv_stop_loss.setText(getColorfulText("%", plan.stop_loss));
                if (PackageUtils.getScreenWidth(mContext)<=720){
                    tv_run_days.setText(StringUtils.getTextWithUnit("" + plan.invest_days, "天", ContextCompat.getColor(getContext(), R.color.color_lcs_grey), DeviceUtils.px2dip(getContext(), 24), DeviceUtils.px2dip(getContext(), 16)));
                }
                // The status tag is hidden for every plan shown.
                setVisible(R.id.tv_circle_detail_item_plan_status, false);
            }
        }
    }

    private boolean isWaitStatus(int status) {
        if (status <= 2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds a return figure as coloured text: the number part and the suffix get separate sizes,
     * and one colour span covers both.
     */
    private SpannableString getColorfulText(String suffix, float ror) {
        int color;
        String rorStr;
        // Zero counts as a gain and is red; only negative values are green.
        if (ror >= 0) {
            color = ContextCompat.getColor(getContext(), R.color.color_lcs_red);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.color_lcs_green);
        }
        // ror is a fraction, scaled by 100 before formatting, so 0.125 is formatted as 12.5 and
        // then gets the suffix.
        rorStr = NumberUtil.formatWithTwoDecimal(ror * 100);
        SpannableString spannableString = new SpannableString(rorStr + suffix);
        // On screens at most 720 wide the number is 24 and the suffix 16, otherwise 48 and 32; the
        // true flag makes AbsoluteSizeSpan read the scaled values as dip. Span ends come from
        // rorStr's length, so the split falls exactly before the suffix.
        if (PackageUtils.getScreenWidth(mContext)<=720){
            spannableString.setSpan(new AbsoluteSizeSpan((int)DisplayUtils.scaleSize(mContext, 24), true), 0, rorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int)DisplayUtils.scaleSize(mContext, 16), true), rorStr.length(), (rorStr + suffix).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.scaleSize(mContext, 48), true), 0, rorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.scaleSize(mContext, 32), true), rorStr.length(), (rorStr + suffix).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(color), 0, (rorStr + suffix).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
