/*
 * Binds a list of collected plans into rows that show a return rate, the planner's name, avatar
 * and company, and the plan title. Each bind attaches four click listeners that carry the row
 * position and a type code. On a click, the listener reads the model from the shared list and
 * opens the plan detail, plan chat or trade dynamic screen, or shows a history dialog. The
 * constructor's context starts every activity, and for the history dialog it is cast to
 * AppCompatActivity to reach its fragment manager.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TradeDynamicActivity;
import com.sina.licaishi.ui.fragment.PlanMainPlnHisFragement;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 计划－收藏adapter
 */
public class PlanCollectionRecyleListAdapter extends RecyclerView.Adapter<PlanCollectionRecyleListAdapter.PlanCollectionViewHolder> {

    /**
     * The caller's list reference is stored as is, so clicks read whatever entry sits at the
     * captured position when they fire.
     */
    private List<MPlanerModel> list;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * The "0.0" pattern gives exactly one decimal digit, so 12.34 is shown as "12.3".
     */
    private DecimalFormat decimalFormat;

    public PlanCollectionRecyleListAdapter(Context context, List<MPlanerModel> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
        decimalFormat = new DecimalFormat("0.0");
    }

    @Override
    public PlanCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanCollectionViewHolder(mInflater.inflate(R.layout.plan_collection_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanCollectionViewHolder holder, int position) {
        // A null entry returns before any view of the holder is set and before any listener is
        // attached.
        MPlanerModel tempModel = list.get(position);
        if(tempModel == null){
            return ;
        }
        float persent = 0;
        // Status 3 shows the plan's current rate under its own label, and every other status shows
        // the historical yearly rate under the yearly-profit label.
        if (tempModel.getStatus() == 3) {//直接获得该计划的最新收益率的接口
            persent = tempModel.getCurr_ror();
            holder.tv_profit.setText(R.string.planer_cur_profit_tip);
        } else {
            persent = tempModel.getHistory_year_ror();
            holder.tv_profit.setText(R.string.year_profit);
        }
        // Rates are fractions scaled to percent here; for example 0.0567 becomes 5.67, formats to
        // "5.7" and is shown as "5.7%".
        persent = persent * 100;
        String temp = decimalFormat.format(persent);
        holder.persent.setText(temp + "%");

        MUserModel planner_info = tempModel.getPlanner_info();
        // Without planner info, the name, avatar and company views keep whatever text and image
        // they already had.
        if(planner_info != null){
            holder.name.setText(planner_info.getName());
            imageLoader.displayImage(planner_info.getImage(), holder.iv_avatar, AppConfig.radiu_90_options);
            holder.tv_position.setText(planner_info.getCompany_name());
        }

        holder.title.setText(tempModel.getName());
        // The type codes 1 to 4 match the cases in ItemClickListener.onClick, and a new listener
        // is created on every bind.
        holder.rootView.setOnClickListener(new ItemClickListener(position, 1));
        holder.tv_talk.setOnClickListener(new ItemClickListener(position, 2));
        holder.tv_dynamic.setOnClickListener(new ItemClickListener(position, 3));
        holder.tv_past_performance.setOnClickListener(new ItemClickListener(position, 4));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the row count is 0 and no bind runs.
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    /**
     * Captures a row position and a type code when the row is bound, and looks up the model only
     * when a click arrives.
     */
    @NBSInstrumented
    class ItemClickListener implements View.OnClickListener {
        private int position;
        private int type;

        ItemClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit trace calls bracket the whole dispatch, and a type outside 1 to 4
            // passes between them without doing anything.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            MPlanerModel tempModel = list.get(position);
            switch (type) {
                case 1:
                    turn2PlanDetailActivity(tempModel);
                    break;
                case 2:
                    turn2PlanTalkActivity(tempModel);
                    break;
                case 3:
                    turn2PlanDynamicActivity(tempModel);
                    break;
                case 4:
                    showHistory(tempModel);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 收藏列表holder
     */
    public static class PlanCollectionViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView persent, title, name;
        public ImageView iv_avatar;
        public View right_color;
        public View line;
        public TextView tv_dynamic, tv_talk, tv_position, tv_past_performance, tv_profit;

        /**
         * Each field comes from a fixed id in the row layout; right_color reads content_parent and
         * tv_position reads desc.
         */
        PlanCollectionViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.item_root);
            right_color = view.findViewById(R.id.content_parent);
            title = (TextView) view.findViewById(R.id.title);
            name = (TextView) view.findViewById(R.id.name);
            persent = (TextView) view.findViewById(R.id.persent);
            line = view.findViewById(R.id.line);
            tv_position = (TextView) view.findViewById(R.id.desc);
            iv_avatar = (ImageView) view.findViewById(R.id.avatar);
            tv_past_performance = (TextView) view.findViewById(R.id.tv_past_performance);
            tv_dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
            tv_talk = (TextView) view.findViewById(R.id.tv_talk);
            tv_profit = (TextView) view.findViewById(R.id.tv_profit);
            view.findViewById(R.id.bottom_line);
        }
    }

    /**
     * 进入计划详情页面
     *
     * @param tempModel
     */
    private void turn2PlanDetailActivity(MPlanerModel tempModel) {
        // A null model opens nothing.
        if(tempModel != null){
            Intent intent = new Intent(context, PlannerDetailActivity.class);
            intent.putExtra("planerModel", tempModel);
            context.startActivity(intent);
        }
    }

    /**
     * 进入计划对话页面
     *
     * @param tempModel
     */
    private void turn2PlanTalkActivity(MPlanerModel tempModel) {
        // The plan id is sent as a string under "relation_id" inside a Bundle, not as a direct
        // extra.
        Intent intent = new Intent(context, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("relation_id", String.valueOf(tempModel.getPln_id()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 进入计划动态页面
     *
     * @param tempModel
     */
    private void turn2PlanDynamicActivity(MPlanerModel tempModel) {
        // The start date and the system time are both parsed with yyyy-MM-dd, so any time of day
        // is ignored.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        java.util.Calendar myCalendar = java.util.Calendar.getInstance();
        java.util.Calendar sysCalendar = java.util.Calendar.getInstance();
        Intent intent = new Intent(context, TradeDynamicActivity.class);
        // The id, name and image go in as extras before the date math, so they are present even
        // when parsing fails.
        intent.putExtra("pln_id", tempModel.getPln_id());
        intent.putExtra("pln_name", tempModel.getName());
        intent.putExtra("pln_pic", tempModel.getImage());
        int dDay = 0;
        try {
            Date startDate = df.parse(tempModel.getStart_date());
            Date sysDate = df.parse(tempModel.getSys_time());
            myCalendar.setTime(startDate);
            sysCalendar.setTime(sysDate);
            // Whole days between the two dates, across year boundaries: start 2024-01-02 and
            // system 2023-12-28 give 5.
            dDay = (int) Math.round((myCalendar.getTimeInMillis() - sysCalendar.getTimeInMillis()) / 86400000.0);
            // Only a positive count is added, so a start date on or before the system date leaves
            // d_day out.
            if (dDay > 0) {
                intent.putExtra("d_day", dDay);
            }
        } catch (ParseException e) {
            // A parse failure is only printed, and the activity below still starts without d_day.
            e.printStackTrace();
        }

        context.startActivity(intent);
    }

    /**
     * 调用历史业绩fragment
     *
     * @param tempModel
     */
    private void showHistory(MPlanerModel tempModel) {
        // The dialog is built from the planner's uid taken from the model, not from the plan id.
        String uid = tempModel.getP_uid();
        PlanMainPlnHisFragement planMainPlnHisFragement = new PlanMainPlnHisFragement(uid);
        planMainPlnHisFragement.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        // The context must be an AppCompatActivity here, because the dialog is shown through its
        // support fragment manager under the tag "hisFragement".
        planMainPlnHisFragement.show(((AppCompatActivity) context).getSupportFragmentManager(), "hisFragement");
    }

}
