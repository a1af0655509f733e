/*
 * Shows the lessons of one course as RecyclerView rows, each with a title, an update date and a
 * play, lock or try-learning icon. The icon is chosen from the lesson's update flag, purchase flag
 * and price, together with the adapter's course type. The constructor takes the lesson list from
 * the InfinityModel and keeps the model itself for the fields tracked on a trial tap; updateData
 * later swaps only the list and the current time. currentTime is compared with each lesson's
 * update time to flag lessons updated on the same day. A row tap either opens PlayerCourseActivity
 * with the lesson's course and class ids or shows a toast.
 */
package sina.com.cn.courseplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.pelrezo.framework.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.DialogUtil2;
import sina.com.cn.courseplugin.tools.EventTracker;
import sina.com.cn.courseplugin.tools.LoginHelper;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCommonConfig;

/**
 * introduction:课程布局适配器
 */

public class CourseAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InfinityModel.CourseItemModel> items;
    private InfinityModel model;
    /**
     * Timestamp string whose first ten characters are matched against each lesson's update time.
     */
    private String currentTime;
    /**
     * Compared as a string; the value "6" together with a zero price lets unbought lessons be
     * tried for free.
     */
    private String courseType;
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourseViewHolder((CourseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);

    }

    /**
     * 填充数据
     */
    public void updateData(List<InfinityModel.CourseItemModel> items, String currentTime) {

        // The list and current time are replaced and the rows are redrawn.
        this.items = items;
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }


    public CourseAdapter(Context context, Activity activity, InfinityModel model, String currentTime, String courseType) {
        this.context = context;
        this.items = model.getProgram();
        this.model = model;
        this.currentTime = currentTime;
        this.activity = activity;
        this.courseType = courseType;
    }

    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_course_item_course_have_time, parent, false);
        return new CourseViewHolder(view);
    }

    public void bindCourseViewHolder(final CourseViewHolder holder, int position) {

        // Shadows the model field; inside the click listener, CourseAdapter.this.model reaches the
        // course-level model.
        final InfinityModel.CourseItemModel model = items.get(position);
        if (model.getTitle() != null) {
            holder.lcs_tv_title.setText(model.getTitle());
        }
        // Update flag 1 means the lesson is published and shows its formatted date followed by 更新;
        // any other value shows 待更新 in grey with the new badge hidden.
        if (model.getUpdate() == 1) {
            if (model.getU_time() != null) {
                String s = DateUtils.formatMonthDay(model.getU_time());
                holder.lcs_tv_toptime.setText(s + "更新");
                // Both strings must be longer than 11 characters so substring(0, 10) cannot throw;
                // when either is shorter, the badge and text colour are left unchanged.
                if (currentTime != null && model.getU_time() != null && currentTime.length() > 11 && model.getU_time().length() > 11) {
                    // Two timestamps with the same first ten characters, such as two times on one
                    // day in a year-month-day form, show the new badge and red text.
                    if (currentTime.substring(0, 10).equals(model.getU_time().substring(0, 10))) {
                        holder.lcs_iv_topimg.setVisibility(View.VISIBLE);
                        holder.lcs_tv_toptime.setTextColor(Color.parseColor("#FF484A"));
                    } else {
                        holder.lcs_iv_topimg.setVisibility(View.GONE);
                        holder.lcs_tv_toptime.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        } else {
            holder.lcs_tv_toptime.setText("待更新");
            holder.lcs_tv_toptime.setTextColor(Color.parseColor("#9b9b9b"));
            holder.lcs_iv_topimg.setVisibility(View.GONE);
        }
        // The value stays -1 when the price is null or not a number, because parseDouble throws
        // and the exception is swallowed, so such a lesson never counts as free; "0" and "0.00"
        // both give 0.
        double finalPrice = -1;
        try {
            finalPrice = Double.parseDouble(model.getSubscription_price());
        } catch (Exception e) {

        }

        // Bought and published shows the play icon; unbought and published shows either
        // try-learning or lock; any other combination hides the icon but keeps its space
        // (INVISIBLE).
        if (model.getIs_buy() == 1 && model.getUpdate() == 1) {
            holder.lcs_iv_play.setVisibility(View.VISIBLE);
            holder.tv_course_try.setVisibility(View.GONE);
            holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_ic_child_play);
        } else if (model.getIs_buy() == 0 && model.getUpdate() == 1) {
            // An empty price string goes straight to the lock icon without the free check.
            if (!TextUtils.isEmpty(model.getSubscription_price())) {
                if (finalPrice == 0 && "6".equals(courseType)) {
                    //课程类型为6且价格为0时显示试学
                    holder.lcs_iv_play.setVisibility(View.VISIBLE);
                    holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_try_learning);
                    holder.tv_course_try.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_course_try.setVisibility(View.GONE);
                    holder.lcs_iv_play.setVisibility(View.VISIBLE);
                    holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
                }
            } else {
                holder.tv_course_try.setVisibility(View.GONE);
                holder.lcs_iv_play.setVisibility(View.VISIBLE);
                holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
            }


        } else {
            holder.tv_course_try.setVisibility(View.GONE);
            holder.lcs_iv_play.setVisibility(View.INVISIBLE);
        }

        //添加item的点击事件
        final double finalPrice1 = finalPrice;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps on unpublished lessons do nothing.
                if (model.getUpdate() == 1) {
                    // This free-trial branch opens the player without the login or purchase checks
                    // below.
                    if (finalPrice1 == 0 && "6".equals(courseType)) {//课程类型为6且价格为0时直接试学
                        Intent intent = new Intent();
                        intent.putExtra("course_id", model.getCourse_id());
                        intent.putExtra("classID", model.getId());
                        intent.setClass(context, PlayerCourseActivity.class);
                        context.startActivity(intent);
                        // Tracking runs only when it is not disabled globally; any failure reading
                        // the planner info or sending the event is printed and does not stop the
                        // player, which has already been started.
                        if (!BaseCommonConfig.trackingDisabled) {
                            try {
                                if (CourseAdapter.this.model != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("lcs_id", CourseAdapter.this.model.getPlanner_info().getP_uid());
                                    map.put("lcs_name", CourseAdapter.this.model.getPlanner_info().getName());
                                    map.put("course_name", CourseAdapter.this.model.getTitle());
                                    map.put("period_name", model.getTitle());
                                    EventTracker.trackEvent("click_audition", map);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (!LoginHelper.isVisitorError(-1001)) {
                        if (model.getIs_buy() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("course_id", model.getCourse_id());
                            intent.putExtra("classID", model.getId());
                            intent.setClass(context, PlayerCourseActivity.class);
                            context.startActivity(intent);
                        } else {
                            DialogUtil2.showImageToast(context, "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                        }
                    } else {
                        DialogUtil2.showImageToast(context, "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView lcs_iv_topimg;
        TextView lcs_tv_title;
        ImageView lcs_iv_play;
        TextView lcs_tv_toptime;
        TextView tv_course_try;

        public CourseViewHolder(View view) {
            super(view);
            lcs_iv_topimg = (ImageView) view.findViewById(R.id.image_course_new);
            lcs_tv_title = (TextView) view.findViewById(R.id.tv_course_title);
            lcs_iv_play = (ImageView) view.findViewById(R.id.image_play);
            lcs_tv_toptime = (TextView) view.findViewById(R.id.tv_time);
            tv_course_try = (TextView) view.findViewById(R.id.tv_course_try);

        }
    }
}
