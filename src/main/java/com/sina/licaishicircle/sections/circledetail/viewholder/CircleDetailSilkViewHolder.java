/*
 * Renders a course card with price, status tag and a countdown, and opens the course's info screen
 * on tap. renderData keeps the sub-model as the card's tag, then derives the price text from the
 * subscription price and the status from system, start and end times through CourseStatusUtils;
 * the click listener reads the tag back and passes its id to the common module protocol. The
 * status decides which tag, background and day count appear.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MSilkModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.CourseStatusUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 锦囊卡片
 */
public class CircleDetailSilkViewHolder extends CircleDetailBaseViewHolder {
    /**
     * Nested RelativeInclude setup as in the sibling card holders: the card goes into
     * fl_circle_detail_content and the course content layout into the card. The card lookup is
     * cast unchecked, so the layout must provide a RelativeInclude with that id.
     */
    public CircleDetailSilkViewHolder(Context mContext, int viewType, ViewGroup parent) {
        super(mContext, viewType, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude customRelativeLayout = (RelativeInclude) mItemView;
            customRelativeLayout.setAnchorLayoutId(R.id.fl_circle_detail_content);
            customRelativeLayout.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude customRelativeLayout = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        customRelativeLayout.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        customRelativeLayout.setCustomLayoutId(R.id.layout_circle_detail_item_silk_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null or wrongly typed tag throws inside the try and is only printed, so
                    // the tap does nothing. The protocol comes from the application instance,
                    // while the view's context starts the screen.
                    MSilkModel silkModel = (MSilkModel) view.getTag();
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol()
                            .turntoSilkInfoActivity(getContext(), silkModel.getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        // super.renderData runs before anything here, and the type label is the same for every
        // course card.
        super.renderData(model);
        if (model != null) {
            setText(R.id.tv_circle_detail_item_type, "锦囊");
            MSilkModel entity = model.getDiscussion_silk();
            // With a null sub-model nothing below runs, so the tag and texts keep their previous
            // values.
            if (entity != null) {
                getView(R.id.rl_circle_detail_item_card).setTag(entity);
                setText(R.id.tv_circle_detail_item_title, entity.getTitle());
                TextView time_course = (TextView) getView(R.id.time_course);
                TextView price_course = (TextView) getView(R.id.price_course);
                TextView tv_summary = (TextView) getView(R.id.tv_summary);
                tv_summary.setText(entity.getSummary());
                // Only the exact string "0.00" counts as free. Any other price shows its integer
                // part, so "199.00" gives "¥199"; a price without '.' is shown whole, none empty.
                if ("0.00".equals(entity.getSubscription_price())) {
                    price_course.setText("免费");
                } else if (entity.getSubscription_price() == null) {
                    price_course.setText("");
                } else {
                    int dot = entity.getSubscription_price().indexOf(".");
                    price_course.setText("¥" + (dot >= 0 ? entity.getSubscription_price().substring(0, dot) : entity.getSubscription_price()));
                }
                // Only three status labels are handled. Any other result shows "--" days and
                // hides the status tag.
                String courseStatus = CourseStatusUtils.getCourseStatus(entity.getSys_time(), entity.getStart_time(), entity.getEnd_time());
                // Two of the three statuses show a tag text different from the status string, and
                // each status has its own background drawable.
                if ("开课中".equals(courseStatus)) {
                    time_course.setVisibility(View.VISIBLE);
                    setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, true);
                    setText(R.id.tv_circle_detail_item_plan_status, "更新中");
                    setBackgroundRes(R.id.tv_circle_detail_item_plan_status, R.drawable.tag_61d4ff_bg);
                    // Days are counted from the parsed leading dates, and the result is rounded
                    // to whole days. A zero-day difference is shown as 1, so an end date
                    // equal to the system date still reads "1天后结束".
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date endDate = format.parse(entity.getEnd_time());
                        Date startDate = format.parse(entity.getSys_time());
                        // Rounding absorbs hour shifts between the two midnights: a 23-hour gap
                        // gives 0.96 and a 25-hour gap 1.04, and both round to 1.
                        int day = (int) Math.round((endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000d));
                        time_course.setText((day == 0 ? 1 : day) + "天后结束");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if ("预售中".equals(courseStatus)) {
                    time_course.setVisibility(View.VISIBLE);
                    setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, true);
                    setText(R.id.tv_circle_detail_item_plan_status, "预售中");
                    setBackgroundRes(R.id.tv_circle_detail_item_plan_status, R.drawable.tag_ff484a_bg);
                    // Same count as above, but from the system date to the start date, for a
                    // course not yet started; the zero-to-one rule applies here too.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date endDate = format.parse(entity.getStart_time());
                        Date startDate = format.parse(entity.getSys_time());
                        int day = (int) Math.round((endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000d));
                        time_course.setText((day == 0 ? 1 : day) + "天后启动");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if ("已结课".equals(courseStatus)) {
                    setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, true);
                    setText(R.id.tv_circle_detail_item_plan_status, "已结束");
                    setBackgroundRes(R.id.tv_circle_detail_item_plan_status, R.drawable.tag_cccccc_bg);
                    // INVISIBLE keeps the countdown's space in the layout, unlike GONE.
                    time_course.setVisibility(View.INVISIBLE);
                } else {
                    time_course.setVisibility(View.VISIBLE);
                    time_course.setText("--天后启动");
                    setVisibleWithSpace(R.id.tv_circle_detail_item_plan_status, false);
                }
            }
        }
    }
}
