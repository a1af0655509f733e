/*
 * Binds the planner half of a plan card in a RecyclerView: avatar, grade icons, name, company,
 * cumulative return, partner logo and two optional tags. Subclasses look up their own plan views
 * and call setUserData from their own bind method before filling plan fields. Each click handler
 * reads its model back from the view's tag, which binding sets, so a recycled row acts on the item
 * it now shows. Tag taps open a guide dialog only when the context is a
 * BaseActionBarWithTabActivity; a tap on the user area opens the planner page and records a
 * statistic event.
 */
package com.sina.licaishi.ui.intermediary.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.BaseActionBarWithTabActivity;
import com.sina.licaishi.ui.fragment.GuidePlanCollectionFragment;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MPartnerInfoModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MRank;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.TextFormatUtils;

public class PlanCollectionBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for the click handlers and the dialog; it must be a BaseActionBarWithTabActivity for
     * the tag dialogs to appear.
     */
    private Context context;


    public ImageView iv_userAvatar;
    //等级
    public ImageView iv_grade_plan;
    public ImageView iv_grade_pkg;
    //用户名
    public TextView tv_user_name;
    //公司
    public TextView tv_company_name;
    //星级标签
    public TextView tv_star_tag;
    //名人堂标签
    public TextView tv_bank_tag;
    //历史收益
    public TextView tv_year_rate;
    public ImageView iv_state;
    public ImageView iv_organization;
    public View lay_user_root;

    private ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Views are looked up once per holder; the item layout must contain every id here, or the
     * field stays null and setUserData fails on it.
     */
    public PlanCollectionBaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        iv_userAvatar = (ImageView) itemView.findViewById(R.id.iv_userAvatar);
        iv_grade_plan = (ImageView) itemView.findViewById(R.id.iv_grade_plan);
        iv_grade_pkg = (ImageView) itemView.findViewById(R.id.iv_grade_pkg);
        tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
        tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
        // This field is bound to the tv_new_tag id.
        tv_star_tag = (TextView) itemView.findViewById(R.id.tv_new_tag);
        tv_bank_tag = (TextView) itemView.findViewById(R.id.tv_bank_tag);
        tv_year_rate = (TextView) itemView.findViewById(R.id.tv_year_rate);
        iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
        iv_organization = (ImageView) itemView.findViewById(R.id.iv_organization);
        lay_user_root = itemView.findViewById(R.id.lay_user_root);
    }

    public void setUserData(MPlanerModel planModel) {
        // A null model leaves every view as it is; planner_info is then read without a null check,
        // so a non-null model must carry it.
        if (planModel != null) {
            MUserModel userInfo = planModel.getPlanner_info();
            imageLoader.displayImage(userInfo.getImage(), iv_userAvatar, AppConfig.radiu_90_options_borderc0c0c0);
            EvaluateUtils.setPlannerEvaluateStarIcon(userInfo.getGrade_info(),iv_grade_plan,iv_grade_pkg);
            tv_user_name.setText(userInfo.getName());
            tv_company_name.setText(userInfo.getCompany_name());
            // The profit is multiplied by 100 before formatting, so 0.1234 is passed as 12.34.
            tv_year_rate.setText("历史累计收益率: " +
                    TextFormatUtils.formatStockData(planModel.getPln_total_profit()*100));
            MPartnerInfoModel partnerInfo = planModel.getPartner_info();
            if(partnerInfo!=null){
                imageLoader.displayImage(partnerInfo.logo, iv_organization);
            }else{
                iv_organization.setImageDrawable(null);
            }
            // Only the exact string "1" shows the star tag; null or any other value hides it. Its
            // dialog gets type 1 and no rank.
            if("1".equals(planModel.getIs_star())) {
                tv_star_tag.setVisibility(View.VISIBLE);
                tv_star_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        showGuidePlanDialog(LcsUtil.getViewPositonY(v),LcsUtil.getViewPositonX(v),1,null);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else{
                tv_star_tag.setVisibility(View.GONE);
            }
            MRank planner_rank = planModel.getPlanner_rank();
            if(planner_rank!=null){
                tv_bank_tag.setVisibility(View.VISIBLE);
                // The rank goes into the view tag so the listener reads the rank of the item bound
                // at tap time; its dialog gets type 3.
                tv_bank_tag.setTag(planner_rank);
                tv_bank_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        MRank mRank = (MRank) v.getTag();
                        showGuidePlanDialog(LcsUtil.getViewPositonY(v),LcsUtil.getViewPositonX(v),3,mRank);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else{
                tv_bank_tag.setVisibility(View.GONE);
            }
            lay_user_root.setTag(userInfo);
            lay_user_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityUtils.turn2LcsActivity(context, (MUserModel) v.getTag());
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4602.getCode());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
    /**
     * The y position comes before x. The rank may be null, and a context of any other type makes
     * the tap do nothing. The bundle keys and the "planCollection" fragment tag must match what
     * the dialog and fragment manager lookups expect.
     */
    private void showGuidePlanDialog(int y, int x, int orign_type, MRank mRank) {
        if(context instanceof BaseActionBarWithTabActivity){
            GuidePlanCollectionFragment frag = new GuidePlanCollectionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("orign_y", y);
            bundle.putInt("orign_x", x);
            bundle.putInt("type", orign_type);
            bundle.putSerializable("mrank", mRank);
            frag.setArguments(bundle);
            frag.show(((BaseActionBarWithTabActivity)context).getSupportFragmentManager(), "planCollection");
        }
    }
}
