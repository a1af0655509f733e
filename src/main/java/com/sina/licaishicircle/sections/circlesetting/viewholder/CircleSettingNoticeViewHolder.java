/*
 * Binds the notice row of the circle settings list. Its header shows the notice count when there
 * is one, then `getNewesNoticeModel` picks the newer of the plain notice and the live notice by
 * creation time and marks it with type "1" or "2". `renderData` uses that type to show either the
 * plain content or a formatted live title with its start and end time. Tapping the row opens the
 * notice list for the circle id that `renderData` leaves in the item view's tag.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.pelrezo.framework.util.DateUtils;

/**
 * 圈子设置公告item 视图
 */

public class CircleSettingNoticeViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    public CircleSettingNoticeViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        // The listener is attached once, when the holder is created, and reads the circle id from
        // the tag at click time. A recycled holder therefore opens the list for the circle it is
        // currently bound to, and an empty or unset tag makes the tap do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String circleId = (String) v.getTag();
                if (!TextUtils.isEmpty(circleId)) {
                    getContext().startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), circleId));
                }

            }
        });
    }

    @Override
    public void renderData(CircleSettingWrapperModel model) {
        if (model == null) {
            return;
        }
        TextView tvNotice = getView(R.id.tv_circle_setting_notice);
        TextView tvLiveForecast = getView(R.id.tv_circle_setting_live_forecast);
        TextView tvLiveTime = getView(R.id.tv_circle_setting_live_forecast_time);
        tvLiveTime.setText("");
        itemView.setTag(model.circle_info.circle_id);
        // Only a positive count uses the string with a number: for example, `notice_total` 3 is
        // passed as "3", while 0 falls back to the label without a number.
        if (model.notice_total > 0) {
            tvNotice.setText(mContext.getString(R.string.lcs_circle_setting_notice_with_num, model.notice_total + ""));
        } else {
            tvNotice.setText(mContext.getString(R.string.lcs_circle_setting_notice));
        }

        // The returned model's type was just set by `getNewesNoticeModel`, so the branch below
        // depends on which notice won the comparison.
        MBaseNoticeModel noticeModel = getNewesNoticeModel(model);
        if (noticeModel == null) {
            tvLiveForecast.setText(getContext().getString(R.string.lcs_circle_setting_notice_none));
        } else {
            MBaseNoticeModel.NoticeContentModel noticeContentModel = noticeModel.getNoticeContent();

            // With no content model, nothing more is written to the forecast or time views for
            // this bind.
            if (noticeContentModel != null) {
                String contentStr = noticeContentModel.content;
                // Type "1" marks the plain notice, whose content is shown as raw text; every other
                // type takes the live path with an HTML-formatted title.
                if (noticeModel.type.equals("1")) {
                    tvLiveForecast.setText(contentStr);
                } else {
                    // A null or empty title becomes "", so the live template still formats without
                    // a name.
                    String name = TextUtils.isEmpty(noticeModel.title) ? "" : noticeModel.title;
                    tvLiveForecast.setText(Html.fromHtml(mContext.getString(R.string.lcs_circle_setting_live_content, name)));
                    // The time view is cleared on each bind and filled only on the live branch.
                    String startTime = DateUtils.formatShortMonthDayMinute(noticeContentModel.start_time);
                    String endTime = DateUtils.formatHourMinute(noticeContentModel.end_time);
                    tvLiveTime.setText(mContext.getString(R.string.lcs_circle_setting_live_time, startTime, endTime));
                }
            }

        }

    }

    /**
     * Returns null when both notices are absent and the only present one when just one exists.
     * When both exist, it compares their `c_time` values parsed to milliseconds. For example,
     * notice 1000 and live 2000 returns the live model. Before returning, it writes type "2"
     * (live) or "1" (plain) into the chosen model, so the wrapper's own object is changed.
     */
    private MBaseNoticeModel getNewesNoticeModel(CircleSettingWrapperModel model) {
        MBaseNoticeModel noticeModel = model.notice_info;
        MBaseNoticeModel liveNoticeModel = model.notice_live_info;

        if (noticeModel == null && liveNoticeModel == null) {
            return null;
        } else if (noticeModel != null && liveNoticeModel != null) {
            //如果两者都存在根据创建时间进行比较
            long noticeTime = DateUtils.parseToMillis(noticeModel.c_time);
            long liveTime = DateUtils.parseToMillis(liveNoticeModel.c_time);
            // The comparison is strict, so equal creation times pick the plain notice.
            boolean isLiveNoticeNewer = liveTime > noticeTime;
            if(isLiveNoticeNewer){
                liveNoticeModel.type = "2";
                return liveNoticeModel;
            }else{
                noticeModel.type = "1";
                return noticeModel;
            }
        } else {
            //如果两者有一个为空  返回不为空的
            if (liveNoticeModel != null) {
                liveNoticeModel.type = "2";
                return liveNoticeModel;
            } else {
                noticeModel.type = "1";
                return noticeModel;
            }
        }
    }

}
