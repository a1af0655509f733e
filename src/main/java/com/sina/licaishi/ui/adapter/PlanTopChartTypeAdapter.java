/*
 * Fills a list of ranking categories. Each row shows a category icon, the first planner's yearly
 * rate and company, and up to three planner names with avatars. getView takes the
 * PlanRankBriefModel at the position, then reuses or inflates the row together with its holder. It
 * maps the model's type to an icon, formats the rate, fills planner slots from the model's data
 * list, and then resets the slots that list does not reach. Avatars load through the shared
 * ImageLoader singleton using AppConfig.radiu_90_options.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlanRankBriefModel;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.util.Collections;
import java.util.List;

public class PlanTopChartTypeAdapter extends BaseAdapter {

    private List<PlanRankBriefModel> rankBriefModels;
    private Context context;
    /**
     * Holds eight drawables whose order differs from the type numbers: type 4 uses index 0, types
     * 1 to 3 use indexes 1 to 3, and types 5 to 8 use indexes 4 to 7.
     */
    private int imgs[];
    private ImageLoader imageLoader;

    public PlanTopChartTypeAdapter(List<PlanRankBriefModel> rankBriefModels, Context context) {
        this.rankBriefModels = rankBriefModels;
        this.context = context;
        imgs = new int[]{R.drawable.trade_winrate, R.drawable.profit_hotest, R.drawable.venture_control, R.drawable.contrarian_win, R.drawable.stable_profit, R.drawable.best_choice_stock, R.drawable.new_master,R.drawable.strength_evluate};
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is kept by reference, so changes to it appear once the
        // view refreshes.
        return rankBriefModels.size();
    }

    @Override
    public Object getItem(int position) {
        return rankBriefModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PlanRankBriefModel planRankBriefModel = rankBriefModels.get(i);
        List<MUserModel> data = planRankBriefModel.getData();
        // A row is inflated and its views looked up only once; recycled rows come back with the
        // holder in their tag and with their old content, so every view below must be rewritten on
        // each call.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_plan_top_chart_type_list, null);
            convertView.setTag(new  PlanTopChartTypeHolder(convertView));
        }
        PlanTopChartTypeHolder holder = (PlanTopChartTypeHolder) convertView.getTag();
        // A type outside 1 to 8 matches no case, so a recycled row keeps the icon of the item it
        // showed before.
        switch(planRankBriefModel.getType()){
            case 1:
                holder.iv_top_chat_type.setImageResource(imgs[1]);
                break;
            case 2:
                holder.iv_top_chat_type.setImageResource(imgs[2]);
                break;
            case 3:
                holder.iv_top_chat_type.setImageResource(imgs[3]);
                break;
            case 4:
                holder.iv_top_chat_type.setImageResource(imgs[0]);
                break;
            case 5:
                holder.iv_top_chat_type.setImageResource(imgs[4]);
                break;
            case 6:
                holder.iv_top_chat_type.setImageResource(imgs[5]);
                break;
            case 7:
                holder.iv_top_chat_type.setImageResource(imgs[6]);
                break;
            case 8:
                holder.iv_top_chat_type.setImageResource(imgs[7]);
                break;
        }
        // With no planners, the rate and the company show "--" and every planner slot is reset.
        if(data==null)
            data = Collections.emptyList();
        // Only the first planner's rate and company are shown. The rate is a fraction scaled to a
        // percentage, e.g. 0.1234 becomes 12.34 and shows as "12.34%". A rate of exactly 0 shows
        // "--", the same as an empty list.
        float pln_year_rate = data.isEmpty() ? 0 : data.get(0).getPln_year_rate();
        pln_year_rate *= 100;
        if (pln_year_rate != 0) {
            // String.format without a locale uses the device default, so the decimal separator
            // follows the device's locale.
            String s = String.format("%.2f", pln_year_rate);
            holder.tv_profit_rate.setText(s + "%");
        } else {
            holder.tv_profit_rate.setText("--");
        }
        String company_name = data.isEmpty() ? null : data.get(0).getCompany_name();
        if (company_name != null) {
            holder.tv_planner_company.setText(company_name);
        } else {
            holder.tv_planner_company.setText("--");
        }
         // After the loop, i1 equals the number of planners, so the reset loop starts at the first
         // empty slot; e.g. two planners give i1 = 2, and only the third slot is reset. With four
         // or more planners, indexes past 2 match no case and the reset loop does not run.
         int i1 =0;
        for (int i2 = 0; i2 < data.size(); i2++) {
            i1=i2+1;
            switch (i2) {
                case 0:
                    holder.tv_planner_name1.setText(data.get(0).getName());
                    // The avatar loads asynchronously into the view; the name is set at once.
                    imageLoader.displayImage(data.get(0).getImage(), holder.iv_planner_avatar1, AppConfig.radiu_90_options);
                    break;
                case 1:
                    holder.tv_planner_name2.setText(data.get(1).getName());
                    imageLoader.displayImage(data.get(1).getImage(), holder.iv_planner_avatar2, AppConfig.radiu_90_options);
                    break;
                case 2:
                    holder.tv_planner_name3.setText(data.get(2).getName());
                    imageLoader.displayImage(data.get(2).getImage(), holder.iv_planner_avatar3, AppConfig.radiu_90_options);
                    break;
            }
        }
        // reset the slots that have no planner
        for(int i3=i1;i3<3;i3++){
            switch (i3){
                case 0:
                    holder.tv_planner_name1.setText("--");
                    holder.iv_planner_avatar1.setImageResource(R.drawable.avatar_default);
                    break;
                case 1:
                    holder.tv_planner_name2.setText("--");
                    holder.iv_planner_avatar2.setImageResource(R.drawable.avatar_default);
                    break;
                case 2:
                    holder.tv_planner_name3.setText("--");
                    holder.iv_planner_avatar3.setImageResource(R.drawable.avatar_default);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Opens the planner's personal home page, passing the planner's uid and the whole user model
     * as extras.
     */
    private void turn2LcsActivity(MUserModel userModel) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", userModel.getP_uid());
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    /**
     * Caches the nine views of one inflated row, so binding a recycled row needs no findViewById
     * calls.
     */
    static class PlanTopChartTypeHolder {
         ImageView iv_top_chat_type;
         ImageView iv_planner_avatar2;
         ImageView iv_planner_avatar1;
         ImageView iv_planner_avatar3;
         TextView tv_planner_name2;
         TextView tv_planner_name1;
         TextView tv_planner_name3;
         TextView tv_profit_rate;
         TextView tv_planner_company;

        PlanTopChartTypeHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            iv_top_chat_type=((ImageView)view.findViewById(R.id.iv_top_chat_type));
            iv_planner_avatar1 = ((ImageView) view.findViewById(R.id.iv_planner_avatar1));
            iv_planner_avatar2 = ((ImageView) view.findViewById(R.id.iv_planner_avatar2));
            iv_planner_avatar3 = ((ImageView) view.findViewById(R.id.iv_planner_avatar3));
            tv_planner_name1 = (TextView) view.findViewById(R.id.tv_planner_name1);
            tv_planner_name2 = (TextView) view.findViewById(R.id.tv_planner_name2);
            tv_planner_name3 = (TextView) view.findViewById(R.id.tv_planner_name3);
            tv_profit_rate = (TextView) view.findViewById(R.id.tv_profit_rate);
            tv_planner_company = (TextView) view.findViewById(R.id.tv_planner_company);
        }
    }
}
