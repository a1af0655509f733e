/*
 * Fills a RecyclerView grid with welfare entries, each an image sized to half the screen width
 * less a margin, plus a title. Data arrives through refreshData. At bind time each entry is copied
 * into a TalkTopModel and passed to the common module's banner click handler, which wires up the
 * whole item view under the event name click_course_welfare. When the isbootomAD flag given to the
 * constructor is true, the title is hidden on every item.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.fennenix.commonuilib.view.RoundImageView;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

public class Lcs_GridAdapter extends RecyclerView.Adapter<Lcs_GridAdapter.ViewHolder> {
    public static final String FINANCE_USER_PROMOTE = "finance_user_promote";
    private List<CourseBaseModel.WelfareBean> list;
    private Context mcontext;
    private boolean isbootomAD;

    public Lcs_GridAdapter(Context mcontext, boolean isbottomAD2) {
        this.mcontext = mcontext;
        isbootomAD = isbottomAD2;
    }

    /**
     * A null list is ignored and the current data stays. The first non-null list is kept by
     * reference; later calls clear that same list object and copy the new entries into it, so the
     * caller's first list is changed.
     */
    public void refreshData(List<CourseBaseModel.WelfareBean> cList) {


        if (cList != null) {

            if (list != null) {
                list.clear();
                list.addAll(cList);
            } else {
                list = cList;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.lcs_course_grid_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Width is taken from the default display on every bind as (screen width − 36dp) / 2; a
        // 1080 px screen at 3x density gives (1080 − 108) / 2 = 486 px. Without a WindowManager
        // the inflated width stays.
        WindowManager wm = (WindowManager) mcontext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        if (wm != null) {
            width = wm.getDefaultDisplay().getWidth();
            int distance = (int) DensityUtil.dp2px(mcontext.getResources(), 36f);
            holder.fuli_img.getLayoutParams().width = (width - distance) / 2;

        }


        // The tag holds the adapter position of this bind.
        holder.itemView.setTag(position);
        LcsImageLoader.loadImage(holder.fuli_img, list.get(position).getImage());
        holder.tv_fuli_txt.setText(list.get(position).getTitle());
        TalkTopModel mtopmodel = new TalkTopModel();
        mtopmodel.setUrl(list.get(position).getUrl());
        mtopmodel.setId(list.get(position).getId());
        mtopmodel.setRelation_id(list.get(position).getRelation_id());
        mtopmodel.setTitle(list.get(position).getTitle());
        mtopmodel.setSummary(list.get(position).getSummary());
        mtopmodel.setType(list.get(position).getJump_type());
        mtopmodel.setStaff_uid(list.get(position).getStaff_uid());
        mtopmodel.setCourse_type(list.get(position).getCourse_type());
        // The course id reuses the relation id.
        mtopmodel.setCourse_id(list.get(position).getRelation_id());
        // The sequence is set only when present, and it must then parse as an integer or
        // Integer.valueOf throws.
        if (!TextUtils.isEmpty(list.get(position).getSequence())) {
            mtopmodel.setSequence(Integer.valueOf(list.get(position).getSequence()));
        }

        // The click behaviour is attached to the whole item view; the 0 and the event name are
        // passed to the common module unchanged.
        ModuleProtocolUtils.getBaseApp(mcontext).getCommonModuleProtocol().BannerClickListener(holder.itemView, mcontext, mtopmodel, 0, "click_course_welfare", position);
        // Visibility is set both ways on every bind, so recycled items follow the flag.
        if (isbootomAD) {
            holder.tv_fuli_txt.setVisibility(View.GONE);
        } else {
            holder.tv_fuli_txt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView fuli_img;
        TextView tv_fuli_txt;
        LinearLayout rootlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            fuli_img = (RoundImageView) itemView.findViewById(R.id.fuli_img);
            tv_fuli_txt = (TextView) itemView.findViewById(R.id.tv_fuli_txt);
            rootlayout = (LinearLayout) itemView.findViewById(R.id.rootlayout);
        }
    }
}
