package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.api.AuthenticationApi;
import com.sina.licaishi.model.RiskAssessWrapperModel;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.RiskAssessResultModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The risk assessment: loads the questionnaire, one choice per question; once every question is
 * answered the answers (question id to option id, as JSON) are sent, and the result becomes the
 * user's assessment (which the buying checks of UserUtil read).
 */
public class RiskAssessActivity extends BaseActionBarActivity {

    private LinearLayout questionsLayout;
    private final List<RadioGroup> answerGroups = new ArrayList<>();
    private List<RiskAssessWrapperModel.Question> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("风险测评");
        ScrollView scrollView = new ScrollView(this);
        questionsLayout = new LinearLayout(this);
        questionsLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        questionsLayout.setPadding(padding, padding, padding, padding);
        scrollView.addView(questionsLayout);
        setContentView(scrollView);
        loadData();
    }

    @Override
    public void reloadData() {
        loadData();
    }

    private void loadData() {
        AuthenticationApi.getQuestionnaire(RiskAssessActivity.class.getSimpleName(), new UIDataListener<RiskAssessWrapperModel>() {
            @Override
            public void onSuccess(RiskAssessWrapperModel data) {
                showQuestions(data.getQuestions());
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(RiskAssessActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showQuestions(List<RiskAssessWrapperModel.Question> questions) {
        this.questions = questions;
        questionsLayout.removeAllViews();
        answerGroups.clear();
        if (questions == null) {
            return;
        }
        for (int i = 0; i < questions.size(); i++) {
            RiskAssessWrapperModel.Question question = questions.get(i);
            TextView title = new TextView(this);
            title.setText((i + 1) + ". " + question.getTitle());
            questionsLayout.addView(title);
            RadioGroup group = new RadioGroup(this);
            List<RiskAssessWrapperModel.Option> options = question.getOptions();
            for (int j = 0; options != null && j < options.size(); j++) {
                RadioButton option = new RadioButton(this);
                option.setId(View.generateViewId());
                option.setText(options.get(j).getContent());
                option.setTag(options.get(j).getId());
                group.addView(option);
            }
            questionsLayout.addView(group);
            answerGroups.add(group);
        }
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        questionsLayout.addView(submit);
    }

    private void submit() {
        JSONObject answers = new JSONObject();
        try {
            for (int i = 0; i < answerGroups.size(); i++) {
                RadioGroup group = answerGroups.get(i);
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                if (checked == null) {
                    Toast.makeText(this, "请回答第" + (i + 1) + "题", Toast.LENGTH_SHORT).show();
                    return;
                }
                answers.put(questions.get(i).getId(), checked.getTag());
            }
        } catch (org.json.JSONException e) {
            return;
        }
        AuthenticationApi.submitQuestionnaire(RiskAssessActivity.class.getSimpleName(), answers.toString(), new UIDataListener<RiskAssessResultModel>() {
            @Override
            public void onSuccess(RiskAssessResultModel data) {
                UserUtil.updateRiskAssessInfo(RiskAssessActivity.this, data);
                Toast.makeText(RiskAssessActivity.this, "您的风险测评结果：" + data.getClassification(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(RiskAssessActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
