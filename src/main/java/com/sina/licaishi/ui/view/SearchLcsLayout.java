/*
 * Builds one search-result row for a user model. It shows the avatar, name, company with position,
 * view and question counts with the matched count coloured, and a yearly plan return as a
 * percentage. The row and its attention icon share one onClick. Attention clicks are handled here
 * by a network call, and every other click goes to an LcsClickListener. The model's is_attention
 * value is the shared state: dealAttention reads it to choose "add" or "del", and a successful
 * reply writes it back and redraws the icon.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishilibrary.model.MUserExtModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.text.DecimalFormat;

@NBSInstrumented
public class SearchLcsLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageLoader imageLoader;
    private MUserModel userModel;
    private LcsClickListener lcsClickListener;
    /**
     * Kept as a field so that setAttentionState can redraw the icon after a network reply.
     */
    private ImageView iv_attention;
    private String keyword;

    public SearchLcsLayout(Context context, MUserModel searchUserModel, String keyword) {
        super(context);
        init(context, searchUserModel, keyword);
    }

    private void init(Context context, MUserModel searchUserModel, String keyword) {
        this.context = context;
        this.keyword = keyword;
        this.userModel = searchUserModel;
        inflate(context, R.layout.search_lcs_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        if (userModel != null) {
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_position = (TextView) findViewById(R.id.tv_position);
            // Must be assigned before setAttentionState, which sets the image on this field.
            iv_attention = (ImageView) findViewById(R.id.iv_attention);
            setAttentionState(userModel.getIs_attention());
            imageLoader.displayImage(userModel.getImage(), iv_header, AppConfig.radius_10_options);
            tv_name.setText(userModel.getName());
            String company = userModel.getCompany();
            String position_name = userModel.getPosition_name();
            // Company and position are joined with no separator.
            tv_position.setText(company + position_name);
            TextView tv_view_num = (TextView) findViewById(R.id.tv_view_num);
            // Html.fromHtml renders the coloured span, so a user with 3 matching views out of 20
            // shows the label followed by "3/20", with the 3 in colour.
            tv_view_num.setText(Html.fromHtml("观点数 " + StringUtils.wrapWithColor(userModel.getRelated_v_num() + "", "#ea5a3d") + "/" + userModel.getView_num()));
            TextView tv_ask_num = (TextView) findViewById(R.id.tv_ask_num);
            String q_num = userModel.getQ_num();
            // TextUtils.isEmpty covers both null and "", so a missing question count is shown as 0
            // after the slash.
            if (TextUtils.isEmpty(q_num)) {
                q_num = "0";
            }
            tv_ask_num.setText(Html.fromHtml("问答数 " + StringUtils.wrapWithColor(userModel.getRelated_ask_num() + "", "#ea5a3d") + "/" + q_num));
            TextView tv_plan_info = (TextView) findViewById(R.id.tv_plan_info);
            MUserExtModel mUserExtModel = userModel.getPlanner_ext_info();
            if (mUserExtModel != null) {
                // The rate is scaled by 100 and formatted to two decimals. For example, 0.1234
                // becomes 12.34 and is shown as "12.34%".
                float year_rate = mUserExtModel.getPln_year_rate() * 100;
                tv_plan_info.setText("计划收益 " + new DecimalFormat("0.00").format(year_rate) + "%");
            } else {
                // With no extended info, a zero return is shown rather than leaving the text
                // empty.
                tv_plan_info.setText("计划收益 0.00%");
            }
            setOnClickListener(this);
            // The icon shares this listener; onClick tells it apart from the row by its id.
            iv_attention.setOnClickListener(this);
        }
    }

    /**
     * INVISIBLE hides the divider but keeps its space in the layout, unlike GONE.
     */
    public void hiddenDiv() {
        View div_view = findViewById(R.id.div_view);
        div_view.setVisibility(INVISIBLE);
    }

    /**
     * The icon follows the model's is_attention value, not the argument: 1 shows the remove icon
     * and any other value shows the add icon. Callers therefore update the model before calling
     * this.
     */
    private void setAttentionState(int attentionType) {
        if (1 == userModel.getIs_attention()) {
            iv_attention.setImageResource(R.drawable.btn_rm_attention_lcs);
        } else {
            iv_attention.setImageResource(R.drawable.btn_attention_lcs);
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Attention clicks are handled even when no listener is set. Other clicks need a listener:
        // tv_ask goes to askLcsQuestion, and any other view, including the row itself, goes to
        // lcsItemClick.
        if (v.getId() == R.id.iv_attention) {
            dealAttention();
        } else if (lcsClickListener != null) {
            if (v.getId() == R.id.tv_ask) {
                lcsClickListener.askLcsQuestion(userModel);
            } else {
                lcsClickListener.lcsItemClick(userModel);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void plannerAttentionAction(final String opt) {
        // The reply is read through Boolean.parseBoolean on its string form, so only a
        // case-insensitive "true" changes state. Any other success reply leaves the model and icon
        // as they were.
        UserApi.userPlanner("SearchLcsLayout", userModel.getP_uid(), opt, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (Boolean.parseBoolean(object.toString())) {
                    // The model field is set before setAttentionState because that method reads
                    // the model rather than its argument.
                    if ("add".equals(opt)) {
                        userModel.setIs_attention(1);
                        setAttentionState(1);
                        ToastUtils.showToast(LCSApp.getInstance(), "已添加私人理财师");
                    }
                    if ("del".equals(opt)) {
                        userModel.setIs_attention(0);
                        setAttentionState(0);
                        ToastUtils.showToast(LCSApp.getInstance(), "已取消私人理财师");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the server message is shown and the follow state is left unchanged.
                ToastUtils.showToast(SearchLcsLayout.this.context, msg);
            }
        });
    }

    /**
     * A value of 1 sends "del". A value of 0 or any other value sends "add".
     */
    private void dealAttention() {
        if (userModel.getIs_attention() == 1) {
            plannerAttentionAction("del");
        } else {
            plannerAttentionAction("add");
        }

    }

    public void setLcsClickListener(LcsClickListener lcsClickListener) {
        this.lcsClickListener = lcsClickListener;
    }

    /**
     * Both callbacks receive the model the row was built from.
     */
    public interface LcsClickListener {
        void lcsItemClick(MUserModel model);

        void askLcsQuestion(MUserModel model);
    }


}
