/*
 * Feeds a RecyclerView with a ranked list of planners (MUserModel) for a leaderboard. It supplies
 * the item count, the items and the view holders, and binds each row through
 * IRecyclerViewIntermediary; the owning adapter is held only so it can be told to redraw. Binding
 * fills a row with the avatar, name, company and annualized return. It then adds a medal or rank
 * number with a movement arrow, one or two metrics chosen by the list type given at construction,
 * a star grade, and an optional panel for the planner's first plan when that plan is on sale or
 * running. This object is the click listener for every clickable part of a row: the bound model
 * rides in each view's tag, and onClick reads it back to open the plan detail or the planner's
 * home page. setAdapter must be called before addData or refreshData, since both call
 * notifyDataSetChanged on it.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

import java.util.List;

/**
 * Implements both the intermediary contract and the click listener, so bound rows point their
 * listeners back at this one instance instead of creating a listener per row.
 */
@NBSInstrumented
public class PlanTopChartDetailIntermediary implements View.OnClickListener,IRecyclerViewIntermediary{
    /**
     * Backing list read directly by adapter position. addData appends into it, so it must be
     * mutable; refreshData replaces the reference outright.
     */
    private List<MUserModel> ranks;
    private final LayoutInflater inflater;
    /**
     * Chooses which metric block the switch in setUpItemView shows. Values 1 to 8 are handled; any
     * other value leaves both metric views as a recycled holder last had them.
     */
    private int type;
    /**
     * Stays null until setAdapter runs, and both addData and refreshData dereference it.
     */
    private RecyclerView.Adapter adapter;
    private Context context;
    /**
     * Process-wide image loader singleton, fetched once and reused for every avatar.
     */
    private final ImageLoader imageLoader;


