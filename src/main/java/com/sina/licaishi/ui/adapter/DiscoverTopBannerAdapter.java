/*
 * Pager adapter for a top banner of planner cards. Each page is the prebuilt View at the same
 * index in bannerViews, filled from the MUserModel at that index. instantiateItem finds the card's
 * subviews, writes name, company, yearly rate, plan status and ranking icons, adds the view to the
 * pager and sets two click targets: the plan-status text opens the plan detail and the rest of the
 * card opens the planner. Page count comes from topbanners alone, so bannerViews needs at least as
 * many entries. destroyItem only detaches a view; it stays in the list and is reused when the page
 * returns.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.PlanGradeRankModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 顶部banner适配器
 */
public class DiscoverTopBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * One view per page, indexed by position; the same view object is attached and detached as the
     * pager scrolls.
     */
    private List<View> BannerViews;
    private List<MUserModel> topbanners;//item数据列表
    /**
     * Replaced on each instantiateItem call, so it only points at the subviews of the page created
     * last.
     */
    private BannerItemViewHolder viewHolder;
    private ImageLoader imageLoader;
    /**
     * Two fixed decimals: 0.1234 scaled to 12.34 prints as "12.34".
     */
    private DecimalFormat decimalFormat;

    public DiscoverTopBannerAdapter(Context context, List<View> bannerViews, List<MUserModel> topbanners) {
        mContext = context;
        this.BannerViews = bannerViews;
        this.topbanners = topbanners;
        imageLoader = ImageLoader.getInstance();
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        // A null data list yields zero pages, so instantiateItem is never asked for a page.
        return topbanners == null ? 0 : topbanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Throws if bannerViews is shorter than topbanners, since getCount does not look at this
        // list.
        View mView = BannerViews.get(position);//獲取需要滑動的view
        /***Item相關View初始化*/
        viewHolder = new BannerItemViewHolder();

        viewHolder.p_icon = (ImageView) mView.findViewById(R.id.p_icon);
        viewHolder.p_name = (TextView) mView.findViewById(R.id.p_name);
        viewHolder.grade_plan = (ImageView) mView.findViewById(R.id.grade_plan);
        viewHolder.rate_plan = (TextView) mView.findViewById(R.id.rate_plan);
        viewHolder.tv_commpany = (TextView) mView.findViewById(R.id.tv_commpany);
        viewHolder.tv_opt = (TextView) mView.findViewById(R.id.tv_opt);
        viewHolder.tv_plan_state = (TextView) mView.findViewById(R.id.tv_plan_state);
        viewHolder.brank_icon = (ImageView) mView.findViewById(R.id.brank_icon);
        //添加数据到view中
        if (topbanners != null) {
            MUserModel model = topbanners.get(position);
            imageLoader.displayImage(model.getImage(), viewHolder.p_icon, AppConfig.radiu_90_options);
            viewHolder.p_name.setText(model.getName());
            viewHolder.tv_commpany.setText(model.getCompany_name());
            // The rate is a fraction: 0.0567 becomes 5.67 and shows as "5.67%".
            viewHolder.rate_plan.setText(decimalFormat.format(model.getPln_year_rate() * 100) + "%");
            if (model.getNew_plan_info() != null) {
                int status = model.getNew_plan_info().getStatus();
                // Status below 3 shows the new plan's target return, exactly 3 shows the current
                // return, and above 3 shows the last period's return. When new_plan_info is null,
                // the text keeps whatever the view already held.
                if (status < 3) {
                    viewHolder.tv_plan_state.setText("新计划：目标收益" + TextFormatUtils.formatFloatToInt(model.getNew_plan_info().getTarget_ror() * 100) + "% >>");
                } else if (status == 3) {
                    viewHolder.tv_plan_state.setText("当前计划：收益" + TextFormatUtils.formatWithTwoDecimal(model.getNew_plan_info().getCurr_ror() * 100) + "% >>");
                } else if (status > 3) {
                    viewHolder.tv_plan_state.setText("上期计划：收益" + TextFormatUtils.formatWithTwoDecimal(model.getNew_plan_info().getCurr_ror() * 100) + "% >>");
                }
            }
            PlanGradeRankModel topList = model.getFrom_top();
            if (topList != null) {
                // Ranking list types 1 to 8 each pick an icon; any other type leaves brank_icon as
                // it was.
                switch (topList.getType()) {
                    case 1:
                        viewHolder.brank_icon.setImageResource(R.drawable.brank_highest_income_icon);
                        break;
                    case 2:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_risk_control_icon);
                        break;
                    case 3:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_make_money_icon);
                        break;
                    case 4:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_transaction_icon);
                        break;
                    case 5:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_achievement_icon);
                        break;
                    case 6:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_best_stocks_icon);
                        break;
                    case 7:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_new_people_icon);
                        break;
                    case 8:
                        viewHolder.brank_icon.setImageResource(R.drawable.list_combat_level_icon);
                        break;
                }
                // Ranks 1 to 3 show a medal image; any other rank hides the image with GONE.
                switch (topList.getRank()) {
                    case 1:
                        viewHolder.grade_plan.setImageResource(R.drawable.champion);
                        break;
                    case 2:
                        viewHolder.grade_plan.setImageResource(R.drawable.second_place);
                        break;
                    case 3:
                        viewHolder.grade_plan.setImageResource(R.drawable.third_place);
                        break;
                    default:
                        viewHolder.grade_plan.setVisibility(View.GONE);
                        break;
                }

            }
        }
        // The view is attached here and detached in destroyItem; adding a view that still has a
        // parent throws.
        container.addView(mView);

        // The final position is captured, and the listener reads topbanners at click time, so it
        // follows the list's current entry at that index.
        viewHolder.tv_plan_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit calls wrap the click body for NBS event tracing; the exit call
                // runs after the navigation step.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (topbanners.get(position).getNew_plan_info() != null) {
                    ActivityUtils.turn2PlanDetailActivity(mContext, topbanners.get(position).getNew_plan_info().getPln_id());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The whole card opens the planner page for that entry's p_uid.
                ActivityUtils.turn2PlannerActivity(mContext, topbanners.get(position).getP_uid());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Plain holder for one card's subviews, looked up by id each time a page is instantiated.
     */
    class BannerItemViewHolder {
        ImageView p_icon;
        TextView p_name;
        ImageView grade_plan;
        TextView rate_plan;
        TextView tv_commpany;
        TextView tv_opt;
        TextView tv_plan_state;
        ImageView brank_icon;
    }

}
