/*
 * Binds one live-course entry into a RecyclerView row. The constructor caches the views. rendView
 * sets the title and summary text and styles a status badge from the model's style code. It then
 * builds a TalkTopModel copy of the entry and hands it, with the row view, to the shared module
 * protocol's BannerClickListener. Finally it shows or hides the bottom divider. Because holders
 * are reused, each bind rewrites the title, summary and divider, and rewrites the badge for the
 * three known style codes.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveItemViewHolder extends RecyclerView.ViewHolder {
    private Context mcontext;
    private TextView live_title, live_time, live_status_txt;
    public static final String FINANCE_USER_PROMOTE ="finance_user_promote";
    private LinearLayout live_status_bg;
    private GifImageView gif_view;
    private View bootom_line;
    public LiveItemViewHolder(Context mcontext, View itemView) {
        super(itemView);
        this.mcontext = mcontext;
        live_title = (TextView) itemView.findViewById(R.id.live_title);
        live_status_txt = (TextView) itemView.findViewById(R.id.live_status_txt);
        live_time = (TextView) itemView.findViewById(R.id.live_time);
        live_status_bg = (LinearLayout) itemView.findViewById(R.id.live_status_bg);
        gif_view = (GifImageView) itemView.findViewById(R.id.gif_view);
        bootom_line = itemView.findViewById(R.id.bootom_line);
    }

    public void rendView(CourseBaseModel.LiveBean model, boolean is_show_bottom_line) {
        if (model == null) return;
        live_title.setText(model.getTitle());

            // The view named live_time is filled with the summary, not with a time value.
            live_time.setText(model.getSummary());
        String style = model.getStyle();
        // Style "0" shows and starts the animated gif with red text and border, "1" hides the gif
        // with yellow styling, and "2" hides it with blue styling. Any other value, including
        // null, touches none of the badge views and leaves the previous bind's styling in place.
        if ("0".equals(style)) {
            //直播中
            gif_view.setVisibility(View.VISIBLE);
            // The cast assumes the GifImageView already holds a GifDrawable. setLoopCount(0) makes
            // it repeat indefinitely, and start begins playback.
            GifDrawable drawable =
                    (GifDrawable) gif_view.getDrawable();
            drawable.setLoopCount(0);
            drawable.start();
            live_status_txt.setText("直播中");
            live_status_txt.setTextColor(mcontext.getResources().getColor(R.color.ui_red));
            live_status_bg.setBackgroundResource(R.drawable.course_red_line);
        } else if ("1".equals(style)) {
            //回放
            gif_view.setVisibility(View.GONE);
            live_status_txt.setText("回放");
            live_status_txt.setTextColor(mcontext.getResources().getColor(R.color.ui_yellow));
            live_status_bg.setBackgroundResource(R.drawable.course_yellow_line);
        } else if ("2".equals(style)) {
            //待播
            gif_view.setVisibility(View.GONE);
            live_status_txt.setText("预告");
            live_status_txt.setTextColor(mcontext.getResources().getColor(R.color.ui_blue));
            live_status_bg.setBackgroundResource(R.drawable.course_blue_line);
        }
        // A fresh TalkTopModel is built on every bind. Both relation_id and course_id take the
        // entry's relation_id, and the type comes from jump_type.
        TalkTopModel talkTopModel = new TalkTopModel();
        talkTopModel.setUrl(model.getUrl());
        talkTopModel.setId(model.getId());
        talkTopModel.setRelation_id(model.getRelation_id());
        talkTopModel.setTitle(model.getTitle());
        talkTopModel.setSummary(model.getSummary());
        talkTopModel.setType(model.getJump_type());
        talkTopModel.setStaff_uid(model.getStaff_uid());
        talkTopModel.setCourse_type(model.getCourse_type());
        talkTopModel.setCourse_id(model.getRelation_id());
        // Sequence is a string on the course model but an int here. Null or empty is skipped and
        // "3" becomes 3, while a non-numeric value makes Integer.valueOf throw
        // NumberFormatException out of rendView.
        if(!TextUtils.isEmpty(model.getSequence())) {
            talkTopModel.setSequence(Integer.valueOf(model.getSequence()));
        }
        // Called on every bind, so the module protocol always receives the row view with the
        // current entry's model, a fixed event key and two zero arguments.
        ModuleProtocolUtils.getBaseApp(mcontext).getCommonModuleProtocol()
                .BannerClickListener(itemView, mcontext, talkTopModel, 0,
                        "click_course_live", 0);
        // Both branches are needed because a reused holder may still carry the other visibility.
        if(is_show_bottom_line){
            bootom_line.setVisibility(View.VISIBLE);
        }else{
            bootom_line.setVisibility(View.GONE);
        }
    }
}
