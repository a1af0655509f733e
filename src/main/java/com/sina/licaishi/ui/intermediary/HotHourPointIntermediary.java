/*
 * Turns a list of MViewModel viewpoint entries into RecyclerView rows for a
 * RecyclerViewHeaderFooterAdapter, using a video layout for entries of type "3" and a plain layout
 * for the rest. refreshData replaces the list and addData appends to it, each notifying the
 * adapter from setAdapter, which must be set first. Binding fills the author, company, title,
 * summary, read count and package name, and stores the model or package id as view tags. The
 * single onClick then reads those tags by view id to open the detail, author home page or package
 * screen. Opening a detail also raises the entry's click count in place and redraws the list.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotHourPointIntermediary implements View.OnClickListener, IRecyclerViewIntermediary {
    /**
     * Notified by refreshData, addData and turn2ViewDetailActivity; it stays null until setAdapter
     * is called.
     */
    private RecyclerViewHeaderFooterAdapter adapter;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Backing list created here and only changed in place, so getItemCount never sees null.
     */
    private List<MViewModel> viewModelList = new ArrayList<>();
    /**
     * When false, each holder hides its separator lines and recolors its divider.
     */
    private boolean have;
    public static final int TYPE_FROM_GOLD_OIL = 1;
    /**
     * View type constants: TYPE2 selects the video layout and holder, and TYPE1 the plain one.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private int from;

    public HotHourPointIntermediary(Context context, boolean have) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        this.have = have;
    }

    public HotHourPointIntermediary(Context context, boolean have, int from) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        this.have = have;
        this.from = from;
    }

    @Override
    public int getItemCount() {
        return viewModelList.size();
    }

    @Override
    public Object getItem(int pos) {
        // A position outside the list throws IndexOutOfBoundsException instead of returning null.
        return viewModelList.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE2) {
            // Inflated with a null parent, so the layout root's params are not resolved against
            // the RecyclerView.
            return new ViewVideoHolder(LayoutInflater.from(context).inflate(R.layout.look_point_video_item, null));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.look_point_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        MViewModel viewModel = (MViewModel) getItem(position);
        // Only the exact string "3" selects the video type; a null model or any other type falls
        // back to the plain one.
        if (viewModel != null && "3".equals(viewModel.getType())) {
            return TYPE2;
        } else {
            return TYPE1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MViewModel viewModel = (MViewModel) getItem(position);
        // ViewVideoHolder is tested first because it extends ViewHolder, so the second instanceof
        // would also match video holders.
        if (holder instanceof ViewVideoHolder) {
            setViewVideoData((ViewVideoHolder) holder, viewModel);
        } else if (holder instanceof ViewHolder) {
            setViewData((ViewHolder)holder, viewModel);
        }
    }

    private void setViewData(ViewHolder viewHolder,MViewModel model){
        MViewModel viewBean = model;
        // Uses p_time and falls back to p_time_first only when p_time is null.
        if (viewBean.getP_time() == null) {
            viewHolder.tv_time.setText(LcsUtil.formatTimeline(viewBean.getP_time_first()));
        } else {
            viewHolder.tv_time.setText(LcsUtil.formatTimeline(viewBean.getP_time()));
        }
        viewHolder.tv_commpany.setText(viewBean.getP_company_name());
        LcsUtil.setLcsGrade(viewBean.getP_grade_info(), viewHolder.tv_commpany, false);
        viewHolder.tv_name.setText(viewBean.getP_name());
        viewHolder.tv_title.setText(viewBean.getTitle());
        viewHolder.tv_content.setText(viewBean.getSummary());
        // The industry label is hidden for every row in this list.
        viewHolder.tv_ind_name.setVisibility(View.INVISIBLE);
        // Formats the click count into R.string.read_count; turn2ViewDetailActivity raises this
        // count and triggers a redraw.
        viewHolder.tv_read.setText(context.getResources().getString(R.string.read_count, viewBean.getClick() + ""));
        viewHolder.tv_point_bag.setText(viewBean.getPkg_name());
        // Listener and tags are reset on every bind, so a recycled row opens the entry it now
        // shows. onClick reads the package id from tv_point_bag and the model from the root and
        // planner views.
        viewHolder.tv_point_bag.setOnClickListener(this);
        viewHolder.tv_point_bag.setTag(viewBean.getPkg_id());
        viewHolder.rl_planner_info.setTag(viewBean);
        viewHolder.rootView.setOnClickListener(this);
        viewHolder.rootView.setTag(viewBean);
        // Each branch sets visibility explicitly, so a recycled row never keeps an icon from an
        // earlier entry.
        if ("2".equals(viewBean.getType())) {
            viewHolder.iv_view_type.setVisibility(View.VISIBLE);
            viewHolder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
        } else if ("3".equals(viewBean.getType())) {
            viewHolder.iv_view_type.setVisibility(View.VISIBLE);
            viewHolder.iv_view_type.setImageResource(R.drawable.icon_view_video);
        } else {
            viewHolder.iv_view_type.setVisibility(View.GONE);
        }
        imageLoader.displayImage(viewBean.getP_image(), viewHolder.img_avatar, AppConfig.radiu_90_options);
        LcsUtil.setURLClickEvent(viewHolder.tv_content, viewHolder.rootView);
    }

    private void setViewVideoData(ViewVideoHolder viewHolder, MViewModel model) {
        // Shared fields are bound first by setViewData; this method only adds the thumbnail.
        setViewData(viewHolder,model);
        MViewModel data = model;
        String mediaImg = null;
        if (!TextUtils.isEmpty(data.getMedia_image())) {
            mediaImg = data.getMedia_image();
        }
        if (TextUtils.isEmpty(mediaImg)) {
            // With no media image, a fixed drawable URI is shown, which also replaces any
            // thumbnail left in a recycled row.
            imageLoader.displayImage("drawable://2130837737",viewHolder.iv_video);
        } else {
            // "63" marks a local image file
            if ("63".equals(data.getType())) {
                imageLoader.displayImage("file://" + mediaImg,viewHolder.iv_video);
            } else {
                // All other types build the remote URL through ImageUrlUtil.getImageUrl with the
                // "140/" argument.
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", mediaImg),viewHolder.iv_video);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The root and planner views carry an MViewModel tag and
        // tv_point_bag a package id String, all set in setViewData.
        switch (view.getId()) {
            case R.id.rl_look_point:
                MViewModel viewModel = (MViewModel) view.getTag();
                turn2ViewDetailActivity(viewModel);
                break;
            case R.id.rl_planner_info:
                MViewModel dd = (MViewModel) view.getTag();
                Intent topPlannerIntent = new Intent(context, LcsPersonalHomePageActivity.class);
                topPlannerIntent.putExtra("p_uid", dd.getP_uid());
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
                topPlannerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(topPlannerIntent);
                // Records a statistics event after the home page is started.
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4604.getCode());
                break;
            case R.id.tv_point_bag:
                Intent intent = new Intent(context, PkgDetailActivity.class);
                Bundle bundle = new Bundle();
                // The package id travels in the bundle under the "point_data" key.
                bundle.putSerializable("point_data", (String) view.getTag());
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }
    /**
     * Opens DetailActivity with the view id, the title and type 1. Before starting, it raises the
     * click count in the model, for example from "12" to "13", and redraws the adapter so the
     * row's read count updates. A non-numeric or null count throws NumberFormatException, which is
     * caught here; the count stays unchanged and the activity still starts.
     */
    public void turn2ViewDetailActivity(MViewModel model) {
        Intent intent2Detail = new Intent(context, DetailActivity.class);
        MViewModel viewBean = model;
        intent2Detail.putExtra("v_id", viewBean.getV_id());
        intent2Detail.putExtra("title", viewBean.getTitle());
        try {
            int click = Integer.parseInt(viewBean.getClick());
            viewBean.setClick((click + 1) + "");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent2Detail.putExtra("type",1);
        context.startActivity(intent2Detail);

    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.adapter = adapter;

    }

    /**
     * A null list is ignored; an empty one clears all rows. The adapter must already be set.
     */
    public void refreshData(List<MViewModel> viewModels) {
        if (viewModels != null) {
            this.viewModelList.clear();
            this.viewModelList.addAll(viewModels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends in order without removing duplicates; a null list leaves the rows untouched.
     */
    public void addData(List<MViewModel> homeLookPointBeen) {
        if (homeLookPointBeen != null) {
            this.viewModelList.addAll(homeLookPointBeen);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once. tv_title is read from the richstore library's R class rather
     * than this app's.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public TextView tv_content;
        public TextView tv_read;
        public TextView tv_commpany;
        public TextView tv_title;
        public TextView tv_name;
        public ImageView img_avatar;
        public TextView tv_ind_name;
        public TextView tv_point_bag;
        public View div_view;
        public RelativeLayout rl_planner_info;
        public View rootView;
        public ImageView iv_view_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_commpany = (TextView) itemView.findViewById(R.id.tv_commpany);
            tv_title = (TextView) itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_ind_name = (TextView) itemView.findViewById(R.id.tv_ind_name);
            tv_point_bag = (TextView) itemView.findViewById(R.id.tv_point_bag);
            div_view = itemView.findViewById(R.id.div_view);
            rl_planner_info = (RelativeLayout) itemView.findViewById(R.id.rl_planner_info);
            // The planner listener is attached once per holder; the tag that identifies the author
            // is set again on each bind.
            rl_planner_info.setOnClickListener(HotHourPointIntermediary.this);
            rootView = itemView.findViewById(R.id.rl_look_point);
            iv_view_type = (ImageView) itemView.findViewById(R.id.iv_view_type);
            // Without have, both separator lines are hidden and the divider is given a fixed grey.
            if (!have) {
                itemView.findViewById(R.id.line1).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            if (!have) {
                div_view.setBackgroundColor(context.getResources().getColor(R.color.grey_e0e0e0));
            }

        }
    }

    /**
     * Adds the video thumbnail view to the plain holder's views, so setViewData can bind it as a
     * ViewHolder.
     */
    protected class ViewVideoHolder extends ViewHolder {

        public ImageView iv_video;

        public ViewVideoHolder(View itemView) {
            super(itemView);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }
}
