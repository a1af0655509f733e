/*
 * Supplies data and row binding for a RecyclerView of expert answers, serving as the intermediary
 * that a separate RecyclerView.Adapter delegates to. It keeps its own MAskModel list, which
 * refreshData replaces and addData extends. Both call notifyDataSetChanged on the adapter passed
 * to setAdapter, so setAdapter must come first. Each row has two click paths. An ItemClickListener
 * on the whole row reports its bound position to the optional SummaryOnItemOnClick. The planner
 * block sends its clicks back to this class's onClick, which opens the expert's home page.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.AppConfig;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ExpertAnswerSummaryIntermediary implements View.OnClickListener, IRecyclerViewIntermediary {
    /**
     * Set only through setAdapter; refreshData and addData notify through it.
     */
    private RecyclerView.Adapter adapter;
    private Context context;

    private SummaryOnItemOnClick summaryOnItemOnClick;
    private List<MAskModel> askModels;
    private ImageLoader imageLoader;

    public ExpertAnswerSummaryIntermediary(Context context) {
        this.context = context;
        askModels = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Replaces the list contents. An empty list clears every row, while null leaves the list
     * unchanged and skips the refresh.
     */
    public void refreshData(List<MAskModel> models) {
        if (models != null) {
            askModels.clear();
            askModels.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing items, so 10 rows plus 5 gives 15; null is ignored.
     */
    public void addData(List<MAskModel> models) {
        if (models != null) {
            askModels.addAll(models);
            adapter.notifyDataSetChanged();
        }
    }


    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return askModels.size();
    }

    @Override
    public MAskModel getItem(int position) {
        return askModels.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.buy_expert_answer_two_item, null);
        ExpertAnswerSummaryViewHolder viewHolder = new ExpertAnswerSummaryViewHolder(view);
        return viewHolder;
    }

    /**
     * There is a single view type, so getViewHolder always builds the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * getItem indexes the list directly, so position must be below getItemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MAskModel info = getItem(position);
        ExpertAnswerSummaryViewHolder summaryViewHolder = (ExpertAnswerSummaryViewHolder) holder;
        summaryViewHolder.tv_name.setText(info.getP_name());
        summaryViewHolder.tv_commpany.setText(info.getP_company_name());
        imageLoader.displayImage(info.getP_image(), summaryViewHolder.img_avatar, AppConfig.radiu_90_options);
        summaryViewHolder.tv_content.setText(info.getContent());
        String answer_time = info.getAnswer_time();
        summaryViewHolder.tv_time.setText(LcsUtil.formatTimeline(answer_time));
        // Each holder keeps one listener across binds, so its position is updated here to report
        // the row now shown.
        summaryViewHolder.itemClickListener.position = position;
        // onClick reads this tagged model to get the expert's uid.
        summaryViewHolder.rl_planner_info.setTag(info);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only clicks from rl_planner_info are handled; any other id leads to no action.
        switch (v.getId()) {
            case R.id.rl_planner_info://跳转到选手
                MAskModel mAskModel = (MAskModel) v.getTag();
                Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", mAskModel.getP_uid());
                // The new-task flag lets the activity start from the stored Context even when that
                // Context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected class ExpertAnswerSummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_content;
        public TextView tv_name;
        public TextView tv_commpany;
        public TextView tv_time;
        public ImageView img_avatar;
        public View line;
        public View line1;
        public View topDiv;
        public View rl_planner_info;
        public ItemClickListener itemClickListener;


        public ExpertAnswerSummaryViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Runs once per created holder. It wires both listeners and sets the fixed divider look:
         * line hidden, line1 invisible but still taking space, and the top divider filled with the
         * white_f0f0f0 colour.
         */
        private void initView(View view) {
            //点击事件
            itemClickListener = new ItemClickListener();
            view.setOnClickListener(itemClickListener);
            line = view.findViewById(R.id.line);
            topDiv = view.findViewById(R.id.div_view);
            line1 = view.findViewById(R.id.line1);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.INVISIBLE);
            topDiv.setBackgroundColor(context.getResources().getColor(R.color.white_f0f0f0));
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_commpany = (TextView) view.findViewById(R.id.tv_commpany);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            rl_planner_info = view.findViewById(R.id.rl_planner_info);
            // Planner-block clicks go to the intermediary's onClick, not to the row listener.
            rl_planner_info.setOnClickListener(ExpertAnswerSummaryIntermediary.this);
        }


    }

    public interface SummaryOnItemOnClick {
        void onItemClick(int position);
    }

    @NBSInstrumented
    private class ItemClickListener implements View.OnClickListener {
        /**
         * Written in onBindViewHolder; it is 0 until the first bind.
         */
        private int position;

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // With no callback set, row taps are ignored.
            if (ExpertAnswerSummaryIntermediary.this.summaryOnItemOnClick != null) {
                ExpertAnswerSummaryIntermediary.this.summaryOnItemOnClick.onItemClick(position);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public SummaryOnItemOnClick getSummaryOnItemOnClick() {
        return summaryOnItemOnClick;
    }

    public void setSummaryOnItemOnClick(SummaryOnItemOnClick summaryOnItemOnClick) {
        this.summaryOnItemOnClick = summaryOnItemOnClick;
    }


}
