/*
 * Binds a SilkDetailModel to a list item: cover image, whole-number price, title, summary, and a
 * status tag with a day count. CourseStatusUtils.getCourseStatus turns the server time and the
 * course start and end times into a status string. The holder compares that string with four known
 * values to pick the tag image, whether the tag and day views show, and the day text. The day
 * count compares sys_time with end_time while the course runs, or with start_time during pre-sale.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.SilkDetailModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.CourseStatusUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SilkDetailViewHolder extends LcsHomeBaseViewHolder<SilkDetailModel> {

    private ImageView tips_photo,tips_status;
    private TextView tips_title,tips_summary,tips_price,day_show;

    private Context mcontext;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private String status;

    public SilkDetailViewHolder(View itemView) {
        super(itemView);
        tips_status = (ImageView)itemView.findViewById(R.id.tips_status_icon);
        tips_photo = (ImageView)itemView.findViewById(R.id.lcs_tips_photo);
        tips_title = (TextView)itemView.findViewById(R.id.tips_title);
        tips_summary = (TextView)itemView.findViewById(R.id.tips_summary);
        tips_price = (TextView)itemView.findViewById(R.id.tips_price);
        day_show = (TextView) itemView.findViewById(R.id.day_show);
    }

    @Override
    public void setViewData(SilkDetailModel model) {

        if(model!=null){
            imageLoader.displayImage(model.image,tips_photo,AppConfig.no_radius_options);
            // Only the part before the first dot is shown, so "199.00" gives "¥199"; a price with
            // no dot is shown whole.
            int dotIndex = model.subscription_price.indexOf(".");
            tips_price.setText("¥"+(dotIndex >= 0 ? model.subscription_price.substring(0,dotIndex) : model.subscription_price));
            tips_title.setText(model.title);
            tips_summary.setText(model.summary);
            // This local string shadows the tips_status ImageView field, so the view is reached
            // through this.tips_status below.
            String tips_status = "";

            // If either the start or the end time is null, the status and day views are not
            // touched at all.
            if(model.start_time!=null && model.end_time!=null ){
                tips_status = CourseStatusUtils.getCourseStatus(model.sys_time,model.start_time,model.end_time);
                if ("开课中".equals(tips_status)) {
                    this.tips_status.setImageResource(R.drawable.silk_status_tag_update);
                    this.tips_status.setVisibility(View.VISIBLE);
                    this.day_show.setVisibility(View.VISIBLE);
                    // Parsing with "yyyy-MM-dd" reads only the leading date, so the difference is
                    // in whole days. For example, 172800000 ms / 86400000 gives 2, shown as
                    // "2天后结束". The result is rounded, and a zero result is shown as 1.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    int day = 0;
                    try {
                        Date endDate = format.parse(model.end_time);
                        Date serverData = format.parse(model.sys_time);
                        long between = endDate.getTime() - serverData.getTime();
                        day = (int) Math.round(between / (24 * 60 * 60 * 1000d));
                        //不足一天按一天显示
                        if(day == 0){
                            day=1;
                        }
                        this.day_show.setText(day + "天后结束");
                    } catch (ParseException e) {
                        // If parsing fails, the day view is already visible but keeps its earlier
                        // text.
                        e.printStackTrace();


                    }
                    status = "开课中";
                }else if ("预售中".equals(tips_status)) {
                    this.tips_status.setImageResource(R.drawable.tips_selltag);
                    this.tips_status.setVisibility(View.VISIBLE);
                    this.day_show.setVisibility(View.VISIBLE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    int day = 0;
                    try {
                        // Pre-sale counts days to the start rather than the end. For example, a
                        // start date three calendar days after sys_time gives "3天后启动", and a
                        // result that rounds to 0 is shown as 1.
                        Date endDate = format.parse(model.start_time);
                        Date serverData = format.parse(model.sys_time);
                        long between = endDate.getTime() - serverData.getTime();
                        day = (int) Math.round(between / (24 * 60 * 60 * 1000d));
                        //不足一天按一天显示
                        if(day == 0){
                            day=1;
                        }
                        this.day_show.setText(day + "天后启动");
                    } catch (ParseException e) {
                        e.printStackTrace();


                    }
                    status = "预售中";
                }else if ("已结课".equals(tips_status)) {
                    this.tips_status.setImageResource(R.drawable.tips_overtag);
                    this.tips_status.setVisibility(View.VISIBLE);
                    this.day_show.setVisibility(View.VISIBLE);
                    // The finished state keeps the day view visible but empty, so it still takes
                    // up its space.
                    this.day_show.setText("");
                    status = "已结课";
                }else if ("--".equals(tips_status)) {
                    // A status string other than these four leaves both views as an earlier bind
                    // set them.
                    this.tips_status.setVisibility(View.GONE);
                    this.day_show.setVisibility(View.GONE);
                }
            }
        }
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parentView){

        // Inflated against the parent without attaching, so the caller adds the item view.
        return new SilkDetailViewHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.lcs_recommend_silk_item,parentView,false));
    }
}
