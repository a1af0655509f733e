/*
 * Shows MUserModel planners as RecyclerView rows and lets the user follow or unfollow each one
 * from the row. onBindViewHolder fills the avatar, name, company, follow button, counts, a return
 * rate and grade stars, then wires two listeners. The row opens the planner page through
 * ModuleProtocolUtils, while the follow button goes through BtnAttentionClickListener. That path
 * runs dealAttention, which picks "add" or "del" from the model's current flag, then
 * plannerAttentionAction, which calls SearchApis.userPlanner and on success updates the model and
 * calls setAttentionState. The model object is shared between row and request, and the button's
 * tag records which model the button currently shows.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.sections.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.caidao.fennenix_search_lib.R;
import cn.com.galvevio.caidao.fennenix_search_lib.api.SearchApis;

import com.android.uilib.adapter.BaseIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明： T台搜索理财师Adapter
 */

public class STopicLcsAdapter extends BaseIntermediary<MUserModel> {

    /**
     * plannerAttentionAction casts this to Activity, so the adapter must be built with an Activity
     * context or following throws ClassCastException.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    public STopicLcsAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored
        // since there is only one row kind.
        View view = mInflater.inflate(R.layout.search_lcs_item_with_times, parent, false);
        SearchLcsHolder mViewholder = new SearchLcsHolder(view);
        return mViewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchLcsHolder mViewholder = (SearchLcsHolder) holder;
        // final so the anonymous row click listener can capture it.
        final MUserModel model = getItem(position);

        if (model != null) {
            String header = model.getImage();
            int readNum = model.getView_num();

            if (!StringUtils.isBlank(header)) {
                imageLoader.displayImage(header, mViewholder.iv_header, AppConfig.radiu_90_options);
            } else {
                mViewholder.iv_header.setImageResource(R.drawable.avatar_default);
            }

            mViewholder.tv_name.setText(model.getName());
            mViewholder.tv_position.setText(model.getCompany_name());

            // An is_attention of 1 means followed; any other value shows the follow state. Both
            // branches set text, color and background so a recycled row never keeps the previous
            // planner's look; setAttentionState applies the same styling after a request.
            if (1 == model.getIs_attention()) {
                mViewholder.tv_attention.setText("已关注");
                mViewholder.tv_attention.setTextColor(Color.parseColor("#808080"));
                mViewholder.tv_attention.setBackgroundResource(R.drawable.lcs_search_btn_attention_selt);
            } else {
                mViewholder.tv_attention.setText("关注");
                mViewholder.tv_attention.setTextColor(Color.parseColor("#FFFFFF"));
                mViewholder.tv_attention.setBackgroundResource(R.drawable.btn_attention_deff);
            }

            // StringUtils.wrapWithColor marks the count with the given color. The result fills the
            // R.string.lcs_relation_count template, and the whole string is parsed by
            // Html.fromHtml, so only the number appears in that color.
            String views = StringUtils.wrapWithColor(String.valueOf(readNum), "#ea5a3d");
            mViewholder.tv_view_ask_num.setText(Html.fromHtml(mContext.getString(R.string.lcs_relation_count, views)));//围观数
            mViewholder.tv_view_answer_num.setText(model.getAsk_num() + "");//回答数

            // Pattern "0.00" always prints two decimals, rounding as needed.
            DecimalFormat df = new DecimalFormat("0.00");
            Float returnRate = 0.0f;
            try {
                // Example: pln_max_ror "0.1234" becomes 0.1234f * 100 and prints as "12.34%". An
                // empty or null string counts as 0 and shows "0.00%". Non-numeric text throws
                // NumberFormatException, and a null planner_ext_info throws NullPointerException;
                // both are caught and show "--".
                returnRate = TextUtils.isEmpty(model.getPlanner_ext_info().getPln_max_ror()) ? 0.0f : Float.parseFloat(model.getPlanner_ext_info().getPln_max_ror());
                if (returnRate == 0.0f) {
                    mViewholder.tv_plan_info.setText("0.00%");
                } else {
                    mViewholder.tv_plan_info.setText(df.format(returnRate * 100) + "%");
                }
            } catch (Exception e) {
                mViewholder.tv_plan_info.setText("--");
            }

            // Only the first row shows the top divider; the else branch is needed because a
            // recycled first-row holder may land at another position.
            if (position == 0) {
                mViewholder.view_top_line.setVisibility(View.VISIBLE);
            } else {
                mViewholder.view_top_line.setVisibility(View.GONE);
            }

            // The tag marks which model this button shows now. plannerAttentionAction compares
            // against it by identity when the reply arrives, so a button rebound to another
            // planner in the meantime is left alone.
            mViewholder.tv_attention.setTag(model);
            mViewholder.tv_attention.setOnClickListener(new BtnAttentionClickListener(model, mViewholder.tv_attention));

            MGrageInfoModel grage_info = model.getGrade_info();
            // Without grade info the stars are cleared, so a recycled row shows none.
            if (grage_info != null) {
                // EvaluateUtils sets both star images from the grade info.
                EvaluateUtils.setPlannerEvaluateStarIcon(grage_info, mViewholder.plan_grade_star, mViewholder.pkg_grade_star);
            } else {
                mViewholder.plan_grade_star.setImageDrawable(null);
                mViewholder.pkg_grade_star.setImageDrawable(null);
            }

            // Tapping anywhere else on the row opens this planner's page.
            mViewholder.rl_lcs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    turn2LcsActivity(model);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 关注理财师
     *
     * @param model     UserModel
     * @param tvAttenton 关注按钮TextView
     */
    private void dealAttention(final MUserModel model, final TextView tvAttenton) {

        // The choice reads the model's current flag, which changes only after a successful reply,
        // so taps made before the reply arrives all send the same opt.
        if (model.getIs_attention() == 1) {
            //取关
            plannerAttentionAction("del", model, tvAttenton);
        } else {
            //加关
            plannerAttentionAction("add", model, tvAttenton);
        }
    }

