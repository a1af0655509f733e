/*
 * Lists the related courses of one InfinityModel as cards showing image, title, price, the
 * planner's avatar and name, a time line and a status tag. setData swaps in the model and a
 * current-date string, then refreshes. The item count comes from the relation-course list captured
 * in setData, while each bind reads the model's list again. A status derived from currentDate and
 * each course's start and end dates picks both the time text and the tag drawable. Tapping a card
 * starts InfinityCourseActivity for that course and finishes the hosting activity.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.util.CourseStatusUtils;
import com.pelrezo.framework.util.DateUtils;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

/**
 * @packgename sina.com.cn.courseplugin.adapter
 */
public class InfinityCourseAdapter extends RecyclerView.Adapter {
    /**
     * Supplied at construction, but the item count stays 0 until setData fills relationCourses.
     */
    private InfinityModel infinityModel;
    private Context context;
    /**
     * Passed with each course's start and end dates to CourseStatusUtils to derive that course's
     * status; null until setData.
     */
    private String currentDate;
    private List<InfinityModel.RelationCourse> relationCourses;

    public InfinityCourseAdapter(Context context,InfinityModel infinityModel) {
        this.context = context;
        this.infinityModel = infinityModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindItem((InfinityCourseViewHolder) holder, position);
    }

    /**
     * Both arguments must be non-null; otherwise the call is ignored and the previous data and
     * date stay in place.
     */
    public void setData(InfinityModel infinityModel,String currentDate){
        if(infinityModel!=null && currentDate!=null){
            this.infinityModel = infinityModel;
            this.currentDate = currentDate;
            relationCourses = infinityModel.getRelation_courses();
            notifyDataSetChanged();
        }
    }

    public InfinityCourseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_toplist_item, parent, false);
        return new InfinityCourseViewHolder(view);
    }

    public void bindItem(InfinityCourseViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Reads infinityModel's list at bind time; the planner info is the same object for every
        // card.
        final InfinityModel.RelationCourse model = infinityModel.getRelation_courses().get(position);
        InfinityModel.PlannerInfoBean planner_info = infinityModel.getPlanner_info();
        // Each field is set only when present, so an absent value leaves whatever the view showed
        // from its previous bind.
        if(model.getImage()!=null){
            LcsImageLoader.loadImage( holder.lcs_iv_topimg, model.getImage(), 4);
        }
        if(model.getTitle()!=null){
            holder.lcs_tv_toptxt.setText(model.getTitle());
        }

        if (model.getSubscription_price() != null) {
            String price = model.getSubscription_price();
            // Exactly "0.00" shows the free label. Any other price is cut at its first dot:
            // "199.50" shows "¥199", and "199" shows "¥199".
            if("0.00".equals(price)){
                holder.lcs_tv_topprice.setText("免费");
            }else{
                int dot = price.indexOf(".");
                holder.lcs_tv_topprice.setText("¥"+(dot >= 0 ? price.substring(0, dot) : price));
            }
        }
        if(planner_info!=null && planner_info.getImage()!=null){
            LcsImageLoader.loadCircleImage( holder.lcs_iv_topavter, planner_info.getImage(), 2);
        }
        if(planner_info!=null && planner_info.getName()!=null){
            holder.lcs_tv_topname.setText(planner_info.getName());
        }

        // 课程状态
        if(model.getStart_date()!=null && model.getEnd_date()!=null){
            String courseStatus = CourseStatusUtils.getCourseStatus(currentDate,model.getStart_date(),model.getEnd_date());
            // "开课中", "已结课" and "--" show the last-update time as relative text followed by " 更新".
            // "预售中" shows the start date as month-day followed by " 开讲". "--" reuses the same tag
            // drawable as "开课中". Any other status string leaves both views unchanged.
            if("开课中".equals(courseStatus)){
                String time = DateUtils.formatJustNowOrRelative(model.getLast_utime());
                holder.lcs_tv_toptime.setText(time+" 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_copentag);
            }else if("已结课".equals(courseStatus)){
                String time = DateUtils.formatJustNowOrRelative(model.getLast_utime());
                holder.lcs_tv_toptime.setText(time+" 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_covertag);
            }else if("预售中".equals(courseStatus)){
                String time = DateUtils.formatMonthDay(model.getStart_date());
                holder.lcs_tv_toptime.setText(time+" 开讲");
                holder.course_type.setImageResource(R.drawable.lcs_course_cselltag);
            }else if("--".equals(courseStatus)){
                String time = DateUtils.formatJustNowOrRelative(model.getLast_utime());
                holder.lcs_tv_toptime.setText(time+" 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_copentag);
            }
        }


        // 类型3、6不显示课程状态标签
        if(model.getType()!=null){
            if("3".equals(model.getType()) || "6".equals(model.getType())){
                // INVISIBLE rather than GONE, so the tag's space in the layout is kept.
                holder.course_type.setVisibility(View.INVISIBLE);
            }else{
                holder.course_type.setVisibility(View.VISIBLE);
            }
        }


        // The listener captures this bind's model, so a recycled view gets a fresh listener
        // holding its new course on each rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body for click tracing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent();
                intent.putExtra("course_id", model.getId());
                intent.putExtra("type", model.getType());
                intent.setClass(context, InfinityCourseActivity.class);
                context.startActivity(intent);
                ((AppCompatActivity) context).finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData or when the model has no relation courses.
        return relationCourses != null && relationCourses.size() > 0 ? relationCourses.size() : 0;
    }


    /**
     * Holds the card's seven views, each looked up once when the holder is created.
     */
    public class InfinityCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView lcs_iv_topimg;
        TextView lcs_tv_toptxt;
        ImageView lcs_iv_topavter;
        TextView lcs_tv_topname;
        TextView lcs_tv_topprice;
        TextView lcs_tv_toptime;
        ImageView course_type;

        public InfinityCourseViewHolder(View view) {
            super(view);
            lcs_iv_topimg = (ImageView) view.findViewById(R.id.lcs_iv_topimg);
            lcs_tv_toptxt = (TextView) view.findViewById(R.id.lcs_tv_toptxt);
            lcs_iv_topavter = (ImageView) view.findViewById(R.id.lcs_iv_topavter);
            lcs_tv_toptime = (TextView) view.findViewById(R.id.lcs_tv_toptime);
            lcs_tv_topname = (TextView) view.findViewById(R.id.lcs_tv_topname);
            lcs_tv_topprice = (TextView) view.findViewById(R.id.lcs_tv_topprice);
            course_type = (ImageView) view.findViewById(R.id.course_type);
        }
    }
}
