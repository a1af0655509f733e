/*
 * A RecyclerView adapter that shows a list of plan models in one of three card layouts, chosen
 * from each model's status. getItemViewType maps the status to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends the model to one of three binders that
 * fill text, progress, avatar, state and planner fields. Each binder attaches four
 * PlanItemClickListener instances, one per tappable view; on click, the listener reads the model
 * back from the shared list and opens the detail, talk or dynamic screen, or the history dialog.
 * The list, Context and formatters are shared by all rows.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.TradeDynamicActivity;
import com.sina.licaishi.ui.fragment.PlanMainPlnHisFragement;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.PlanUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.view.CustomProgress;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Depends on Context being an AppCompatActivity when the history dialog is shown, because
 * showHistory casts it to reach the support fragment manager.
 */
public class PlanRecyleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MPlanerModel> list;
    private Resources rs;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;
    /**
     * Pattern "0.00" always prints exactly two decimals, so a ratio of 0.1234 scaled by 100 prints
     * "12.34".
     */
    private DecimalFormat decimalFormat;

    /**
     * @param list    : 传入数据
     */
    public PlanRecyleListAdapter(Context context, List<MPlanerModel> list) {
        // The list is kept as given, so it is the same object the click listeners index into
        // later.
        this.context = context;
        this.list = list;
        rs = context.getResources();
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        decimalFormat = new DecimalFormat("0.00");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1 and 2 get the running and ended layouts; every other value, including 0,
        // gets the default layout, matching the three results getItemViewType can return.
        if (viewType == 1) {
            return new PlanRunningViewHolder(mInflater.inflate(R.layout.planer_list_item_running, parent, false));
        } else if (viewType == 2) {
            return new PlanEndViewHolder(mInflater.inflate(R.layout.planer_list_item_end, parent, false));
        } else {
            return new PlanViewHolder(mInflater.inflate(R.layout.planer_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resources resources = context.getResources();
        MPlanerModel model = list.get(position);
        // A null entry still gets a view holder, of type 0 because getItemViewType treats null as
        // status 0, but nothing is bound to it.
        if (model == null) return;
        int itemViewType = getItemViewType(position);
        // The cast in each branch is valid only because onCreateViewHolder built the holder from
        // the same getItemViewType value.
        if (itemViewType == 0) {
            setPlanHolderData((PlanViewHolder) holder, model, position);
        } else if (itemViewType == 1) {
            setPlanRunningHolderDate((PlanRunningViewHolder) holder, model, position);
        } else if (itemViewType == 2) {
            setPlanEndHolderData((PlanEndViewHolder) holder, model, position);
        }
    }

    private void setPlanEndHolderData(PlanEndViewHolder holder, MPlanerModel model, int position) {
        int invest_days = model.getInvest_days();
        int run_days = model.getRun_days();
        // The ratio is used only when run_days is positive; for example, 15 run days of 30 invest
        // days gives progress 0.5, and zero or negative run days show "0" and empty progress.
        if (run_days > 0) {
            holder.tv_running_day.setText(run_days + "");
            holder.custom_progress.setProgress(run_days * 1f / (invest_days * 1f));
        } else {
            holder.tv_running_day.setText("0");
            holder.custom_progress.setProgress(0);
        }
        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/",model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);
        holder.tv_title.setText(model.getName());
        float curr_ror = model.getCurr_ror();
        // The return is shown as a percent, with one color for negative values and another for
        // zero or positive ones; for example, -0.05 becomes "-5.00%".
        if (curr_ror < 0) {
            holder.tv_acturlget.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(curr_ror * 100f) + "%", "#08c991")));
        } else {
            holder.tv_acturlget.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(curr_ror * 100f) + "%", "#ea5a3d")));
        }
        float hs300 = model.getHs300();
        if (hs300 < 0) {
            holder.tv_performance.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(model.getHs300() * 100f) + "%", "#08c991")));
        } else {
            holder.tv_performance.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(model.getHs300() * 100f) + "%", "#ea5a3d")));
        }
        MUserModel planer_info = model.getPlanner_info();
        if (null != planer_info) {
            // setUserInfo, called a few lines below, also writes the company into tv_position
            // after this grade call.
            LcsUtil.setLcsGrade(planer_info.getGrade_info(), holder.tv_position, true);
        }
        PlanUtil.setPlanState(context, model, holder.tv_plan_status, holder.iv_state);
        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);
        //设置点击事件
        holder.rootView.setOnClickListener(new PlanItemClickListener(position,1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(position,2));
        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(position,3));
        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(position,4));
    }

    /**
     * Same steps as the ended-plan binder, except that the current return goes into
     * tv_current_profit and there is no benchmark field; here setUserInfo runs before the grade
     * call.
     */
    private void setPlanRunningHolderDate(PlanRunningViewHolder holder, MPlanerModel model, int position) {
        int invest_days = model.getInvest_days();
        int run_days = model.getRun_days();
        if (run_days > 0) {
            holder.tv_running_day.setText(run_days + "");
            holder.custom_progress.setProgress(run_days * 1f / (invest_days * 1f));
        } else {
            holder.tv_running_day.setText("0");
            holder.custom_progress.setProgress(0);
        }
        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/",model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);
        holder.tv_title.setText(model.getName());
        float curr_ror = model.getCurr_ror();
        if (curr_ror < 0) {
            holder.tv_current_profit.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(curr_ror * 100f) + "%", "#08c991")));
        } else {
            holder.tv_current_profit.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(curr_ror * 100f) + "%", "#ea5a3d")));
        }
        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);
        PlanUtil.setPlanState(context, model, holder.tv_plan_status, holder.iv_state);
        MUserModel planer_info = model.getPlanner_info();
        if (null != planer_info) {
            LcsUtil.setLcsGrade(planer_info.getGrade_info(), holder.tv_position, true);
        }
        //设置点击事件
        holder.rootView.setOnClickListener(new PlanItemClickListener(position,1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(position,2));
        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(position,3));
        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(position,4));
    }

    private void setPlanHolderData(PlanViewHolder holder, MPlanerModel model, int position) {
        int invest_days = model.getInvest_days();
        // The price is cast to int, which drops the fraction, so 99.9 is shown as 99 after the
        // escaped prefix character.
        holder.tv_plan_money.setText("\uffe5" + (int) (model.getSubscription_price()));
        holder.tv_invest_day.setText(formatInvestDay(invest_days));
        float stop_loss = model.getStop_loss();
        String des = "";
        // Values under 1 in magnitude are read as fractions and scaled by 100; for example, -0.1
        // gives "-10.00%". Values of 1 or more, such as -10, are read as percents already, so they
        // also give "-10.00%". Exactly 1 takes the second branch.
        if (Math.abs(stop_loss) < 1f) {
            des = decimalFormat.format(model.getStop_loss() * 100) + "%";
        } else {
            des = decimalFormat.format(model.getStop_loss()) + "%";
        }
        holder.tv_stop_line.setText(Html.fromHtml(StringUtils.wrapWithColor(des, "#08c991")));
        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/",model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);
        holder.tv_title.setText(model.getName());
        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);
        // Unlike stop_loss, the target return is always multiplied by 100, so a value of 0.2
        // prints as "20.00%".
        holder.tv_aim.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(model.getTarget_ror() * 100) + "%", "#ea5a3d")));
        PlanUtil.setPlanState(context, model, holder.tv_plan_status, holder.iv_state);
        MUserModel planer_info = model.getPlanner_info();
        if (null != planer_info) {
            LcsUtil.setLcsGrade(planer_info.getGrade_info(), holder.tv_position, true);
        }
        //设置点击事件
        holder.rootView.setOnClickListener(new PlanItemClickListener(position,1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(position,2));
        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(position,3));
        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(position,4));
    }

    @Override
    public int getItemViewType(int position) {
        // Statuses below 3, and a null model, give type 0; status 3 gives type 1; anything above 3
        // gives type 2. For example, status 5 gives the ended layout.
        int result = 0;
        MPlanerModel model = list.get(position);
        int status = 0;
        if (null != model) {
           status = model.getStatus();
        }
        if (status < 3) {
            result = 0;
        } else if (status == 3) {
            result = 1;
        } else if (status > 3) {
            result = 2;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder and getItemViewType are not called on
        // it.
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    /**
     * Holder for type 0, used for plans whose status is below 3; it adds stop line, target, term
     * and price fields to the shared base views.
     */
    public class PlanViewHolder extends PlanBaseViewHolder {
        public TextView tv_stop_line;
        public TextView tv_aim;
        public TextView tv_invest_day;
        public TextView tv_plan_money;

        PlanViewHolder(View view) {
            super(view);
            tv_stop_line = (TextView) view.findViewById(R.id.tv_stop_line);
            tv_aim = (TextView) view.findViewById(R.id.tv_aim);
            tv_invest_day = (TextView) view.findViewById(R.id.tv_invest_day);
            tv_plan_money = (TextView) view.findViewById(R.id.tv_plan_money);
        }
    }

    /**
     * Holder for type 1, status 3. The running-days and progress views use the same IDs as in the
     * ended layout.
     */
    public class PlanRunningViewHolder extends PlanBaseViewHolder {
        public TextView tv_current_profit;
        public TextView tv_running_day;
        public CustomProgress custom_progress;

        PlanRunningViewHolder(View view) {
            super(view);
            tv_current_profit = (TextView) view.findViewById(R.id.tv_current_profit);
            tv_running_day = (TextView) view.findViewById(R.id.tv_running_day);
            custom_progress = (CustomProgress) view.findViewById(R.id.progress_lay);
        }
    }

    /**
     * Holder for type 2, status above 3. It adds the realized return and the benchmark comparison.
     */
    public class PlanEndViewHolder extends PlanBaseViewHolder {
        public TextView tv_acturlget;
        public CustomProgress custom_progress;
        public TextView tv_running_day;
        public TextView tv_performance;

        PlanEndViewHolder(View view) {
            super(view);
            tv_acturlget = (TextView) view.findViewById(R.id.tv_acturlget);
            custom_progress = (CustomProgress) view.findViewById(R.id.progress_lay);
            tv_running_day = (TextView) view.findViewById(R.id.tv_running_day);
            tv_performance = (TextView) view.findViewById(R.id.tv_performance);
        }

    }

    /**
     * Views shared by all three layouts, so all three binders can call setUserInfo,
     * PlanUtil.setPlanState and the click wiring on the base fields.
     */
    public class PlanBaseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_past_performance;
        public TextView tv_dynamic;
        public TextView tv_talk;
        public TextView tv_plan_status;
        public ImageView iv_fram_image;
        public ImageView iv_state;
        public TextView tv_title;
        public TextView tv_user_name;
        public TextView tv_position;

        PlanBaseViewHolder(View view) {
            super(view);
            // Click target for the detail page: the view with ID root_layout, not the holder's
            // itemView.
            rootView = view.findViewById(R.id.root_layout);
            iv_fram_image = (ImageView) view.findViewById(R.id.iv_fram_image);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);
            // The title ID comes from a different module's R class than the other lookups, so each
            // layout must contain a view with that ID.
            tv_title = (TextView) view.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_past_performance = (TextView) view.findViewById(R.id.tv_past_performance);
            tv_dynamic = (TextView) view.findViewById(R.id.tv_dynamic);
            tv_talk = (TextView) view.findViewById(R.id.tv_talk);
            tv_plan_status = (TextView) view.findViewById(R.id.tv_plan_status);
        }
    }


    /**
     * 跳转到计划详情页面
     *
     * @param model 计划模型
     */
    private void turn2PlanDetailActivity(MPlanerModel model) {
        // A null model does nothing: no screen opens and no statistic is recorded. The statistic
        // event is sent only after startActivity has been called.
        if (null != model) {
            Intent intent = new Intent(context, PlannerDetailActivity.class);
            intent.putExtra("planerModel", model);
            context.startActivity(intent);
            StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4109.getCode());
        }
    }


    /**
     * 跳转到计划讲话
     *
     * @param model 计划模型
     */
    private void turn2PlanTalkActivity(MPlanerModel model) {
        Intent intent = new Intent(context, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        // The plan ID is sent as a String under "relation_id", while the dynamic screen below
        // receives it in its own type under "pln_id".
        bundle.putString("relation_id", String.valueOf(model.getPln_id()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到计划动态
     *
     * @param model 计划模型
     */
    private void turn2PlanDynamicActivity(MPlanerModel model) {
        Intent intent = new Intent(context, TradeDynamicActivity.class);
        intent.putExtra("pln_id", model.getPln_id());
        intent.putExtra("pln_name", model.getName());
        // The planner picture is passed only when the model has planner info.
        MUserModel planer_info = model.getPlanner_info();
        if (null != planer_info) {
            intent.putExtra("pln_pic", planer_info.getImage());
        }
        context.startActivity(intent);
    }

    /**
     * 弹出DialogFragment 展示理财师历史计划
     *
     * @param model 计划模型
     */
    private void showHistory(MPlanerModel model) {
        String p_uid = model.getP_uid();
        // The dialog receives the planner's uid, not the plan ID, so it lists history for that
        // planner.
        PlanMainPlnHisFragement planMainPlnHis = new PlanMainPlnHisFragement(p_uid);
        // The same translucent, no-title theme is passed as both the style and the theme argument.
        planMainPlnHis.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        // The tag "hisFragement" names this dialog inside the activity's support fragment manager.
        planMainPlnHis.show(((AppCompatActivity) context).getSupportFragmentManager(), "hisFragement");
    }


    private void setUserInfo(MUserModel userModel, TextView tv_user_name, TextView tv_position) {
        // A null planner clears both fields, so a recycled row does not keep the name or company
        // of the model it showed before.
        if (null != userModel) {
            tv_user_name.setText(userModel.getName());
            tv_position.setText(userModel.getCompany());
        } else {
            tv_position.setText("");
            tv_user_name.setText("");
        }
    }

    /**
     * 根据投资天数格式化展示天数
     *
     * @param invest_days 投资天数
     * @return String
     */
    private String formatInvestDay(int invest_days) {
        // Only 30, 90 and 180 get month labels, for one, three and six months; any other count,
        // such as 60, keeps the number followed by the day suffix.
        String result = invest_days + "天";
        switch (invest_days) {
            case 30:
                result = "1个月";
                break;
            case 90:
                result = "3个月";
                break;
            case 180:
                result = "6个月";
                break;
        }
        return result;
    }

    /**
     * Parses both dates as yyyy-MM-dd and returns a value only while the current time falls
     * strictly between them. The value is the number of whole days from now to the end, plus 2;
     * for example, an end 3.5 days away gives 3 + 2 = 5.
     */
    private long getRemainDay(String startTime, String endTime) {
        long remainDay = 0;
        // This local formatter hides the sdf field of the same name, and its pattern matches sdf2.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dateStart = sdf.parse(startTime);
            Date dateEnd = sdf.parse(endTime);
            Date dateLocal = new Date();
            long time1 = dateStart.getTime();
            long time2 = dateEnd.getTime();
            long local = dateLocal.getTime();
            if (time1 < local && time2 > local) {
                remainDay = ((time2 - local) / (1000 * 60 * 60 * 24)) + 2;
            }
        } catch (Exception e) {
        }
        return remainDay;
    }

    /**
     * Colors everything from startIndex to the end of value with the lcs_red color; for "Gain 12%"
     * with startIndex 5, only "12%" is colored.
     */
    public SpannableString spanString(String value, int startIndex) {
        SpannableString spanStr = new SpannableString(value);
        // 设置颜色
        ForegroundColorSpan span = new ForegroundColorSpan(rs.getColor(R.color.lcs_red));
        // startIndex must lie between 0 and value.length(), or setSpan throws
        // IndexOutOfBoundsException.
        spanStr.setSpan(span, startIndex, spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @NBSInstrumented
    class PlanItemClickListener implements View.OnClickListener {
        private int position;
        private int type;

        PlanItemClickListener(int position,int type) {
            this.position = position;
            this.type = type;
        }


        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The model is read from the list when the click happens, not when the row is bound,
            // so it is whatever sits at the stored index at that moment.
            MPlanerModel model = list.get(position);
            // An unknown type code matches no case, so the click does nothing but the trace enter
            // and exit.
            switch (type){
                case 1:
                    turn2PlanDetailActivity(model);
                    break;
                case 2:
                    turn2PlanTalkActivity(model);
                    break;
                case 3:
                    turn2PlanDynamicActivity(model);
                    break;
                case 4:
                    showHistory(model);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