    /**
     * 加关注 取消关注
     *
     * @param opt               String
     * @param model UserModel
     * @param tvAttention       按钮
     */
    private void plannerAttentionAction(final String opt, final MUserModel model, final TextView tvAttention) {

        // The callback captures opt, model and button. Nothing is updated until the server
        // replies.
        SearchApis.userPlanner("TopicLcsAdapter", model.getP_uid(), (Activity) mContext, opt, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // Only a reply whose text parses as "true", ignoring case, changes anything; any
                // other reply leaves the model and button unchanged and shows no message.
                if (Boolean.parseBoolean(object.toString())) {
                    if ("add".equals(opt)) {
                        model.setIs_attention(1);
                        // The model is always updated, but the button is restyled only if it still
                        // shows this model; a recycled button picks up the new flag at its next
                        // bind.
                        if (tvAttention.getTag() == model) {
                            setAttentionState(1, tvAttention);
                        }
                        ToastUtils.showToast(FrameworkApp.getInstance(), "已添加私人理财师");
                    }

                    if ("del".equals(opt)) {
                        model.setIs_attention(0);
                        if (tvAttention.getTag() == model) {
                            setAttentionState(0, tvAttention);
                        }
                        ToastUtils.showToast(FrameworkApp.getInstance(), "已取消私人理财师");
                    }
                }
            }

            @Override
            public void onFailure(int status, String description) {
                // On failure the server's description is shown as a toast, and the model and
                // button keep their old state.
                ToastUtils.showToast(FrameworkApp.getInstance(), description);
            }
        });
    }

    /**
     * 设置关注状态
     *
     * @param isAttention 1 关注 0 取关
     */
    private void setAttentionState(int isAttention, TextView tvAttenton) {

        // 1 gives the grey "followed" look, any other value the white "follow" look, matching the
        // styling in onBindViewHolder.
        if (1 == isAttention) {
            tvAttenton.setText("已关注");
            tvAttenton.setTextColor(Color.parseColor("#808080"));
            tvAttenton.setBackgroundResource(R.drawable.lcs_search_btn_attention_selt);
        } else {
            tvAttenton.setText("关注");
            tvAttenton.setTextColor(Color.parseColor("#FFFFFF"));
            tvAttenton.setBackgroundResource(R.drawable.btn_attention_deff);
        }
    }

    private void turn2LcsActivity(MUserModel model) {
        // The planner page is opened through the app's module protocol, with the planner's p_uid
        // as the only parameter and CircleEnum.PLANNER as the target.
        Map params = new HashMap<>();
        params.put("p_uid", model.getP_uid());
        ModuleProtocolUtils.getBaseApp(mContext).agreementData.turn2Activity(getContext(), CircleEnum.PLANNER, params);
    }

    /**
     * Caches the row's child views from search_lcs_item_with_times so binding does not repeat
     * findViewById.
     */
    class SearchLcsHolder extends RecyclerView.ViewHolder {
        //投顾头像
        ImageView iv_header;
        //评级星标
        ImageView plan_grade_star;
        ImageView pkg_grade_star;
        //关注
        TextView tv_attention;
        //投顾姓名
        TextView tv_name;
        //投顾公司
        TextView tv_position;
        //组合业绩
        TextView tv_plan_info;
        //点击打开投顾主页
        RelativeLayout rl_lcs;
        //顶部分割条
        View view_top_line;
        //围观数
        TextView tv_view_ask_num;
        //回答数
        TextView tv_view_answer_num;


        public SearchLcsHolder(View itemView) {
            super(itemView);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_view_ask_num = (TextView) itemView.findViewById(R.id.tv_view_ask_num);
            tv_plan_info = (TextView) itemView.findViewById(R.id.tv_plan_info);
            rl_lcs = (RelativeLayout) itemView.findViewById(R.id.rl_lcs);
            view_top_line = itemView.findViewById(R.id.view_top_line);
            plan_grade_star = (ImageView) itemView.findViewById(R.id.msg_group_planner_gradestar);
            pkg_grade_star = (ImageView) itemView.findViewById(R.id.msg_group_pkg_gradestar);
            tv_view_answer_num = (TextView) itemView.findViewById(R.id.tv_view_answer_num);
        }
    }

    /**
     * Keeps the model and button captured at bind time, so the request acts on that exact model
     * object.
     */
    @NBSInstrumented
    class BtnAttentionClickListener implements View.OnClickListener {

        private MUserModel userModel;//真实的model
        private TextView tv_attention;

        public BtnAttentionClickListener(MUserModel userModel, TextView textView) {
            this.userModel = userModel;
            this.tv_attention = textView;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // When isToLogin returns true the follow toggle is skipped for this tap.
            if (!ModuleProtocolUtils.isToLogin(mContext)) {
                dealAttention(userModel, tv_attention);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
