/*
 * Binds a list of investment plan models to RecyclerView rows, picking one of three row layouts
 * from each plan's status. getItemViewType maps a status to a view type, getViewHolder inflates
 * the matching holder, and onBindViewHolder works out the type again so it can cast the holder and
 * call the matching setter. The three setters share helpers that fill planner info and the status
 * badge. They also attach PlanItemClickListener instances, which look the plan up again in the
 * shared list on click and open a detail, chat or dynamic screen or a history dialog.
 */
package com.sina.licaishi.ui.intermediary;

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

import com.android.uilib.adapter.IRecyclerViewIntermediary;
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
import com.sina.licaishilibrary.ui.view.CustomProgress;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds the caller's list by reference, so later changes to that list show up in counts and
 * clicks; the adapter must be told to rebind after a change.
 */
public class PlanRecyleIntermediary implements IRecyclerViewIntermediary {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private List<MPlanerModel> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Pattern "0.00" renders a float with exactly two decimals, for example 0.1234f times 100
     * becomes "12.34".
     */
    private DecimalFormat decimalFormat;
    private Resources rs;

    private ImageLoader imageLoader;

    /**
     * The context is kept for inflating, loading resources and starting activities; showHistory
     * later casts it to AppCompatActivity, so an activity context is expected.
     */
    public PlanRecyleIntermediary(Context context, List<MPlanerModel> list) {
        this.context = context;
        this.list = list;
        rs = context.getResources();
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        decimalFormat = new DecimalFormat("0.00");
    }

