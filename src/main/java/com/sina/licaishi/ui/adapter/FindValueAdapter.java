/*
 * Binds a mixed list of question, viewpoint and plan items into drag-card views and opens the
 * matching detail screen when a card is tapped. createHolder inflates a layout chosen by the
 * runtime type of the item at a position, and bindViews repeats the same type test so it can cast
 * the holder it is given. Every holder shares the fields of BaseViewHolder, whose constructor
 * makes this adapter the click listener for the planner button and the detail area. bindViews
 * stores the item model as the tag of both views, and onClick reads that tag back to decide which
 * screen to start.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.PlannerDetailActivity;
import com.sina.licaishi.ui.view.swip_card.BaseGragAdapter;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class FindValueAdapter extends BaseGragAdapter implements View.OnClickListener {
    /**
     * Shared image loader used to load each card's avatar with the round-corner display options.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Optional callback, told about a question card just before its detail screen opens; it stays
     * null until setAskListener is called.
     */
    private AskListener askListener;

    public FindValueAdapter(Context context) {
        super(context);
    }

    /**
     * Chooses the layout from the item's class: MAskModel, MViewModel or MPlanerModel. Any other
     * item type gets null, so the data list is expected to hold only these three types.
     */
    @Override
    public ViewHolder createHolder(int position) {
        Object obj = getItem(position);
        if (obj instanceof MAskModel) {
            return new AskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_value_ask_item, null));
        } else if (obj instanceof MViewModel) {
            return new PointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_value_view_item, null));
        } else if (obj instanceof MPlanerModel) {
            return new PlannViewHolder(LayoutInflater.from(mContext).inflate(R.layout.find_value_plan_item, null));
        }
        return null;
    }

    /**
     * Fills the holder made by createHolder for the same position. The instanceof order must match
     * createHolder, because each branch casts the holder to the subclass that method created.
     * p_activity and p_influence must be numeric strings in every branch, since they go through
     * Float.parseFloat.
     */
    @Override
    public void bindViews(ViewHolder holder, int position) {
        Object obj = getItem(position);
        if (obj instanceof MAskModel) {
            AskViewHolder viewHolder = (AskViewHolder) holder;
            MAskModel model = (MAskModel) getItem(position);
            // The model is stored as the tag of both clickable views so onClick can recover it
            // without looking up the position again.
            viewHolder.btn_planner.setTag(model);
            viewHolder.v_detail.setTag(model);
            viewHolder.tv_content.setText(model.getA_summary());
            viewHolder.tv_title.setText(model.getContent());
            viewHolder.tv_name.setText(model.getP_name());
            String time = model.getAnswer_time();
            viewHolder.tv_time.setText(LcsUtil.formatTimeline(time));
            viewHolder.tv_company.setText(model.getP_company_name());
            viewHolder.tv_ask_num.setText(mContext.getString(R.string.lcs_view_ask_count, model.getP_q_num()));
            viewHolder.tv_average_response_time.setText(mContext.getString(R.string.average_response_time) + "\n" + model.getP_resp_time());
            viewHolder.tv_satisfied.setText(mContext.getString(R.string.buy_satisfaction_degree) + "\n" + model.getP_satisfaction());
            // Liveness shows "0" for zero and one decimal otherwise, so 3.46 is shown as "3.5".
            Float live = Float.parseFloat(model.getP_activity());
            DecimalFormat df = new DecimalFormat("0.0");
            viewHolder.tv_liveness.setText(Html.fromHtml(mContext.getString(R.string.buy_liveness_1, live == 0 ? "0" : df.format(live))));
            // Influence is truncated, not rounded, so 87.9 is shown as "87".
            Float influence = Float.parseFloat(model.getP_influence());
            viewHolder.tv_influence.setText(Html.fromHtml(mContext.getString(R.string.buy_effect_1, "" + influence.intValue())));
            // A question with an empty summary that is not unlocked hides the answer text and the
            // "look more" link and shows the lock label. INVISIBLE is used rather than GONE so the
            // card keeps its height. Either branch sets all three views, so a recycled holder
            // never keeps the previous item's state.
            if (LcsUtil.isNull(model.getA_summary()) && "0".equals(model.getUnlock())) {
                viewHolder.tv_look_more.setVisibility(View.INVISIBLE);
                viewHolder.tv_lock.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_look_more.setVisibility(View.VISIBLE);
                viewHolder.tv_lock.setVisibility(View.GONE);
                viewHolder.tv_content.setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(model.getP_image(), viewHolder.img_avatar, AppConfig.radiu_90_options);
            // Each industry name is followed by a space, so ["A", "B"] becomes "A B ". A null list
            // gives an empty ability text.
            if (model.getP_ability_industrys() != null) {
                StringBuilder sb = new StringBuilder();
                for (MAbilityIndModel mAbilityIndModel : model.getP_ability_industrys()) {
                    sb.append(mAbilityIndModel.getName()).append(" ");
                }
                viewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, sb.toString()));
            } else {
                viewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, ""));
            }

        } else if (obj instanceof MViewModel) {
            PointViewHolder viewHolder = (PointViewHolder) holder;
            MViewModel model = (MViewModel) getItem(position);
            viewHolder.btn_planner.setTag(model);
            viewHolder.v_detail.setTag(model);
            viewHolder.tv_content.setText(model.getSummary());
            viewHolder.tv_title.setText(model.getTitle());
            viewHolder.tv_name.setText(model.getP_name());
            // The count shown under "optional" is the sum of collections and subscriptions, so 12
            // + 30 shows 42 before NumberFormat is applied.
            int collectCount = model.getPkg_collect_num() + model.getPkg_sub_num();
            viewHolder.tv_time.setText(LcsUtil.formatTimeline(model.getP_time_first()));
            viewHolder.tv_company.setText(model.getP_company_name());
            viewHolder.tv_ask_num.setText(mContext.getString(R.string.optional) + "\n" + SinaLcsUtil.NumberFormat(collectCount));
            viewHolder.tv_average_response_time.setText(mContext.getString(R.string.update_frequency) + "\n" + LcsUtil.getNotNullString(model.getPub_ratio()));
            viewHolder.tv_satisfied.setText(mContext.getString(R.string.view) + "\n" + mContext.getString(R.string.slip, SinaLcsUtil.NumberFormat(model.getPkg_view_num())));
            Float live = Float.parseFloat(model.getP_activity());
            DecimalFormat df = new DecimalFormat("0.0");
            viewHolder.tv_liveness.setText(Html.fromHtml(mContext.getString(R.string.buy_liveness_1, live == 0 ? "0" : df.format(live))));
            Float influence = Float.parseFloat(model.getP_influence());
            viewHolder.tv_influence.setText(Html.fromHtml(mContext.getString(R.string.buy_effect_1, "" + influence.intValue())));
            imageLoader.displayImage(model.getP_image(), viewHolder.img_avatar, AppConfig.radiu_90_options);
            if (model.getP_ability_industrys() != null) {
                StringBuilder sb = new StringBuilder();
                for (MAbilityIndModel mAbilityIndModel : model.getP_ability_industrys()) {
                    sb.append(mAbilityIndModel.getName()).append(" ");
                }
                viewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, sb.toString()));
            } else {
                viewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, ""));
            }

        } else if (obj instanceof MPlanerModel) {
            PlannViewHolder viewHolder = (PlannViewHolder) holder;
            MPlanerModel model = (MPlanerModel) getItem(position);
            viewHolder.btn_planner.setTag(model);
            viewHolder.v_detail.setTag(model);

            // Stop loss is held as a fraction and shown as a truncated whole percent, so 0.2
            // becomes "20%". The service price follows it on the same line.
            Float lose = model.getStop_loss() * 100;
            String limitText = mContext.getString(R.string.planer_service_price) + ":￥" + model.getSubscription_price();
            String title = mContext.getString(R.string.plan_riskpr) + ": " + lose.intValue() + "%  " + limitText;
            viewHolder.tv_stop_loss.setText(title);

            Float target = model.getTarget_ror();
            String targetPercent = mContext.getString(R.string.planer_target_tip) + ": ";
            // Only the appended percentage is coloured red: the span starts at the end of the
            // label and runs to the end of the builder.
            SpannableStringBuilder style = new SpannableStringBuilder(targetPercent);
            style.append(target.intValue() + "%");
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), targetPercent.length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_target_persent.setText(style);

            viewHolder.tv_title.setText(model.getTitle());
            viewHolder.tv_name.setText(model.getP_name());
            viewHolder.tv_company.setText(model.getP_company_name());
            viewHolder.tv_ask_num.setText(mContext.getString(R.string.plan_finish) + "\n" + model.getP_pln_num());

            // The status decides the colour theme of the card's side strip, percent text and line,
            // and which rate is shown. Status 2 is yellow and shows the target rate under the aim
            // label. Statuses 3, 6 and 7 are red and show the current rate. Statuses -2, 4 and 5,
            // and any other value, are grey and show the current rate under the actual-gain label.
            float real = 0;
            switch (model.getStatus()) {

                case 2:
                    viewHolder.right_color.setBackgroundResource(R.drawable.radus_yellow_ff9b2f);
                    viewHolder.tv_persent.setTextColor(mContext.getResources().getColor(R.color.yellow_ff9b2f));
                    viewHolder.line.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_ff9b2f));

                    real = model.getTarget_ror();
                    viewHolder.tv_profit.setText(R.string.plan_aim);
                    break;
                case 3:
                case 6:
                case 7:
                    viewHolder.right_color.setBackgroundResource(R.drawable.radus_red_ff6d6d);
                    viewHolder.tv_persent.setTextColor(mContext.getResources().getColor(R.color.red_ff6d6d));
                    viewHolder.line.setBackgroundColor(mContext.getResources().getColor(R.color.red_ff6d6d));

                    real = model.getCurr_ror();
                    viewHolder.tv_profit.setText(R.string.planer_cur_profit_tip);
                    break;
                case -2:
                case 4:
                case 5:
                    viewHolder.right_color.setBackgroundResource(R.drawable.radus_grey);
                    viewHolder.tv_persent.setTextColor(mContext.getResources().getColor(R.color.color_lcs_grey));
                    viewHolder.line.setBackgroundColor(mContext.getResources().getColor(R.color.color_lcs_grey));
                    real = model.getCurr_ror();
                    viewHolder.tv_profit.setText(R.string.plan_acturlget);
                    break;
                default:
                    viewHolder.right_color.setBackgroundResource(R.drawable.radus_grey);
                    viewHolder.tv_persent.setTextColor(mContext.getResources().getColor(R.color.color_lcs_grey));
                    viewHolder.line.setBackgroundColor(mContext.getResources().getColor(R.color.color_lcs_grey));
                    real = model.getCurr_ror();
                    viewHolder.tv_profit.setText(R.string.plan_acturlget);
                    break;
            }
            // This two-decimal format is reused for the shown rate, the success rate, the yearly
            // rate and the liveness. On plan cards liveness therefore has two decimals, unlike the
            // one decimal used on the other card types.
            DecimalFormat df = new DecimalFormat("0.00");
            viewHolder.tv_persent.setText(df.format(real) + "%");

            // The success rate arrives as a fraction and is scaled by 100, so 0.625 is shown as
            // "62.50%".
            viewHolder.tv_average_response_time.setText(mContext.getString(R.string.plan_success_rate) + "\n" + df.format(model.getP_pln_success_rate() * 100) + "%");
            viewHolder.tv_satisfied.setText("历史年化" + "\n" + df.format(model.getP_pln_year_rate()) + "%");

            Float live = Float.parseFloat(model.getP_activity());
            Float influence = Float.parseFloat(model.getP_influence());
            viewHolder.tv_liveness.setText(Html.fromHtml(mContext.getString(R.string.buy_liveness_1, live == 0 ? "0" : df.format(live))));
            viewHolder.tv_influence.setText(Html.fromHtml(mContext.getString(R.string.buy_effect_1, "" + influence.intValue())));

            imageLoader.displayImage(model.getP_image(), viewHolder.img_avatar, AppConfig.radiu_90_options);
            if (model.getP_ability_industrys() != null) {
                StringBuilder sb = new StringBuilder();
                for (MAbilityIndModel mAbilityIndModel : model.getP_ability_industrys()) {
                    sb.append(mAbilityIndModel.getName()).append(" ");
                }
                viewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, sb.toString()));
            } else {
                viewHolder.tv_ability.setText(mContext.getString(R.string.lcs_personal_ability, ""));
            }

        }


    }

    /**
     * Returns the adapter's own data list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    public List getDataList() {
        return mDatas;
    }

    /**
     * Both clickable views of every card lead here, and the model stored in their tag picks the
     * target screen. The NBS enter and exit calls wrap the whole handler for click tracing.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_planner:
            case R.id.v_detail: {
                Object obj = v.getTag();
                if (obj instanceof MAskModel) {
                    MAskModel model = (MAskModel) obj;
                    Intent detailAnswer = new Intent(mContext, DetailActivity.class);
                    // The listener hears about the question before the detail activity starts.
                    if (askListener != null) {
                        askListener.askDetail(model);
                    }
                    // Copies the question id into the model's id field, changing the model itself,
                    // before it is passed to DetailActivity. Type 2 marks a question; viewpoints
                    // use type 1.
                    model.setId(model.getQ_id());
                    detailAnswer.putExtra("askModel", model);
                    detailAnswer.putExtra("type", 2);
                    mContext.startActivity(detailAnswer);
                } else if (obj instanceof MViewModel) {
                    MViewModel viewModel = (MViewModel) obj;
                    Intent viewModelArticle = new Intent(mContext, DetailActivity.class);
                    viewModelArticle.putExtra("v_id", viewModel.getV_id());
                    viewModelArticle.putExtra("title", viewModel.getTitle());
                    viewModelArticle.putExtra("type", 1);
                    mContext.startActivity(viewModelArticle);
                } else if (obj instanceof MPlanerModel) {
                    MPlanerModel planerModel = (MPlanerModel) obj;
                    Intent planerDetail = new Intent(mContext, PlannerDetailActivity.class);
                    planerDetail.putExtra("planerModel", planerModel);
                    mContext.startActivity(planerDetail);
                }
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setAskListener(AskListener askListener) {
        this.askListener = askListener;
    }

    /**
     * Adds the views only question cards have: the answer text, the time, the "look more" link and
     * the lock label.
     */
    class AskViewHolder extends BaseViewHolder {
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_look_more;
        public TextView tv_lock;


        public AskViewHolder(View view) {
            super(view);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_look_more = (TextView) view.findViewById(R.id.tv_look_more);
            tv_lock = (TextView) view.findViewById(R.id.tv_lock);
        }
    }

    /**
     * Adds the time and summary views used by viewpoint cards.
     */
    class PointViewHolder extends BaseViewHolder {
        public TextView tv_time;
        public TextView tv_content;

        public PointViewHolder(View view) {
            super(view);

            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Adds the status-coloured views and rate texts used by plan cards.
     */
    class PlannViewHolder extends BaseViewHolder {
        public View line;
        public View right_color;
        public TextView tv_persent;
        public TextView tv_target_persent;
        public TextView tv_stop_loss;
        public TextView tv_profit;


        public PlannViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            // The view that gets the status background is the layout's content_parent.
            right_color = view.findViewById(R.id.content_parent);
            tv_persent = (TextView) view.findViewById(R.id.tv_persent);
            tv_target_persent = (TextView) view.findViewById(R.id.tv_target_persent);
            tv_stop_loss = (TextView) view.findViewById(R.id.tv_stop_loss);
            tv_profit = (TextView) view.findViewById(R.id.tv_profit);
        }
    }


    /**
     * Looks up the fields common to all three card layouts, so each layout must contain every id
     * used here. Unlike the other ids, the title id comes from the com.sina.lcs.richstore R class.
     */
    class BaseViewHolder extends ViewHolder {
        public View btn_planner;
        public View v_detail;
        public ImageView img_avatar;
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_influence;
        public TextView tv_liveness;
        public TextView tv_ability;
        public TextView tv_ask_num;
        public TextView tv_satisfied;
        public TextView tv_average_response_time;
        public TextView tv_title;


        public BaseViewHolder(View view) {
            super(view);

            img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            tv_influence = (TextView) view.findViewById(R.id.tv_influence);
            tv_liveness = (TextView) view.findViewById(R.id.tv_liveness);
            tv_ability = (TextView) view.findViewById(R.id.tv_ability);
            tv_ask_num = (TextView) view.findViewById(R.id.tv_ask_num);
            tv_satisfied = (TextView) view.findViewById(R.id.tv_satisfied);
            tv_average_response_time = (TextView) view.findViewById(R.id.tv_average_response_time);
            tv_title = (TextView) view.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            // Both clickable views get this adapter as their listener once, when the holder is
            // built; bindViews only changes their tags.
            btn_planner = view.findViewById(R.id.btn_planner);
            btn_planner.setOnClickListener(FindValueAdapter.this);
            v_detail = view.findViewById(R.id.v_detail);
            v_detail.setOnClickListener(FindValueAdapter.this);

        }
    }

    /**
     * Callback for hosts that need to react when a question card is opened.
     */
    public interface AskListener {
        public void askDetail(MAskModel mAskModel);
    }
}
