/*
 * Builds the header for a trading plan shown in a private message. The constructor inflates a
 * layout and binds the child views. initData then reads the MPlanerModel and chooses which panels
 * and texts to show by plan status, and the vote listeners are attached last. Returns are shown as
 * percentages with two decimals, with negatives in a distinct color. Three ProgressWheel views
 * show position, days run and return still needed, on a 0 to 360 scale. The vote bar below them
 * shares flower, egg and vote_result with votePlan, whose success callback updates the counts
 * locally and calls renderFlowerEgg again.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.view.ProgressWheel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MVoteModel;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DensityUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Desc:私信组合计划消息 Header
 */

@NBSInstrumented
public class MsgPlanHeader extends LinearLayout implements View.OnClickListener{

    //main layout
    public View ll_profit_root;

    //yield
    public TextView mTv_cur_profit;
    /**
     * Shows the current or target return, depending on status.
     */
    public TextView mTv_cur_profit_num;
    public TextView mTv_today_change;
    public TextView mTv_hs_300;
    //progress wheels
    public View ll_progresswheel;
    /**
     * The three wheels get their progress on a 0 to 360 scale and their text only in the status 3
     * to 7 branches of initData.
     */
    public ProgressWheel mPw_cur_weight;

    public ProgressWheel mPw_run_days;

    public ProgressWheel mPw_need_profit;

    //plan waiting to run
    public View ll_plan_wait_running;
    /**
     * Shows the countdown to the start date; it is set only for status 2.
     */
    public TextView tv_wait_days;
    // vote

    public ImageView mIv_shrink;
//缩水

    public TextView mTv_shrink;
    public TextView mTv_expand;
    public View mView_shrink;

    public View mView_expand;

    public ImageView mIv_expand;
//进入详情
    public TextView mTv_enter_detail;

    private Context mContext;

    private MPlanerModel plan_info;

    //组合计划信息相关
    private int status;           // 1-募集中，2-待运行，3-运行中，4-达到目标,5-触发止损,6-跟随清仓,7-强制清仓
    private String day_profit; //日收益
    private String hs300;      //沪深300 涨跌幅
    private int run_days;      //运行天数
    private int invest_days;   //预投资时长(总共)
    /**
     * Returns, stop loss and weight are fractions; initData multiplies them by 100 for display, so
     * 0.0523 shows as 5.23%.
     */
    private float curr_ror;    //当前收益
    private float target_ror;  //目标收益
    private float stop_loss;   //触发止损
    private float weight;      //当前仓位
    private int flower;              //花
    private int egg;                 //蛋
    private int vote_result;         //0-未点赞,点踩; 1-已点赞; 2-已点踩
    private boolean voting;          //投票请求进行中
    /**
     * Must be non-null, since initData reads flower, egg and result from it directly.
     */
    private MVoteModel vote;

    private static final int VOTE_FLOWER = 1;    //给力投票--花
    private static final int VOTE_EGG = 2;       //缩水投票--蛋


