/*
 * Backs an ExpandableListView in which each group is a course section and each child is one of its
 * lessons. Group rows show the section title and an up or down arrow that follows the expanded
 * state. Child rows show the lesson title, its update date, and either a play icon, a lock icon or
 * a text label. Both row kinds reuse convertView and keep their looked-up views in a holder stored
 * as the view's tag. The section list given to the constructor is kept by reference, so its size
 * and content decide the counts.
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

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;

/**
 * 课程适配器
 *
 */

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<InfinityModel.CourseSection> groups;

    public CourseExpandableAdapter(Context context, List<InfinityModel.CourseSection> groups) {
        this.context = context;
        this.groups = groups;

    }

    @Override
    public int getGroupCount() {
        // The constructor's list must be non-null, as its size is read directly.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose lesson list is null counts as having no children.
        return groups.get(groupPosition).getClassX() != null ? groups.get(groupPosition).getClassX().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // When the lesson list is null, an empty new lesson is returned instead of null; a present
        // list must contain childPosition.
        return groups.get(groupPosition).getClassX() != null ? groups.get(groupPosition).getClassX().get(childPosition) : new InfinityModel.CourseSection.CourseLesson();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the third section has id 2.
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

    /**
     * The arrow and title are set when the group has no lessons or its first lesson is not null.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A null convertView means a fresh row: it is inflated and its views are cached in the
        // tag; otherwise the cached holder is reused.
        if(null == convertView){
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_group_item,null);
            holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.arrow = (ImageView) convertView.findViewById(R.id.ic_up_down);

            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder)convertView.getTag();
        }

        // For a section with lessons, this calls getChild with index 0, which reads the first
        // lesson from the section's list.
        if (getChildrenCount(groupPosition) == 0 || getChild(groupPosition, 0) != null) {

            if (isExpanded) {
                holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_up);
            } else {
                holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_down);
            }

            holder.groupName.setText(groups.get(groupPosition).getTitle());
        }


        return convertView;
    }

    class GroupViewHolder{
        public TextView groupName;
        public ImageView arrow;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(null == convertView){
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_child_item,null);
            holder.childName = (TextView) convertView.findViewById(R.id.tv_child_title);
            holder.textTime = (TextView) convertView.findViewById(R.id.tv_child_time);
            holder.textPlay = (TextView) convertView.findViewById(R.id.tv_play);
            holder.imagePlay = (ImageView) convertView.findViewById(R.id.image_play);

            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder)convertView.getTag();
        }

        // Children are requested only for sections whose lesson list is non-null, because
        // getChildrenCount is 0 otherwise, so the list is read directly here.
        holder.childName.setText(groups.get(groupPosition).getClassX().get(childPosition).getTitle());
        // A lesson without its update time shows no time, as CourseExpandableGifAdapter's row does.
        String uTime = groups.get(groupPosition).getClassX().get(childPosition).getU_time();
        holder.textTime.setText(uTime == null ? "" : DateUtils.formatMonthDay(uTime) + "更新");

        // Published lessons show a play icon if bought and a lock otherwise; unpublished lessons
        // hide the icon and show the tv_play text instead.
        if (1 == groups.get(groupPosition).getClassX().get(childPosition).getUpdate()) {
            if (groups.get(groupPosition).getClassX().get(childPosition).getIs_buy() == 1) {
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_play_child);
            } else {
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
            }
        } else {
            holder.textPlay.setVisibility(View.VISIBLE);
            holder.imagePlay.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ChildViewHolder{
        public TextView childName;
        public TextView textPlay;
        public TextView textTime;
        public ImageView imagePlay;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
