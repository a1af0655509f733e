/*
 * Binds a list of investment plan models to list rows of three layouts, chosen by the plan's
 * status: not yet running, running, or finished. getView asks getItemViewType for the row's
 * layout, inflates it or reuses a recycled view through a holder stored as a view tag under a
 * per-layout key, and then calls the matching set…Data method to fill it. Each fill method also
 * calls setPlanState and setUserInfo, and attaches PlanItemClickListener instances that capture
 * the row position. On a click, the listener looks the model up again in the shared list and opens
 * the detail, talk, trade dynamic or history screen.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.view.CustomProgress;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class PlansListAdapter extends BaseAdapter {

    private Context context;
    private List<MPlanerModel> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    /**
     * The "0.00" pattern always gives exactly two decimals, so 12.3456 is shown as "12.35" and 5
     * as "5.00"; every percentage on the rows goes through it.
     */
    private DecimalFormat decimalFormat;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private Resources rs;
    /**
     * These values must stay within 0 to getViewTypeCount() - 1, because the list view keeps a
     * separate recycle pool for each type index.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;


    /**
     * The list is kept by reference and not copied, so a caller that changes it must call
     * notifyDataSetChanged for the rows to follow.
     */
    public PlansListAdapter(Context context, List<MPlanerModel> list) {
        this.context = context;
        this.list = list;
        rs = context.getResources();
        this.mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        decimalFormat = new DecimalFormat("0.00");

    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the list view never calls
        // getView or getItemViewType when no list has been set.
        if (list != null && !list.isEmpty()) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public MPlanerModel getItem(int position) {
        // This returns null only when there is no list; a position out of range on a non-empty
        // list still throws from List.get.
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids describe places in the list and not particular
        // plans.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //这里我们总共有三种ITEM的类型
        return 3;
    }

    /**
     * The status picks the layout: any status below 3 (including the negative ones) gives TYPE1, 3
     * gives TYPE2 and anything above 3 gives TYPE3. For example, status 5 maps to TYPE3, the
     * finished layout. A null model falls back to TYPE1.
     */
    @Override
    public int getItemViewType(int position) {
        MPlanerModel model = list.get(position);
        if (model == null) {
            return TYPE1;
        }
        int stype = model.getStatus();
        if (stype < 3) {
            return TYPE1;
        } else if (stype == 3) {
            return TYPE2;
        } else if (stype > 3) {
            return TYPE3;
        }

        return TYPE1;
    }

    /**
     * Only one of the three holders is set on each call; the viewType checks that follow pick both
     * the holder and the fill method.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlanerHolder planerHolder = null;
        PlanRunningHolder runningHolder = null;
        PlanEndHolder endHolder = null;
        Resources resources = context.getResources();
        int viewType = getItemViewType(position);
        // A fresh view is inflated from the layout for its type, and its child views are looked up
        // once and kept in a holder so that later binds need no findViewById.
        if (convertView == null) {
            if (viewType == TYPE1) {
                planerHolder = new PlanerHolder();
                convertView = mInflater.inflate(R.layout.planer_list_item, null);
                planerHolder.rootView = convertView.findViewById(R.id.root_layout);
                planerHolder.iv_fram_image = (ImageView) convertView.findViewById(R.id.iv_fram_image);
                planerHolder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
                // The title id comes from a different module's R class, so every one of the three
                // layouts must contain a view with that id.
                planerHolder.tv_title = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
                planerHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                planerHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                planerHolder.tv_past_performance = (TextView) convertView.findViewById(R.id.tv_past_performance);
                planerHolder.tv_dynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
                planerHolder.tv_talk = (TextView) convertView.findViewById(R.id.tv_talk);
                planerHolder.tv_plan_status = (TextView) convertView.findViewById(R.id.tv_plan_status);
                planerHolder.tv_stop_line = (TextView) convertView.findViewById(R.id.tv_stop_line);
                planerHolder.tv_aim = (TextView) convertView.findViewById(R.id.tv_aim);
                planerHolder.tv_invest_day = (TextView) convertView.findViewById(R.id.tv_invest_day);
                planerHolder.tv_plan_money = (TextView) convertView.findViewById(R.id.tv_plan_money);
                // Each holder is stored under its own tag key, so the read in the recycled branch
                // has to use the same key as the type that created the view.
                convertView.setTag(R.id.plan_type1, planerHolder);

            } else if (viewType == TYPE2) {
                runningHolder = new PlanRunningHolder();
                convertView = mInflater.inflate(R.layout.planer_list_item_running, null);
                runningHolder.rootView = convertView.findViewById(R.id.root_layout);
                runningHolder.iv_fram_image = (ImageView) convertView.findViewById(R.id.iv_fram_image);
                runningHolder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
                runningHolder.tv_title = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
                runningHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                runningHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                runningHolder.tv_past_performance = (TextView) convertView.findViewById(R.id.tv_past_performance);
                runningHolder.tv_dynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
                runningHolder.tv_talk = (TextView) convertView.findViewById(R.id.tv_talk);
                runningHolder.tv_plan_status = (TextView) convertView.findViewById(R.id.tv_plan_status);
                runningHolder.tv_current_profit = (TextView) convertView.findViewById(R.id.tv_current_profit);
                runningHolder.tv_running_day = (TextView) convertView.findViewById(R.id.tv_running_day);
                runningHolder.custom_progress = (CustomProgress) convertView.findViewById(R.id.progress_lay);
                convertView.setTag(R.id.plan_type2, runningHolder);
            } else if (viewType == TYPE3) {
                endHolder = new PlanEndHolder();
                convertView = mInflater.inflate(R.layout.planer_list_item_end, null);
                endHolder.rootView = convertView.findViewById(R.id.root_layout);
                endHolder.iv_fram_image = (ImageView) convertView.findViewById(R.id.iv_fram_image);
                endHolder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
                endHolder.tv_title = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
                endHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                endHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                endHolder.tv_past_performance = (TextView) convertView.findViewById(R.id.tv_past_performance);
                endHolder.tv_dynamic = (TextView) convertView.findViewById(R.id.tv_dynamic);
                endHolder.tv_talk = (TextView) convertView.findViewById(R.id.tv_talk);
                endHolder.tv_plan_status = (TextView) convertView.findViewById(R.id.tv_plan_status);
                endHolder.tv_acturlget = (TextView) convertView.findViewById(R.id.tv_acturlget);
                endHolder.custom_progress = (CustomProgress) convertView.findViewById(R.id.progress_lay);
                endHolder.tv_running_day = (TextView) convertView.findViewById(R.id.tv_running_day);
                endHolder.tv_performance = (TextView) convertView.findViewById(R.id.tv_performance);
                convertView.setTag(R.id.plan_type3, endHolder);
            }
        } else {

            // The list view only hands back a recycled view of the same type, because
            // getViewTypeCount and getItemViewType are declared, so the cast to this type's holder
            // matches the layout.
            if (viewType == TYPE1) {
                planerHolder = (PlanerHolder) convertView.getTag(R.id.plan_type1);
            } else if (viewType == TYPE2) {
                runningHolder = (PlanRunningHolder) convertView.getTag(R.id.plan_type2);
            } else if (viewType == TYPE3) {
                endHolder = (PlanEndHolder) convertView.getTag(R.id.plan_type3);
            }
        }

        // Rows whose model is null are returned without binding.
        MPlanerModel model = list.get(position);
        if (model != null) {
            if (viewType == TYPE1) {
                setPlanHolderData(planerHolder, model, position);
            } else if (viewType == TYPE2) {
                setPlanRunningHolderDate(runningHolder, model, position);
            } else if (viewType == TYPE3) {
                setPlanEndHolderData(endHolder, model, position);
            }

        }
        return convertView;
    }


    /**
     * Fields shared by all three layouts, which lets setPlanState, setUserInfo and the click
     * wiring treat every holder the same way.
     */
    class PlanBaseViewHolder {
        public View rootView;
        public ImageView iv_fram_image;
        public ImageView iv_state;
        public TextView tv_user_name;
        public TextView tv_title;
        public TextView tv_position;
        public TextView tv_past_performance;
        public TextView tv_plan_status;
        public TextView tv_dynamic;
        public TextView tv_talk;

    }

    /**
     * Extra fields for the not-yet-running layout: price, target, stop line and term.
     */
    class PlanerHolder extends PlanBaseViewHolder {
        public TextView tv_plan_money;
        public TextView tv_aim;
        public TextView tv_stop_line;
        public TextView tv_invest_day;
    }

    /**
     * Extra fields for the running layout: current return, days run and a progress bar.
     */
    class PlanRunningHolder extends PlanBaseViewHolder {

        public TextView tv_current_profit;
        public CustomProgress custom_progress;
        public TextView tv_running_day;

    }

    /**
     * Extra fields for the finished layout: the return reached, days run, progress, and the value
     * from getHs300.
     */
    class PlanEndHolder extends PlanBaseViewHolder {
        public TextView tv_acturlget;
        public CustomProgress custom_progress;
        public TextView tv_running_day;
        public TextView tv_performance;

    }

    /**
     * Fills a finished-plan row. Progress is run days divided by invest days, so 15 of 30 days
     * gives 0.5.
     */
    private void setPlanEndHolderData(PlanEndHolder endHolder, MPlanerModel model,
                                      int position) {

        //设置数据
        int dayCount = model.getInvest_days();

        int days = model.getRun_days();
        // A run-day count of zero or less shows "0" and an empty bar, so the division only happens
        // for a positive count.
        if (days > 0) {
            //进度条
            endHolder.tv_running_day.setText(days + "");
            endHolder.custom_progress.setProgress(1.0f * days / (1.0f * dayCount));
        } else {
            endHolder.tv_running_day.setText("0");
            endHolder.custom_progress.setProgress(0.0f);
        }


        // The "200/" prefix and the model's image name are passed to ImageUrlUtil to build the
        // URL, which the image loader fetches into the view with the shared rounded-corner display
        // options.
        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), endHolder.iv_fram_image, AppConfig.radiu_90_options);
        endHolder.tv_title.setText(model.getName());


        // The return is stored as a fraction and shown as a percent, so 0.1234 becomes "12.34%".
        // Negative values get the first color, while zero and positive values get the second.
        float ror = model.getCurr_ror();
        if (ror < 0) {
            endHolder.tv_acturlget.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(ror * 100.0f) + "%", "#08c991")));

        } else {
            endHolder.tv_acturlget.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(ror * 100.0f) + "%", "#ea5a3d")));
        }

        // The getHs300 value uses the same fraction-to-percent formatting and the same two-color
        // sign rule as the return above.
        if (model.getHs300() < 0) {
            endHolder.tv_performance.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(model.getHs300() * 100.0f) + "%", "#08c991")));
        } else {
            endHolder.tv_performance.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(model.getHs300() * 100.0f) + "%", "#ea5a3d")));
        }

        setPlanState(model, endHolder.tv_plan_status, endHolder.iv_state);
        setUserInfo(model.getPlanner_info(), endHolder.tv_user_name, endHolder.tv_position);

        // The type numbers select the action in PlanItemClickListener.onClick: 1 for the whole
        // row, 2 for talk, 3 for dynamic, 4 for past performance. New listeners replace those set
        // when the view was bound to an earlier position.
        endHolder.rootView.setOnClickListener(new PlanItemClickListener(position, 1));
        endHolder.tv_talk.setOnClickListener(new PlanItemClickListener(position, 2));
        endHolder.tv_dynamic.setOnClickListener(new PlanItemClickListener(position, 3));
        endHolder.tv_past_performance.setOnClickListener(new PlanItemClickListener(position, 4));
    }


    /**
     * Fills a running-plan row with the same progress rule as the finished row, for example 10 run
     * days of 90 invest days gives about 0.11.
     */
    private void setPlanRunningHolderDate(PlanRunningHolder runningHolder, MPlanerModel model,
                                          int position) {


        //设置数据
        int days = model.getInvest_days();
        int day = model.getRun_days();
        if (day > 0) {
            //进度条
            runningHolder.tv_running_day.setText(day + "");
            runningHolder.custom_progress.setProgress(1.0f * day / (1.0f * days));
        } else {
            runningHolder.tv_running_day.setText("0");
            runningHolder.custom_progress.setProgress(0.0f);
        }


        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), runningHolder.iv_fram_image, AppConfig.radiu_90_options);
        runningHolder.tv_title.setText(model.getName());


        // Formatted like the finished row's return, so -0.05 becomes "-5.00%" in the first color.
        float current_profit = model.getCurr_ror();
        if (current_profit < 0) {
            runningHolder.tv_current_profit
                    .setText(Html.fromHtml(StringUtils
                            .wrapWithColor(decimalFormat.format(current_profit * 100.0f) + "%", "#08c991")));

        } else {
            runningHolder.tv_current_profit
                    .setText(Html.fromHtml(StringUtils
                            .wrapWithColor(decimalFormat.format(current_profit * 100.0f) + "%", "#ea5a3d")));

        }

        setUserInfo(model.getPlanner_info(), runningHolder.tv_user_name, runningHolder.tv_position);
        setPlanState(model, runningHolder.tv_plan_status, runningHolder.iv_state);
        runningHolder.rootView.setOnClickListener(new PlanItemClickListener(position, 1));
        runningHolder.tv_talk.setOnClickListener(new PlanItemClickListener(position, 2));
        runningHolder.tv_dynamic.setOnClickListener(new PlanItemClickListener(position, 3));
        runningHolder.tv_past_performance.setOnClickListener(new PlanItemClickListener(position, 4));

    }

    /**
     * Fills a not-yet-running row with its term, price, stop line, target return, state, planner
     * and click actions.
     */
    private void setPlanHolderData(PlanerHolder holder, MPlanerModel model,
                                   int position) {

        //设置数据
        int invest_time = model.getInvest_days();
        holder.tv_invest_day.setText(formatInvestDay(invest_time));
        String stint_line;
        // A stop loss with a magnitude below 1 is taken as a fraction and scaled, so -0.1 gives
        // "-10.00%". Larger magnitudes are taken as already a percent, so -15 gives "-15.00%".
        if (Math.abs(model.getStop_loss()) < 1) {
            stint_line = decimalFormat.format(model.getStop_loss() * 100.00f) + "%";
        } else {
            stint_line = decimalFormat.format(model.getStop_loss()) + "%";

        }
        // The cast to int drops any fraction of the price, so 99.9 is shown as "￥99".
        holder.tv_plan_money.setText("￥" + (int) model.getSubscription_price());
        holder.tv_stop_line.setText(Html.fromHtml(StringUtils.wrapWithColor(stint_line, "#08c991")));
        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()), holder.iv_fram_image, AppConfig.radiu_90_options);
        holder.tv_title.setText(model.getName());
        setUserInfo(model.getPlanner_info(), holder.tv_user_name, holder.tv_position);
        // The target return is always shown in the second color, whatever its sign.
        holder.tv_aim.setText(Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(model.getTarget_ror() * 100.0f) + "%", "#ea5a3d")));
        setPlanState(model, holder.tv_plan_status, holder.iv_state);
        holder.rootView.setOnClickListener(new PlanItemClickListener(position, 1));
        holder.tv_talk.setOnClickListener(new PlanItemClickListener(position, 2));
        holder.tv_dynamic.setOnClickListener(new PlanItemClickListener(position, 3));
        holder.tv_past_performance.setOnClickListener(new PlanItemClickListener(position, 4));
    }

    /**
     * Sets the status label, its background and the corner icon for a row. The branches that show
     * no icon clear it, so a recycled row does not keep the icon of an earlier plan. A status
     * outside -2 to 7 changes neither view.
     */
    private void setPlanState(MPlanerModel model, TextView tv, ImageView iv) {
        Resources resources = context.getResources();
        switch (model.getStatus()) {
            // Statuses -2 to 1 all show the same grey label and no icon.
            case -2:
                tv.setText("异常");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                iv.setImageDrawable(null);
                break;
            case -1:
                tv.setText("异常");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                iv.setImageDrawable(null);
                break;
            case 0:
                tv.setText("异常");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                iv.setImageDrawable(null);
                break;
            case 1:
                tv.setText("异常");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                iv.setImageDrawable(null);
                break;
            case 2:
                // Status 2 gets its own label and background here, but it still uses the TYPE1
                // layout, because getItemViewType sends every status below 3 there.
                tv.setText("待运行");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_red));
                iv.setImageDrawable(null);
                break;
            case 3:
                tv.setText("运行中");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_yello));
                iv.setImageDrawable(null);
                break;
            case 4:
                tv.setText("已达成");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_purple));
                iv.setImageDrawable(resources.getDrawable(R.drawable.msg_mission_completed));
                break;
            case 5:
                tv.setText("未达成");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                // For status 5, the icon depends on whether the lowest profit fell below the stop
                // loss: for example, a min profit of -0.12 against a stop loss of -0.1 picks the
                // stop-loss icon, otherwise the failed icon.
                boolean isCompleted = model.getMin_profit() < model.getStop_loss();
                if (isCompleted) {
                    iv.setImageDrawable(resources.getDrawable(R.drawable.msg_reach_stop_loss));
                } else {
                    iv.setImageDrawable(resources.getDrawable(R.drawable.msg_mission_failed));
                }
                break;
            case 6:
                tv.setText("未达成");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                iv.setImageDrawable(null);
                break;
            case 7:
                tv.setText("未达成");
                tv.setBackgroundDrawable(resources.getDrawable(R.drawable.plan_state_grey));
                iv.setImageDrawable(null);
                break;

        }
    }

    //点击
    @NBSInstrumented
    class PlanItemClickListener implements View.OnClickListener {
        /**
         * The position is fixed when the row is bound, and the model is read from the list only at
         * click time, so the list must still have an item at that index when the click happens.
         */
        private int position;
        private int type;

        PlanItemClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        /**
         * Each click type leads to one screen, and an unknown type does nothing but the trace
         * calls.
         */
        @Override
        public void onClick(View v) {
            // The enter call at the start and the exit call at the end wrap the handler for the
            // tracing engine, so both must stay around any new branch.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            MPlanerModel model = list.get(position);
            switch (type) {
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

    /**
     * Opens the plan detail screen with the whole model as an extra, so MPlanerModel must be
     * Parcelable or Serializable for putExtra to accept it.
     */
    private void turn2PlanDetailActivity(MPlanerModel model) {
        if (model != null) {
            Intent intent = new Intent(context, PlannerDetailActivity.class);
            intent.putExtra("planerModel", model);
            context.startActivity(intent);
            // The statistics event is recorded only when the screen is actually started, that is,
            // for a non-null model.
            StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4102.getCode());
        }
    }

    /**
     * The plan id is passed as a string under "relation_id", so the message screen receives text
     * even though the id comes from getPln_id.
     */
    private void turn2PlanTalkActivity(MPlanerModel model) {
        Intent intent = new Intent(context, MsgPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("relation_id", String.valueOf(model.getPln_id()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Opens the trade dynamic screen with the plan's id, name and picture. It also adds "d_day"
     * when the plan starts after the system date.
     */
    private void turn2PlanDynamicActivity(MPlanerModel model) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastTime = Calendar.getInstance();
        Calendar sysTime = Calendar.getInstance();
        Intent intent = new Intent(context, TradeDynamicActivity.class);
        intent.putExtra("pln_id", model.getPln_id());
        intent.putExtra("pln_name", model.getName());
        intent.putExtra("pln_pic", model.getImage());
        try {
            // Both strings are parsed with a date-only pattern, and SimpleDateFormat.parse ignores
            // any text after the date, so only the calendar day counts.
            Date model_date = sdf2.parse(model.getStart_date());
            Date sys_date = sdf2.parse(model.getSys_time());
            lastTime.setTime(model_date);
            sysTime.setTime(sys_date);
            // Whole calendar days between the two dates are counted, so a change of year is handled.
            // For example, a start five days after the system date gives c = 5.
            int c = (int) Math.round((lastTime.getTimeInMillis() - sysTime.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));

            // "d_day" is left out for a start date that is today or in the past, so the receiving
            // screen must handle its absence.
            if (c > 0) {
                intent.putExtra("d_day", c);
            }
        } catch (Exception e) {
            // A date that cannot be parsed only skips "d_day"; the screen still opens below.
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * Shows the planner's past plans as a dialog fragment, keyed by the planner uid from getP_uid.
     */
    private void showHistory(MPlanerModel model) {
        String planner_id = model.getP_uid();
        PlanMainPlnHisFragement planHistoryFragment = new PlanMainPlnHisFragement(planner_id);
        planHistoryFragment.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        // The context must be an AppCompatActivity for this cast, so the adapter has to be built
        // with such an activity for past-performance clicks to work.
        planHistoryFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "hisFragement");
    }

    /**
     * Without planner info both views are cleared, so a recycled row never shows the previous
     * planner's name.
     */
    private void setUserInfo(MUserModel plannerInfo, TextView tv1, TextView tv2) {
        if (plannerInfo != null) {
            tv1.setText(plannerInfo.getName());
            // Company and position are joined with no separator, and then LcsUtil.setLcsGrade
            // receives the grade info and the same second view.
            tv2.setText(plannerInfo.getCompany() + plannerInfo.getPosition());
            LcsUtil.setLcsGrade(plannerInfo.getGrade_info(), tv2, true);
        } else {
            tv2.setText("");
            tv1.setText("");
        }
    }


    /**
     * The terms 30, 90 and 180 are shown as months; any other count is shown in days, so 45 gives
     * "45天".
     */
    private String formatInvestDay(int day) {
        String investDay;
        switch (day) {
            case 30:
                investDay = "1个月";
                break;
            case 90:
                investDay = "3个月";
                break;
            case 180:
                investDay = "6个月";
                break;
            default:
                investDay = day + "天";
        }
        return investDay;
    }

    /**
     * Returns 0 unless the current time lies strictly between the start and end dates. Otherwise
     * it returns the whole days left plus 2: an end 3.5 days away gives 3 + 2 = 5. A string that
     * cannot be parsed also gives 0.
     */
    private long getRemainDay(String startDay, String endDay) {
        long deadline = 0;
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Date endDate = formatter.parse(endDay);

            Date startDate = formatter.parse(startDay);

            Date curDate = new Date();

            long etime = endDate.getTime();
            long stime = startDate.getTime();
            long ctime = curDate.getTime();

            if (stime < ctime && etime > ctime) {
                // Integer division drops partial days before the 2 is added.
                deadline = (etime - ctime) / (1000 * 60 * 60 * 24) + 2;
            }

        } catch (Exception e) {

        }
        return deadline;
    }

    /**
     * Colors the text from start to the end of content; start must be between 0 and the content
     * length, or setSpan throws. For "Return 12%" with start 7, only "12%" is colored.
     */
    public SpannableString spanString(String content, int start) {
        SpannableString span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(rs.getColor(R.color.lcs_red)), start,
                span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

}
