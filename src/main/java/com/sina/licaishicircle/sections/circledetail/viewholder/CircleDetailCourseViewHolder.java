/*
 * Message row that shows a course card under the shared sender header. The constructor points the
 * nested RelativeInclude layouts at their anchor and content ids and wires the card's tap and long
 * press. renderData tags the card with the course, so a tap can open that course by its type and
 * id.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.pelrezo.framework.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailCourseViewHolder extends CircleDetailBaseViewHolder {
    public CircleDetailCourseViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        // When the row root is a RelativeInclude, the card is placed against the content frame;
        // the card then hosts the course content layout the same way.
        if (mItemView instanceof RelativeInclude) {
            final RelativeInclude ll = (RelativeInclude) mItemView;
            ll.setAnchorLayoutId(R.id.fl_circle_detail_content);
            ll.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude riCourse = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        riCourse.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        riCourse.setCustomLayoutId(R.id.layout_circle_detail_item_course_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // When the message has no course the card's tag is null; the exception that
                // follows, like any other here, is caught and printed, so the tap does nothing.
                try {
                    MCourseModel model = (MCourseModel) view.getTag();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", model.getType());
                    params.put("course_id", model.getId());
                    CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.COURSE, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A long press on the card opens the same message popup as the content area.
        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        // The base class binds the sender header and the upload state first; nothing below runs
        // for a null model.
        super.renderData(model);
        if (model != null) {
            setText(R.id.tv_circle_detail_item_type, "课程");
            MCourseModel course = model.getDiscussion_course();
            if (course != null) {
                getView(R.id.rl_circle_detail_item_card).setTag(course);
                setText(R.id.tv_circle_detail_item_title, course.getTitle());
                //课程信息
                TextView tvUpdateTime = (TextView)getView(R.id.time_course);
                TextView tvPrice = (TextView)getView(R.id.price_course);
                String price = course.getSubscription_price();
                // Only the exact text "0.00" counts as free. Other prices drop a ".00" ending
                // only, for example "199.00" gives "¥199" and "9.90" "¥9.90"; none shows empty.
                if ("0.00".equals(price)){
                    tvPrice.setText("免费");
                }else if (price == null){
                    tvPrice.setText("");
                }else{
                    tvPrice.setText("¥" +(price.endsWith(".00") ? price.substring(0, price.length() - 3) : price));
                }
                // Shows how long ago the course was last updated, followed by the "更新" suffix.
                tvUpdateTime.setText(TimeUtils.formatTimeAgo(course.getLast_utime())+"更新");
                // The plan status label stays hidden on course rows.
                setVisible(R.id.tv_circle_detail_item_plan_status, false);
            } else {
                // Clearing the tag stops a recycled holder from opening the previous row's course.
                getView(R.id.rl_circle_detail_item_card).setTag(null);
            }
        }
    }
}
