/*
 * Binds one course entry into a list row. The constructor looks up the photo, title, planner name,
 * update time and price views once. rendView fills those views from a course bean and sets the
 * row's click action. A click records an analytics event and then routes to the course page
 * through ARouter, passing the bean's type and course id.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tortatec.EventTrack;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.model.CourseBaseModel;
import com.pelrezo.framework.util.DateUtils;

public class TeacherItemViewHolder extends RecyclerView.ViewHolder{
    /**
     * Context used as the navigation origin when the row is clicked.
     */
    private Context mContext;
    private ImageView img1;
    private TextView title1;
    private TextView name1;
    private TextView updateTime1;
    private TextView price1;

    public TeacherItemViewHolder(Context context, View itemView){
        super(itemView);
        this.mContext = context;
        img1 = (ImageView)itemView.findViewById(R.id.lcs_photo);
        title1 = (TextView)itemView.findViewById(R.id.course_title);
        name1 = (TextView)itemView.findViewById(R.id.lcs_name);
        updateTime1 = (TextView)itemView.findViewById(R.id.course_time);
        price1 = (TextView)itemView.findViewById(R.id.course_money);
    }

    /**
     * A null bean returns without touching any view, so a recycled row keeps whatever the previous
     * bind left in it.
     */
    public void rendView(final CourseBaseModel.CourseBean courseBean) {
        if(courseBean != null){
            LcsImageLoader.loadImage(img1,courseBean.getImage());
            title1.setText(courseBean.getTitle());
            // The subscription price arrives as a string and must parse as a double. Zero or a
            // negative value shows the free label instead of a ¥ amount, so "0.00" counts as free.
            double price = Double.valueOf(courseBean.getSubscription_price());
            if(price > 0){
                price1.setText("¥"+ ViewUtils.formatDouble(price));
            }else {
                price1.setText("免费");
            }
            String updateString = DateUtils.formatJustNowOrRelative(courseBean.getLast_utime());
            updateTime1.setText(updateString+"更新");
            name1.setText(courseBean.getPlanner_name());
            // A new listener is set on every bind. It captures this call's bean, so a recycled row
            // navigates to the course it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    EventTrack.getInstance().add("element_content","课程聚合页-大师课条目")
                                .add("page_title","课程聚合页").add("lcs_name",courseBean.getPlanner_name())
                                .add("message_title",courseBean.getTitle()).track();
                    ARouter.getInstance().build("/course/infinity/page").
                            withString("type",courseBean.getType()).withString("course_id",courseBean.getCourse_id()).navigation(mContext);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