    /**
     * A null list is treated as empty, so no rows are requested before data arrives.
     */
    @Override
    public int getItemCount() {
        if (list == null || list.isEmpty())
            return 0;

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The view type numbers here must match those returned by getItemViewType: 1 gives the running
     * row, 2 the ended row, and anything else, including 0, the default plan row.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PlanRunningViewHolder(mInflater.inflate(R.layout.planer_list_item_running, parent, false));
        } else if (viewType == 2) {
            return new PlanEndViewHolder(mInflater.inflate(R.layout.planer_list_item_end, parent, false));
        } else {
            return new PlanViewHolder(mInflater.inflate(R.layout.planer_list_item, parent, false));
        }
    }

    /**
     * Status below 3 gives 0, exactly 3 gives 1, above 3 gives 2; for example status 2 gives 0, 3
     * gives 1 and 5 gives 2. A null model also falls through to 0.
     */
    @Override
    public int getItemViewType(int position) {
        MPlanerModel model = list.get(position);
        if (model != null) {
            int status = model.getStatus();
            if (status < 3) {
                return 0;
            } else if (status == 3) {
                return 1;
            } else if (status > 3) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * The holder was built for the same view type, so each cast below matches; a null model binds
     * nothing and leaves whatever the recycled holder last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resources rs = context.getResources();

        MPlanerModel model = list.get(position);


        if (model != null) {
            int viewType = getItemViewType(position);

            if (viewType == 0) {
                setPlanHolderData((PlanViewHolder) holder, model, position);
            } else if (viewType == 1) {
                setPlanRunningHolderDate((PlanRunningViewHolder) holder, model, position);
            } else if (viewType == 2) {
                setPlanEndHolderData((PlanEndViewHolder) holder, model, position);
            }
        }

    }

    /**
     * Fills an ended-plan row: progress, image, name, actual return and index return (each colored
     * by sign), status badge, planner info and four click targets.
     */
    private void setPlanEndHolderData(PlanEndViewHolder holder, MPlanerModel model, int pos) {

        //投资期限
        int invest_days = model.getInvest_days();
        //已经运行的天数
        int run_days = model.getRun_days();
        // Progress is the fraction of the term already run, for example 15 run days of 30 invest
        // days gives 0.5; zero or negative run days show "0" and an empty bar.
        if (run_days > 0) {
            holder.tv_running_day.setText(run_days + "");

            //设置目前的进度progress
            holder.custom_progress.setProgress(run_days * 1.0f / (invest_days * 1.0f));
        } else {
            holder.tv_running_day.setText("0");
            holder.custom_progress.setProgress(0);
        }

        // The "200/" prefix is passed to ImageUrlUtil together with the plan image before loading
        // into the rounded image view.
        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);

        holder.tv_title.setText(model.getName());

        //实际收益
        float actual_profit = model.getCurr_ror();
        // Returns are stored as fractions and shown as percents: -0.0123 becomes "-1.23%" wrapped
        // in color #08c991, while zero or positive values use #ea5a3d.
        if (actual_profit < 0) {
            String currentPrice = decimalFormat.format(actual_profit * 100) + "%";
            holder.tv_acturlget.setText(Html.fromHtml(StringUtils.wrapWithColor(currentPrice, "#08c991")));
        } else {
            String currentPrice = decimalFormat.format(actual_profit * 100) + "%";
            holder.tv_acturlget.setText(Html.fromHtml(StringUtils.wrapWithColor(currentPrice, "#ea5a3d")));
        }

        //沪深300收益
        float hs300 = model.getHs300();
        // Same sign rule as the actual return, applied to the index return so both figures can be
        // compared in matching colors.
        if (hs300 < 0) {
            String current_hs300 = decimalFormat.format(model.getHs300() * 100) + "%";
            holder.tv_performance.setText(Html.fromHtml(StringUtils.wrapWithColor(current_hs300, "#08c991")));
        } else {
            String current_hs300 = decimalFormat.format(model.getHs300() * 100) + "%";
            holder.tv_performance.setText(Html.fromHtml(StringUtils.wrapWithColor(current_hs300, "#ea5a3d")));
        }



        setPlanState(model, holder.tv_plan_status, holder.iv_state);

        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);

        // Click types follow PlanItemClickListener: 1 opens details, 2 chat, 3 dynamics, 4
        // history.
        holder.rootView.setOnClickListener(new PlanItemClickListener(pos, 1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(pos, 2));
        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(pos, 3));

        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(pos, 4));
    }

    /**
     * Fills a running-plan row in the same way as an ended row, except that it shows only the
     * current return and has no index figure.
     */
    private void setPlanRunningHolderDate(PlanRunningViewHolder holder, MPlanerModel model, int pos) {

        //投资期限
        int invest_days = model.getInvest_days();
        //已经运行的天数
        int run_days = model.getRun_days();
        // Same progress rule as ended rows: run_days divided by invest_days as floats, or 0 when
        // no days have run.
        if (run_days > 0) {
            holder.tv_running_day.setText(run_days + "");
            //设置目前的进度progress
            holder.custom_progress.setProgress(run_days * 1.0f / (invest_days * 1.0f));
        } else {
            holder.tv_running_day.setText("0");
            holder.custom_progress.setProgress(0);
        }

        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);

        holder.tv_title.setText(model.getName());

        //实际收益
        float actual_profit = model.getCurr_ror();
        // Current return uses the same sign-based coloring and percent scaling as the ended row.
        if (actual_profit < 0) {
            String currentPrice = decimalFormat.format(actual_profit * 100) + "%";
            holder.tv_current_profit.setText(Html.fromHtml(StringUtils.wrapWithColor(currentPrice, "#08c991")));
        } else {
            String currentPrice = decimalFormat.format(actual_profit * 100) + "%";
            holder.tv_current_profit.setText(Html.fromHtml(StringUtils.wrapWithColor(currentPrice, "#ea5a3d")));
        }

        //用户信息
        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);


        //计划状态
        setPlanState(model, holder.tv_plan_status, holder.iv_state);

        holder.rootView.setOnClickListener(new PlanItemClickListener(pos, 1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(pos, 2));
        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(pos, 3));

        //过往业绩hitory
        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(pos, 4));
    }

    /**
     * Fills a not-yet-running plan row; the subscription price is cast to int before display, so
     * 1999.9 shows as "￥1999".
     */
    private void setPlanHolderData(PlanViewHolder holder, MPlanerModel model, int pos) {
        //投资期限
        int invest_days = model.getInvest_days();
        //计划金额
        holder.tv_plan_money.setText("￥" + (int) model.getSubscription_price());
        holder.tv_invest_day.setText(formatInvestDay(invest_days));

        //获取止损线
        float stop_loss = model.getStop_loss();
        String stop_loss_content = null;
        // Stop loss may arrive as a fraction or as a percent: -0.1 has magnitude below 1 and is
        // scaled to "-10.00%", while -15 is shown as "-15.00%" unchanged.
        if (Math.abs(stop_loss) < 1) {
            stop_loss_content = decimalFormat.format(model.getStop_loss() * 100) + "%";
        } else {
            stop_loss_content = decimalFormat.format(model.getStop_loss()) + "%";
        }

        holder.tv_stop_line.setText(Html.fromHtml(StringUtils.wrapWithColor(stop_loss_content, "#08c991")));

        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);

        holder.tv_title.setText(model.getName());

        //用户信息
        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);


        //设置投资目标
        String target = decimalFormat.format(model.getTarget_ror() * 100) + "%";
        // The target return is always shown in #ea5a3d, whatever its sign, after the same
        // times-100 scaling.
        holder.tv_aim.setText(Html.fromHtml(StringUtils.wrapWithColor(target, "#ea5a3d")));


        //动态设置计划状态
        setPlanState(model, holder.tv_plan_status, holder.iv_state);

        holder.rootView.setOnClickListener(new PlanItemClickListener(pos, 1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(pos, 2));

        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(pos, 3));

        //过往业绩hitory
        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(pos, 4));
    }

    /**
     * Keeps the adapter position and an action code from bind time; the plan is read from the list
     * only when the click happens, so the list must still match the bound rows.
     */
    @NBSInstrumented
    class PlanItemClickListener implements
            View.OnClickListener {
        private int position;
        //1--跳到计划详情
        //2--跳到计划聊天
        //3--跳到计划动态
        //4--查看历史
        private int type;

        /**
         * Position is a list index and type is one of the codes 1 to 4; any other type makes
         * onClick do nothing beyond the trace calls.
         */
        PlanItemClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override

        public void onClick(View arg0) {
            NBSEventTraceEngine.onClickEventEnter(arg0, this);
            // Reads the model at click time rather than keeping the model from bind time, so a
            // plan replaced at the same index is the one acted on.
            MPlanerModel planerModel = list.get(position);

            switch (type) {
                case 1:
                    //跳转到计划详情页
                    turn2PlanDetailActivity(planerModel);
                    break;

                case 2:
                    //跳到计划聊天的页面
                    turn2PlanTalkActivity(planerModel);
                    break;

                case 3:
                    //跳到计划动态页面
                    turn2PlanDynamicActivity(planerModel);
                    break;
                case 4:
                    //查看历史
                    showHistory(planerModel);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /*
           计划详情
        */
    private void turn2PlanDetailActivity(MPlanerModel model) {
        // Only the detail path checks for null; the chat, dynamic and history paths read fields
        // from the model straight away and need a non-null plan.
        if (model != null) {
            Intent intent = new Intent(context, PlannerDetailActivity.class);
            intent.putExtra("planerModel", model);
            context.startActivity(intent);
        }
    }

    /*
        计划聊天
     */
    private void turn2PlanTalkActivity(MPlanerModel model) {
        // The chat screen is given the plan id converted to a String under "relation_id", while
        // the dynamic screen receives the raw id under "pln_id".
        Intent it = new Intent(context, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("relation_id", String.valueOf(model.getPln_id()));
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /*
    计划动态
     */
    private void turn2PlanDynamicActivity(MPlanerModel model) {
        Intent it = new Intent(context, TradeDynamicActivity.class);
        // Plan id and name are always passed; the planner picture is added only when planner info
        // is present.
        it.putExtra("pln_id", model.getPln_id());
        it.putExtra("pln_name", model.getName());
        // Planner info may be null here, as in setUserInfo; the picture is then left out.
        if (model.getPlanner_info() != null) {
            it.putExtra("pln_pic", model.getPlanner_info().getImage());
        }
        context.startActivity(it);
    }

    /*
    历史页面
     */
    private void showHistory(MPlanerModel model) {
        // Opens a dialog fragment built from the plan's p_uid; the cast to AppCompatActivity
        // throws ClassCastException if the adapter was given another kind of context.
        String pUid = model.getP_uid();
        PlanMainPlnHisFragement historyFragement = new PlanMainPlnHisFragement(pUid);

        // Both style arguments use the translucent no-title theme, so the dialog draws over the
        // list without a title bar.
        historyFragement.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        historyFragement.show(((AppCompatActivity) context).getSupportFragmentManager(), "hisFragement");
    }

    /**
     * Clears both fields when planner info is null so a recycled row does not keep the previous
     * planner's name and company.
     */
    private void setUserInfo(MUserModel planer_info, TextView userName, TextView userPosition) {
        if (planer_info != null) {
            userName.setText(planer_info.getName());
            userPosition.setText(planer_info.getCompany());
        } else {
            userPosition.setText("");
            userName.setText("");
        }
    }

    /**
     * Looks up the views shared by all three row layouts once, so every layout must define these
     * ids or the setters will hit null views.
     */
    public class PlanBaseViewHolder extends RecyclerView.ViewHolder {

        public View rootView;


        public ImageView iv_fram_image;

        public ImageView iv_state;

        public TextView tv_title;

        public TextView tv_user_name;

        public TextView tv_position;
        public TextView tv_past_performance;
        public TextView tv_dynamic;
        public TextView tv_talk;


        public TextView tv_plan_status;

        PlanBaseViewHolder(View parent) {

            super(parent);

            rootView = parent.findViewById(R.id.root_layout);


            iv_fram_image = (ImageView) parent.findViewById(R.id.iv_fram_image);

            iv_state = (ImageView) parent.findViewById(R.id.iv_state);

            // The title id comes from a different module's R class than the other ids here, so
            // that layout id has to stay in that module's resources.
            tv_title = (TextView) parent.findViewById(com.sina.lcs.richstore.R.id.tv_title);

            tv_user_name = (TextView) parent.findViewById(R.id.tv_user_name);

            tv_position = (TextView) parent.findViewById(R.id.tv_position);


            tv_past_performance = (TextView) parent.findViewById(R.id.tv_past_performance);
            tv_dynamic = (TextView) parent.findViewById(R.id.tv_dynamic);
            tv_talk = (TextView) parent.findViewById(R.id.tv_talk);

            tv_plan_status = (TextView) parent.findViewById(R.id.tv_plan_status);
        }
    }

    /**
     * Adds the price, term, stop-loss and target fields used only by rows whose status is below 3.
     */
    public class PlanViewHolder extends PlanBaseViewHolder {


        public TextView tv_stop_line;
        public TextView tv_aim;
        public TextView tv_invest_day;
        public TextView tv_plan_money;

        PlanViewHolder(View parent) {

            super(parent);
            tv_stop_line = (TextView) parent.findViewById(R.id.tv_stop_line);

            tv_aim = (TextView) parent.findViewById(R.id.tv_aim);
            tv_invest_day = (TextView) parent.findViewById(R.id.tv_invest_day);

            tv_plan_money = (TextView) parent.findViewById(R.id.tv_plan_money);

        }
    }

    /**
     * Adds actual return, progress bar, run days and index return for rows whose status is above
     * 3.
     */
    public class PlanEndViewHolder extends PlanBaseViewHolder {


        public TextView tv_acturlget;
        public CustomProgress custom_progress;
        public TextView tv_running_day;
        public TextView tv_performance;

        PlanEndViewHolder(View parent) {

            super(parent);

            tv_acturlget = (TextView) parent.findViewById(R.id.tv_acturlget);
            custom_progress = (CustomProgress) parent.findViewById(R.id.progress_lay);
            tv_running_day = (TextView) parent.findViewById(R.id.tv_running_day);
            tv_performance = (TextView) parent.findViewById(R.id.tv_performance);
        }
    }


    /**
     * Adds current return, run days and progress bar for rows whose status is exactly 3.
     */
    public class PlanRunningViewHolder extends PlanBaseViewHolder {


        public TextView tv_current_profit;
        public CustomProgress custom_progress;
        public TextView tv_running_day;

        PlanRunningViewHolder(View parent) {

            super(parent);

            tv_current_profit = (TextView) parent.findViewById(R.id.tv_current_profit);
            tv_running_day = (TextView) parent.findViewById(R.id.tv_running_day);
            custom_progress = (CustomProgress) parent.findViewById(R.id.progress_lay);

        }
    }


    /**
     * Sets the badge text, its background and an optional overlay icon from the plan status; a
     * status outside -2 to 7 leaves whatever the recycled row last showed.
     */
    private void setPlanState(MPlanerModel model, TextView status, ImageView iv_state) {
        Resources rs = context.getResources();
        switch (model.getStatus()) {

            // Statuses -2 to 1 all render the same grey badge with no overlay icon.
            case -2:
                status.setText("异常");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                iv_state.setImageDrawable(null);
                break;
            case -1:
                status.setText("异常");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                iv_state.setImageDrawable(null);
                break;

            case 0:
                status.setText("异常");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                iv_state.setImageDrawable(null);
                break;
            case 1:
                status.setText("异常");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                iv_state.setImageDrawable(null);
                break;
            case 2:
                status.setText("待运行");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_red));
                iv_state.setImageDrawable(null);
                break;
            case 3:
                status.setText("运行中");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_yello));
                iv_state.setImageDrawable(null);
                break;
            case 4:
                status.setText("已达成");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_purple));
                iv_state.setImageDrawable(rs.getDrawable(R.drawable.msg_mission_completed));
                break;
            case 5:
                status.setText("未达成");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                // Status 5 picks its icon by comparing the lowest profit with the stop-loss line:
                // for example min_profit -0.12 against stop_loss -0.1 selects the stop-loss icon,
                // otherwise the failed icon.
                boolean isStopLoss = model.getMin_profit() < model.getStop_loss();
                if (isStopLoss) {
                    iv_state.setImageDrawable(rs.getDrawable(R.drawable.msg_reach_stop_loss));
                } else {
                    iv_state.setImageDrawable(rs.getDrawable(R.drawable.msg_mission_failed));
                }

                break;
            // Statuses 6 and 7 share the status 5 text and grey badge but never show an overlay
            // icon.
            case 6:
                status.setText("未达成");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                iv_state.setImageDrawable(null);
                break;
            case 7:
                status.setText("未达成");
                status.setBackgroundDrawable(rs.getDrawable(R.drawable.plan_state_grey));
                iv_state.setImageDrawable(null);
                break;

        }
    }

    /**
     * Maps the three standard terms to month labels, for example 90 gives "3个月"; any other count
     * falls back to days, so 60 gives "60天".
     */
    private String formatInvestDay(int invest_days) {

        String formatDay = null;
        switch (invest_days) {
            case 30:
                formatDay = "1个月";
                break;
            case 90:
                formatDay = "3个月";
                break;
            case 180:
                formatDay = "6个月";
                break;

            default:
                formatDay = invest_days + "天";
                break;
        }

        return formatDay;
    }


    /**
     * Returns days left only while now lies strictly between the two "yyyy-MM-dd" dates, and 0
     * otherwise or when parsing fails.
     */
    private long getRemainDay(String mStartTime, String mEndTime) {

        Date endData, startData, currentData;
        long gapDays = 0;

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            startData = dateFormat.parse(mStartTime);

            endData = dateFormat.parse(mEndTime);

            currentData = new Date();

            long startTime = startData.getTime();

            long endTime = endData.getTime();

            long currentTime = currentData.getTime();

            //计划进行中
            if (startTime < currentTime && endTime > currentTime) {
                long gap = endTime - currentTime;
                // Whole days are counted by integer division and 2 is added: 1.5 days left gives 1
                // + 2 = 3.
                gapDays = gap / (3600 * 1000 * 24) + 2;

            }

        } catch (Exception e) {

        }

        // The catch above swallows parse errors and nulls, so callers get 0 instead of an
        // exception.
        return gapDays;
    }

    /**
     * Colors value from index pos to its end with the lcs_red color; for example "abc123" with pos
     * 3 colors "123".
     */
    public SpannableString spanString(String value, int pos) {

        SpannableString ss = new SpannableString(value);

        // setSpan throws IndexOutOfBoundsException if pos is negative or greater than the string
        // length, so callers must keep pos within range.
        ss.setSpan(new ForegroundColorSpan(rs.getColor(R.color.lcs_red)), pos, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


}
