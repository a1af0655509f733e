/*
 * Renders a list of view items as cards in a RecyclerView, through the IRecyclerViewIntermediary
 * contract that an outer adapter calls for counts, items, holders and binding. Data enters through
 * refreshData, which replaces the rows, or addData, which appends to them. Both then redraw
 * through the stored adapter, so setAdapter must run before either receives a non-null list.
 * onBindViewHolder fills a BestViewHolder from one item and wires a click that opens
 * DetailActivity. That click also bumps the item's local read count and redraws its row.
 */
package com.sina.licaishi.ui.intermediary;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精华观点
 */

public class BestViewIntermediary implements IRecyclerViewIntermediary {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Backing rows owned by this class; callers' lists are copied in element by element, so later
     * adds or removes on a passed list do not change the rows shown.
     */
    private List<MViewModel> list;
    private RecyclerView.Adapter adapter;
    private ImageLoader imageLoader;

    public BestViewIntermediary(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);

        imageLoader = ImageLoader.getInstance();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null list is ignored and keeps the current rows; an empty list clears every row.
     */
    public void refreshData(List<MViewModel> opinions) {
        if (null != opinions) {
            list.clear();
            list.addAll(opinions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends after existing rows, e.g. 20 rows plus 10 gives 30, then redraws the whole list
     * rather than just the inserted range.
     */
    public void addData(List<MViewModel> opinions) {
        if (null != opinions) {
            list.addAll(opinions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        return new BestViewHolder(mInflater.inflate(R.layout.item_best_view, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so getViewHolder can ignore its type argument.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        BestViewHolder bestHolder = (BestViewHolder) holder;

        // An out-of-range position throws from List.get; the null check only covers null elements
        // stored in the list.
        MViewModel opinion = (MViewModel) getItem(position);
        if (null == opinion) {
            return;
        }

        String v_title = opinion.getTitle();
        int sticky = opinion.getSequence();
        // Empty defaults let items without planner info fall through to the default avatar and
        // "--" placeholders below.
        String image_url = "", p_name = "", company_name = "";
        int view_num = opinion.getView_num();
        String add_time = opinion.getP_time();
        MUserModel planner_info = opinion.getPlanner_info();
        if (planner_info != null) {
            image_url = planner_info.getImage();
            p_name = planner_info.getName();
            company_name = planner_info.getCompany_name();
        }

        bestHolder.tv_title.setText(StringUtils.isBlank(v_title) ? "" : v_title);

        // Only a sequence of 1 shows the pinned badge; it is hidden explicitly otherwise, since
        // recycled holders keep the previous row's state.
        bestHolder.tv_sticky.setVisibility(sticky == 1 ? View.VISIBLE : View.GONE);

        if (!StringUtils.isBlank(image_url)) {
            imageLoader.displayImage(image_url, bestHolder.iv_avatar, AppConfig.radiu_90_options);
        } else {
            bestHolder.iv_avatar.setImageResource(R.drawable.avatar_default);
        }

        bestHolder.tv_name.setText(StringUtils.isBlank(p_name) ? "--" : p_name);
        bestHolder.tv_company.setText(StringUtils.isBlank(company_name) ? "--" : company_name);
        // The count is turned into a string and substituted into the read_count format resource.
        bestHolder.tv_read.setText(mContext.getString(R.string.read_count, "" + view_num));
        bestHolder.tv_time.setText(LcsUtil.formatTimeline(add_time));

        String view_source = opinion.getType();
        // Literal-first equals keeps a null type safe; "2" and "3" pick their icons, and anything
        // else hides the icon.
        if ("2".equals(view_source)) {
            bestHolder.iv_view_type.setVisibility(View.VISIBLE);
            bestHolder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
        } else if ("3".equals(view_source)) {
            bestHolder.iv_view_type.setVisibility(View.VISIBLE);
            bestHolder.iv_view_type.setImageResource(R.drawable.icon_view_video);
        } else {
            bestHolder.iv_view_type.setVisibility(View.GONE);
        }

        // The listener captures the position given at bind time and looks the item up again on
        // click.
        bestHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                turn2DetailActivity(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Passes the item's id, title and a fixed type of 1 to DetailActivity. Before launching, it
     * raises the local view count (e.g. 41 becomes 42) and redraws that row, so the list already
     * shows the new count. Any exception there is printed and swallowed, so navigation still
     * happens.
     */
    private void turn2DetailActivity(int position) {
        MViewModel opinion = (MViewModel) getItem(position);
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("v_id", opinion.getV_id());
        intent.putExtra("title", opinion.getTitle());
        try {
            opinion.setView_num(opinion.getView_num() + 1);
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
        // The statistics event is recorded after the launch request, once per click.
        StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_4303.getCode());
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    public static class BestViewHolder extends RecyclerView.ViewHolder {

        public View root_layout;
        public TextView tv_title;
        public TextView tv_sticky;
        public View rl_planner_info;
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_company;
        public TextView tv_read;
        public TextView tv_time;
        public ImageView iv_view_type;

        BestViewHolder(View itemView) {
            super(itemView);
            // The title id is taken from a different module's R class, while every other id comes
            // from this app's R.
            tv_title = (TextView) itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_sticky = (TextView) itemView.findViewById(R.id.tv_sticky);
            rl_planner_info = itemView.findViewById(R.id.rl_planner_info);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            root_layout = itemView.findViewById(R.id.root_layout);
            iv_view_type = (ImageView) itemView.findViewById(R.id.iv_view_type);
        }
    }

}
