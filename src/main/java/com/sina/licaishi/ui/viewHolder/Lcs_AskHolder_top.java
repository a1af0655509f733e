/*
 * Fills the header row of the answer list with three statistics read from one MAskModel:
 * satisfaction, response time and question count. The views are cached once in the constructor,
 * and rendView rewrites them on each bind.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.mock_trade.model.MAskModel;

public class Lcs_AskHolder_top extends RecyclerView.ViewHolder {
    private TextView answer_manyi, answer_time, answer_num;
    private Context mcontext;
    public Lcs_AskHolder_top(View itemView, Context mcontext) {
        super(itemView);
        this.mcontext = mcontext;

        answer_manyi = (TextView) itemView.findViewById(R.id.tv_answer_satisfaction);
        answer_num = (TextView) itemView.findViewById(R.id.tv_answer_num);
        answer_time = (TextView) itemView.findViewById(R.id.tv_answer_time);
    }

    public void rendView(MAskModel model) {
        if (model == null) return;
        // Satisfaction and response time fall back to "--" when null or empty, so a reused header
        // never shows a stale value for them. The question count has no such fallback and is set
        // as returned.
        if(!TextUtils.isEmpty(model.getSatisfaction_num())){
            answer_manyi.setText(model.getSatisfaction_num());
        }else{
            answer_manyi.setText("--");
        }

        if(!TextUtils.isEmpty(model.getResp_time_num())){
            answer_time.setText(model.getResp_time_num());
        }else{
            answer_time.setText("--");
        }

        answer_num.setText(model.getQ_num());

    }
}
