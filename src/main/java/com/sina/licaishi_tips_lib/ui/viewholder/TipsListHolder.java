/*
 * Binds a tip product into a store-style list row. The row shows the cover image, a whole-number
 * price, the title, a flattened summary, the buyer count, and a status badge with a day countdown,
 * and tapping it opens the detail screen. The constructor caches the views and sets a click
 * listener that reads the model stored by rendview, so a bind must come before the first tap. The
 * string from the status helper selects the badge and the countdown text, and the matched status
 * is also kept in a field.
 */
package com.sina.licaishi_tips_lib.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.model.LcsTipsModel;
import com.sina.licaishi_tips_lib.ui.activity.SilkDetailActivity;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.CourseStatusUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TipsListHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView tips_photo,tips_status;
    private TextView title,summery,price,buy_people,day_show;
    /**
     * Holds the last matched status string; the unknown status leaves it unchanged.
     */
    private String status;
    private View bottom_line;
    private ImageLoader imageLoader=ImageLoader.getInstance();

    public TipsListHolder(View itemView,Context context) {
        super(itemView);
        this.context=context;
        tips_photo=(ImageView) itemView.findViewById(R.id.lcs_tips_photo);
        tips_status=(ImageView) itemView.findViewById(R.id.tips_status_icon);
        title = (TextView) itemView.findViewById(R.id.tips_title);
        summery = (TextView) itemView.findViewById(R.id.tips_summary);
        price = (TextView) itemView.findViewById(R.id.tips_price);
        buy_people = (TextView) itemView.findViewById(R.id.buy_people);
        day_show = (TextView) itemView.findViewById(R.id.day_show);
        bottom_line=itemView.findViewById(R.id.bottom_line);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(context,SilkDetailActivity.class);
                // model is read at tap time, so the id sent is that of the item most recently
                // bound to this holder.
                intent.putExtra("silk_id",model.getId());
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    private LcsTipsModel.DataBean model;
    public void rendview(LcsTipsModel.DataBean models, String currentTime, boolean showBottomLine) {
        if (models != null) {
            model=models;
            imageLoader.displayImage(models.getImage(),tips_photo, AppConfig.no_radius_options);
            String sub_price = models.getSubscription_price();
            // The price drops its fractional part by cutting at the first dot, so "99.00" shows as
            // ¥99, while "120" with no dot shows whole.
            int dot = sub_price.indexOf(".");
            price.setText("¥" + (dot >= 0 ? sub_price.substring(0, dot) : sub_price));
            title.setText(models.getTitle());
            // Each run of consecutive line breaks becomes a single tab, which keeps a
            // multi-paragraph summary on fewer lines.
            String str = models.getSummary().replaceAll("[\n]+","\t");
            summery.setText(str);
            // A zero or negative count clears the text so a recycled row does not show the earlier
            // item's buyer count.
            if(models.getBuy_num()>0) {
                buy_people.setText(models.getBuy_num() + "人购买");
            } else {
                buy_people.setText("");
            }
            if(models.getStart_time()!=null&&models.getEnd_time() !=null) {
                String statuss = CourseStatusUtils.getCourseStatus(currentTime,models.getStart_time(),models.getEnd_time());
                // The badge and countdown are made visible first because the unknown branch hides
                // them on rows that may be reused.
                tips_status.setVisibility(View.VISIBLE);
                day_show.setVisibility(View.VISIBLE);
                if ("开课中".equals(statuss)) {
                    tips_status.setImageResource(R.drawable.tips_refsh);
                    Date sysDate;
                    Date endDate;
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        endDate = sdf.parse(models.getEnd_time());
                        // parse reads only the leading date and ignores trailing text, so both
                        // values land on midnight and the difference is whole days.
                        sysDate = sdf.parse(currentTime);
                        long diff = endDate.getTime() - sysDate.getTime();
                        // Rounding covers 23- or 25-hour days; two days before the end, diff is
                        // 172,800,000 ms and day is 2.
                        int day = (int) Math.round(diff / (24 * 60 * 60 * 1000d));
                        // This local int shadows the day_show TextView field, which is why the
                        // text is set through this.day_show below; on the end day, 0 is shown as
                        // 1.
                        int day_show=0;
                        if(day==0){
                            day_show=1;
                        }else{
                            day_show=day;
                        }
                        this.day_show.setText(day_show+"天后结束");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    status = "开课中";
                } else if ("预售中".equals(statuss)) {
                    tips_status.setImageResource(R.drawable.tips_will_sell);
                    Date sysDate;
                    Date startDate;
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        startDate = sdf.parse(models.getStart_time());
                        sysDate = sdf.parse(currentTime);
                        long diff = startDate.getTime() - sysDate.getTime();
                        // Counts the days until the start date the same way; on the start day the
                        // result 0 is shown as 1.
                        int day = (int) Math.round(diff / (24 * 60 * 60 * 1000d));
                        int day_show=0;
                        if(day==0){
                            day_show=1;
                        }else{
                            day_show=day;
                        }
                        this.day_show.setText(day_show+"天后启动");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    status = "预售中";
                } else if ("已结课".equals(statuss)) {
                    tips_status.setImageResource(R.drawable.tips_over);
                    // Finished items keep the countdown view visible but empty.
                    day_show.setText("");
                    status = "已结课";
                } else if ("--".equals(statuss)) {
                    // The unknown status hides both badge and countdown and leaves the status
                    // field as it was.
                    tips_status.setVisibility(View.GONE);
                    day_show.setVisibility(View.GONE);
                }
                // The divider is only updated when both times are present, because this check sits
                // inside that block.
                if (showBottomLine) {
                    bottom_line.setVisibility(View.VISIBLE);
                } else {
                    bottom_line.setVisibility(View.GONE);
                }
            }
        }
    }
}
