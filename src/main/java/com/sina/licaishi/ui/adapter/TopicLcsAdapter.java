/*
 * Binds planner entries to list rows and lets the user add or remove each planner from their
 * attention list. getView fills the avatar, name, company, a related count, an annual-rate line
 * coloured by its sign, grade stars, and an attention button whose look follows is_attention. A
 * tap on the button calls UserApi.userPlanner with "add" or "del", but only when
 * UserUtil.isToLogin returns false. On a true reply, the callback sets the model's is_attention.
 * It redraws the button only if the button's tag is still that same model, because the row may
 * have been recycled for another item while the request was pending.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserExtModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.text.DecimalFormat;

public class TopicLcsAdapter extends ListBaseAdapter<MUserModel> {

    private LayoutInflater mInflater;
    private Context mContext;

    private ImageLoader imageLoader;

    public TopicLcsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchLcsHolder holder = null;
        // Same holder pattern: child views are looked up once per inflated row and read back from
        // the tag when the row is recycled.
        if (convertView == null) {
            holder = new SearchLcsHolder();
            convertView = mInflater.inflate(com.sina.licaishi.R.layout.search_lcs_item_with_time, null);
            holder.iv_header = (ImageView) convertView.findViewById(com.sina.licaishi.R.id.iv_header);
            holder.tv_attention = (TextView) convertView.findViewById(com.sina.licaishi.R.id.tv_attention);
            holder.tv_name = (TextView) convertView.findViewById(com.sina.licaishi.R.id.tv_name);
            holder.tv_position = (TextView) convertView.findViewById(com.sina.licaishi.R.id.tv_position);
            holder.tv_view_ask_num = (TextView) convertView.findViewById(com.sina.licaishi.R.id.tv_view_ask_num);
            holder.tv_plan_info = (TextView) convertView.findViewById(com.sina.licaishi.R.id.tv_plan_info);
            holder.rl_lcs = (RelativeLayout) convertView.findViewById(com.sina.licaishi.R.id.rl_lcs);
            holder.view_top_line = convertView.findViewById(com.sina.licaishi.R.id.view_top_line);
            holder.plan_grade_star = (ImageView)convertView.findViewById(R.id.msg_group_planner_gradestar);
            holder.pkg_grade_star = (ImageView)convertView.findViewById(R.id.msg_group_pkg_gradestar);
            convertView.setTag(holder);
        } else {
            holder = (SearchLcsHolder) convertView.getTag();
        }

        MUserModel model = getItem(position);
        if (model != null) {
            String imageUrl = model.getImage();
            int view_ask_num = model.getRelated_num();
            if (!StringUtils.isBlank(imageUrl)) {
                imageLoader.displayImage(imageUrl, holder.iv_header, AppConfig.radiu_90_options);
            } else {
                holder.iv_header.setImageResource(com.sina.licaishi.R.drawable.avatar_default);
            }
            holder.tv_name.setText(model.getName());
            holder.tv_position.setText(model.getCompany_name());
            // Mirrors setAttentionState: is_attention 1 shows the grey remove label and icon, and
            // any other value shows the add label and icon. The two must be changed together.
            if (1 == model.getIs_attention()) {
                holder.tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("移除", "#808080")));
                holder.tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, com.sina.licaishi.R.drawable.btn_rm_attention_lcs, 0, 0);
            } else {
                holder.tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("添加", "#ea5a3d")));
                holder.tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, com.sina.licaishi.R.drawable.btn_attention_lcs, 0, 0);
            }
            // The count is wrapped in a colour span and inserted into the lcs_relation_count
            // format string. Html.fromHtml then parses the result so the colour takes effect.
            holder.tv_view_ask_num.setText(Html.fromHtml(mContext.getString(R.string.lcs_relation_count, StringUtils
                    .wrapWithColor(String.valueOf(view_ask_num), "#ea5a3d"))));
            MUserExtModel movtModel = model.getPlanner_ext_info();
            if (movtModel != null) {
                // The rate is multiplied by 100 and formatted with two decimals plus a percent
                // sign. For example, 0.1234 becomes "12.34%" in the gain colour and -0.05 becomes
                // "-5.00%" in the loss colour.
                float percent = movtModel.getPln_year_rate();
                DecimalFormat df = new DecimalFormat("0.00");
                // Gains in red, losses in green
                if (percent > 0) {
                    holder.tv_plan_info.setText(Html.fromHtml(mContext.getString(R.string.lcs_topic_profile,
                            StringUtils.wrapWithColor((String.valueOf(df.format(percent * 100)) + "%"), "#ea5a3d"))));
                } else if (percent < 0) {
                    holder.tv_plan_info.setText(Html.fromHtml(mContext.getString(R.string.lcs_topic_profile,
                            StringUtils.wrapWithColor((String.valueOf(df.format(percent * 100)) + "%"), "#08c991"))));
                } else {
                    // A rate of exactly zero gets plain "0.00%" with no markup. A missing ext
                    // model gives the same text.
                    holder.tv_plan_info.setText(mContext.getString(R.string.lcs_topic_profile, "0.00%"));
                }
            } else {
                holder.tv_plan_info.setText(mContext.getString(R.string.lcs_topic_profile, "0.00%"));
            }

            // Only the first row shows the top divider. The else branch hides it again on recycled
            // rows.
            if (position == 0) {
                holder.view_top_line.setVisibility(View.VISIBLE);
            } else {
                holder.view_top_line.setVisibility(View.GONE);
            }

            // The tag records which model this button currently displays. The request callback
            // compares it by reference to detect that the row was rebound.
            holder.tv_attention.setTag(model);
            holder.tv_attention.setOnClickListener(new BtnAttentionClickListener(model, holder.tv_attention));

            MGrageInfoModel info = model.getGrade_info();
            // Without grade info the star icons are hidden.
            EvaluateUtils.setPlannerEvaluateStarIcon(info, holder.plan_grade_star, holder.pkg_grade_star);

        }
        return convertView;
    }

    private void turn2LcsActivity(MUserModel model) {
        Intent intent = new Intent(mContext, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", model.getP_uid());
        intent.putExtra("userModel", model);
        mContext.startActivity(intent);
    }

    /**
     * is_attention 1 sends "del" and any other value sends "add". The model is read at tap time,
     * so once an earlier request has succeeded, the next tap sends the opposite action.
     */
    private void dealAttention(MUserModel userModel, TextView tv_attention) {
        if (userModel.getIs_attention() == 1) {
            plannerAttentionAction("del", userModel, tv_attention);
        } else {
            plannerAttentionAction("add", userModel, tv_attention);
        }
    }

    /**
     * Nothing changes locally until the reply arrives. Boolean.parseBoolean is false for anything
     * but "true", so any other reply leaves the model and button as they were, with no message.
     */
    private void plannerAttentionAction(final String opt, final MUserModel userModel, final TextView tv_attention) {
        UserApi.userPlanner("TopicLcsAdapter", userModel.getP_uid(), opt, new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object obj) {
                // The server answers with "true" when the change was applied
                if (Boolean.parseBoolean(obj.toString())) {
                    // The model is updated before the tag check, so the change persists even if
                    // this button now shows another item. That item's row then repaints from the
                    // model on its next bind.
                    if ("add".equals(opt)) {
                        userModel.setIs_attention(1);
                        if (tv_attention.getTag() == userModel) {
                            setAttentionState(1, tv_attention);
                        }
                        // The toast uses the application instance rather than mContext, so it does
                        // not depend on the adapter's context when the reply arrives.
                        ToastUtils.showToast(LCSApp.getInstance(), "已添加私人理财师");
                    }
                    if ("del".equals(opt)) {
                        userModel.setIs_attention(0);
                        if (tv_attention.getTag() == userModel) {
                            setAttentionState(0, tv_attention);
                        }
                        ToastUtils.showToast(LCSApp.getInstance(), "已取消私人理财师");
                    }
                }
            }


            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failure only shows the server message; the model and button stay unchanged.
                ToastUtils.showToast(LCSApp.getInstance(), strMsg);
            }
        });
    }

    /**
     * Draws the button for a given state: 1 is the remove style and any other value is the add
     * style.
     */
    private void setAttentionState(int isAttention, TextView tv_attention) {
        if (1 == isAttention) {
            tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("移除", "#808080")));
            tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, com.sina.licaishi.R.drawable.btn_rm_attention_lcs, 0, 0);
        } else {
            tv_attention.setText(Html.fromHtml(StringUtils.wrapWithColor("添加", "#ea5a3d")));
            tv_attention.setCompoundDrawablesWithIntrinsicBounds(0, com.sina.licaishi.R.drawable.btn_attention_lcs, 0, 0);
        }
    }

    class SearchLcsHolder {
        ImageView iv_header, plan_grade_star, pkg_grade_star;
        TextView tv_attention;
        TextView tv_name;
        TextView tv_position;
        TextView tv_view_ask_num;
        TextView tv_plan_info;
        RelativeLayout rl_lcs;
        View view_top_line;
    }

    @NBSInstrumented
    class BtnAttentionClickListener implements View.OnClickListener {

        /**
         * Model and button captured at bind time, so the tap acts on the item shown when the
         * listener was set.
         */
        private MUserModel userModel;
        private TextView tv_attention;

        public BtnAttentionClickListener(MUserModel userModel, TextView tv_attention) {
            this.userModel = userModel;
            this.tv_attention = tv_attention;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // When isToLogin returns true, no attention request is sent for this tap.
            if (!UserUtil.isToLogin(mContext)) {

                dealAttention(userModel, tv_attention);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
