/*
 * Binds MLiveListWrapperModel items into live-stream list rows that share one layout. Each row has
 * a stream part, covering status, heat, title, cover, type and schedule, and a planner part,
 * covering avatar, name, company, intro and stars. BaseIntermediary supplies the inflater, the
 * context, getItem and getString. The two render methods each skip their part when it is null, so
 * a recycled row then keeps its earlier content for that part. Status 2 is treated as playing, and
 * every other status text and icon is looked up from the live status.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MLiveListWrapperModel;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MLiveVideoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.sina.licaishilibrary.ui.view.ThreeLineView;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StatusIconMapper;

import java.util.Locale;

public class LiveListIntermediary extends BaseIntermediary<MLiveListWrapperModel> {

    /**
     * Slots 1 and 3 hold icons, while slots 0 and 2 hold 0. A resource id of 0 passed to
     * setCompoundDrawablesWithIntrinsicBounds shows no drawable.
     */
    private int[] statusIconResIds = {0, R.drawable.icon_live_video_status_wait, 0, R.drawable.icon_live_video_status_playback};
    private StatusIconMapper statusIconResId = new StatusIconMapper(statusIconResIds);

    /**
     * Shared by all rows: the same placeholder is used while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, EXIF is respected, and the rounded
     * displayer has radius 0, so corners stay square.
     */
    public static DisplayImageOptions live_video_options = new DisplayImageOptions.Builder().showImageOnLoading(
            R.drawable.a_stock_bg).showImageForEmptyUri(R.drawable.a_stock_bg)
            .showImageOnFail(R.drawable.a_stock_bg).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0)).build();

    public LiveListIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // There is only one row layout, so viewType is ignored.
        holder = new LiveListViewHolder(mInflater.inflate(R.layout.item_live, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveListViewHolder liveListViewHolder = (LiveListViewHolder) holder;
        // The wrapper itself is used without a null check, so getItem must return an item for
        // every bound position.
        MLiveListWrapperModel wrapperModel = getItem(position);
        renderLiveInfo(liveListViewHolder, wrapperModel.live_info);
        renderPlannerInfo(liveListViewHolder, wrapperModel.planner_info);

    }

    private void renderLiveInfo(LiveListViewHolder liveListViewHolder, MLiveVideoModel live_info) {
        if (live_info != null) {
            // A playing stream (status 2) shows the animated three-line view and no status icon.
            // Every other status hides the animation.
            boolean isPlaying = live_info.status == 2;
            liveListViewHolder.threeLineView_live_video.setVisibility(isPlaying ? View.VISIBLE : View.GONE);

            int statusStringRes = MLiveVideoModel.LIVE_VIDEO_STATUS.getResId(live_info.status);
            liveListViewHolder.tv_live_video_item_status.setText(statusStringRes);
            // An icon id of 0 while playing also clears an icon left from a recycled non-playing
            // row.
            int statusIconRes = isPlaying ? 0 : statusIconResId.getIconResId(live_info.status);
            liveListViewHolder.tv_live_video_item_status.setCompoundDrawablesWithIntrinsicBounds(statusIconRes, 0, 0, 0);

            int hot = live_info.livehot;
            // The heat count is formatted as a plain integer in the default locale; for example
            // 1234 gives "1234".
            String hotStr = String.format(Locale.getDefault(), "%d", hot);
            liveListViewHolder.tv_live_video_item_hot.setText(hotStr);

            // A missing title is shown as "--" rather than left blank.
            String title = live_info.title != null ? live_info.title : "--";
            liveListViewHolder.tv_live_video_item_title.setText(title);

            // The picture goes through ImageUrlUtil.getImageUrl with an empty prefix argument
            // before it is loaded with the square-corner options.
            String imgUrl = ImageUrlUtil.getImageUrl("", live_info.picture);
            ImageLoader.getInstance().displayImage(imgUrl, liveListViewHolder.iv_live_video_bg, live_video_options);


            // The type code is mapped to a string resource and resolved through
            // BaseIntermediary.getString.
            int typeRes = MLiveVideoModel.LIVE_VIDEO_TYPE.getResId(live_info.type);
            String type = getString(typeRes);
            liveListViewHolder.tv_live_video_item_type.setText(type);

            // The start is shown with month, day and time, and the end with hour and minute only.
            // Both are inserted into the tv_live_video_schedule format string.
            String startTime = DateUtils.formatChineseMonthDayMinute(DateUtils.parseDateTime(live_info.start_time));
            String endTime = DateUtils.formatHourMinuteOf(DateUtils.parseDateTime(live_info.end_time));
            String time = mContext.getString(R.string.tv_live_video_schedule, startTime, endTime);
            liveListViewHolder.tv_live_video_item_schedule.setText(time);
        }
    }

    private void renderPlannerInfo(LiveListViewHolder liveListViewHolder, MUserModel planner_info) {
        // With no planner info, the avatar, name, company, intro and stars are all left unchanged.
        if (planner_info != null) {
            String image = planner_info.getImage();
            ImageLoader.getInstance().displayImage(image, liveListViewHolder.iv_avatar, AppConfig.radiu_90_options);
            liveListViewHolder.tv_name.setText(planner_info.getName());
            liveListViewHolder.tv_company.setText(planner_info.getCompany_name());
            // The intro always gets the "简介: " prefix; a null summary is printed as "简介: null".
            String intro = "简介: " + planner_info.getSummary();
            liveListViewHolder.tv_intro.setText(intro);
            // Without grade info the stars are hidden, so a recycled row shows none.
            EvaluateUtils.setPlannerEvaluateStarIcon(planner_info.getGrade_info(), liveListViewHolder.plan_red_star, liveListViewHolder.plan_yellow_star);

        }
    }

    @NBSInstrumented
    static class LiveListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewGroup fl_live_video_list_item_container;
        public ImageView iv_live_video_bg;
        public ThreeLineView threeLineView_live_video;
        public TextView tv_live_video_item_status;
        public TextView tv_live_video_item_hot;
        public TextView tv_live_video_item_title;
        public TextView tv_live_video_item_type;
        public TextView tv_live_video_item_schedule;
        public ImageView iv_avatar;
        public ImageView iv_lcs_flag;
        public TextView tv_name;
        public TextView tv_company;
        public ImageView plan_red_star;
        public ImageView plan_yellow_star;
        public TextView tv_intro;

        /**
         * Each child view is looked up once, when the row is inflated.
         */
        public LiveListViewHolder(View itemView) {
            super(itemView);
            fl_live_video_list_item_container = (ViewGroup) itemView.findViewById(R.id.fl_live_video_list_item_container);
            iv_live_video_bg = (ImageView) itemView.findViewById(R.id.iv_live_video_bg);
            threeLineView_live_video = (ThreeLineView) itemView.findViewById(R.id.threeLineView_live_video);
            tv_live_video_item_status = (TextView) itemView.findViewById(R.id.tv_live_video_item_status);
            tv_live_video_item_hot = (TextView) itemView.findViewById(R.id.tv_live_video_item_hot);
            tv_live_video_item_title = (TextView) itemView.findViewById(R.id.tv_live_video_item_title);
            tv_live_video_item_type = (TextView) itemView.findViewById(R.id.tv_live_video_item_type);
            tv_live_video_item_schedule = (TextView) itemView.findViewById(R.id.tv_live_video_item_schedule);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            iv_lcs_flag = (ImageView) itemView.findViewById(R.id.iv_lcs_flag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            plan_red_star = (ImageView) itemView.findViewById(R.id.plan_red_star);
            plan_yellow_star = (ImageView) itemView.findViewById(R.id.plan_yellow_star);
            tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
