/*
 * Shows one question as a list row: the content, the asker (or an anonymous label), the industry
 * name, the price in whole yuan and a relative time. Clicks are passed to a listener that callers
 * set afterwards.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;

@NBSInstrumented
public class QuestionViewLayout extends LinearLayout implements View.OnClickListener{
    private MAskModel model;
    private QuestionViewClickListener questionViewClickListener;
    private Context context;
    public QuestionViewLayout(Context context,MAskModel model){
        super(context);
        this.context = context;
        this.model = model;
        inflate(context, R.layout.ask_item,this);
        initView();
    }

    /**
     * A null model leaves the inflated layout unbound and without a click listener.
     */
    private void initView() {
        if(model == null){
            return;
        }
        TextView tv_title = (TextView) findViewById(com.sina.lcs.richstore.R.id.tv_title);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_ind = (TextView) findViewById(R.id.tv_ind);
        TextView tv_price = (TextView) findViewById(com.android.uilib.R.id.tv_price);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title.setText(model.getContent());
        // is_anonymous "1" replaces the asker's name with the anonymous string resource.
        if ("1".equals(model.getIs_anonymous())) {
            tv_name.setText(context.getString(R.string.anonymous));
        } else {
            tv_name.setText(model.getWb_name());
        }
        tv_ind.setText(model.getInd_name());
        // The cast to int drops the fraction, so a price of 9.9 shows as "9元".
        tv_price.setText((int)model.getPrice()+"元");
        tv_time.setText(LcsUtil.formatTimeline(model.getC_time()));

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener set, a click is traced but has no other effect.
        if(questionViewClickListener!=null){
            questionViewClickListener.onQuestionItemClick(model);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface QuestionViewClickListener{
        public void onQuestionItemClick(MAskModel model);
    }

    public QuestionViewClickListener getQuestionViewClickListener() {
        return questionViewClickListener;
    }

    public void setQuestionViewClickListener(QuestionViewClickListener questionViewClickListener) {
        this.questionViewClickListener = questionViewClickListener;
    }
}
