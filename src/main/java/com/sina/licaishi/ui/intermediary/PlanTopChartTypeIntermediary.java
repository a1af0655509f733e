/*
 * Shows one row for each strategy ranking category: the category's image, the lead planner's
 * yearly rate and company, and up to three planner names and avatars. The RecyclerView adapter
 * calls getItemCount, getViewHolder and onBindViewHolder, and onBindViewHolder passes the work to
 * setContentView. setAdapter must be called before addData or refreshData, because both call
 * notifyDataSetChanged on that adapter. Tapping a row that has planners opens
 * PlanTopChartDetailActivity with the category's type as the "type" extra.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlanRankBriefModel;
import com.sina.licaishi.ui.activity.PlanTopChartDetailActivity;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.util.List;

/**
 * Describe:策略牛人
 */
public class PlanTopChartTypeIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    /**
     * The list backing the rows. It starts as the list given to the constructor and is replaced
     * outright by refreshData.
     */
    private List<PlanRankBriefModel> rankBriefModels;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Category images, looked up by index in setContentView. The index is not always the type
     * number, so the order here must match the switch there.
     */
    private int[] imgs;
    private RecyclerView.Adapter adapter;

    public PlanTopChartTypeIntermediary(Context context, List<PlanRankBriefModel> rankBriefModels) {
        this.rankBriefModels = rankBriefModels;
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        imgs = new int[]{R.drawable.trade_winrate,
                R.drawable.profit_hotest,
                R.drawable.venture_control,
                R.drawable.contrarian_win,
                R.drawable.stable_profit,
                R.drawable.best_choice_stock,
                R.drawable.new_master,
                R.drawable.strength_evluate};
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 添加集合内的数据
     *
     * @param plannerList
     */
    public void addData(List<PlanRankBriefModel> plannerList) {
        // A null list is ignored and the adapter is not notified.
        if (plannerList != null) {
            this.rankBriefModels.addAll(plannerList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list held now, then keeps the given list itself rather than a copy. A later
     * addData appends to the caller's list.
     */
    public void refreshData(List<PlanRankBriefModel> plannerList) {
        if (plannerList != null) {
            this.rankBriefModels.clear();
            this.rankBriefModels = plannerList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return rankBriefModels.size();
    }

    @Override
    public Object getItem(int position) {
        return rankBriefModels.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the row view itself.
        return new PlanTopChartTypeViewHolder(inflater.inflate(R.layout.item_plan_top_chart_type_list, null));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setContentView((PlanTopChartTypeViewHolder) holder, position);
    }

    /**
     * Fills every view in the holder on each bind, so a recycled holder shows nothing left over
     * from an earlier row, except the category image for an unknown type.
     */
    private void setContentView(PlanTopChartTypeViewHolder holder, int position) {
        final PlanRankBriefModel rankBriefModel = rankBriefModels.get(position);
        List<MUserModel> mUserModels = rankBriefModel.getData();
        // Types 1 to 3 use the image at the same index, type 4 uses index 0, and types 5 to 8 use
        // index type minus 1. For example, type 6 shows imgs[5]. Any other type sets no image, so
        // the view keeps whatever it showed before.
        switch (rankBriefModel.getType()) {
            case 1://收益最高
                holder.iv_top_chat_type.setImageResource(imgs[1]);
                break;
            case 2://风险控制者
                holder.iv_top_chat_type.setImageResource(imgs[2]);
                break;
            case 3://抄底制胜
                holder.iv_top_chat_type.setImageResource(imgs[3]);
                break;
            case 4://交易战胜率
                holder.iv_top_chat_type.setImageResource(imgs[0]);
                break;
            case 5://收益稳定型
                holder.iv_top_chat_type.setImageResource(imgs[4]);
                break;
            case 6://最佳选股
                holder.iv_top_chat_type.setImageResource(imgs[5]);
                break;
            case 7://新锐高手
                holder.iv_top_chat_type.setImageResource(imgs[6]);
                break;
            case 8://策略强度评估
                holder.iv_top_chat_type.setImageResource(imgs[7]);
                break;
        }
        // With no users, the rate, company, names and avatars show defaults and the row has no
        // click action.
        if (mUserModels == null || mUserModels.size() == 0) {
            holder.tv_profit_rate.setText("--");
            holder.tv_planner_company.setText("--");
            holder.tv_planner_name1.setText("--");
            holder.iv_planner_avatar1.setImageResource(R.drawable.default_user);
            holder.tv_planner_name2.setText("--");
            holder.iv_planner_avatar2.setImageResource(R.drawable.default_user);
            holder.tv_planner_name3.setText("--");
            holder.iv_planner_avatar3.setImageResource(R.drawable.default_user);
            // The listener is cleared here because a recycled holder could still carry the
            // listener of an earlier row.
            holder.item_layout.setOnClickListener(null);
            return;
        }
        // The first user's yearly rate is a fraction scaled to a percent. For example, 0.1234
        // becomes 12.34 and shows as "12.34%". A rate of exactly zero shows "--".
        float pln_year_rate = mUserModels.get(0).getPln_year_rate() * 100;
        if (pln_year_rate != 0) {
            String rate = String.format("%.2f", pln_year_rate);
            holder.tv_profit_rate.setText(rate + "%");
        } else {
            holder.tv_profit_rate.setText("--");
        }
        String company_name = mUserModels.get(0).getCompany_name();
        if (company_name != null) {
            holder.tv_planner_company.setText(company_name);
        } else {
            holder.tv_planner_company.setText("--");
        }
        // Counts how many users the first loop went through, so the second loop fills only the
        // slots left over. With 2 users, size ends at 2 and only slot 3 gets the defaults. With 5
        // users, size ends at 5, the second loop does not run, and users after the third are not
        // shown.
        int size = 0;
        for (int i = 0; i < mUserModels.size(); i++) {
            size = i + 1;//size 为已遍历的数据条数
            // Only indexes 0 to 2 have a slot, so the switch skips any user after the third.
            switch (i) {
                case 0:
                    holder.tv_planner_name1.setText(mUserModels.get(0).getName());
                    imageLoader.displayImage(mUserModels.get(0).getImage(), holder.iv_planner_avatar1, AppConfig.radiu_90_options);
                    break;
                case 1:
                    holder.tv_planner_name2.setText(mUserModels.get(1).getName());
                    imageLoader.displayImage(mUserModels.get(1).getImage(), holder.iv_planner_avatar2, AppConfig.radiu_90_options);
                    break;
                case 2:
                    holder.tv_planner_name3.setText(mUserModels.get(2).getName());
                    imageLoader.displayImage(mUserModels.get(2).getImage(), holder.iv_planner_avatar3, AppConfig.radiu_90_options);
                    break;
            }
        }
        for (int i = size; i < 3; i++) {//剩余的位置显示默认内容
            switch (i) {
                case 0:
                    holder.tv_planner_name1.setText("--");
                    holder.iv_planner_avatar1.setImageResource(R.drawable.default_user);
                    break;
                case 1:
                    holder.tv_planner_name2.setText("--");
                    holder.iv_planner_avatar2.setImageResource(R.drawable.default_user);
                    break;
                case 2:
                    holder.tv_planner_name3.setText("--");
                    holder.iv_planner_avatar3.setImageResource(R.drawable.default_user);
                    break;
            }
        }

        //每一项点击
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These enter and exit calls wrap the whole handler so the click is recorded as
                // one event.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(context, PlanTopChartDetailActivity.class);
                intent.putExtra("type", rankBriefModel.getType());
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Looks up each child view once when the holder is created, so binding a row never needs a
     * view lookup.
     */
    final class PlanTopChartTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_top_chat_type;
        ImageView iv_planner_avatar1;
        ImageView iv_planner_avatar2;
        ImageView iv_planner_avatar3;
        TextView tv_planner_name1;
        TextView tv_planner_name2;
        TextView tv_planner_name3;
        TextView tv_profit_rate;
        TextView tv_planner_company;
        LinearLayout item_layout;

        public PlanTopChartTypeViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            iv_top_chat_type = (ImageView) view.findViewById(R.id.iv_top_chat_type);
            iv_planner_avatar1 = (ImageView) view.findViewById(R.id.iv_planner_avatar1);
            iv_planner_avatar2 = (ImageView) view.findViewById(R.id.iv_planner_avatar2);
            iv_planner_avatar3 = (ImageView) view.findViewById(R.id.iv_planner_avatar3);
            tv_planner_name1 = (TextView) view.findViewById(R.id.tv_planner_name1);
            tv_planner_name2 = (TextView) view.findViewById(R.id.tv_planner_name2);
            tv_planner_name3 = (TextView) view.findViewById(R.id.tv_planner_name3);
            tv_profit_rate = (TextView) view.findViewById(R.id.tv_profit_rate);
            tv_planner_company = (TextView) view.findViewById(R.id.tv_planner_company);
            item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
        }
    }

}
