/*
 * Binds one subscribed tip item into a list row and opens its detail screen when the row is
 * tapped. The constructor looks up the row's views once and installs a click listener that reads
 * the item stored by rendView, so rendView must run before the first tap. rendView gets a status
 * string from the course-status helper, using the current time and the item's start and end times.
 * It then picks one of four layouts: running shows days until the end, the article count and the
 * last update; presale shows days until the start and the service period; finished or unknown
 * shows the article total and the service period.
 */
package com.sina.licaishi_tips_lib.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class  MyTipsListHolder extends RecyclerView.ViewHolder {
    private Context mcontext;
    private TextView title,refsah_txt,startorend_day,server_time;
    private ImageView tips_status;
    private View bottom_line;
    private ImageView tips_photo;
    /**
     * A single shared loader instance; each bind requests the cover image with the no-radius
     * display options.
     */
    private ImageLoader imageLoader=ImageLoader.getInstance();

    public MyTipsListHolder(View itemView,Context context) {
        super(itemView);
        mcontext=context;
        title=(TextView) itemView.findViewById(R.id.tips_title);
        tips_status=(ImageView) itemView.findViewById(R.id.tips_status_icon);
        tips_photo=(ImageView) itemView.findViewById(R.id.lcs_tips_photo);
        refsah_txt=(TextView) itemView.findViewById(R.id.tip_word);
        startorend_day=(TextView) itemView.findViewById(R.id.tips_time);
        server_time=(TextView) itemView.findViewById(R.id.serve_time);
        bottom_line=itemView.findViewById(R.id.bottom_line);

        // The listener reads datas at tap time, so it opens whichever item was bound most recently
        // to this recycled holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent=new Intent(mcontext,SilkDetailActivity.class);
                intent.putExtra("silk_id",datas.getId());
                mcontext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * Holds the item last passed to rendView; the click listener passes its id under the silk_id
     * extra.
     */
    private LcsTipsModel.DataBean datas;
    public void rendView(LcsTipsModel.DataBean data, String currentTime, boolean nishow){
        // A null item changes nothing, so every view keeps what the previous binding set.
        if(data!=null) {
            datas=data;
            title.setText(data.getTitle());
            imageLoader.displayImage(data.getImage(),tips_photo, AppConfig.no_radius_options);
            // Status, day count, texts and the divider are updated only when both start and end
            // times are present.
            if(data.getStart_time()!=null&&data.getEnd_time() !=null) {
                String status = CourseStatusUtils.getCourseStatus(currentTime,data.getStart_time(),data.getEnd_time());
                // Both views are made visible first because the unknown-status branch hides them,
                // and a recycled row may still carry that state.
                tips_status.setVisibility(View.VISIBLE);
                refsah_txt.setVisibility(View.VISIBLE);
                if ("开课中".equals(status)) {
                    tips_status.setImageResource(R.drawable.silk_refsh);
                    Date sysDate;
                    Date endDate;
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // parse reads the leading yyyy-MM-dd part and ignores trailing text, so
                        // both values become midnight of their day and diff covers whole days.
                        endDate = sdf.parse(data.getEnd_time());
                        sysDate = sdf.parse(currentTime);
                        long diff = endDate.getTime() - sysDate.getTime();
                        // Rounding absorbs days that are 23 or 25 hours long, so a 71-hour gap
                        // gives 2.96 and shows 3; three days before the end, diff is 259,200,000
                        // ms and day is 3.
                        int day = (int) Math.round(diff / (24 * 60 * 60 * 1000d));
                        int day_show=0;
                        // On the end day itself day is 0, which is shown as 1 so the row never
                        // reads zero days.
                        if(day==0){
                            day_show=1;
                        }else{
                            day_show=day;
                        }
                        // fromHtml colors only the number red; the rest of the text keeps the
                        // view's own color.
                        String str = "<font color='#ff484a'>"+day_show+"</font>天后结束";
                        startorend_day.setText(Html.fromHtml(str));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String str = "已更新<font color='#ff484a'>"+data.getArticle_num()+"</font>篇文章";
                    refsah_txt.setText(Html.fromHtml(str));
                    server_time.setText("最近更新时间:"+ DateUtils.formatShortDateTime(data.getRecent_p_time()));
                }else if ("预售中".equals(status)) {
                    tips_status.setImageResource(R.drawable.silk_sell);
                    Date sysDate;
                    Date startDate;
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        startDate = sdf.parse(data.getStart_time());
                        sysDate = sdf.parse(currentTime);
                        // The same whole-day count as the running branch, measured to the start
                        // date instead of the end date.
                        long diff = startDate.getTime() - sysDate.getTime();
                        int day = (int) Math.round(diff / (24 * 60 * 60 * 1000d));
                        int day_show=0;
                        if(day==0){
                            day_show=1;
                        }else{
                            day_show=day;
                        }
                        String str = "<font color='#ff484a'>"+day_show+"</font>天后启动";
                        startorend_day.setText(Html.fromHtml(str));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    refsah_txt.setVisibility(View.GONE);
                    server_time.setText("服务时间:"+ DateUtils.normalizeDate(data.getStart_time())+"到"+DateUtils.normalizeDate(data.getEnd_time()));
                }else if ("已结课".equals(status)) {
                    tips_status.setImageResource(R.drawable.silk_over);
                    refsah_txt.setVisibility(View.GONE);
                    String str = "总共<font color='#ff484a'>"+data.getArticle_num()+"</font>篇文章";
                    startorend_day.setText(Html.fromHtml(str));
                    server_time.setText("服务时间:"+ DateUtils.normalizeDate(data.getStart_time())+"到"+DateUtils.normalizeDate(data.getEnd_time()));
                }else if ("--".equals(status)) {
                    tips_status.setVisibility(View.GONE);
                    refsah_txt.setVisibility(View.GONE);
                    String str = "总共<font color='#ff484a'>"+data.getArticle_num()+"</font>篇文章";
                    startorend_day.setText(Html.fromHtml(str));
                    server_time.setText("服务时间:"+ DateUtils.normalizeDate(data.getStart_time())+"到"+DateUtils.normalizeDate(data.getEnd_time()));
                }
                // nishow decides whether the divider under this row is drawn; it is set on every
                // bind so a recycled row never keeps the old setting.
                if(nishow){
                    bottom_line.setVisibility(View.VISIBLE);
                }else{
                    bottom_line.setVisibility(View.GONE);
                }
            }
        }
    }
}
