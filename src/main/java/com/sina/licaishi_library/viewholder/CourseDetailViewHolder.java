/*
 * Binds a course row: title, relative time, cover image, the planner's avatar and name, and a
 * price label. The planner block is filled only when planner_info exists, and the base helper
 * makes both its avatar and its name open the planner page. The label's text and colours switch on
 * course_price.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.CourseDetailModel;

public class CourseDetailViewHolder extends LcsHomeBaseViewHolder<CourseDetailModel> {
    private TextView course_title;
    private TextView course_time;
    private ImageView course_image;
    private TextView lcs_userName;
    private ImageView lcs_usergoto;
    private TextView labelIcon;

    public CourseDetailViewHolder(View itemView) {
        super(itemView);
        course_title = findViewById(R.id.course_title);
        course_time = findViewById(R.id.course_time);
        lcs_userName = findViewById(R.id.lcs_userName);
        lcs_usergoto = findViewById(R.id.lcs_usergoto);
        labelIcon = findViewById(R.id.labelIcon);
        course_image = findViewById(R.id.course_image);
    }

    @Override
    public void setViewData(CourseDetailModel data) {
        if (data != null) {
            course_title.setText(data.course_title);
            setDateText(course_time, data.showTime);
            // Without planner_info, the avatar, the name and their click handlers keep the values
            // from the row's previous binding.
            if (data.planner_info != null) {
                setImage(lcs_usergoto, lcs_userName, data.planner_info.image, data.planner_info.p_uid);
                lcs_userName.setText(data.planner_info.name);
            }
            setImage(course_image, data.img);
            labelIcon.setVisibility(data.course_price > 0 ? View.VISIBLE : View.VISIBLE);
            // A price of exactly 0 reads 免费; any other price is formatted to two decimals, e.g.
            // 19.9 becomes "￥19.90".
            labelIcon.setText(data.course_price == 0 ? "免费" : "￥" + doubleFormat(data.course_price + "", 1));
            // Priced courses get red text on white; a price of zero or below gets white text on
            // the red shape.
            if (data.course_price > 0) {
                labelIcon.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                labelIcon.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
            } else {
                labelIcon.setBackgroundResource(R.drawable.shape_red);
                labelIcon.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }


    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new CourseDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_course_item, parent, false));
    }
}
