/*
 * Binds one course entry in a planner's course list. The constructor finds the cover, price, time,
 * title, status tag and bottom line views, and rendView fills them from the model. The price text
 * comes from the price string. The time text and tag drawable come from the status that
 * CourseStatusUtils derives from the passed status plus the start and end dates. A click records a
 * tracking event and then opens the course screen with the course type and id.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortatec.EventTrack;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.CourseStatusUtils;
import com.pelrezo.framework.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class LcsCourseHolder extends RecyclerView.ViewHolder {
     /**
      * Shadows the inherited itemView field; it holds the same view passed to super.
      */
     private View itemView ;
     private Context mcontext;
     private ImageLoader imageLoader = ImageLoader.getInstance();
     private ImageView lcs_coursephoto,coursetype;
     private TextView lcs_courseprice,lcs_cuorsetime,course_title;
    private View bottom_line;

    public LcsCourseHolder(View itemView, Context context) {
        super(itemView);
        this.mcontext=context;
        this.itemView=itemView;
        lcs_coursephoto=(ImageView) itemView.findViewById(R.id.lcs_coursephoto);
        lcs_courseprice=(TextView) itemView.findViewById(R.id.lcs_courseprice);
        lcs_cuorsetime=(TextView) itemView.findViewById(R.id.lcs_cuorsetime);
        course_title=(TextView) itemView.findViewById(R.id.course_title);
        coursetype=(ImageView) itemView.findViewById(R.id.coursetype);
        bottom_line = itemView.findViewById(R.id.bottom_line);
    }


    /**
     * statues is passed unchanged to CourseStatusUtils. A null model leaves the row as an earlier
     * bind left it.
     */
    public void rendView(final PlannerRelationMsgModel.CourseListBean.DataBean model,String statues, boolean isExistsHeader, int position) {
        if (model!=null) {
            imageLoader.displayImage(model.getImage(), lcs_coursephoto, AppConfig.no_radius_options);
            String lcs_price=model.getSubscription_price();
            // Exactly "0.00" shows the free label and a null price shows empty text. The null
            // check must come before the last branch because endsWith would throw on null;
            // "0.00".equals(null) is simply false.
            if("0.00".equals(lcs_price)) {
                lcs_courseprice.setText("免费");
            }else if (lcs_price == null) {
                lcs_courseprice.setText("");
            }else {
                // Drops a ".00" ending only, e.g. "199.00" shows as "¥199" and "9.90" as "¥9.90".
                lcs_courseprice.setText("¥"+(lcs_price.endsWith(".00") ? lcs_price.substring(0, lcs_price.length() - 3) : lcs_price));
            }
            // Time and tag are set only when both dates exist. Otherwise they keep whatever a
            // previous bind left in this recycled row.
            if(model.getStart_date()!=null&&model.getEnd_date()!=null) {
                String status = CourseStatusUtils.getCourseStatus(statues, model.getStart_date(), model.getEnd_date());
                // Running, finished and "--" show the relative last-update time with an update
                // suffix; presale shows the start date's month and day with a start suffix.
                // Running and "--" use the open tag, finished the over tag, and presale the sell
                // tag. Any other status changes neither view.
                if ("开课中".equals(status)) {
                    String lcs_cuorsetime_string = DateUtils.formatJustNowOrRelative(model.getLast_utime());
                    lcs_cuorsetime.setText(lcs_cuorsetime_string + " 更新");
                    coursetype.setImageResource(R.drawable.course_opentag);
                } else if ("已结课".equals(status)) {
                    String lcs_cuorsetime_string = DateUtils.formatJustNowOrRelative(model.getLast_utime());
                    lcs_cuorsetime.setText(lcs_cuorsetime_string + " 更新");
                    coursetype.setImageResource(R.drawable.course_overtag);
                } else if ("预售中".equals(status)) {
                    String lcs_cuorsetime_string = DateUtils.formatMonthDay(model.getStart_date());
                    lcs_cuorsetime.setText(lcs_cuorsetime_string + " 开讲");
                    coursetype.setImageResource(R.drawable.course_selltag);
                } else if("--".equals(status)){
                    String lcs_cuorsetime_string=DateUtils.formatJustNowOrRelative(model.getLast_utime());
                    lcs_cuorsetime.setText(lcs_cuorsetime_string+" 更新");
                    coursetype.setImageResource(R.drawable.course_opentag);
                }
            }
            // Types 3 and 6 hide the tag but keep its space, since INVISIBLE is used rather than
            // GONE. A null type leaves visibility as before.
            if(model.getType()!=null) {
                if ("3".equals(model.getType())||"6".equals(model.getType())) {
                    coursetype.setVisibility(View.INVISIBLE);
                } else {
                    coursetype.setVisibility(View.VISIBLE);
                }
            }
            course_title.setText(model.getTitle());


            // Each bind replaces the previous listener, so a click always acts on the model from
            // the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The tracking event is sent before navigation and carries the course title as
                    // its message title.
                    EventTrack.getInstance().add("element_content", "理财师主页-课程条目")
                            .add("page_title", "理财师主页")
                            .add("message_title", model.getTitle())
                            .track();
                    turn2CourseDetailActivity(model);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

    /**
     * Type and course id are passed as string parameters; a missing value goes into the map as
     * null.
     */
    private void turn2CourseDetailActivity(PlannerRelationMsgModel.CourseListBean.DataBean courseModel){
        if (courseModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("type", courseModel.getType());
            params.put("course_id", courseModel.getCourse_id());

            ActivityTurn2Control.turn2InfinityCourseActivity(mcontext, params);
        }
    }

}
