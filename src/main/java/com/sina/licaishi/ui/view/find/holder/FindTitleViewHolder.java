/*
 * Binds a section header row that shows a title and summary. A click opens a list screen chosen by
 * the type of the MFindModel nested in the header's data. The inner listener maps "plan" and
 * "view" to two activities and logs a statistic event for each. Any other type does nothing beyond
 * the trace calls.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.richstore.R;
import com.sina.licaishi.model.MFindModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.LookPointActivity;
import com.sina.licaishi.ui.activity.PlanCollectActivity;

public class FindTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title;
    public TextView tv_summary;

    public FindTitleViewHolder(View itemView) {
        super(itemView);
        // tv_title is looked up through a different R class from tv_summary, so its id must exist
        // in that package's resources.
        tv_title= (TextView) itemView.findViewById(R.id.tv_title);
        tv_summary= (TextView) itemView.findViewById(com.sina.licaishi.R.id.tv_summary);
    }

    public void setViewData(final MFindModel headerModel, Context context) {
        if(headerModel==null){
            return;
        }
        tv_title.setText(headerModel.title);
        tv_summary.setText(headerModel.summary);

        // headerModel.data must be an MFindModel: any other class throws ClassCastException, and
        // null data throws NullPointerException.
        itemView.setOnClickListener(new FindTitleClickListener(((MFindModel)headerModel.data).type,context));
    }

    @NBSInstrumented
    class FindTitleClickListener implements View.OnClickListener{
        String type;
        Context context;
        public FindTitleClickListener(String type,Context context){
            this.type=type;
            this.context=context;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A null type makes the string switch throw NullPointerException, and that exception
            // skips onClickEventExit.
            switch (type){
                case "plan":
                    Intent intent=new Intent(context, PlanCollectActivity.class);
                    // The plan list screen is started with UIType 7.
                    intent.putExtra("UIType", 7);
                    context.startActivity(intent);

                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3019.getCode());
                    break;
                case "view":
                    Intent intent_view=new Intent(context, LookPointActivity.class);
                    intent_view.putExtra("buy_look_point", "刷观点");
                    context.startActivity(intent_view);

                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3014.getCode());
                    break;
            }
            // Reached on every path that does not throw, including unmatched types, so each enter
            // call is paired with an exit.
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