    public MsgPlanHeader(Context context, MPlanerModel planerModel) {
        super(context);
        mContext = context;
        plan_info = planerModel;
        inflate(context, R.layout.item_msg_plan_header, this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        ll_profit_root = findViewById(R.id.ll_profit_root);
        ll_progresswheel = findViewById(R.id.ll_progresswheel);
        ll_plan_wait_running = findViewById(R.id.ll_plan_wait_running);

        tv_wait_days = (TextView) findViewById(R.id.tv_wait_days);

        mTv_cur_profit = (TextView) findViewById(R.id.tv_cur_profit);
        mTv_cur_profit_num = (TextView) findViewById(R.id.tv_cur_profit_num);
        mTv_today_change = (TextView) findViewById(R.id.tv_today_change);
        mTv_hs_300 = (TextView) findViewById(R.id.tv_hs_300);

        mPw_cur_weight = (ProgressWheel) findViewById(R.id.pw_cur_weight);
        mPw_run_days = (ProgressWheel) findViewById(R.id.pw_run_days);
        mPw_need_profit = (ProgressWheel) findViewById(R.id.pw_need_profit);

        mIv_shrink = (ImageView) findViewById(R.id.iv_shrink);
        mTv_shrink = (TextView) findViewById(R.id.tv_shrink);
        mTv_expand = (TextView) findViewById(R.id.tv_expand);
        mView_shrink = findViewById(R.id.view_shrink);
        mView_expand = findViewById(R.id.view_expand);
        mIv_expand = (ImageView) findViewById(R.id.iv_expand);
        mTv_enter_detail = (TextView) findViewById(R.id.tv_enter_detail);
    }


    private void initData() {
        //初始化组合计划信息
        DecimalFormat df = new DecimalFormat("#0.00");
        status = plan_info.getStatus();
        // The #0.00 pattern always gives two decimals and at least one integer digit. day_profit
        // and hs300 are kept as formatted strings, and their sign is later read from a leading
        // minus rather than from the number.
        day_profit = df.format(plan_info.getDay_profit() * 100) + "%";
        hs300 = df.format(plan_info.getHs300() * 100) + "%";
        run_days = plan_info.getRun_days();
        invest_days = plan_info.getInvest_days();
        curr_ror = plan_info.getCurr_ror();
        target_ror = plan_info.getTarget_ror();
        stop_loss = plan_info.getStop_loss();
        weight = plan_info.getWeight();
        vote = plan_info.getVote();
        flower = vote.getFlower();
        egg = vote.getEgg();
        vote_result = vote.getResult();

        //参数解析完毕
        //视图开始显示

        String sys_time = plan_info.getSys_time();       //当前系统时间
        // Both dates are used only for the status 2 countdown.
        String start_date = plan_info.getStart_date();   //计划开始日期

//      按计划的各种状态显示相应的布局
        switch (status) {
            case 1: //募集中
                break;
            case 2: //待运行
                ll_progresswheel.setVisibility(GONE);
                ll_plan_wait_running.setVisibility(VISIBLE);
                // Before the plan runs there is no current return, so the big number shows the
                // target instead.
                mTv_cur_profit.setText("目标收益");
                if (target_ror >= 0) {
                    mTv_cur_profit_num.setText(df.format(target_ror * 100) + "%");
                } else {
                    // Negative values are wrapped in a color by StringUtils and rendered through
                    // Html.fromHtml; non-negative values use the view's own text color.
                    mTv_cur_profit_num.setText(Html.fromHtml(StringUtils.wrapWithColor(df.format(target_ror * 100) + "%", "#08c991")));
                }
                // The planned duration goes through formatRunningDays, so 90 days reads as 3
                // months.
                mTv_today_change.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_longest_date_red, formatRunningDays(invest_days))));
                // A negative stop loss uses the green string resource, and zero or positive uses
                // the red one.
                if (stop_loss < 0) {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_loss_green, (df.format(stop_loss * 100) + "%"))));
                } else {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_stop_loss_red, (df.format(stop_loss * 100) + "%"))));
                }
                // Days until the start date; when parsing fails this shows 0.
                tv_wait_days.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_countdown_red, getDateDiffofDay(sys_time, start_date))));
                break;
            // This case leaves the mTv_cur_profit label as the layout set it.
            case 3: //运行中
                ll_progresswheel.setVisibility(VISIBLE);
                ll_plan_wait_running.setVisibility(GONE);
                if (curr_ror >= 0) {
                    mTv_cur_profit_num.setText(df.format(curr_ror * 100) + "%");
                } else {
                    mTv_cur_profit_num.setText(Html.fromHtml(StringUtils.wrapWithColor(df.format(curr_ror * 100) + "%", "#08c991")));
                }

                // The sign comes from the formatted string's first character and picks the green
                // or red resource.
                if (day_profit.startsWith("-")) {
                    mTv_today_change.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_today_change_green, day_profit)));
                } else {
                    mTv_today_change.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_today_change_red, day_profit)));
                }
                if (hs300.startsWith("-")) {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_green, hs300)));
                } else {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_red, hs300)));
                }
                // Position wheel: a weight of 0.25 gives (1 - 0.25) * 360 = 270 and the text
                // 25.00%.
                mPw_cur_weight.setProgress((int) ((1 - weight) * 360));
                mPw_cur_weight.setText(df.format(weight * 100) + "%");
                // Run-days wheel in integer arithmetic: invest 90 and run 30 give 60 * 360 / 90 =
                // 240. Once run_days reaches invest_days the progress is 0, which also keeps an
                // invest_days of 0 from being a divisor when run_days is not negative.
                if (run_days >= invest_days) {
                    mPw_run_days.setProgress(0);
                } else {
                    mPw_run_days.setProgress((invest_days - run_days) * 360 / invest_days);
                }
                mPw_run_days.setText(run_days + "天");
                //将剩余的收益转换为需要多少收益
                if (curr_ror < 0) {
                    // A loss gives an empty wheel, and the text is the whole gap to the target,
                    // loss included.
                    mPw_need_profit.setProgress(0);
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                } else if (curr_ror > target_ror) {
                    // At or past the target, the wheel is full and the text shows 0.00%.
                    mPw_need_profit.setProgress(360);
                    mPw_need_profit.setText("0.00%");
                } else {
                    // Otherwise the progress is proportional: curr 0.25 and target 0.5 give 0.25 *
                    // 360 / 0.5 = 180 and the text 25.00%.
                    mPw_need_profit.setProgress((int) (curr_ror * 360 / target_ror));
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                }
                break;
            // The finished states share one display: the actual return, the target in place of
            // today's change, and the same wheel formulas as status 3.
            case 4: //达到目标
            case 5: //触发止损
            case 6: //跟随清仓
            case 7: //强制清仓
                ll_progresswheel.setVisibility(VISIBLE);
                ll_plan_wait_running.setVisibility(GONE);
                mTv_cur_profit.setText("实际收益");
                if (curr_ror >= 0) {
                    mTv_cur_profit_num.setText(df.format(curr_ror * 100) + "%");
                } else {
                    mTv_cur_profit_num.setText(Html.fromHtml(StringUtils.wrapWithColor(df.format(curr_ror * 100) + "%", "#08c991")));
                }
                // This text is set as a plain string, without Html.fromHtml.
                mTv_today_change.setText(mContext.getString(R.string.tv_plan_target_profit, df.format(target_ror * 100) + "%"));
                if (hs300.startsWith("-")) {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_green, hs300)));
                } else {
                    mTv_hs_300.setText(Html.fromHtml(mContext.getString(R.string.tv_plan_hs300_red, hs300)));
                }
                mPw_cur_weight.setProgress((int) ((1 - weight) * 360));
                mPw_cur_weight.setText(df.format(weight * 100) + "%");
                if (run_days >= invest_days) {
                    mPw_run_days.setProgress(0);
                } else {
                    mPw_run_days.setProgress((invest_days - run_days) * 360 / invest_days);
                }
                mPw_run_days.setText(run_days + "天");
                //将剩余的收益转换为需要多少收益
                if (curr_ror < 0) {
                    mPw_need_profit.setProgress(0);
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                } else if (curr_ror > target_ror) {
                    mPw_need_profit.setProgress(360);
                    mPw_need_profit.setText("0.00%");
                } else {
                    mPw_need_profit.setProgress((int) (curr_ror * 360 / target_ror));
                    mPw_need_profit.setText(df.format((target_ror - curr_ror) * 100) + "%");
                }
                break;
            default:
                break;
        }
        // Runs for every status, including the ones the switch leaves untouched.
        renderFlowerEgg();
    }

    /**
     * With both counts 0 each bar gets weight 0.5. Otherwise the egg share goes to mView_shrink
     * and the flower share to mView_expand, so flower 1 and egg 3 give 0.75 and 0.25.
     */
    private void renderFlowerEgg() {
        LayoutParams empty_left = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 3));
        LayoutParams item_coin_left = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 3));
        if (flower == 0 && egg == 0) {
            empty_left.weight = 0.5f;
            item_coin_left.weight = 0.5f;
        } else {
            empty_left.weight = (float) (egg * 1.0 / (flower + egg));
            item_coin_left.weight = (float) (flower * 1.0 / (flower + egg));
        }
        mView_shrink.setLayoutParams(empty_left);
        mView_expand.setLayoutParams(item_coin_left);//设置图标的权重
        mTv_shrink.setText("缩水 " + egg);
        mTv_expand.setText(flower + " 给力");
        // Only results 1 and 2 swap the icons; 0 and any other value keep the inflated images.
        switch (vote_result) {
            case 0:    //未投票
                break;
            case 1: //点赞成功
                mIv_expand.setImageResource(R.drawable.icon_expand_pressed);
                mIv_shrink.setImageResource(R.drawable.icon_shrink_unfocused);
                break;
            case 2: //点踩成功
                mIv_expand.setImageResource(R.drawable.icon_expand_unfocused);
                mIv_shrink.setImageResource(R.drawable.icon_shrink_pressed);
                break;
            default:
                break;
        }
    }

    private void initViewListener() {
        // One vote per header: a nonzero vote_result turns taps into a toast, and the trace calls
        // bracket each handler.
        mIv_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (vote_result == 0) {
                    //未投票，则进行投票
                    votePlan(VOTE_FLOWER);
                } else {
                    ToastUtils.showToast(mContext, "你今天已经点击过了！");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mIv_shrink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (vote_result == 0) {
                    votePlan(VOTE_EGG);
                } else {
                    ToastUtils.showToast(mContext, "你今天已经点击过了！");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void votePlan(final int vote_type) {
        // Ignores taps while a request is pending; both callbacks clear the flag.
        if (voting) {
            return;
        }
        voting = true;
        // The plan id and the vote type are both sent as strings.
        CommenApi.planVote(MsgPlanHeader.class.getSimpleName(), vote_type + "", plan_info.getPln_id() + "", new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                voting = false;
                ToastUtils.showToast(mContext, vote_type == VOTE_FLOWER ? "给力" : "缩水");
                // Local update: flower 2 and egg 2 become egg 3 after an egg vote, giving bar
                // weights 0.6 for shrink and 0.4 for expand.
                if (vote_type == VOTE_FLOWER) {
                    vote_result = 1;
                    flower++;
                } else {
                    vote_result = 2;
                    egg++;
                }
                renderFlowerEgg();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // vote_result stays 0, so the user may tap again.
                voting = false;
                ToastUtils.showToast(mContext, strMsg);
            }
        });
    }

    //得到前后两个日期之间相差的天数
    private String getDateDiffofDay(String sysTime, String planStart) {
        // "0" is the fallback when parsing fails, including for null input, since every Exception
        // is caught. The difference is rounded to whole days and is negative when the start date
        // lies before the system date.
        String diff_day = "0";
        // DateFormat.parse(String) reads from the start and may leave trailing text unused, so a
        // date followed by more characters still yields the date.
        DateFormat bf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date sys = bf.parse(sysTime); //当前系统时间
            Date start = bf.parse(planStart); //计划开始时间
            // The divisor is milliseconds per day as a double, and rounding absorbs an offset of
            // under half a day; a start date three days after the system date gives 3.
            diff_day = Math.round((start.getTime() - sys.getTime()) / (1000 * 60 * 60 * 24d)) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff_day;
    }

    /**
     * Multiples of 30 read as months, so 90 gives 3个月 and 45 gives 45天; 0 is also a multiple and
     * gives 0个月.
     */
    private String formatRunningDays(int days) {
        if (days % 30 == 0) {
            return (days / 30) + "个月";
        }
        return days + "天";
    }


    /**
     * Only reports the click to the trace engine; the vote icons use their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
