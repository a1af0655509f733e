/*
 * Binds a ListView of planners, each row showing avatar, name, company, last-answer time,
 * satisfaction, question count and answer price, and lets the user start a question from the row's
 * answer button. The adapter is the click listener for every row's button. getView stores the
 * row's MUserModel in the button's tag, and onClick reads it back. After a login check,
 * askQuestion packs that model and its price into a Bundle and opens PutQuestionsActivity.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.PutQuestionsActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;

@SuppressLint("SimpleDateFormat")
@NBSInstrumented
public class MostAnswerPlannerAdapter extends ListBaseAdapter<MUserModel> implements View.OnClickListener {
    /**
     * Used both to inflate rows and to start the question screen with its slide-in animation.
     */
    private Activity activity;
    private ImageLoader imageLoader;

    public MostAnswerPlannerAdapter(Activity activity) {
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.buy_expert_answers_one_item, null);
            // The holder is built once per inflated view, and its constructor wires the button to
            // this adapter, so recycled views keep their listener.
            convertView.setTag(new PlannerHolder(convertView));
        }
        PlannerHolder holder = (PlannerHolder) convertView.getTag();

        MUserModel userModel = getItem(position);
        //头像
        imageLoader.displayImage(userModel.getImage(), holder.iv_avatar, AppConfig.radiu_90_options);
        holder.tv_name.setText(userModel.getName());
        // Keeping the button unfocusable lets the ListView row still receive its own item clicks.
        holder.btn_answer.setFocusable(false);
        // Set on every bind so a recycled button always carries the model of the row it now shows.
        holder.btn_answer.setTag(getItem(position));
        holder.tv_commpany.setText(userModel.getCompany_name());
        holder.tv_time.setText(activity.getString(R.string.lcs_personal_lastAnswer,LcsUtil.formatTimeline(userModel.getLast_answer_time())));
        holder.tv_satisfied.setText(userModel.getSatisfaction());
        // A missing or non-numeric question count is logged and shown as 0.
        int qNum = 0;
        try {
            qNum = Integer.parseInt(userModel.getQ_num());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_ask_count.setText(SinaLcsUtil.NumberFormat(qNum));
        //金额
        Float pricef = userModel.getAnswer_price();
        // Whole prices show without decimals, and fractional prices such as 0.5 show as they
        // are. Only a price of 0 or less gets the free-ask look.
        holder.tv_pirce.setText("￥" + ViewUtils.formatDouble(pricef));
        if (pricef.floatValue() <= 0) {
            holder.tv_pirce.setVisibility(View.INVISIBLE);
            holder.btn_answer.setText(R.string.ask_free);
            holder.btn_answer.setBackgroundResource(R.drawable.btn_yellow_button_selector);
        } else {
            holder.tv_pirce.setVisibility(View.VISIBLE);
            holder.btn_answer.setText(R.string.buy_now_ask);
            holder.btn_answer.setBackgroundResource(R.drawable.btn_red_radus_selector);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_answer:
                // When the user must log in first, the trace is closed here before returning so
                // that enter and exit calls stay paired.
                if (UserUtil.isToLogin(activity)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The model comes from the tag set in getView, so the click acts on the row the
                // button currently belongs to.
                askQuestion(false, (MUserModel) v.getTag());
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void askQuestion(boolean isFree, MUserModel userModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", userModel);
        bundle.putBoolean("isBlined", true);
        bundle.putBoolean("free", isFree);
        // The Float becomes text by concatenation, so 10f is sent as "10.0" and 9.9f as "9.9".
        bundle.putString("price", userModel.getAnswer_price() + "");
        bundle.putString("p_uid", userModel.getP_uid());

        Intent intent = new Intent(activity, PutQuestionsActivity.class);
        intent.putExtras(bundle);
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because that context
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
        // The transition is applied to the hosting activity right after the start call, giving the
        // bottom slide-in.
        activity.overridePendingTransition(R.anim.activity_in_bottom, R.anim.activity_none_anim);

    }


    private class PlannerHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_pirce;
        public TextView tv_satisfied;
        public TextView tv_commpany;
        public TextView tv_ask_count;
        public TextView tv_time;
        public TextView btn_answer;

        public PlannerHolder(View itemView) {
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_pirce = (TextView) itemView.findViewById(R.id.tv_pirce);
            tv_satisfied = (TextView) itemView.findViewById(R.id.tv_satisfied);
            tv_commpany = (TextView) itemView.findViewById(R.id.tv_commpany);
            tv_ask_count = (TextView) itemView.findViewById(R.id.tv_ask_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            btn_answer = (TextView) itemView.findViewById(R.id.btn_answer);
            btn_answer.setOnClickListener(MostAnswerPlannerAdapter.this);
        }

    }

}
