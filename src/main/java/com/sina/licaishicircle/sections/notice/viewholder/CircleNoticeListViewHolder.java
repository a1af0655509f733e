/*
 * Renders one notice row. It sets the planner avatar and name when present and the creation time,
 * then parses the notice's JSON string into a VMNoticeModel. The type string then chooses one of
 * three layouts, and each layout shows or hides the tag icon, time and description views. Labelled
 * lines are built by setCommentContent, which colours a fixed prefix differently from the value
 * after it.
 */
package com.sina.licaishicircle.sections.notice.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.VMNoticeModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.json.JsonUtil;

public class CircleNoticeListViewHolder extends BaseViewHolder<MBaseNoticeModel> {


    /**
     * Process-wide image loader instance, used here for the circular avatar.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView notice_desc_tv;
    private ImageView notice_icon_iv;
    private ImageView notice_right_tagicon;
    private TextView notice_subject_tv;
    private TextView notice_start_end_time;
    private TextView notice_title_tv;
    private TextView notice_time_tv;


    /**
     * Views are looked up once here and reused on every renderData call as the holder is recycled.
     */
    public CircleNoticeListViewHolder(Context context, int res, ViewGroup parent) {
        super(context, res, parent);
        notice_desc_tv = itemView.findViewById(R.id.notice_desc_tv);
        notice_icon_iv = itemView.findViewById(R.id.notice_icon_iv);
        notice_right_tagicon = itemView.findViewById(R.id.notice_right_tagicon);
        notice_subject_tv = itemView.findViewById(R.id.notice_subject_tv);
        notice_start_end_time = itemView.findViewById(R.id.notice_start_end_time);
        notice_title_tv = itemView.findViewById(R.id.notice_title_tv);
        notice_time_tv = itemView.findViewById(R.id.notice_time_tv);
    }

    @Override
    public void renderData(MBaseNoticeModel noticeModel) {

        // Without planner info the icon and title are not touched, so they keep whatever an
        // earlier bind put there.
        if (noticeModel.mPlannerInfoModel != null) {
            imageLoader.displayImage(noticeModel.mPlannerInfoModel.getImage(), notice_icon_iv, AppConfig.radiu_90_options);
            notice_title_tv.setText(noticeModel.mPlannerInfoModel.getName());
        }

        notice_time_tv.setText(noticeModel.c_time);

        // The notice field holds JSON; only its content and start_time are read below.
        VMNoticeModel vmNoticeModel = (VMNoticeModel) JsonUtil.fromJson(noticeModel.notice, new TypeToken<VMNoticeModel>() {
        }.getType());

        // Only "1", "2" and "4" are handled, and each case sets the visibility of all three
        // optional views so a recycled row from another type is reset. Any other type leaves those
        // views as the previous bind left them.
        switch (noticeModel.type) {
            // Plain text notice: only the subject line is shown, filled with the parsed content,
            // not the title.
            case "1":
                notice_right_tagicon.setVisibility(View.GONE);
                notice_subject_tv.setText(vmNoticeModel.content);
                notice_desc_tv.setVisibility(View.GONE);
                notice_start_end_time.setVisibility(View.GONE);
                break;
            // Text notice: tag icon, subject from the title, formatted start time and content
            // description are all shown.
            case "2":
                notice_right_tagicon.setVisibility(View.VISIBLE);
                notice_right_tagicon.setImageResource(R.drawable.lcs_circle_noticelist_text_icon);
                notice_desc_tv.setVisibility(View.VISIBLE);
                notice_start_end_time.setVisibility(View.VISIBLE);

                // The third argument colours the value and the fourth colours the prefix, so the
                // prefix is red and the value is heavy grey.
                notice_subject_tv.setText(setCommentContent("主题：", noticeModel.title, R.color.color_heavy_grey, R.color.lcs_red));
                notice_start_end_time.setText(setCommentContent("时间：", SinaLcsUtil.formatTime(vmNoticeModel.start_time), R.color.color_heavy_grey, R.color.lcs_red));
                notice_desc_tv.setText(setCommentContent("简介：", vmNoticeModel.content, R.color.color_heavy_grey, R.color.lcs_red));
                break;
            // Video notice: same as type "2" but with the video icon and no description line.
            case "4":
                notice_right_tagicon.setVisibility(View.VISIBLE);
                notice_right_tagicon.setImageResource(R.drawable.lcs_circle_noticelist_video_icon);
                notice_desc_tv.setVisibility(View.GONE);
                notice_start_end_time.setVisibility(View.VISIBLE);

                notice_subject_tv.setText(setCommentContent("主题：", noticeModel.title, R.color.color_heavy_grey, R.color.lcs_red));
                notice_start_end_time.setText(setCommentContent("时间：", SinaLcsUtil.formatTime(vmNoticeModel.start_time), R.color.color_heavy_grey, R.color.lcs_red));

                break;

        }
    }


    /**
     * Concatenates prefix and value and gives each part its own colour. Example: prefix "主题：" (3
     * chars) and value "abc" give spans 0–3 in textHintColor and 3–6 in textMessageColor.
     */
    public SpannableString setCommentContent(String textHint, String textMessage, int textMessageColor, int textHintColor) {
        SpannableString sp = new SpannableString(textHint + textMessage);
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(textHintColor)), 0, textHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(textMessageColor)), textHint.length(), (textHint + textMessage).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
