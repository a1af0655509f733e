/*
 * Binds a list of plan models to RecyclerView rows and keeps that list non-null: the constructor
 * substitutes an empty list for null, and refreshData appends to it, replaces its contents or
 * empties it. Each bind picks its labels, values, status icon and result stamp from the plan's
 * status, in one of three bands (up to 2, exactly 3, and 4 to 7), and shows the left value as a
 * percentage. Tapping a row opens the plan detail for the bound plan's pln_id through
 * ActivityUtils. refreshData calls the adapter given to setAdapter, so setAdapter must be called
 * first.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:planner home plan 计划列表
 */
public class LcsPlannerHomePlanIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<MPlanerModel> mDatas;
    private RecyclerView.Adapter adapter;

    /**
     * The list given here is kept by reference, so the clear and addAll in refreshData change the
     * caller's list as well.
     */
    public LcsPlannerHomePlanIntermediary(Context context, List<MPlanerModel> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    /**
     * With clear true the new items replace the old ones; otherwise they are appended, so 10 rows
     * plus 5 with clear false give 15. A null datas always leaves a new empty list, whatever clear
     * says. The adapter is then told to redraw every row, so calling this before setAdapter throws
     * NullPointerException.
     */
    public void refreshData(List<MPlanerModel> datas, boolean clear) {
        if (mDatas != null && datas != null) {
            if (clear) mDatas.clear();
            mDatas.addAll(datas);
        } else if (datas != null) {
            mDatas = datas;
        } else {
            mDatas = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MPlanerModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new LcsPlannerHomePlanViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_lcs_plan_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched, and a null model stops binding before any
        // view is set.
        if (!(holder instanceof LcsPlannerHomePlanViewHolder)) return;
        LcsPlannerHomePlanViewHolder baseHolder = (LcsPlannerHomePlanViewHolder) holder;
        final MPlanerModel model = mDatas.get(position);
        if (model == null) return;
        // The avatar is loaded only when planner_info is present, even though the URL comes from
        // model.getImage().
        if (model.planner_info != null) {
            setImage(baseHolder.lcs_usergoto, model.getImage(), "");
        }
        // Caps the title at the screen width less ViewUtils.dp2px of 120; if that call returns 360
        // on a 1080-pixel-wide screen, the title gets at most 720 pixels.
        float maxWidth = context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dp2px(context.getResources(), 120);
        baseHolder.plan_title.setMaxWidth((int) maxWidth);
        baseHolder.plan_title.setText(model.name);
        float leftValue = 0;
        // Statuses up to 2, including zero and negatives, show the target return and run days. A
        // status above 7 matches no band, so only the avatar, title, left value and click are set,
        // and leftValue stays 0.
        if (model.getStatus() <= 2) {
            baseHolder.left_desc.setText("目标收益");
            leftValue = model.getTarget_ror();
            // Appending an empty string makes the argument a String, so setText cannot take the
            // number for a string resource id.
            baseHolder.right_value.setText(model.getRun_days() + "");
            baseHolder.right_desc.setText("运行天数");
            baseHolder.right_value.setTextColor(context.getResources().getColor(R.color.color_333333));
            baseHolder.plan_status.setImageResource(R.drawable.planner_home_plan_status_icon);
            // The centre column and result stamp belong only to the 4 to 7 band, so the first two
            // bands hide them on recycled rows.
            baseHolder.center_layout.setVisibility(View.GONE);
            baseHolder.stateImg.setVisibility(View.GONE);
        } else if (model.getStatus() == 3) {
            baseHolder.left_desc.setText("当前收益");
            leftValue = model.getCurr_ror();
            baseHolder.right_value.setText(model.getRun_days() + "/" + model.getInvest_days());
            baseHolder.right_desc.setText("已运行/计划运行");
            baseHolder.right_value.setTextColor(context.getResources().getColor(R.color.color_333333));
            baseHolder.plan_status.setImageResource(R.drawable.planner_home_plan_statusing_icon);
            baseHolder.center_layout.setVisibility(View.GONE);
            baseHolder.stateImg.setVisibility(View.GONE);
        } else if (model.getStatus() == 4 || model.getStatus() == 5 || model.getStatus() == 6 || model.getStatus() == 7) {
            baseHolder.left_desc.setText("实际收益");
            leftValue = model.getCurr_ror();
            baseHolder.center_value.setText(model.getRun_days() + "");
            baseHolder.center_desc.setText("运行天数");
            // The index return is scaled by 100 before formatting, like the left value.
            baseHolder.right_value.setText(TextFormatUtils.formatStockDataWithPercentSize(context, model.getHs300() * 100, 22));
            baseHolder.right_desc.setText("同期股指");
            baseHolder.plan_status.setImageResource(R.drawable.planner_home_plan_statused_icon);
            baseHolder.center_layout.setVisibility(View.VISIBLE);
            baseHolder.stateImg.setVisibility(View.VISIBLE);
            // Status 4 gets the completed stamp. Status 5 gets the stop-loss stamp when min_profit
            // is below stop_loss (for example -0.12 against -0.10) and the failed stamp otherwise.
            // Statuses 6 and 7 hide the stamp.
            if (model.getStatus() == 4) {
                baseHolder.stateImg.setImageResource(R.drawable.msg_mission_completed_new);
            } else if (model.getStatus() == 5) {
                if (model.getMin_profit() < model.getStop_loss()) {
                    baseHolder.stateImg.setImageResource(R.drawable.msg_reach_stop_loss_new);
                } else {
                    baseHolder.stateImg.setImageResource(R.drawable.msg_mission_failed_new);
                }
            } else {
                baseHolder.stateImg.setVisibility(View.GONE);
            }
        }
        // Returns are scaled by 100 before formatting, so 0.153 is passed as 15.3.
        baseHolder.left_value.setText(TextFormatUtils.formatStockDataWithPercentSize(context, leftValue * 100, 22));
        // A new listener is created on each bind and captures this row's model, so a tap uses the
        // pln_id of the model most recently bound to the row.
        baseHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityUtils.turn2PlanDetailActivity(context, model.pln_id);
            }
        });
    }

    /**
     * A non-empty URL goes through ImageUrlUtil.getImageUrl with "200/" and is loaded with
     * AppConfig.radiu_90_options; a null or empty URL shows the default user drawable at once.
     */
    public void setImage(ImageView tv, String url, String name) {
        if (!TextUtils.isEmpty(url)) {
            String imageUrl = ImageUrlUtil.getImageUrl("200/", url);
            ImageLoader.getInstance().displayImage(imageUrl, tv, AppConfig.radiu_90_options);
        } else {
            tv.setImageResource(R.drawable.lcs_user_deauft);
        }
    }

    /**
     * Looks up each row view once, at creation; its onClick only makes the tracing enter and exit
     * calls.
     */
    @NBSInstrumented
    static class LcsPlannerHomePlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView lcs_usergoto;
        public ImageView stateImg;
        public TextView plan_title;
        public View center_layout;
        public ImageView plan_status;
        public TextView left_value;
        public TextView left_desc;
        public TextView right_value;
        public TextView right_desc;
        public TextView center_value;
        public TextView center_desc;

        public LcsPlannerHomePlanViewHolder(View view) {
            super(view);
            lcs_usergoto = (ImageView) view.findViewById(R.id.lcs_usergoto);
            plan_status = (ImageView) view.findViewById(R.id.plan_status);
            stateImg = (ImageView) view.findViewById(R.id.stateImg);
            plan_title = (TextView) view.findViewById(R.id.plan_title);
            center_layout = view.findViewById(R.id.center_layout);
            left_value = (TextView) view.findViewById(R.id.left_value);
            left_desc = (TextView) view.findViewById(R.id.left_desc);
            center_value = (TextView) view.findViewById(R.id.center_value);
            center_desc = (TextView) view.findViewById(R.id.center_desc);
            right_value = (TextView) view.findViewById(R.id.right_value);
            right_desc = (TextView) view.findViewById(R.id.right_desc);
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
