/*
 * Fetches the questionnaire from AuthenticationApi. For each question it builds a numbered title
 * and a RadioGroup in ll_risk_questions, keeping answerGroups index-aligned with questions. Submit
 * walks both lists in step and stops at the first unanswered group. It builds a JSON object
 * mapping each question id to the chosen option's tag and sends it. On success the result goes to
 * UserUtil.updateRiskAssessInfo, and its classification is toasted before the screen closes.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.AuthenticationApi;
import com.sina.licaishi.model.RiskAssessWrapperModel;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix.model.RiskAssessResultModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The risk assessment: the questionnaire's questions with one choice each; once all are answered
 * the answers are submitted, the result is stored with the user and shown, and the screen closes.
 */
public class RiskAssessActivity extends BaseActionBarActivity {

    private LinearLayout ll_risk_questions;
    /**
     * answerGroups.get(i) is the group for questions.get(i); renderQuestions clears and rebuilds
     * both together.
     */
    private final List<RadioGroup> answerGroups = new ArrayList<>();
    /**
     * Null until the questionnaire has loaded; submit does nothing before then.
     */
    private List<RiskAssessWrapperModel.Question> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_assess);
        setTitle(getString(R.string.risk_assess));
        ll_risk_questions = (LinearLayout) findViewById(R.id.ll_risk_questions);
        findViewById(R.id.btn_risk_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadData();
    }

    private void loadData() {
        showProgressBar();
        AuthenticationApi.getQuestionnaire(RiskAssessActivity.class.getSimpleName(), new UIDataListener<RiskAssessWrapperModel>() {
            @Override
            public void onSuccess(RiskAssessWrapperModel data) {
                dismissProgressBar();
                renderQuestions(data.getQuestions());
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                // A load failure replaces the page with the empty layout showing the server
                // message.
                showEmptyLayout(msg);
            }
        });
    }

    private void renderQuestions(List<RiskAssessWrapperModel.Question> list) {
        // A null list counts as empty; with no questions, submit sends an empty JSON object.
        questions = list == null ? new ArrayList<RiskAssessWrapperModel.Question>() : list;
        // Old views and groups are cleared so a reload does not append a second copy of the
        // questions.
        ll_risk_questions.removeAllViews();
        answerGroups.clear();
        for (int i = 0; i < questions.size(); i++) {
            RiskAssessWrapperModel.Question question = questions.get(i);
            TextView title = new TextView(this);
            // Numbering is 1-based: the first question reads "1. " followed by its title.
            title.setText((i + 1) + ". " + question.getTitle());
            ll_risk_questions.addView(title);
            RadioGroup group = new RadioGroup(this);
            if (question.getOptions() != null) {
                for (int j = 0; j < question.getOptions().size(); j++) {
                    RadioButton option = new RadioButton(this);
                    // A unique id lets getCheckedRadioButtonId report this button and lets
                    // findViewById find it again in submit.
                    option.setId(View.generateViewId());
                    option.setText(question.getOptions().get(j).getContent());
                    // The tag carries the option's value, which is what submit sends, not the text
                    // shown.
                    option.setTag(question.getOptions().get(j).getValue());
                    group.addView(option);
                }
            }
            // Each group is added even when its question has no options, so the indices stay
            // aligned with questions.
            answerGroups.add(group);
            ll_risk_questions.addView(group);
        }
    }

    private void submit() {
        if (questions == null) {
            return;
        }
        JSONObject answers = new JSONObject();
        try {
            for (int i = 0; i < questions.size(); i++) {
                RadioGroup group = answerGroups.get(i);
                // With nothing chosen the checked id is -1, findViewById finds no view and returns
                // null, and the question counts as unanswered.
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                if (checked == null) {
                    ToastUtils.showToast(this, R.string.risk_unanswered);
                    return;
                }
                // A question with id "3" answered with an option whose value is "B" adds "3":"B"
                // to the object.
                answers.put(questions.get(i).getId(), checked.getTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        showProgressBar();
        AuthenticationApi.submitQuestionnaire(RiskAssessActivity.class.getSimpleName(), answers.toString(), new UIDataListener<RiskAssessResultModel>() {
            @Override
            public void onSuccess(RiskAssessResultModel data) {
                dismissProgressBar();
                // The result is stored before the toast and finish, so screens that read the
                // user's risk info afterwards see the new result.
                UserUtil.updateRiskAssessInfo(RiskAssessActivity.this, data);
                ToastUtils.showToast(RiskAssessActivity.this, data.getClassification());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                ToastUtils.showToast(RiskAssessActivity.this, msg);
            }
        });
    }

    @Override
    public void reloadData() {
        // Refetches and rebuilds the questions, discarding any choices already made.
        loadData();
    }
}
