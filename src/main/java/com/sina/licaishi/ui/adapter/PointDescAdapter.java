/*
 * Binds a list of MViewModel items to rows in one of two layouts: items whose type is "3" get a
 * video row with an extra thumbnail, and all others get a plain row. getView asks getItemViewType
 * which layout to use. It then either inflates a row and stores a holder under a layout-specific
 * tag key, or reads the holder back from a recycled row with that same key. It then passes the
 * model to setViewData or setViewVideoData. The video path first runs the plain binding on its
 * holder, which extends the plain holder, and then loads the thumbnail. The two Calendar fields
 * are shared by every bind instead of being allocated per row.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PointDescAdapter extends ListBaseAdapter<MViewModel> {

    /**
     * View type ids must lie in 0..getViewTypeCount()-1 for ListView recycling, which is why these
     * are 0 and 1.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private SimpleDateFormat simpleDateFormat = DateUtils.fullDateTimeFormat;
    /**
     * Reused for every bind to hold the parsed publish time, so binds must stay on one thread, as
     * ListView binds are.
     */
    private Calendar get_view_calendar = Calendar.getInstance();
    /**
     * Set only in the constructor, so the year comparison uses the year in which the adapter was
     * created, not the year of each bind.
     */
    private Calendar now_calendar = Calendar.getInstance();
    private Date now_date = new Date();
    private ImageLoader imageLoader;

    public Context context;

    public PointDescAdapter(Context context) {
        this.context = context;
        now_calendar.setTime(now_date);
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getItemViewType(int position) {
        // A null model falls through to TYPE1, the plain layout.
        MViewModel model = getItem(position);
        if (model != null) {
            if ("3".equals(model.getType())) {
                return TYPE2;
            }
        }
        return TYPE1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (TYPE1 and TYPE2); a
        // larger type value would break ListView's recycle bins.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        PointDescViewHolder holder = null;
        PointDescViewVideoHolder holder_video = null;
        // ListView only hands back a convertView of the same view type, so the tag key read in the
        // else branch always matches the one set when that row was inflated.
        if (convertView == null) {
            if (type == TYPE2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.point_desc_video_item, null);
                holder_video = new PointDescViewVideoHolder(convertView);
                convertView.setTag(R.id.tag_view_video, holder_video);

            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.point_desc_item, null);
                holder = new PointDescViewHolder(convertView);
                convertView.setTag(R.id.tag_view_one, holder);
            }

        } else {
            if (type == TYPE2) {
                holder_video = (PointDescViewVideoHolder) convertView.getTag(R.id.tag_view_video);
            } else {
                holder = (PointDescViewHolder) convertView.getTag(R.id.tag_view_one);

            }
        }

        // When the model is null the row is returned unchanged, still showing whatever a recycled
        // view last held.
        MViewModel model = getItem(position);
        if (model != null) {
            if (type == TYPE2) {
                setViewVideoData(holder_video, model, position);
            } else {
                setViewData(holder, model, position);
            }
        }

        return convertView;
    }

    /**
     * 普通观点
     *
     * @param holder
     * @param model
     * @param position
     */
    private void setViewData(PointDescViewHolder holder, MViewModel model, int position) {
        // The top divider line is hidden only for the first row, so there is no line above the
        // list.
        if (position == 0) {
            holder.top_line.setVisibility(View.GONE);
        } else {
            holder.top_line.setVisibility(View.VISIBLE);
        }

        holder.tv_talk_title.setText(model.getTitle());
        holder.tv_ind_name.setText(model.getInd_name());
        // The summary is set here for every type; the voice and video branches below may replace
        // it with a placeholder when it is empty.
        holder.tv_talk_content.setText(model.getSummary());
        String type = model.getType();
        // Type "2" shows the record icon and, with an empty summary, a fixed prompt; type "3" does
        // the same with the video icon.
        if ("2".equals(type)) {// 语音
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);

            if (TextUtils.isEmpty(model.getSummary())) {
                holder.tv_talk_content.setText("音频解读观点,点击进入查看");
            } else {
                holder.tv_talk_content.setText(model.getSummary());
            }
        } else if ("3".equals(type)) {// 视频
            holder.iv_view_type.setVisibility(View.VISIBLE);

            holder.iv_view_type.setImageResource(R.drawable.icon_view_video);

            if (TextUtils.isEmpty(model.getSummary())) {
                holder.tv_talk_content.setText("视频解读观点,点击进入查看");
            } else {
                holder.tv_talk_content.setText(model.getSummary());
            }
        } else {
            // For other types, a non-empty media URL makes the icon visible without setting its
            // image resource here; an empty one hides the icon.
            if (!TextUtils.isEmpty(model.getMedia_url())) {
                holder.iv_view_type.setVisibility(View.VISIBLE);
            } else {
                holder.iv_view_type.setVisibility(View.GONE);
                holder.tv_talk_content.setText(model.getSummary());
            }
        }

        // A p_time that fails to parse or is too short throws into the catch, which only prints
        // the stack trace and leaves the time text from the view's previous bind.
        try {
            String p_time = model.getP_time();
            Date pub_date = simpleDateFormat.parse(model.getP_time());
            get_view_calendar.setTime(pub_date);
            if (get_view_calendar.get(Calendar.YEAR) == now_calendar.get(Calendar.YEAR)) {
                p_time = p_time.substring(2, p_time.length() - 3);
            } else {
                p_time = p_time.substring(0, p_time.length() - 3);
            }
            // The shown text comes from LcsUtil.formatTimeline applied to the raw p_time string.
            holder.tv_from_viewpoint.setText(LcsUtil.formatTimeline(model.getP_time()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频
     *
     * @param holder
     * @param model
     * @param position
     */
    private void setViewVideoData(PointDescViewVideoHolder holder, MViewModel model, int position) {

        // Works because PointDescViewVideoHolder extends PointDescViewHolder, so the same title,
        // text, icon and time binding fills the video row before the thumbnail is set.
        setViewData(holder, model, position);

        if (TextUtils.isEmpty(model.getMedia_image())) {
            imageLoader.displayImage("drawable://" + R.drawable.default_head_id_card_small, holder.iv_video);
        } else if ("63".equals(model.getType())) {// 本地视频的缩略图
            imageLoader.displayImage("file://" + model.getMedia_image(), holder.iv_video);
        } else {
            imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", model.getMedia_image()), holder.iv_video);

        }

    }

    /**
     * Caches the child views of a plain row so each bind skips the findViewById lookups.
     */
    private class PointDescViewHolder {
        public ImageView iv_view_type;
        public TextView tv_from_viewpoint;
        public TextView tv_talk_title;
        public TextView tv_talk_content;
        public TextView tv_ind_name;
        public View top_line;

        public PointDescViewHolder(View view) {
            top_line = view.findViewById(R.id.view_header_line);
            tv_from_viewpoint = (TextView) view.findViewById(R.id.tv_from_viewpoint);
            tv_ind_name = (TextView) view.findViewById(R.id.tv_ind_name);
            tv_talk_content = (TextView) view.findViewById(R.id.tv_talk_content);
            tv_talk_title = (TextView) view.findViewById(R.id.tv_talk_title);
            iv_view_type = (ImageView) view.findViewById(R.id.iv_view_type);
        }
    }


    /**
     * Adds the thumbnail view that only the video layout has; the inherited fields are found in
     * the same inflated view.
     */
    private class PointDescViewVideoHolder extends PointDescViewHolder {

        public ImageView iv_video;

        public PointDescViewVideoHolder(View view) {
            super(view);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);
        }

    }


}
