/*
 * Binds rows of a question-and-answer message list. Each row's client content JSON supplies the
 * question text, an answer status, the planner's name, avatar and company, and the answer text.
 * The status picks a label, icon and answer line. As in the other adapters, a holder stored as the
 * view's tag caches the views, so each bind resets every field a recycled row may still show. Taps
 * on the question area or the planner area post a Message carrying the model to the constructor's
 * Handler. Malformed JSON fills the row with placeholders and removes its click listeners instead
 * of hiding it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MsgQuesAnswerAdapter extends ListBaseAdapter<MsgModel> {

    /**
     * These are sent as Message.what: 1 for the question area, 2 for the planner area.
     */
    public static final int INDEX_QUES_DETAIL = 1;
    public static final int INDEX_PLANNER_PAGE = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    private Handler mHandler;
    private ImageLoader imageLoader;

    public MsgQuesAnswerAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mHandler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuesAnswerHolder quesAnswerHolder;
        if (convertView == null) {
            quesAnswerHolder = new QuesAnswerHolder();
            convertView = mInflater.inflate(R.layout.item_msg_ques_answer, null);
            quesAnswerHolder.mAnswerStatusTextView = convertView.findViewById(R.id.tv_answer_status);
            quesAnswerHolder.mQuesContentTextView = convertView.findViewById(R.id.tv_ques_content);
            quesAnswerHolder.mAnswerContentTextView = convertView.findViewById(R.id.tv_answer_content);
            quesAnswerHolder.mPlannerAvatarImageView = convertView.findViewById(R.id.iv_planner_avatar);
            quesAnswerHolder.mPlannerNameTextView = convertView.findViewById(R.id.tv_planner_name);
            quesAnswerHolder.mPlannerOrgTextView = convertView.findViewById(R.id.tv_planner_organization);
            quesAnswerHolder.mQuesTimeTextView = convertView.findViewById(R.id.tv_answer_time);
            quesAnswerHolder.mQuesLinearLayout = convertView.findViewById(R.id.ll_qa);
            quesAnswerHolder.mPlannerLinearLayout = convertView.findViewById(R.id.ll_ques_planner);
            // This id is taken from the library's R class rather than the app's, so the view is
            // declared in that library's resources. It is hidden on every successful bind.
            quesAnswerHolder.tv_price = (TextView) convertView.findViewById(com.android.uilib.R.id.tv_price);
            convertView.setTag(quesAnswerHolder);
        } else {
            quesAnswerHolder = (QuesAnswerHolder) convertView.getTag();
        }
        MsgModel msgModel = getItem(position);
        if (msgModel != null) {
            String content = msgModel.getContent_client();
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject != null) {
                    // A missing status gives 0, which falls to the default case and shows the "未知"
                    // (unknown) label.
                    int answer_status = jsonObject.optInt("status");
                    String ques_content = jsonObject.optString("content");
                    String planner_name = jsonObject.optString("planner_name");
                    String planner_image = jsonObject.optString("planner_image");
                    String planner_organize = jsonObject.optString("company");
                    String planner_answer = jsonObject.optString("answer_content");

                    switch (answer_status) {

                        //-1,1 等待      2拒绝    3,5已回答  4追问
                        case -1:
                        case 1:
                            quesAnswerHolder.mAnswerStatusTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("等待", "#FFBE3C")));
                            quesAnswerHolder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                            quesAnswerHolder.mAnswerContentTextView.setText(R.string.msg_ques_answer_wait);
                            break;
                        case 2:
                            quesAnswerHolder.mAnswerStatusTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("拒绝", "#FF6E6E")));
                            quesAnswerHolder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_refuse, 0, 0);
                            quesAnswerHolder.mAnswerContentTextView.setText(R.string.msg_ques_answer_refuse);
                            break;
                        case 3:
                        case 5:
                            quesAnswerHolder.mAnswerStatusTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("已答", "#7ED75E")));
                            quesAnswerHolder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_already_answered, 0, 0);
                            // An answered question with blank answer text clears the line, so a
                            // recycled row does not keep old text. Otherwise a colored "回答：" label
                            // is put in front of the answer, and the whole string goes through
                            // Html.fromHtml, so any markup in the answer is rendered.
                            if (!StringUtils.isBlank(planner_answer)) {
                                String answer_content = StringUtils.wrapWithColor("回答：", "#586c95");
                                quesAnswerHolder.mAnswerContentTextView.setText(Html.fromHtml(answer_content + planner_answer));
                            } else {
                                quesAnswerHolder.mAnswerContentTextView.setText("");
                            }
                            break;

                        case 4:   //追问
                            // A follow-up uses the waiting icon and waiting text, with only a
                            // different label.
                            quesAnswerHolder.mAnswerStatusTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("追问", "#FFBE3C")));
                            quesAnswerHolder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                            quesAnswerHolder.mAnswerContentTextView.setText(R.string.msg_ques_answer_wait);
                            break;
                        default:
                            quesAnswerHolder.mAnswerStatusTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("未知", "#FFBE3C")));
                            quesAnswerHolder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                            quesAnswerHolder.mAnswerContentTextView.setText("");
                            break;
                    }

                    quesAnswerHolder.mQuesContentTextView.setText(ques_content);
                    if (!StringUtils.isBlank(planner_image)) {
                        imageLoader.displayImage(planner_image, quesAnswerHolder.mPlannerAvatarImageView,
                                AppConfig.radiu_90_options);
                    } else {
                        quesAnswerHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                    }

                    // A blank name or company shows "--" so a recycled row never keeps the
                    // previous planner's details.
                    if (!StringUtils.isBlank(planner_name)) {
                        quesAnswerHolder.mPlannerNameTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(planner_name, "#586c95")));
                    } else {
                        quesAnswerHolder.mPlannerNameTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("--", "#586c95")));
                    }

                    if (!StringUtils.isBlank(planner_organize)) {
                        quesAnswerHolder.mPlannerOrgTextView.setText(planner_organize);
                    } else {
                        quesAnswerHolder.mPlannerOrgTextView.setText("--");
                    }

                    quesAnswerHolder.mQuesTimeTextView.setText(LcsUtil.formatTimeline(msgModel.getP_time()));
                    // The price view is hidden on every successful bind, so it is never shown by
                    // this adapter after parsing succeeds.
                    quesAnswerHolder.tv_price.setVisibility(View.GONE);
                    // New listeners are made on each bind so a tap reports this row's model.
                    quesAnswerHolder.mQuesLinearLayout.setOnClickListener(new UserClickListener(msgModel, INDEX_QUES_DETAIL));
                    quesAnswerHolder.mPlannerLinearLayout.setOnClickListener(new UserClickListener(msgModel, INDEX_PLANNER_PAGE));
                }
            } catch (JSONException e) {
                // Malformed JSON is logged, and the row is bound with placeholders.
                e.printStackTrace();
                quesAnswerHolder.mAnswerStatusTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("未知", "#FFBE3C")));
                quesAnswerHolder.mAnswerStatusTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.msg_ques_waiting, 0, 0);
                quesAnswerHolder.mQuesContentTextView.setText("");
                quesAnswerHolder.mAnswerContentTextView.setText("");
                // Cancelling the pending load stops an avatar download started for the view's
                // earlier row from replacing the default image set next.
                imageLoader.cancelDisplayTask(quesAnswerHolder.mPlannerAvatarImageView);
                quesAnswerHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                quesAnswerHolder.mPlannerNameTextView.setText(Html.fromHtml(StringUtils.wrapWithColor("--", "#586c95")));
                quesAnswerHolder.mPlannerOrgTextView.setText("--");
                quesAnswerHolder.mQuesTimeTextView.setText(LcsUtil.formatTimeline(msgModel.getP_time()));
                // Listeners are removed so a recycled row with bad JSON does not send the earlier
                // row's model when tapped.
                quesAnswerHolder.mQuesLinearLayout.setOnClickListener(null);
                quesAnswerHolder.mPlannerLinearLayout.setOnClickListener(null);
            }
        }
        return convertView;
    }

    private class QuesAnswerHolder {
        TextView mAnswerStatusTextView;
        TextView mQuesContentTextView;
        TextView mAnswerContentTextView;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerOrgTextView;
        TextView mQuesTimeTextView;
        LinearLayout mQuesLinearLayout;
        LinearLayout mPlannerLinearLayout;
        TextView tv_price;

    }


    /**
     * This listener posts a new Message with what set to the INDEX_ value and obj set to the
     * captured model, and sends it to mHandler. The NBSEventTraceEngine calls bracket the body and
     * should stay paired.
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        private MsgModel msgModel;
        private int index;

        public UserClickListener(MsgModel model, int clickIndex) {
            this.msgModel = model;
            this.index = clickIndex;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Message msg = new Message();
            msg.what = index;
            msg.obj = msgModel;
            mHandler.sendMessage(msg);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
