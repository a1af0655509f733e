/*
 * Renders a trading plan card: the inherited planner header, plan name, start date, three metric
 * blocks for target return, maximum term and viewing fee, up to three style tags, and share,
 * comment and row click handlers. The constructor resolves each metric's number and tag inside its
 * own included layout and sets the fixed tag labels once. rendView fills the values and installs
 * listeners that capture the bound plan. Share hands the plan to an EventBus subscriber after a
 * login check, while the comment area and the row both open the plan detail page with the model
 * object.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.CodedValue;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DiscoverPlanViewHolder extends DiscoverBaseViewHolder {

    public TextView mPlanNameText;

    public TextView mPlanStartTimeText;

    public TextView mTargetProfitText;

    public TextView mTargetProfitTagText;

    public TextView mOperationTimeText;

    public TextView mOperationTimeTagText;

    public TextView mCostText;

    public TextView mCostTagText;

    public Context context;

    public ViewGroup mOperatorStyleLayout;

    public TextView mTagFirstText;

    public TextView mTagSecondText;

    public TextView mTagThirdText;

    public ViewGroup mShareLayout;

    public ViewGroup mCommentLayout;

    public DiscoverPlanViewHolder(View itemView, Context context) {
        super(itemView, context);
        this.context = context;
        mPlanNameText = itemView.findViewById(R.id.tv_cls_discover_plan_name);
        mPlanStartTimeText = itemView.findViewById(R.id.tv_cls_discover_plan_start_time);
        // Each included block reuses the same child ids, so the lookup goes through the include's
        // root first. Searching itemView directly would find only the first block's views.
        mTargetProfitText = itemView.findViewById(R.id.include_cls_discover_index_profit).findViewById(R.id.tv_lcs_discover_index_number);
        mTargetProfitTagText = itemView.findViewById(R.id.include_cls_discover_index_profit).findViewById(R.id.tv_lcs_discover_index_tag);
        // Tag labels never change, so they are set once here rather than on every bind.
        mTargetProfitTagText.setText("目标收益");
        mOperationTimeText = itemView.findViewById(R.id.include_cls_discover_index_time).findViewById(R.id.tv_lcs_discover_index_number);
        mOperationTimeTagText = itemView.findViewById(R.id.include_cls_discover_index_time).findViewById(R.id.tv_lcs_discover_index_tag);
        mOperationTimeTagText.setText("最长期限");
        mCostText = itemView.findViewById(R.id.include_cls_discover_index_cost).findViewById(R.id.tv_lcs_discover_index_number);
        mCostTagText = itemView.findViewById(R.id.include_cls_discover_index_cost).findViewById(R.id.tv_lcs_discover_index_tag);
        mCostTagText.setText("观摩费");
        mOperatorStyleLayout = itemView.findViewById(R.id.layout_lcs_discover_operator_style);
        mTagFirstText = itemView.findViewById(R.id.tv_cls_discover_operator_style_one);
        mTagSecondText = itemView.findViewById(R.id.tv_cls_discover_operator_style_two);
        mTagThirdText = itemView.findViewById(R.id.tv_cls_discover_operator_style_three);
        mShareLayout = itemView.findViewById(R.id.layout_lcs_discover_share);
        mCommentLayout = itemView.findViewById(R.id.layout_lcs_discover_comment);

    }

    public void rendView(final MPlanerModel planModel) {
        if (planModel != null) {
            // The plan id is passed as the model type and the creation time as the header time.
            // The null type hides the type label.
            setPlannerInfo(planModel.getPlanner_info(), planModel.getNew_pln_id(), planModel.getC_time(), null);
            // The name is shown as given, so a '%' in it appears literally.
            mPlanNameText.setText(planModel.getName());
            // An exception in any of these lines skips the ones after it, so a recycled card can
            // keep the previous item's values for those fields.
            try {
                mPlanStartTimeText.setText(DateUtils.formatChineseMonthDay(planModel.getStart_date() + "") + "开始");
                // The target return is a fraction scaled to percent before formatting: 0.15
                // becomes 15, then '%' is appended.
                mTargetProfitText.setText(TextFormatUtils.formatWithTwoDecimal(planModel.getTarget_ror() * 100) + "%");
                mOperationTimeText.setText(planModel.getInvest_days() + "天");
                // The cast truncates toward zero, so a fee of 99.9 is shown as 99元.
                mCostText.setText(((int) planModel.getSubscription_price()+ "元"));

            }catch (Exception e){
                e.printStackTrace();
            }

            Map<String, String> opt_style_selected = planModel.getOpt_style_selected();
            // All three tags are hidden first so that fewer entries do not leave stale tags
            // visible. Entries fill the tags in the map's iteration order, and every entry from
            // the third on writes into the third tag, so with four entries it ends up showing the
            // fourth.
            if (opt_style_selected != null && opt_style_selected.size() > 0) {
                mOperatorStyleLayout.setVisibility(View.VISIBLE);
                mTagFirstText.setVisibility(View.GONE);
                mTagSecondText.setVisibility(View.GONE);
                mTagThirdText.setVisibility(View.GONE);
                int i = 0;
                for (Map.Entry<String, String> entry : opt_style_selected.entrySet()) {
                    String value = entry.getValue();
                    if (i == 0) {
                        mTagFirstText.setVisibility(View.VISIBLE);
                        mTagFirstText.setText(value);
                    } else if (i == 1) {
                        mTagSecondText.setVisibility(View.VISIBLE);
                        mTagSecondText.setText(value);
                    } else {
                        mTagThirdText.setVisibility(View.VISIBLE);
                        mTagThirdText.setText(value);
                    }
                    i ++;
                }
            } else {
                mOperatorStyleLayout.setVisibility(View.GONE);
            }

            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    setShare(planModel);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // The comment area and the row itself both open PLAN_DETAIL, passing the whole plan
            // model under pln_model rather than an id.
            mCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 跳转到带操盘页
                    Map<String,Object> parms = new HashMap<>(1);
                    parms.put("pln_model",planModel);
                    ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.PLAN_DETAIL,parms);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 跳转到带操盘页
                    Map<String,Object> parms = new HashMap<>(1);
                    parms.put("pln_model",planModel);
                    ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.PLAN_DETAIL,parms);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }



    private void setShare(MPlanerModel planModel) {
        // 判断用户是否登录
        boolean toLogin = ModuleProtocolUtils.getBaseApp(this.itemView.getContext()).getCommonModuleProtocol().isToLogin(itemView.getContext());
        // Nothing is shared here directly. When isToLogin returns false, a CodedValue carrying the
        // plan is posted on the default EventBus for a subscriber to act on; otherwise nothing is
        // posted.
        if (!toLogin){
            // 分享
            EventBus.getDefault().post(new CodedValue(51,planModel));

        }
    }


    /**
     * 两个日期相差天数
     */
    private String getDateDiffofDay(String strDate1, String strDate2) {
        // Returns "0" when either string fails to parse. Only the leading yyyy-MM-dd part is read,
        // so any time of day after it is ignored.
        String days = "0";
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfHms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = sdfDay.parse(strDate1);
            Date date2 = sdfDay.parse(strDate2);
            // The millisecond gap is divided by one day and truncated, and it is negative when the
            // second date is earlier. Two dates three days apart give 3.
            long d = (date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000);
            days = d + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

}
