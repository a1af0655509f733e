/*
 * Fills a course row from a CourseViewModel and wires its tap. bindData loads the image, sets the
 * title and a price label, and hides the divider on the last row. It then installs a click
 * listener that reports an event with the title, source tag, page and position, and routes to the
 * course page with the course id. The listener captures the values passed to this bind, so each
 * rebind replaces it with one holding fresh values.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.Map;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseViewModel;
import sina.com.cn.courseplugin.tools.EventTracker;

/**
 * A course of the course list: image, title and price (free when 0); a tap opens the course page.
 */
public class CourseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private View bottomLine;

    public CourseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        imageView = (ImageView) itemView.findViewById(R.id.iv_course_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_course_title);
        priceView = (TextView) itemView.findViewById(R.id.tv_course_price);
        bottomLine = itemView.findViewById(R.id.course_bottom_line);
    }

    public void bindData(final CourseViewModel model, final String sourceTag, boolean isLast, final int position, final String pageSource) {
        LcsImageLoader.loadImage(imageView, model.getImage());
        titleView.setText(model.getTitle());
        double price = 0;
        if (!TextUtils.isEmpty(model.getSubscription_price())) {
            try {
                price = Double.parseDouble(model.getSubscription_price());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The zero test uses the parsed number, but the label shows the original string. For
        // example "0.00" reads as free, while "9.9" shows 9.9 followed by the yuan unit; an empty
        // or null price also reads as free.
        priceView.setText(price == 0 ? "免费" : model.getSubscription_price() + "元");
        bottomLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", model.getTitle());
                map.put("source", sourceTag);
                map.put("page", pageSource);
                // This is the position passed to bindData and captured in the listener, not one
                // read from the holder at click time.
                map.put("position", position);
                EventTracker.trackEvent(EventTracker.courseItemEvent, map);
                // The course page is opened through its ARouter path, with course_id as a string
                // extra, from the holder's context.
                ARouter.getInstance().build("/course/infinity/page")
                        .withString("course_id", model.getId()).navigation(context);
            }
        });
    }
}