    public PlanTopChartDetailIntermediary(Context context, List<MUserModel> ranks, int type) {
        this.ranks = ranks;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        imageLoader =  ImageLoader.getInstance();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter=adapter;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Appends a non-null list to the current backing list and redraws the whole list, even when
     * the new list is empty. A null list is ignored and triggers no redraw.
     */
    public void addData(List<MUserModel> list){
        if(list!=null){
            this.ranks.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Empties the current list object in place, then adopts the given list itself as the backing
     * store. Anyone still holding the old list sees it emptied, and later addData calls write into
     * the caller's list.
     */
    public void refreshData(List<MUserModel> list){
        if(list!=null){
            ranks.clear();
            ranks= list;
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // resolved against the RecyclerView.
        return new PlanTopChartDetailHolder(inflater.inflate(R.layout.item_plan_top_chart, null));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so every holder is a PlanTopChartDetailHolder and the
        // cast in onBindViewHolder holds.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHDR, int position) {
        setUpItemView((PlanTopChartDetailHolder) viewHDR, type, position);
    }

    /**
     * Holders are recycled, so most branches below set visibility and text both ways rather than
     * only when shown; a branch that sets nothing keeps a previous row's state.
     */
    private void setUpItemView(PlanTopChartDetailHolder viewHDR, int type, int position) {
        MUserModel model = ranks.get(position);
        imageLoader.displayImage(model.getImage(),viewHDR.iv_planner_img, AppConfig.radiu_90_options);
        viewHDR.tv_planner_name.setText(model.getName());
        viewHDR.tv_company_name.setText(model.getCompany_name() == null ? "--" : model.getCompany_name());

        // The year rate arrives as a fraction. For example, 0.1234f times 100 becomes "12.34%"; a
        // value of exactly zero shows "--" instead.
        float preProfit = model.getPln_year_rate() * 100;
        //年化收益
        if (preProfit != 0) {
            String str = String.format("%.2f", (preProfit));
            viewHDR.tv_year_profit.setText(str + "%");
        } else {
            viewHDR.tv_year_profit.setText("--");
        }
        //排名
        if (position<3){
            viewHDR.tv_rank.setText("");
            if (position==0){
                viewHDR.tv_rank.setBackgroundResource(R.drawable.champion);
            }else if (position==1){
                viewHDR.tv_rank.setBackgroundResource(R.drawable.second_place);
            }else{
                viewHDR.tv_rank.setBackgroundResource(R.drawable.third_place);
            }
            setNewMasterIcon(viewHDR,model);
        }else{
            viewHDR.tv_rank.setBackgroundResource(R.drawable.white);
            viewHDR.tv_rank.setText(""+model.getRank());
            setNewMasterIcon(viewHDR,model);
        }

        //按榜单类型显示指标
        switch (type) {
            case 1:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.VISIBLE);
                // The labels are set with setText first because setData appends. Setting the label
                // is what clears a recycled view's old value before the styled value is appended
                // after it.
                viewHDR.tv_plan_relavent1.setText("计划总数：");
                viewHDR.tv_plan_relavent2.setText("计划成功率：");
                int pln_num = model.getPln_num();
                //计划总数
                if (pln_num != 0) {
                    // For example, pln_num 5 shows the label followed by "5个"; a count of 0 shows
                    // "--".
                    setData(pln_num + "个", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);

                }
                //计划成功率设置
                float success_rate = model.getPln_success_rate() * 100;
                // Success rate is a fraction scaled to a percent, e.g. 0.75f gives "75.00%". Zero
                // shows "--".
                if (success_rate != 0) {
                    String str1 = String.format("%.2f", (success_rate));
                    setData(str1 + "%", viewHDR.tv_plan_relavent2, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent2, R.style.lcs_black_12_style);
                }
                break;

            case 2:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.GONE);
                viewHDR.tv_plan_relavent1.setText("亏损控制：");
                String loss_control = model.getLoss_control();
                if (loss_control != null) {
                    // The string is parsed as a float, so "0.05" gives "5.00%", and a non-numeric
                    // string throws NumberFormatException. Unlike the float fields, a zero value
                    // prints "0.00%"; only null falls back to "--".
                    String str3 = String.format("%.2f", ((Float.valueOf(loss_control).floatValue() * 100)));
                    setData(str3 + "%", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                }
                break;

            case 3:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.GONE);
                viewHDR.tv_plan_relavent1.setText("跑赢大盘：");
                String compare_market = model.getCompare_market();
                if (compare_market!= null) {
                    // Same parsing and scaling as loss control: "-0.012" gives "-1.20%".
                    String str4 = String.format("%.2f", ((Float.valueOf(compare_market).floatValue() * 100)));
                    setData(str4 + "%", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                }
                break;

            case 4:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent1.setText("历史总交易：");
                viewHDR.tv_plan_relavent2.setText("总胜率：");
                String total_trade_num = model.getTotal_trade_num();
                if (total_trade_num != null) {
                    // The trade count is appended as the raw string followed by the count unit,
                    // with no number parsing.
                    setData(total_trade_num + "笔", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                }
                String total_success_rate_trade = model.getTotal_success_rate_trade();
                if (total_success_rate_trade != null) {
                    // Total win rate is parsed and scaled like the other string fractions, so
                    // "0.6" gives "60.00%".
                    String str5 = String.format("%.2f", ((Float.valueOf(total_success_rate_trade).floatValue() * 100)));
                    setData(str5 + "%", viewHDR.tv_plan_relavent2, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent2, R.style.lcs_black_12_style);
                }
                break;
            case 5:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.GONE);
                viewHDR.tv_plan_relavent1.setText("盈亏比：");
                String profit_loss_ratio = model.getProfit_loss_ratio();
                if (profit_loss_ratio != null) {
                    // The profit/loss ratio is appended exactly as received, with no parsing,
                    // scaling or percent sign.
                    setData("" + profit_loss_ratio, viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                }
                break;
            case 6:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.GONE);
                viewHDR.tv_plan_relavent1.setText("成功率：");
                String best_choice = model.getBest_choice();
                if (best_choice != null) {
                    // Parsed and scaled the same way, so "0.8" gives "80.00%".
                    String str6 = String.format("%.2f", ((Float.valueOf(best_choice).floatValue() * 100)));
                    setData(str6 + "%", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                }
                break;
            case 7:
                viewHDR.tv_plan_relavent1.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setVisibility(View.GONE);
                viewHDR.tv_plan_relavent1.setText("计划实际收益：");
                // Colour follows the sign: black for zero, red for positive, green for negative,
                // e.g. -0.031f gives a green "-3.10%". Zero has no "--" fallback, and NaN matches
                // no branch, leaving only the label.
                float avg_curr_ror = model.getAvg_curr_ror() * 100;
                String str = String.format("%.2f", (avg_curr_ror));
                if (avg_curr_ror == 0.0) {
                    setData(str + "%", viewHDR.tv_plan_relavent1, R.style.lcs_black_12_style);
                } else if (avg_curr_ror > 0) {
                    setData(str + "%", viewHDR.tv_plan_relavent1, R.style.lcs_red_12_style);
                } else if (avg_curr_ror < 0) {
                    setData(str + "%", viewHDR.tv_plan_relavent1, R.style.lcs_green_12_style);
                }

                break;
            case 8:
                // This type hides the first metric and shows only the plan success rate in the
                // second view, with the same zero-to-"--" rule as type 1.
                viewHDR.tv_plan_relavent1.setVisibility(View.GONE);
                viewHDR.tv_plan_relavent2.setVisibility(View.VISIBLE);
                viewHDR.tv_plan_relavent2.setText("计划成功率：");
                //计划成功率设置
                float success_rate2 = model.getPln_success_rate() * 100;
                if (success_rate2 != 0) {
                    String str1 = String.format("%.2f", (success_rate2));
                    setData(str1 + "%", viewHDR.tv_plan_relavent2, R.style.lcs_black_12_style);
                } else {
                    setData("--", viewHDR.tv_plan_relavent2, R.style.lcs_black_12_style);
                }
                break;
        }

        //评星
        MGrageInfoModel grageinfo = model.getGrade_info();
        if (grageinfo!=null){
            if(type!=8) {
                EvaluateUtils.setPlannerEvaluateStarIcon(grageinfo,viewHDR.plan_grade_star, viewHDR.pkg_grade_star,true);
            }else {
                viewHDR.pkg_grade_star.setVisibility(View.GONE);
                EvaluateUtils.setPlannerEvaluateStarIcon(grageinfo,viewHDR.plan_grade_star, null,true);
            }
        }else {
            viewHDR.plan_grade_star.setVisibility(View.GONE);
            viewHDR.pkg_grade_star.setVisibility(View.GONE);
        }
        //计划
        if (model.getIs_plan().equals("0")){
            viewHDR.dashline.setVisibility(View.GONE);
            viewHDR.rl_available_plan.setVisibility(View.GONE);
        }else {
            // The panel starts hidden and is shown only when the first plan exists and has status
            // 2 or 3. An empty list, a null first plan or any other status leaves it hidden.
            viewHDR.dashline.setVisibility(View.GONE);
            viewHDR.rl_available_plan.setVisibility(View.GONE);
            List<MPlanerModel> plan_info = model.getPlan_info();
            if (plan_info != null&&!plan_info.isEmpty()) {
                MPlanerModel plan = plan_info.get(0);
                if (plan != null) {
                    //待售卖计划
                    if (plan.getStatus() == 2) {
                        viewHDR.dashline.setVisibility(View.VISIBLE);
                        viewHDR.rl_available_plan.setVisibility(View.VISIBLE);
                        viewHDR.ll_new_plan.setVisibility(View.VISIBLE);
                        viewHDR.ll_running_plan.setVisibility(View.GONE);
                        viewHDR.ll_buy_paln.setVisibility(View.VISIBLE);
                        viewHDR.btn_pay_attention.setVisibility(View.GONE);
                        viewHDR.tv_plan_name.setText(plan.getName());
                        viewHDR.tv_aim_profit.setText("目标收益：");
                        viewHDR.tv_deadline.setText("最长期限：");
                        // The target return is truncated to a whole percent, so 0.155 becomes
                        // "15%".
                        setData(((int) (plan.getTarget_ror() * 100) + "%"), viewHDR.tv_aim_profit, R.style.lcs_red_12_style);
                        // Terms that divide evenly by 30 days are shown in months, e.g. 90 gives
                        // "3个月" while 45 gives "45天". The extra getPlan_info().get(0) reads the
                        // same plan already held.
                        if (model.getPlan_info().get(0).getInvest_days() % 30 == 0) {
                            setData(plan.getInvest_days() / 30 + "个月", viewHDR.tv_deadline, R.style.lcs_black_12_style);
                        } else {
                            setData(plan.getInvest_days() + "天", viewHDR.tv_deadline, R.style.lcs_black_12_style);
                        }
                        float subscription_price = plan.getSubscription_price()==0.0f?0:plan.getSubscription_price();

                        // The price is printed with Java's float-to-string rules after the yen
                        // sign, so 9.9f gives "￥9.9" and 10f gives "￥10.0".
                        viewHDR.tv_price.setText("￥"+subscription_price);
                        // The plan is put in the tag of both the card and the buy button so
                        // onClick can recover it from whichever view was tapped.
                        viewHDR.ll_new_plan.setTag(plan);
                        viewHDR.ll_new_plan.setOnClickListener(this);
                        viewHDR.btn_buy.setTag(plan);
                        viewHDR.btn_buy.setOnClickListener(this);
                    } else if (plan.getStatus() == 3) {//运行中计划
                        viewHDR.dashline.setVisibility(View.VISIBLE);
                        viewHDR.rl_available_plan.setVisibility(View.VISIBLE);
                        viewHDR.ll_new_plan.setVisibility(View.GONE);
                        viewHDR.ll_running_plan.setVisibility(View.VISIBLE);
                        viewHDR.ll_buy_paln.setVisibility(View.GONE);
                        viewHDR.btn_pay_attention.setVisibility(View.VISIBLE);

                        viewHDR.tv_plan_profit.setText("当前计划  收益：");
                        viewHDR.tv_run_date.setText("已运行：");
                        float curr_ror = plan.getCurr_ror();
                        // A positive current return is red and a negative one green, e.g. 0.0456f
                        // gives "4.56%". Zero shows "--".
                        if (curr_ror>0){
                            setData((String.format("%.2f", curr_ror*100)+"%"), viewHDR.tv_plan_profit, R.style.lcs_red_12_style);
                        }else if (curr_ror<0){
                            setData((String.format("%.2f", curr_ror*100)+"%"), viewHDR.tv_plan_profit, R.style.lcs_green_12_style);
                        }else if (curr_ror==0){
                            setData("--", viewHDR.tv_plan_profit, R.style.lcs_red_12_style);
                        }
                        // Run days are appended as an integer followed by the day unit.
                        setData(plan.getRun_days() + "天", viewHDR.tv_run_date, R.style.lcs_black_12_style);
                        viewHDR.ll_running_plan.setTag(plan);
                        viewHDR.ll_running_plan.setOnClickListener(this);
                        viewHDR.btn_pay_attention.setTag(plan);
                        viewHDR.btn_pay_attention.setOnClickListener(this);
                    }
            }
            }
        }
        // Every row, with or without a plan, tags its planner area with the model so a tap opens
        // that planner's home page.
        viewHDR.ll_planner_introduct.setTag(model);
        viewHDR.ll_planner_introduct.setOnClickListener(this);
    }

    /**
     * Wraps str in a TextAppearanceSpan covering start to end and appends it to the view's
     * existing text. end must not exceed str.length(), or setSpan throws.
     */
    public static void appendDiffStyleText(Context context, String str, TextView textView, int style, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);
    }

    /**
     * Styles the whole string and appends it. A null str throws, because its length is read before
     * the span is built.
     */
    public void setData(String str, TextView textView, int style) {
        appendDiffStyleText(context, str, textView, style, 0, str.length());
    }

    /**
     * When is_new is 1, the "new" badge replaces the movement block. Otherwise the arrow follows
     * the sign of rank_change and the text shows its size, e.g. -3 gives a down arrow and "3", and
     * 0 gives the level arrow and "0".
     */
    public void setNewMasterIcon(PlanTopChartDetailHolder viewHDR, MUserModel model){
        if (model.getIs_new()!=1){
            viewHDR.iv_new.setVisibility(View.GONE);
            viewHDR.ll_offset.setVisibility(View.VISIBLE);
            int off=model.getRank_change();
            if (off<0){
                viewHDR.iv_up_or_down.setImageResource(R.drawable.down);
            }else if (off==0){
                viewHDR.iv_up_or_down.setImageResource(R.drawable.horizontal);
            }else{
                viewHDR.iv_up_or_down.setImageResource(R.drawable.up);
            }
            viewHDR.tv_offest.setText(""+ Math.abs(off));

        }else{
            viewHDR.ll_offset.setVisibility(View.GONE);
            viewHDR.iv_new.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The tracing engine's enter and exit calls bracket the handling. The four plan views share
     * one route to the plan detail, casting their tag to MPlanerModel; the planner area casts its
     * tag to MUserModel.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.ll_new_plan://转计划详情页
            case R.id.btn_buy:
            case R.id.ll_running_plan://转计划详情页
            case R.id.btn_pay_attention:
                turn2PlanDetailActivity((MPlanerModel) v.getTag());
                break;
            case R.id.ll_planner_introduct:
                turn2LcsActivity((MUserModel) v.getTag());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Passes the planner id and the whole model. The model must be Serializable or Parcelable for
     * this putExtra overload to apply.
     */
    private void turn2LcsActivity(MUserModel tag) {
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", tag.getP_uid());
        intent.putExtra("userModel", tag);
        context.startActivity(intent);
    }


    /**
     * A null tag, such as a plan view that was never bound with a plan, does nothing. Otherwise
     * the plan id, name, image and the model itself go to the detail screen.
     */
    private void turn2PlanDetailActivity(MPlanerModel tag) {
        if (tag != null) {
            Intent intent = new Intent(context, PlannerDetailActivity.class);
            intent.putExtra("pln_id", tag.getPln_id());
            intent.putExtra("title", tag.getName());
            intent.putExtra("pln_pic", tag.getImage());
            intent.putExtra("planerModel", tag);
            context.startActivity(intent);
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values on
     * cached references.
     */
    final class PlanTopChartDetailHolder extends RecyclerView.ViewHolder {

        private ImageView iv_up_or_down;//上升下降图标
        private TextView tv_offest;//偏移
        private ImageView iv_planner_img;//头像
        private TextView tv_planner_name;//名字
        private TextView tv_company_name;//公司
        private TextView tv_plan_relavent1;
        private TextView tv_plan_relavent2;
        private View dashline;//虚线
        private TextView tv_year_profit;//年化收益
        private LinearLayout ll_new_plan;
        private LinearLayout ll_buy_paln;
        private TextView tv_plan_name;
        private TextView tv_aim_profit;
        private TextView tv_deadline;
        private TextView tv_price;
        private Button btn_buy;
        private ImageView iv_new;
        private TextView tv_rank;
        private LinearLayout ll_planner_introduct;


        private LinearLayout ll_running_plan;
        private TextView tv_plan_profit;
        private TextView tv_run_date;
        private Button btn_pay_attention;
        private LinearLayout ll_offset;
        private RelativeLayout rl_available_plan;
        private ImageView plan_grade_star;
        private ImageView pkg_grade_star;

        public PlanTopChartDetailHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            iv_up_or_down = (ImageView) itemView.findViewById(R.id.iv_up_or_down);
            tv_offest = (TextView) itemView.findViewById(R.id.tv_offest);
            iv_planner_img = (ImageView) itemView.findViewById(R.id.iv_planner_img);
            tv_planner_name = (TextView) itemView.findViewById(R.id.tv_planner_name);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            tv_plan_relavent1 = (TextView) itemView.findViewById(R.id.tv_plan_relavent1);
            tv_plan_relavent2 = (TextView) itemView.findViewById(R.id.tv_plan_relavent2);
            tv_year_profit = (TextView) itemView.findViewById(R.id.tv_year_profit);
            dashline = itemView.findViewById(R.id.dashline);
            ll_new_plan = (LinearLayout) itemView.findViewById(R.id.ll_new_plan);
            ll_buy_paln = (LinearLayout) itemView.findViewById(R.id.ll_buy_paln);
            tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
            tv_aim_profit = (TextView) itemView.findViewById(R.id.tv_aim_profit);
            tv_deadline = (TextView) itemView.findViewById(R.id.tv_deadline);
            // The price view is looked up by an id from the UI library's resource class, not the
            // app's own.
            tv_price = (TextView) itemView.findViewById(com.android.uilib.R.id.tv_price);
            btn_buy = (Button) itemView.findViewById(R.id.btn_buy);
            ll_running_plan = (LinearLayout) itemView.findViewById(R.id.ll_running_plan);
            tv_plan_profit = (TextView) itemView.findViewById(R.id.tv_plan_profit);
            tv_run_date = (TextView) itemView.findViewById(R.id.tv_run_date);
            btn_pay_attention = (Button) itemView.findViewById(R.id.btn_pay_attention);
            iv_new = (ImageView) itemView.findViewById(R.id.iv_new);

            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            ll_planner_introduct = (LinearLayout) itemView.findViewById(R.id.ll_planner_introduct);
            ll_offset = (LinearLayout) itemView.findViewById(R.id.ll_offset);
            rl_available_plan = (RelativeLayout) itemView.findViewById(R.id.rl_available_plan);
            // The two star image views are found under ids whose names differ from their field
            // names.
            plan_grade_star = (ImageView) itemView.findViewById(R.id.msg_group_planner_gradestar);
            pkg_grade_star = (ImageView) itemView.findViewById(R.id.msg_group_pkg_gradestar);


        }

    }

}
