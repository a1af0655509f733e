/*
 * Feeds a RecyclerView with the section cards of one planner's page: opinion posts, plans, Q&A and
 * evaluations. The constructor takes the first element of the given list as the planner's user
 * model and keeps only the Map entries as rows. Each row's "type" value picks a view type,
 * onCreateViewHolder inflates the matching card, and onBindViewHolder hands the row Map to a
 * per-section binder that reads model objects stored under fixed keys. Binders fill texts, switch
 * between a content panel and an empty-state panel, and attach click listeners. The listeners
 * start other activities through the application context with bundles built from the row's models
 * and the shared user model.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.AllPlanActivity;
import com.sina.licaishi.ui.activity.AnswerListActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.ExpertAnswersActivity;
import com.sina.licaishi.ui.activity.LookPointActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.activity.PlannerEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.PointIntermediaryActivity;
import com.sina.licaishi.ui.activity.PutQuestionsActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateItemDetailActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MAskStatisticModel;
import com.sina.licaishilibrary.model.MLcsStatisticModel;
import com.sina.licaishilibrary.model.MPlanStatisticModel;
import com.sina.licaishilibrary.model.MPlanStatusModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishi.mock_trade.model.MViewStateModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LcsInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host context; used to inflate layouts, read resources and strings, and as the base of every
     * Intent, whose launch then goes through its application context.
     */
    private Context context;
    /**
     * Only the Map rows kept by filterList, in input order; adapter positions index into this
     * list, and it is never null after construction.
     */
    private List<Object> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    /**
     * Shared two-decimal formatter for plan rates, weights and averages, so 0.1234f * 100 prints
     * as "12.34".
     */
    private DecimalFormat df;
    /**
     * View-type codes: 1 opinion card, 2 plan card, 3 Q&A card, 4 evaluation card, 5 empty
     * placeholder; getItemViewType returns only these five values, so onCreateViewHolder never
     * reaches its null default.
     */
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE4 = 3;
    private static final int TYPE5 = 4;
    private static final int TYPE6 = 5;
    /**
     * Planner whose page this is, taken from element 0 of the constructor list; the answer-list,
     * all-plans, opinions, evaluation and ask paths read its p_uid at click time, so those clicks
     * need it non-null.
     */
    private MUserModel mUserModel;
    public static final String TAG = "LcsInfoRecyclerAdapter";

    /**
     * filterList runs first and also sets mUserModel as a side effect, so the list passed in must
     * be non-empty and hold an MUserModel at index 0, or get(0) or the cast throws.
     */
    public LcsInfoRecyclerAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = filterList(list);
        df = new DecimalFormat("0.00");
        imageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps Map elements only, in their original order; for example [user, mapA, "x", mapB] yields
     * [mapA, mapB]. Non-Map rows never reach binding, so every bind can cast its row to a Map.
     */
    private List<Object> filterList(List<Object> list) {
        mUserModel = (MUserModel) list.get(0);
        List<Object> listNew = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Map) {
                listNew.add(list.get(i));
            }
        }
        return listNew;

    }

    /**
     * Inflates one card layout for each view type that getItemViewType can produce; each of the
     * five codes has its own case.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case TYPE2://观点
                holder = new LcsViewViewHolder(mInflater.inflate(R.layout.item_lcsinfo_view, null));
                break;
            case TYPE3://计划
                holder = new LcsPlanViewHolder(mInflater.inflate(R.layout.item_lcsinfo_plan, null));
                break;
            case TYPE4://问答
                holder = new LcsAskViewHolder(mInflater.inflate(R.layout.item_lcsinfo_ask, null));
                break;
            case TYPE5://评价
                holder = new LcsEvaluteViewHolder(mInflater.inflate(R.layout.item_lcsinfo_evalute, null));
                break;
            case TYPE6://缺省
                holder = new lcsEmptyViewhHolder(mInflater.inflate(R.layout.item_empty, null));
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's class rather than on the view type; the placeholder holder
     * matches no branch and stays unbound. The unchecked cast relies on filterList having kept
     * only Map rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof LcsViewViewHolder) {
            setLcsViewHolderData((LcsViewViewHolder) viewholder, (Map<String, Object>) list.get(position));
        } else if (viewholder instanceof LcsPlanViewHolder) {
            setLcsPlanHolderData((LcsPlanViewHolder) viewholder, (Map<String, Object>) list.get(position));
        } else if (viewholder instanceof LcsAskViewHolder) {
            setLcsAskHolderData((LcsAskViewHolder) viewholder, (Map<String, Object>) list.get(position));
        } else if (viewholder instanceof LcsEvaluteViewHolder) {
            setLcsEvaluteHolderData((LcsEvaluteViewHolder) viewholder, (Map<String, Object>) list.get(position));
        }
    }

    /**
     * Fills the evaluation card: a rating percentage from "base_stat", the total count and a
     * preview of the first evaluation from "gradeData", switching to the empty panel when the page
     * has no items. The header and count always lead to the full evaluation list.
     */
    private void setLcsEvaluteHolderData(LcsEvaluteViewHolder holder, Map<String, Object> map) {
        if (map != null) {
            MLcsStatisticModel lcsStatisticModel = (MLcsStatisticModel) map.get("base_stat");
            try {
                DecimalFormat df = new DecimalFormat("0.00");
                // An empty rate string counts as 0; a null statistics model or a non-numeric rate
                // throws, and the catch below shows 0% instead. For example "0.96" gives 96.0,
                // which formatFloatToInt turns into the text between the parentheses.
                Float scoreRate = TextUtils.isEmpty(lcsStatisticModel.getEvaluation_rate())?0f:Float.parseFloat(lcsStatisticModel.getEvaluation_rate());
                holder.tv_evaluation_rate.setText("(好评度" + (scoreRate == 0 ? "0%": TextFormatUtils.formatFloatToInt(scoreRate*100) + "%") + ")");
            } catch (Exception e) {
                holder.tv_evaluation_rate.setText("(好评度0%)");
            }

            EvaluateDataModel evaluateDataModel = (EvaluateDataModel) map.get("gradeData");
           // Without gradeData the count, preview and panel visibility are not touched, so a
           // recycled holder keeps what an earlier bind set.
           if (evaluateDataModel!=null){
               EvaluateDetailModel total_data=evaluateDataModel.getTotal_data();
               // total_data is read without a null check, so gradeData must carry it.
               holder.tv_evaluate_num.setText("全部评价(" + total_data.getAll_total()+")");
               // The preview row opens the first evaluation's detail; ThisEvaluteClickListener
               // reads the page list again at click time.
               holder.ll_this_evalute.setOnClickListener(new ThisEvaluteClickListener(evaluateDataModel));

               // Only index 0 of the page is shown; null page data, a null list and an empty list
               // all fall to the empty-state panel.
               if (evaluateDataModel.getPage_data()!=null&&evaluateDataModel.getPage_data().getData()!=null&&!evaluateDataModel.getPage_data().getData().isEmpty()){
                   EvaluateDetailItemModel detailItemModel=evaluateDataModel.getPage_data().getData().get(0);
                   if (detailItemModel.getUser_info()!=null){
                       // A blank avatar URL sets the default drawable, so a reused ImageView does
                       // not keep the picture from a previous row.
                       if (!TextUtils.isEmpty(detailItemModel.getUser_info().getImage())) {
                           imageLoader.displayImage(detailItemModel.getUser_info().getImage(), holder.iv_avatar, AppConfig.radiu_90_options);
                       }else {
                           holder.iv_avatar.setImageResource(R.drawable.default_user);
                       }
                       holder.tv_user_name.setText(detailItemModel.getUser_info().getName());
                   }

                   if (detailItemModel.getRelation_info()!=null){
                       // relation_type "1" marks a plan as the source, any other value, null
                       // included, a view package; PkgDetailClickListener applies the same test
                       // when tapped.
                       if("1".equals(detailItemModel.getRelation_info().getRelation_type())){
                           holder.tv_from_relation_type.setText("来自计划《"+detailItemModel.getRelation_info().getRelation_name()+"》");
                       }else{
                           holder.tv_from_relation_type.setText("来自观点《"+detailItemModel.getRelation_info().getRelation_name()+"》");
                       }
                       holder.tv_from_relation_type.setOnClickListener(new PkgDetailClickListener(detailItemModel.getRelation_info().getRelation_type(), detailItemModel.getRelation_info().getRelation_id()));
                   }
                   // star_num goes straight into the RatingBar, and c_time goes through the shared
                   // relative-time formatter that also labels yesterday.
                   holder.star_bar.setRating(detailItemModel.getStar_num());
                   holder.tv_time.setText(DateUtils.formatRelativeTimeWithYesterday(detailItemModel.getC_time()));
                   holder.tv_evaluate_content.setText(detailItemModel.getContent());
                   holder.ll_evaluate.setVisibility(View.VISIBLE);
                   holder.ll_evaluate_disappear.setVisibility(View.GONE);
               }else {
                   holder.ll_evaluate.setVisibility(View.GONE);
                   holder.ll_evaluate_disappear.setVisibility(View.VISIBLE);
               }
            }
            // Both listeners are set even when gradeData is missing; code 9 opens the planner's
            // evaluation list using mUserModel's p_uid.
            holder.tv_evaluate_num.setOnClickListener(new BottomMenuClickListener(9));
            holder.lay_title.setOnClickListener(new BottomMenuClickListener(9));

        }
    }

    /**
     * Fills the Q&A card: three counters from "ask_stat", a preview of the first question from
     * "ask_list", and the click targets; with no questions it shows the empty panel that leads to
     * other planners' answers.
     */
    private void setLcsAskHolderData(LcsAskViewHolder holder, Map<String, Object> map) {
        if (map != null) {
            MLcsStatisticModel lcsStatisticModel = (MLcsStatisticModel) map.get("base_stat");
            MAskStatisticModel askStatisticModel = (MAskStatisticModel) map.get("ask_stat");
            if (askStatisticModel != null) {
                holder.tv_q_num.setText(askStatisticModel.getQ_num());
                holder.tv_resp_time.setText(askStatisticModel.getResp_time_num());
                holder.tv_satisfaction_num.setText(askStatisticModel.getSatisfaction_num());
            } else {
                holder.tv_q_num.setText("--");
                holder.tv_resp_time.setText("--");
                holder.tv_satisfaction_num.setText("--");
            }

            VMAskMode mAskModel = (VMAskMode) map.get("ask_list");
            // The full branch needs a non-null model with a non-empty data list; anything less
            // takes the empty branch.
            if (mAskModel != null&&mAskModel.getData()!=null&&!mAskModel.getData().isEmpty()) {
                holder.tv_ask_num.setText("全部问答(" + mAskModel.getTotal() + ")");
                holder.ll_ask_disappear.setVisibility(View.GONE);
                holder.ll_ask.setVisibility(View.VISIBLE);
                MAskModel ThisAnswer=mAskModel.getData().get(0);
                holder.rl_this_ask.setOnClickListener(new ThisAnswerClickListener(mAskModel));
                holder.tv_title.setText(ThisAnswer.getContent());
                holder.tv_time.setText(DateUtils.formatRelativeTimeWithYesterday(ThisAnswer.getC_time()));
                String uImage=ThisAnswer.getU_image();
                // The asker's avatar loads only when its URL is not blank and is_anonymous is
                // exactly "0"; "1", null or any other value shows the default picture.
                if (!StringUtils.isBlank(uImage)&&"0".equals(ThisAnswer.getIs_anonymous())){
                    imageLoader.displayImage(uImage, holder.iv_userAvatar, AppConfig.radiu_90_options);
                }else{
                    holder.iv_userAvatar.setImageResource(R.drawable.default_user);
                }
                // The base and ask statistics may be null here; they are passed on as null bundle
                // extras.
                holder.tv_head_ask.setOnClickListener(new AnswerListClickListener(lcsStatisticModel,askStatisticModel,mAskModel));
            } else {
                // The count reads "---" because no total is available in this branch; code 18
                // opens the expert answers screen.
                holder.tv_ask_num.setText("全部问答( --- )");
                holder.ll_ask_disappear.setVisibility(View.VISIBLE);
                holder.ll_ask_disappear.setOnClickListener(new BottomMenuClickListener(18));
                holder.ll_ask.setVisibility(View.GONE);
                holder.tv_notext.setText("此理财师还未发布问答,可先看看其他服务");
                holder.tv_turn2other.setText("看其他理财师的问答");
                holder.tv_head_ask.setOnClickListener(new BottomMenuClickListener(18));
            }
            // The section-wide targets get the answer-list listener only when all three models
            // exist; otherwise those two views keep whatever listener they had before.
            if (lcsStatisticModel!=null&&askStatisticModel!=null&&mAskModel!=null){
                AnswerListClickListener answerListClickListener=new AnswerListClickListener(lcsStatisticModel,askStatisticModel,mAskModel);
                holder.ll_ask_all.setOnClickListener(answerListClickListener);
                holder.tv_ask_num.setOnClickListener(answerListClickListener);
            }

        }
    }

    /**
     * Fills the plan card from "plan_stat" and "latest_plan"; both must be present for the full
     * branch, else dashes and the empty panel appear, whose click (code 17) opens the plan
     * collection screen.
     */
    private void setLcsPlanHolderData(LcsPlanViewHolder holder, Map<String, Object> map) {
        if (map != null) {
            MPlanStatisticModel planStatisticModel = (MPlanStatisticModel) map.get("plan_stat");
            MPlanerModel latestPlan=(MPlanerModel)map.get("latest_plan");
           if (planStatisticModel!=null&&latestPlan!=null){

            try{
                // Rates arrive as strings: "0.2534" becomes 25.34 and is styled by formatStockData
                // with the red/green string resource, while exactly 0 shows a plain "0.00%". A
                // null or non-numeric string throws into the catch below.
                Float yearRate = Float.parseFloat(planStatisticModel.getPln_max_ror());
                CharSequence content=TextFormatUtils.formatStockData(context, yearRate * 100, R.string.tv_red_green);
                holder.tv_year_rate.setText(yearRate == 0 ? "0.00%" : content);

                Float holdRate = Float.parseFloat(planStatisticModel.getPln_success_rate());
                // A success rate of "0.6" shows "60.00%"; exactly 0 shows "--".
                holder.tv_plan_succ_rate.setText(holdRate == 0 ? "--" : df.format(holdRate * 100) + "%");

                // Shows successes over closed plans, for example "3/5".
                holder.tv_plan_succ_num.setText(planStatisticModel.getSuccess_num() + "/" + planStatisticModel.getClosed_num());

                holder.tv_plan_num.setText("全部计划(" + planStatisticModel.getTotal_num() + ")");
                // These visibility switches and the two listeners come after both parses, so when
                // a parse throws they are skipped and keep their earlier state while the catch
                // writes the fallback texts.
                holder.ll_plan_disappear.setVisibility(View.GONE);
                holder.ll_plan.setVisibility(View.VISIBLE);
                holder.tv_plan_num.setOnClickListener(new PlanItemClickListener(1, planStatisticModel));
                holder.ll_all_plan.setOnClickListener(new PlanItemClickListener(1, planStatisticModel));
            }catch (Exception e){
                holder.tv_plan_num.setText("全部计划(0)");
                holder.tv_year_rate.setText("--");
                holder.tv_plan_succ_rate.setText("--");
                holder.tv_plan_succ_num.setText("--");
            }

            // The latest plan is filled even when the statistics parse failed, since latestPlan is
            // non-null in this branch.
            setPlanInfo(holder, latestPlan);

            // The whole plan card opens the latest plan's detail; the header opens the list of all
            // this planner's plans.
            holder.ll_plan_all.setOnClickListener(new ThisPlanClickListener(latestPlan));
            holder. tv_head_plan.setOnClickListener(new PlanItemClickListener(1, planStatisticModel));


        }else{
               holder.tv_year_rate.setText("--");
               holder.tv_plan_succ_rate.setText("--");
               holder.tv_plan_succ_num.setText("--");
               holder.ll_plan_disappear.setVisibility(View.VISIBLE);
               holder.ll_plan_disappear.setOnClickListener(new BottomMenuClickListener(17));
               holder.ll_plan.setVisibility(View.GONE);
               holder.tv_notext.setText("此理财师还未发布计划,可先看看其他服务");
               holder.tv_turn2other.setText("看其他理财师的计划");
               holder.tv_head_plan.setOnClickListener(new BottomMenuClickListener(17));
           }

        }
    }
    /**
     * Fills the latest-plan card according to plan status: each status picks the background, the
     * label and the two detail lines, and every percent is a fraction multiplied by 100 and
     * printed with df. A null model leaves the card untouched.
     */
    private void setPlanInfo(LcsPlanViewHolder ViewHolder, MPlanerModel model) {
        if (model != null) {
            ViewHolder.title.setText(model.getName());
            float sh300Data = model.getHs300();
            int planRunDay = model.getRun_days();

            switch (model.getStatus()) {
                // Status 2 gives a yellow card with the target return; a target_ror of 0.15 prints
                // "15.00%".
                case 2:
                    ViewHolder.right_color.setBackgroundResource(R.drawable.radus_yellow_ff9b2f_solid);
                    ViewHolder.persent.setTextColor(context.getResources().getColor(R.color.white));
                    ViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.white));

                    float aimData = model.getTarget_ror();
                    ViewHolder.tv_profit.setText(R.string.plan_aim);
                    ViewHolder.persent.setText(df.format(aimData * 100) + "%");
                    float lastNetData = model.getHistory_year_ror();
                    float oldYearPro = 0;
                    try {
                        // A null or non-numeric prev_ror leaves oldYearPro at 0, so its figure
                        // reads "0.00%".
                        oldYearPro = Float.valueOf(model.getPrev_ror());
                    } catch (Exception e) {
                    }

                    // A plan number of 1 gets a fixed first-plan text instead of the two past
                    // returns.
                    if (model.getNumber() == 1) {
                        ViewHolder.tv_plan_profit.setText("理财师首秀，TA的第一次，值得关注a");
                    } else {
                        ViewHolder.tv_plan_profit.setText(context.getString(R.string.tv_plan_profil, df.format(lastNetData * 100) + "%", df.format(oldYearPro * 100) + "%"));
                    }

                    MPlanStatusModel planerBuyModel = model.getPanic_buy_info();
                    // Without panic-buy info, tv_tag and tv_plan_state keep what an earlier bind
                    // set.
                    if (planerBuyModel != null) {
                        ViewHolder.tv_tag.setVisibility(View.VISIBLE);
                        String start = planerBuyModel.getStart_time();
                        String over = planerBuyModel.getEnd_time();
                        try {
                            // Inside this try block the local SimpleDateFormat named df hides the
                            // DecimalFormat field.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date startDate = df.parse(start);
                            Date overDate = df.parse(over);
                            SimpleDateFormat df2 = new SimpleDateFormat("MM月dd日");
                            String startTime = df2.format(startDate);
                            String overTime = df2.format(overDate);
                            String buyTime = planerBuyModel.getDay_start();
                            // Colons are stripped and the rest compared as a number: "14:30" gives
                            // 1430 > 1200 and picks the afternoon word 下午, while "09:30" (930) and
                            // "12:00" (1200) pick 上午. A null or malformed time throws and hides
                            // the tag.
                            String up_down_land = Integer.valueOf(buyTime.replaceAll(":", "")) > 1200 ? "下午" : "上午";
                            // The text joins start date and end date in the "MM月dd日" pattern with
                            // "-", then the period word, day_start and the limited-sale suffix.
                            StringBuilder sb = new StringBuilder(startTime).append("-").append(overTime).append(up_down_land).append(buyTime).append("，限量抢购");
                            ViewHolder.tv_plan_state.setText(sb.toString());
                        } catch (Exception e) {
                            // Any parse failure in this block hides the tag; tv_plan_state then
                            // keeps its previous text.
                            ViewHolder.tv_tag.setVisibility(View.GONE);
                        }

                    }
                    break;
                // Status 3 gives a red running card with the current return, and a second line
                // built from run days and the hs300 value.
                case 3:
                    ViewHolder.right_color.setBackgroundResource(R.drawable.radus_red_ff6d6d_solid);
                    ViewHolder.persent.setTextColor(context.getResources().getColor(R.color.white));
                    ViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.white));

                    float currData = model.getCurr_ror();
                    ViewHolder.tv_profit.setText(R.string.planer_cur_profit_tip);
                    ViewHolder.persent.setText(df.format(currData * 100) + "%");

                    ViewHolder.tv_plan_profit.setText(context.getString(R.string.tv_plan_running_state, planRunDay, df.format(sh300Data * 100) + "%"));

                    MPlanerDynamicModel schedule = model.getTransaction_info();
                    if (schedule != null) {
                        // With no stock name the state shows time, the buy or sell word (type 1 is
                        // buy, any other value sell) and a masked " *** ", plus a right-side icon;
                        // Html.fromHtml parses the built string as HTML markup.
                        if (TextUtils.isEmpty(schedule.getStock_name())) {
                            StringBuilder sbd = new StringBuilder().append(schedule.getC_time_fmt()).append(" ").append(schedule.getType() == 1 ? "买入 " : "卖出 ")
                                    .append(StringUtils.wrapWithColor(" *** ", "#586c95"));
                            ViewHolder.tv_plan_state.setText(Html.fromHtml(sbd.toString()));
                            Drawable rDrawable = context.getResources().getDrawable(R.drawable.icon_plan_buy_visible_hor);
                            ViewHolder.tv_plan_state.setCompoundDrawablesWithIntrinsicBounds(null, null, rDrawable, null);
                        } else {
                            // With a stock, weights before and after are fractions: 0.1 and 0.25
                            // render "10.00%->25.00%". Clearing the drawables stops the masked
                            // branch's icon from lingering on a reused holder.
                            String buyOrSell = schedule.getType() == 1 ? "买入 " : "卖出 ";
                            String stockName = schedule.getStock_name() + "(" + schedule.getSymbol() + ") ";
                            StringBuilder sb = new StringBuilder().append(schedule.getC_time_fmt()).append(" ").append(buyOrSell)
                                    .append(StringUtils.wrapWithColor(stockName, "#586c95"))
                                    .append(df.format(schedule.getWgt_before() * 100))
                                    .append("%->").append(df.format(schedule.getWgt_after() * 100)).append("%");
                            ViewHolder.tv_plan_state.setText(Html.fromHtml(sb.toString()));
                            ViewHolder.tv_plan_state.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                        }
                    }
                    break;
                // Statuses 4 to 7 share the blue finished card showing realized return, win rate
                // and average position.
                case 4:
                case 5:
                case 6:
                case 7:
                    ViewHolder.right_color.setBackgroundResource(R.drawable.radus_blue_solid);
                    ViewHolder.persent.setTextColor(context.getResources().getColor(R.color.white));
                    ViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.white));

                    float realData = model.getCurr_ror();
                    ViewHolder.tv_profit.setText(R.string.plan_acturlget);
                    ViewHolder.persent.setText(df.format(realData * 100) + "%");

                    float succRate = 0;//年胜率
                    float avgData = 0;//平均仓位
                    // The average position spreads total_weight over run days: "30" over 60 days
                    // is 0.5, printed "50.00%". With 0 run days it stays 0; if trans_winning fails
                    // to parse, the average is skipped too and both show "0.00%".
                    try {
                        succRate = Float.valueOf(model.getTrans_winning());
                        if (planRunDay > 0) {
                            avgData = Float.valueOf(model.getTotal_weight()) / planRunDay;
                        }
                    } catch (Exception e) {
                    }
                    ViewHolder.tv_plan_state.setText(context.getString(R.string.tv_plan_succ_rate, df.format(succRate * 100) + "%", df.format(avgData * 100) + "%"));
                    Drawable ques_pic = context.getResources().getDrawable(R.drawable.plan_succ_rate_smal);
                    ViewHolder.tv_plan_state.setCompoundDrawablesWithIntrinsicBounds(ques_pic, null, null, null);

                    ViewHolder.tv_plan_profit.setText(context.getString(R.string.tv_plan_stop_state, planRunDay, df.format(sh300Data * 100) + "%"));

                    break;
                // Any other status keeps the card's previous background and blanks the second
                // line.
                default:
                    ViewHolder.persent.setTextColor(context.getResources().getColor(R.color.white));
                    ViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.white));

                    float currData1 = model.getCurr_ror();
                    ViewHolder.tv_profit.setText(R.string.plan_acturlget);
                    ViewHolder.tv_plan_profit.setText("");
                    ViewHolder.persent.setText(df.format(currData1 * 100) + "%");
                    break;
            }

        }

    }

    /**
     * Maps the panic-buy buy_status to a label and style: 1 coming soon, 2 and 3 on sale, 4 sale
     * by code, 5 full, other codes and missing info the plain buy label. setTextSize(int) is read
     * in scaled pixels; only the missing-info branch leaves the size as it was.
     */
    private void setBuyState(MPlanerModel planerModel, TextView tv_plan_buy) {
        MPlanStatusModel planerBuyModel = planerModel.getPanic_buy_info();
        Resources resources = context.getResources();
        if (planerBuyModel != null) {
            switch (planerBuyModel.getBuy_status()) {
                case 1:
                    tv_plan_buy.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_red_bg));
                    tv_plan_buy.setTextColor(resources.getColor(R.color.color_lcs_red));
                    tv_plan_buy.setTextSize(12);
                    tv_plan_buy.setText("即将开售");
                    break;
                case 2:
                case 3:
                    tv_plan_buy.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_red_radus_selector));
                    tv_plan_buy.setTextColor(resources.getColor(R.color.white));
                    tv_plan_buy.setTextSize(12);
                    tv_plan_buy.setText("抢购中");
                    break;
                case 4:
                    tv_plan_buy.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_blue_bg));
                    tv_plan_buy.setTextColor(resources.getColor(R.color.color_lcs_blue));
                    tv_plan_buy.setTextSize(12);
                    tv_plan_buy.setText("凭码抢购");
                    break;
                case 5:
                    tv_plan_buy.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_yellow_ff9b2f_bg));
                    tv_plan_buy.setTextColor(resources.getColor(R.color.color_lcs_yellow_light));
                    tv_plan_buy.setTextSize(12);
                    tv_plan_buy.setText("名额已满");
                    break;
                default:
                    tv_plan_buy.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_red_radus_selector));
                    tv_plan_buy.setTextColor(resources.getColor(R.color.white));
                    tv_plan_buy.setTextSize(14);
                    tv_plan_buy.setText("购买");
                    break;
            }
        } else {
            tv_plan_buy.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_red_radus_selector));
            tv_plan_buy.setTextColor(resources.getColor(R.color.white));
            tv_plan_buy.setText("购买");
        }
    }

    /**
     * Fills the opinion card: subscriber, package and post counts from "view_stat", and at most
     * two posts from "view_list"; later posts are not shown.
     */
    private void setLcsViewHolderData(LcsViewViewHolder holder, Map<String, Object> map) {
        if (map != null) {
            MViewStateModel viewStateModel = (MViewStateModel) map.get("view_stat");
           if (viewStateModel!=null){
               holder.tv_subscribe_num.setText("("+viewStateModel.getSub_num() + "人关注)");
               holder.tv_pkg_sum.setText("观点包(" + viewStateModel.getPackage_num() + ")");
               holder.tv_view_sum.setText("全部观点("+viewStateModel.getView_num()+")");
           }else{
               // Missing statistics show zero counts rather than dashes.
               holder.tv_subscribe_num.setText("(0"+ "人关注)");
               holder.tv_pkg_sum.setText("观点包(0)");
               holder.tv_view_sum.setText("全部观点(0)");
           }


            VMViewMode vmViewMode = (VMViewMode) map.get("view_list");
            // A null view_list leaves both panels as they were; only the two count listeners below
            // are set.
            if (vmViewMode != null) {
                List<MViewModel> list = vmViewMode.getData();
                if (list != null && !list.isEmpty()) {
                    holder.ll_guandian_disappear.setVisibility(View.GONE);
                    holder.ll_guandian.setVisibility(View.VISIBLE);
                    // A single post hides the second slot; two or more posts fill slots 0 and 1.
                    if (list.size() == 1) {
                        holder.lay_view1.setVisibility(View.GONE);
                        setViewInfo(list.get(0), holder.lay_video, holder.iv_video, holder.tv_title, holder.tv_content, holder.tv_point_bag, holder.iv_view_type, holder.tv_read, holder.tv_time);
                        // Tapping the body opens the post (code 1); tapping the package name opens
                        // its package (code 2).
                        holder.lay_content.setOnClickListener(new ViewItemClickListener(1, list.get(0)));
                        holder.tv_point_bag.setOnClickListener(new ViewItemClickListener(2, list.get(0)));
                    } else {
                        setViewInfo(list.get(0), holder.lay_video, holder.iv_video, holder.tv_title, holder.tv_content, holder.tv_point_bag, holder.iv_view_type, holder.tv_read, holder.tv_time);
                        setViewInfo(list.get(1), holder.lay_video1, holder.iv_video1, holder.tv_title1,holder.tv_content1, holder.tv_point_bag1, holder.iv_view_type1, holder.tv_read1, holder.tv_time1);
                        holder.lay_content.setOnClickListener(new ViewItemClickListener(1, list.get(0)));
                        holder.tv_point_bag.setOnClickListener(new ViewItemClickListener(2, list.get(0)));
                        holder.lay_content1.setOnClickListener(new ViewItemClickListener(1, list.get(1)));
                        holder.tv_point_bag1.setOnClickListener(new ViewItemClickListener(2, list.get(1)));
                    }
                     // With posts the title goes to this planner's opinion list; with none, code
                     // 16 opens the browse-other-opinions screen.
                     holder.lay_title.setOnClickListener(new BottomMenuClickListener(1));
                } else {
                    holder.ll_guandian_disappear.setVisibility(View.VISIBLE);
                    holder.ll_guandian_disappear.setOnClickListener(new BottomMenuClickListener(16));
                    holder.ll_guandian.setVisibility(View.GONE);
                    holder.tv_notext.setText("此理财师还未发布观点,可先看看其他服务");
                    holder.tv_turn2other.setText("看其他理财师的观点");
                    holder.lay_title.setOnClickListener(new BottomMenuClickListener(16));
                }

            }
            // Both counts open the same PointIntermediaryActivity screen, since codes 1 and 2 are
            // handled alike.
            holder.tv_view_sum.setOnClickListener(new BottomMenuClickListener(1));
            holder.tv_pkg_sum.setOnClickListener(new BottomMenuClickListener(2));

        }
    }

    /**
     * Binds one post into one slot; type "2" is audio, "3" video, any other string a plain post.
     * The summary is set first and, for audio or video, replaced by a fallback prompt when empty.
     */
    private void setViewInfo(MViewModel viewModel, View view, ImageView cover, TextView title, TextView content, TextView memo, ImageView type_icon, TextView read, TextView time) {
        String summary = viewModel.getSummary();
        content.setText(viewModel.getSummary());

        time.setText(LcsUtil.formatTimeline(viewModel.getP_time_first()));
        memo.setText(viewModel.getPkg_name());
        title.setText(viewModel.getTitle());
        // The click count is inserted into the read_count format string.
        read.setText(context.getResources().getString(R.string.read_count, viewModel.getClick()));
        if ("2".equals(viewModel.getType())) {//2----音频
            view.setVisibility(View.GONE);
            type_icon.setVisibility(View.VISIBLE);
            type_icon.setImageResource(R.drawable.lcs_icon_view_record);
            if (TextUtils.isEmpty(summary)) {
                content.setText("音频解读观点,点击进入查看");
            } else {
                content.setText(summary);
            }
        } else if ("3".equals(viewModel.getType())) {//3----视频
            view.setVisibility(View.VISIBLE);
            // The cover URL comes from ImageUrlUtil, given the "140/" argument and the post's
            // media_image.
            imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", viewModel.getMedia_image()), cover);
            type_icon.setVisibility(View.VISIBLE);
            type_icon.setImageResource(R.drawable.icon_view_video);

            if (TextUtils.isEmpty(summary)) {
                content.setText("视频解读观点,点击进入查看");
            } else {
                content.setText(summary);
            }
        } else {
            // other types show the video icon only when a media url is present
            if (!TextUtils.isEmpty(viewModel.getMedia_url())) {
                view.setVisibility(View.GONE);
                type_icon.setVisibility(View.VISIBLE);
                type_icon.setImageResource(R.drawable.icon_view_video);
            } else {
                view.setVisibility(View.GONE);
                type_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the row's "type" value as a String: "view", "plan", "ask" and "grade" pick their
     * cards, while "emptyMap", null, unknown values and non-Map rows all give the placeholder. A
     * non-String value throws ClassCastException.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE6;
        Object object = list.get(position);
        if (object instanceof Map) {
            String str = (String) ((Map) object).get("type");
            if ("view".equals(str)) {
                viewType = TYPE2;
            } else if ("plan".equals(str)) {
                viewType = TYPE3;
            } else if ("ask".equals(str)) {
                viewType = TYPE4;
            } else if ("grade".equals(str)) {
                viewType = TYPE5;
            } else if ("emptyMap".equals(str)) {
                viewType = TYPE6;
            } else {
                viewType = TYPE6;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // list is never null after construction, so this returns list.size(), which is 0 for an
        // empty list.
        return list == null || list.isEmpty() ? 0 : list.size();
    }

    /**
     * Placeholder holder; onBindViewHolder binds nothing to it.
     */
    private class lcsEmptyViewhHolder extends RecyclerView.ViewHolder {
        public lcsEmptyViewhHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds two post slots: fields without a suffix serve the first post, those ending in 1 the
     * second, which lay_view1 wraps so it can be hidden.
     */
    private class LcsViewViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_guandian_disappear, ll_guandian,lay_title;
        private TextView tv_turn2other, tv_notext,tv_subscribe_num;

        private View lay_view, lay_video,lay_content;
        private ImageView iv_video, iv_view_type;
        private TextView tv_title, tv_content, tv_point_bag, tv_read, tv_time;

        private View lay_view1, lay_video1,lay_content1;
        private ImageView iv_video1, iv_view_type1;
        private TextView tv_title1, tv_content1, tv_point_bag1, tv_read1, tv_time1;

        private TextView tv_pkg_sum, tv_view_sum;

        public LcsViewViewHolder(View itemView) {
            super(itemView);
            ll_guandian_disappear = (LinearLayout) itemView.findViewById(R.id.ll_guandian_disappear);
            ll_guandian = (LinearLayout) itemView.findViewById(R.id.ll_guandian);
            lay_title=(LinearLayout)itemView.findViewById(R.id.lay_title);
            tv_turn2other = (TextView) itemView.findViewById(R.id.tv_turn2other);
            tv_notext = (TextView) itemView.findViewById(R.id.tv_notext);

            tv_subscribe_num=(TextView)itemView.findViewById(R.id.tv_subscribe_num);

            lay_view = itemView.findViewById(R.id.layout_view);
            lay_view1 = itemView.findViewById(R.id.layout_view1);

            lay_video = itemView.findViewById(R.id.lay_video);
            lay_video1 = itemView.findViewById(R.id.lay_video1);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            iv_video1 = (ImageView) itemView.findViewById(R.id.iv_video1);

            iv_view_type = (ImageView) itemView.findViewById(R.id.iv_view_type);
            iv_view_type1 = (ImageView) itemView.findViewById(R.id.iv_view_type1);

            // tv_title's id comes from another module's R class rather than the app's own; the Q&A
            // holder uses the same lookup.
            tv_title = (TextView) itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_content1 = (TextView) itemView.findViewById(R.id.tv_content1);
            tv_point_bag = (TextView) itemView.findViewById(R.id.tv_point_bag);
            tv_point_bag1 = (TextView) itemView.findViewById(R.id.tv_point_bag1);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_read1 = (TextView) itemView.findViewById(R.id.tv_read1);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);

            tv_pkg_sum = (TextView) itemView.findViewById(R.id.tv_pkg_sum);
            tv_view_sum = (TextView) itemView.findViewById(R.id.tv_view_sum);

            lay_content=itemView.findViewById(R.id.lay_content);
            lay_content1=itemView.findViewById(R.id.lay_content1);
        }
    }

    /**
     * Holds the plan statistics row, the empty panel and the latest-plan card; right_color is the
     * card's content_parent, whose background shows the plan status.
     */
    private class LcsPlanViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_plan_disappear, ll_plan;
        public LinearLayout ll_all_plan;
        private TextView tv_turn2other, tv_notext;
        public TextView tv_head_plan;
        public TextView tv_year_rate, tv_plan_num, tv_plan_succ_rate, tv_plan_succ_num ;
        public RelativeLayout ll_plan_all;

        public View right_color,line;
        public TextView title, persent, tv_profit, tv_plan_state, tv_plan_profit, tv_tag;
        public LcsPlanViewHolder(View itemView) {
            super(itemView);
            ll_plan_disappear = (LinearLayout) itemView.findViewById(R.id.ll_plan_disappear);
            ll_plan = (LinearLayout) itemView.findViewById(R.id.ll_plan);
            tv_turn2other = (TextView) itemView.findViewById(R.id.tv_turn2other);
            tv_notext = (TextView) itemView.findViewById(R.id.tv_notext);
            tv_head_plan=(TextView) itemView.findViewById(R.id.tv_head_plan);

            tv_year_rate = (TextView) itemView.findViewById(R.id.tv_year_rate);
            ll_plan_all = (RelativeLayout) itemView.findViewById(R.id.ll_plan_all);
            ll_all_plan = (LinearLayout) itemView.findViewById(R.id.ll_all_plan);

            tv_plan_succ_rate = (TextView) itemView.findViewById(R.id.tv_plan_succ_rate);
            tv_plan_succ_num = (TextView) itemView.findViewById(R.id.tv_plan_succ_num);

            right_color=itemView.findViewById(R.id.content_parent);

            title = (TextView) itemView.findViewById(R.id.title);
            persent = (TextView) itemView.findViewById(R.id.persent);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
            line = itemView.findViewById(R.id.line);

            tv_plan_state = (TextView) itemView.findViewById(R.id.tv_plan_state);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_plan_num = (TextView) itemView.findViewById(R.id.tv_plan_num);
            tv_plan_profit = (TextView) itemView.findViewById(R.id.tv_plan_profit);

        }
    }

    /**
     * Holds the Q&A counters, the empty panel and the first question's avatar, text and time.
     */
    private class LcsAskViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_ask_disappear, ll_ask;
        private TextView tv_turn2other, tv_notext,tv_head_ask;
        public TextView tv_ask,tv_q_num,tv_satisfaction_num,tv_resp_time,tv_title,tv_ask_num,tv_time;
        public LinearLayout ll_ask_all;
        public ImageView iv_userAvatar;

        public RelativeLayout rl_this_ask;
        public LcsAskViewHolder(View itemView) {
            super(itemView);
            ll_ask_disappear = (LinearLayout) itemView.findViewById(R.id.ll_ask_disappear);
            ll_ask = (LinearLayout) itemView.findViewById(R.id.ll_ask);
            tv_turn2other = (TextView) itemView.findViewById(R.id.tv_turn2other);
            tv_notext = (TextView) itemView.findViewById(R.id.tv_notext);

            tv_head_ask=(TextView) itemView.findViewById(R.id.tv_head_ask);
            ll_ask_all = (LinearLayout) itemView.findViewById(R.id.ll_ask_all);
            rl_this_ask = (RelativeLayout) itemView.findViewById(R.id.rl_this_ask);

            tv_q_num = (TextView) itemView.findViewById(R.id.tv_q_num);
            tv_satisfaction_num = (TextView) itemView.findViewById(R.id.tv_satisfaction_num);
            tv_resp_time = (TextView) itemView.findViewById(R.id.tv_resp_time);

            iv_userAvatar =(ImageView) itemView.findViewById(R.id.iv_userAvatar);
            tv_title = (TextView) itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            tv_ask_num = (TextView) itemView.findViewById(R.id.tv_ask_num);

        }

    }
    /**
     * Holds the rating header, the preview of the first evaluation and the empty panel.
     */
    private class LcsEvaluteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lay_title;
        public  LinearLayout ll_this_evalute;
        public LinearLayout ll_evaluate_disappear,ll_evaluate;
        public ImageView iv_avatar;
        public TextView tv_user_name,tv_from_relation_type,tv_time,tv_evaluate_content;

        public TextView  tv_evaluate_num,tv_evaluation_rate;
        public RatingBar star_bar;
        public LcsEvaluteViewHolder(View itemView) {
            super(itemView);
            tv_evaluation_rate = (TextView) itemView.findViewById(R.id.tv_evaluation_rate);

            ll_this_evalute=(LinearLayout)itemView.findViewById(R.id.ll_this_evalute);

            lay_title=(LinearLayout)itemView.findViewById(R.id.lay_title);

            ll_evaluate = (LinearLayout) itemView.findViewById(R.id.ll_evaluate);
            ll_evaluate_disappear = (LinearLayout) itemView.findViewById(R.id.ll_evaluate_disappear);

           tv_user_name=(TextView) itemView.findViewById(R.id.tv_user_name);
            tv_time=(TextView) itemView.findViewById(R.id.tv_time);
            tv_evaluate_content=(TextView) itemView.findViewById(R.id.tv_evaluate_content);

            tv_evaluate_num = (TextView) itemView.findViewById(R.id.tv_evaluate_num);
            iv_avatar=(ImageView) itemView.findViewById(R.id.iv_avatar);
            star_bar=(RatingBar) itemView.findViewById(R.id.star_bar);
            tv_from_relation_type=(TextView) itemView.findViewById(R.id.tv_from_relation_type);
        }

    }
    /**
     * Routes by numeric code: 1 and 2 open this planner's opinions, 9 its evaluations, 14 the ask
     * screen after a login check, and 16, 17 and 18 the browse-others screens for opinions, plans
     * and answers. Any other code only passes through the trace calls.
     */
    @NBSInstrumented
    class BottomMenuClickListener implements View.OnClickListener {

        private int type;

        public BottomMenuClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Trace enter and exit calls wrap the switch; every listener in this adapter follows
            // the same pairing.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (type) {
                case 1://全部观点
                    turn2PointActivity();
                    break;
                case 2://观点包
                    turn2PointActivity();
                    break;
                case 9://评价
                    turn2EvaluateDetailActivity();
                    break;
                case 14://提问
                    // Asking goes ahead only when UserUtil.isToLogin returns false.
                    if (!UserUtil.isToLogin(context)) {
                        turn2AskActivity();
                    }
                    break;
                case 16:
                    turn2OtherPointActivity();
                    break;
                case 17:
                    turn2OtherPlanActivity();
                    break;
                case 18:
                    turn2OtherAskActivity();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Code 1 opens the post's detail and code 2 its package; the post is captured when the card is
     * bound.
     */
    @NBSInstrumented
     class ViewItemClickListener implements View.OnClickListener {
        private MViewModel model;
        private int type;

        public ViewItemClickListener(int type, MViewModel model) {
            this.type = type;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (type) {
                case 1:
                    turn2ThisPointActivity(model);
                    break;
                case 2:
                    turn2PkgDetailActivity(model);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Only code 1 exists, opening all plans with the statistics captured at bind time.
     */
    @NBSInstrumented
    private class PlanItemClickListener implements View.OnClickListener {

        private int type;
        private MPlanStatisticModel statisticModel;
        public PlanItemClickListener(int type, MPlanStatisticModel statisticModel) {
            this.type = type;
            this.statisticModel = statisticModel;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (type) {
                case 1://all plans
                    turn2AllPlanActivity(statisticModel);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Opens the plan detail with the serialized plan model and logs event LCS_4102; a null plan
     * makes the click do nothing.
     */
    @NBSInstrumented
    private class ThisPlanClickListener implements View.OnClickListener{
        private MPlanerModel planerModel;
        public ThisPlanClickListener(MPlanerModel planerModel) {
            this.planerModel=planerModel;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (planerModel!=null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("planerModel", planerModel);//plan detail
                Intent intent = new Intent(context, PlannerDetailActivity.class);
                intent.putExtras(bundle);
                // The launch goes through the application context, which is not an Activity, and
                // Android requires FLAG_ACTIVITY_NEW_TASK for that; every launch here pairs the
                // two.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4102.getCode());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Opens the answer list with the three Q&A models, the planner model, its p_uid and UIType 6;
     * mUserModel is read at click time and must be non-null.
     */
    @NBSInstrumented
    private class AnswerListClickListener implements View.OnClickListener {
        private MLcsStatisticModel lcsStatisticModel;
        private MAskStatisticModel askStatisticModel;
         private VMAskMode  mAskModel;
        public AnswerListClickListener(MLcsStatisticModel lcsStatisticModel, MAskStatisticModel askStatisticModel, VMAskMode mAskModel) {
            this.lcsStatisticModel = lcsStatisticModel;
            this.askStatisticModel = askStatisticModel;
            this.mAskModel = mAskModel;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            MUserModel userModel=mUserModel;
            Bundle bundle=new Bundle();
            bundle.putSerializable("lcsStatisticModel",lcsStatisticModel);
            bundle.putSerializable("askStatisticModel",askStatisticModel);
            bundle.putSerializable("mAskModel",mAskModel);
            bundle.putSerializable("userModel",userModel);
            bundle.putInt("UIType", 6);
            bundle.putString("p_uid",userModel.getP_uid());

            Intent intent=new Intent(context,AnswerListActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Opens the first question in DetailActivity with type 2 and isOwner true, then logs LCS_4501;
     * a null or empty list or a null first item does nothing.
     */
    @NBSInstrumented
    private class ThisAnswerClickListener implements View.OnClickListener {
        private VMAskMode mAskModel;

        public ThisAnswerClickListener(VMAskMode mAskModel) {
            this.mAskModel = mAskModel;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (mAskModel!=null&&mAskModel.getData()!=null&&!mAskModel.getData().isEmpty()){
                MAskModel ThisAnswer=mAskModel.getData().get(0);
                if (ThisAnswer!=null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("UIType", 6);//to detailActivity
                     bundle.putInt("type",2);
                    bundle.putBoolean("isOwner", true);
                    bundle.putSerializable("askModel",ThisAnswer);
                    Intent intent =new Intent(context,DetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4501.getCode());
                 }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Opens the first evaluation's detail with its id, u_type "1" and its relation type, null when
     * there is no relation info; the wrapped model must be non-null, which the binder ensures.
     */
    @NBSInstrumented
    private class ThisEvaluteClickListener implements View.OnClickListener {
        private EvaluateDataModel evaluateDataModel;

        public ThisEvaluteClickListener(EvaluateDataModel evaluateDataModel) {
            this.evaluateDataModel = evaluateDataModel;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (evaluateDataModel.getPage_data()!=null&&evaluateDataModel.getPage_data().getData()!=null&&!evaluateDataModel.getPage_data().getData().isEmpty()){
                EvaluateDetailItemModel evaluateDetailItemModel =evaluateDataModel.getPage_data().getData().get(0);
                if (evaluateDetailItemModel!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("gradeCmn_id",evaluateDetailItemModel.getGradeCmn_id());
                    bundle.putString("u_type","1");
                    bundle.putString("relation_type",evaluateDetailItemModel.getRelation_info()==null?null:evaluateDetailItemModel.getRelation_info().getRelation_type());
                    Intent intent =new Intent(context, ViewEvaluateItemDetailActivity.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
    /**
     * Type "1" opens the plan detail, any other type the package detail, both by relation_id
     * through ActivityUtils.
     */
    @NBSInstrumented
    private class PkgDetailClickListener implements View.OnClickListener {
        private String type;
        private String relation_id;
        public PkgDetailClickListener(String type,String relation_id) {
            this.relation_id=relation_id;
            this.type=type;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if ("1".equals(type)){
                ActivityUtils.turn2PlanDetailActivity(context,relation_id);

            }else{
                ActivityUtils.turn2PkgDetailActivity(context, relation_id);

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * The package id goes in as a Serializable extra under "point_data", and event LCS_4202 is
     * logged after the launch.
     */
    private void turn2PkgDetailActivity(MViewModel model) {
        Intent intent = new Intent(context, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", model.getPkg_id());
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
        StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4202.getCode());
    }
    /**
     * Opens the expert answers screen with a fixed label extra under "buy_expert_answer".
     */
    private void turn2OtherAskActivity() {
        Intent intent = new Intent(context, ExpertAnswersActivity.class);
        intent.putExtra("buy_expert_answer", "看问答");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Opens the plan collection screen with UIType 7.
     */
    private void turn2OtherPlanActivity() {
        Intent intent = new Intent(context, PlanCollectActivity.class);
        intent.putExtra("UIType", 7);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Opens the opinion browsing screen with a fixed label extra under "buy_look_point".
     */
    private void turn2OtherPointActivity() {
        Intent intent = new Intent(context, LookPointActivity.class);
        intent.putExtra("buy_look_point", "刷观点");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Reads p_uid from mUserModel, so it needs the planner model set by the constructor.
     */
    private void turn2EvaluateDetailActivity() {
        PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailContext(context,mUserModel.getP_uid());
    }
    /**
     * Any is_open value other than 1 leaves the click with no effect.
     */
    private void turn2AskActivity() {
        MUserModel mEntity = mUserModel;
        // Questions open only when is_open is 1. Only a price of 0 counts as free, so 0.5 is
        // asked at its price.
        if (1 == mEntity.getIs_open()) {
            if (mEntity.getAnswer_price() == 0) {
                askQuestion(true, mEntity);
            } else {
                askQuestion(false, mEntity);
            }
        }
    }
    /**
     * free flags a question whose price is zero. Price and p_uid are copied from the
     * planner model.
     */
    private void askQuestion(boolean free, MUserModel mEntity) {
        // The price becomes text through string concatenation, the whole planner model is
        // serialized, and isBlined is always false on this path.
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", mEntity);
        bundle.putBoolean("isBlined", false);
        bundle.putBoolean("free", free);
        bundle.putString("price", "" + mEntity.getAnswer_price());
        bundle.putString("p_uid", mEntity.getP_uid());
        Intent intent = new Intent(context, PutQuestionsActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
    /**
     * Opens the post detail by v_id and title with type 1, then logs LCS_4302; a null post does
     * nothing.
     */
    private void turn2ThisPointActivity(MViewModel model) {

        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("v_id", model.getV_id());
            bundle.putString("title", model.getTitle());
            bundle.putInt("type", 1);
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4302.getCode());
        }
    }
    /**
     * Opens this planner's opinion list with ItemType 1 and info_trim "96", fixed values that the
     * target screen reads.
     */
    private void turn2PointActivity() {
        MUserModel mEntity=mUserModel;

        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", mEntity);
        bundle.putString("p_uid", mEntity.getP_uid());
        bundle.putInt("ItemType", 1);
        bundle.putString("info_trim", "96");
        Intent intent = new Intent(context, PointIntermediaryActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
    /**
     * to AllPlanActivity
     */
    private void turn2AllPlanActivity(MPlanStatisticModel model) {
        // The planner comes from mUserModel, whose getP_uid is called directly; PlanType 3 is a
        // fixed value that the target screen reads.
        MUserModel mEntity=mUserModel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("statisticModel", model);
        bundle.putSerializable("userModel", mEntity);
        bundle.putString("p_uid",mEntity.getP_uid());
        bundle.putInt("PlanType", 3);
        Intent intent = new Intent(context, AllPlanActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
