/*
 * Backs an ExpandableListView of course sections and their lessons, and also marks the lesson now
 * playing and the one last watched. The last-watched lesson id starts from the "lastplay" entry in
 * SharedPrefs, or an empty string when that entry is missing, and setLastPlayId replaces it for
 * later draws. A published child row first gets an icon chosen by purchase and price. A lesson
 * flagged playnow then switches to a looping GIF and a 正在播放 label, while a lesson whose id equals
 * the last-watched id shows a marker and 上次观看. Row views are cached in tag holders as convertView
 * is reused.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrezo.framework.util.DateUtils;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.SharedPrefs;

/**
 * 课程适配器
 *
 */

public class CourseExpandableGifAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<InfinityModel.CourseSection> groups;
    /**
     * Id of the last-watched lesson, compared with each lesson's getId() in getChildView.
     */
    private String lastPlayId;

    public CourseExpandableGifAdapter(Context context, List<InfinityModel.CourseSection> groups) {
        this.context = context;
        this.groups = groups;
        lastPlayId = SharedPrefs.getString(CourseExpandableGifAdapter.this.context, "lastplay","");

    }

    /**
     * Rows already drawn keep their old marker until the list redraws them.
     */
    public void setLastPlayId(String lastPlayId){

        this.lastPlayId = lastPlayId;

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getClassX() != null ? groups.get(groupPosition).getClassX().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null lesson list yields an empty new lesson rather than null.
        return groups.get(groupPosition).getClassX() != null ? groups.get(groupPosition).getClassX().get(childPosition) : new InfinityModel.CourseSection.CourseLesson();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GifGroupViewHolder holder;

        if(null == convertView){
            holder = new GifGroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_group_item,null);
            holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.ic_up_down);

            convertView.setTag(holder);
        }else{
            holder = (GifGroupViewHolder)convertView.getTag();
        }

            // Unlike the arrow and title in CourseExpandableAdapter, these are always set,
            // whatever lessons the section has.
            if (isExpanded) {
                holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_up);
            } else {
                holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_down);
            }

            holder.groupName.setText(groups.get(groupPosition).getTitle());


        return convertView;
    }

    class GifGroupViewHolder{
        public TextView groupName;
        public ImageView arrow;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final GifChildViewHolder holder;
        if(null == convertView){
            holder = new GifChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_child_item2,null);
            holder.childName = (TextView) convertView.findViewById(R.id.tv_child_title);
            holder.textTime = (TextView) convertView.findViewById(R.id.tv_child_time);
            holder.textPlay = (TextView) convertView.findViewById(R.id.tv_play);
            holder.imagePlay = (ImageView) convertView.findViewById(R.id.image_play);
            holder.lastplay = (ImageView) convertView.findViewById(R.id.last_play);
            holder.gifImageView = (GifImageView) convertView.findViewById(R.id.play_gif);

            convertView.setTag(holder);
        }else{
            holder = (GifChildViewHolder)convertView.getTag();
        }

        // The section's lesson list is read without a null check; children are requested only when
        // getChildrenCount is above 0, which needs a non-null list.
        holder.childName.setText(groups.get(groupPosition).getClassX().get(childPosition).getTitle());
        // A formatting failure is printed, and the time text is cleared.
        try {
            holder.textTime.setText(DateUtils.formatMonthDay(groups.get(groupPosition).getClassX().get(childPosition).getU_time()) + "更新");
        }catch (Exception e){
            e.printStackTrace();
            holder.textTime.setText("");
        }

        if (1 == groups.get(groupPosition).getClassX().get(childPosition).getUpdate()) {
            // The value stays -1 when the price is null or cannot be parsed, so such an unbought
            // lesson shows the lock rather than the try-learning icon.
            double finalPrice = -1;
            try {
                finalPrice = Double.valueOf(groups.get(groupPosition).getClassX().get(childPosition).getSubscription_price());
            } catch (Exception e) {

            }
            // Each branch here hides the GIF and the last-play marker, so a recycled row that was
            // playing or last watched starts clean before the checks below.
            if (groups.get(groupPosition).getClassX().get(childPosition).getIs_buy() == 1) {
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_play);
                holder.gifImageView.setVisibility(View.GONE);
                holder.lastplay.setVisibility(View.GONE);
            } else {
                // A price of 0, such as "0" or "0.0", shows the try-learning icon for unbought
                // lessons, with no course-type condition.
                if (finalPrice == 0) {
                    holder.textPlay.setVisibility(View.GONE);
                    holder.imagePlay.setVisibility(View.VISIBLE);
                    holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_try_learning);
                    holder.gifImageView.setVisibility(View.GONE);
                    holder.lastplay.setVisibility(View.GONE);
                } else {
                    holder.textPlay.setVisibility(View.GONE);
                    holder.imagePlay.setVisibility(View.VISIBLE);
                    holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
                    holder.gifImageView.setVisibility(View.GONE);
                    holder.lastplay.setVisibility(View.GONE);
                }
            }
            // playnow is checked before the last-watched id, so a lesson that is both shows only
            // as playing.
            if ("playnow".equals(groups.get(groupPosition).getClassX().get(childPosition).getPlaynow())) {
                holder.lastplay.setVisibility(View.GONE);
                holder.textPlay.setVisibility(View.VISIBLE);
                holder.textPlay.setText("正在播放");
                holder.textPlay.setTextColor(context.getResources().getColor(R.color.lcs_red));
                holder.gifImageView.setVisibility(View.VISIBLE);
                holder.imagePlay.setVisibility(View.GONE);
                // The cast needs play_gif in the layout to hold a GifDrawable; a loop count of 0
                // makes the GIF repeat without end.
                GifDrawable drawable = (GifDrawable) holder.gifImageView.getDrawable();
                drawable.setLoopCount(0);
                drawable.start();
            } else if( groups.get(groupPosition).getClassX().get(childPosition).getId().equals(lastPlayId) ){
                holder.lastplay.setVisibility(View.VISIBLE);
                holder.textPlay.setVisibility(View.VISIBLE);
                holder.textPlay.setText("上次观看");
                holder.textPlay.setTextColor(context.getResources().getColor(R.color.lcs_course_color_9C9C9C));
                holder.gifImageView.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.GONE);

            }
        } else {
            // Unpublished lessons show 待更新 in grey with every icon hidden.
            holder.textPlay.setVisibility(View.VISIBLE);
            holder.textPlay.setText("待更新");
            holder.textPlay.setTextColor(context.getResources().getColor(R.color.lcs_course_color_9C9C9C));
            holder.lastplay.setVisibility(View.GONE);
            holder.gifImageView.setVisibility(View.GONE);
            holder.imagePlay.setVisibility(View.GONE);

        }

        return convertView;
    }

    class GifChildViewHolder {
        public TextView childName;
        public TextView textPlay;
        public TextView textTime;
        public ImageView imagePlay;
        public ImageView lastplay;
        public GifImageView gifImageView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
