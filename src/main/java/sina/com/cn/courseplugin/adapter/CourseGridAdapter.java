/*
 * Shows course items as cells, each with a title and an icon. setCourses replaces the data and
 * triggers a full refresh. Each bind picks the icon from the item's type string: types with a
 * built-in drawable get that drawable, and any other type loads the item's own image through
 * LcsImageLoader.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;

/**
 * @des 购买课程列表适配器
 */
public class CourseGridAdapter extends RecyclerView.Adapter {

    /**
     * Used to get the LayoutInflater each time a cell view is created.
     */
    private Context context;
    private List<Lcs_MyCoursePkg.CourseItem> courses;
    private Lcs_MyCoursePkg.CourseItem currentCourse;

    public CourseGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored, so the list already shown stays. The first non-null list becomes
     * the backing list itself; later calls clear the backing list and copy the new items into it.
     */
    public void setCourses(List<Lcs_MyCoursePkg.CourseItem> model) {
        if (model != null) {
            if (this.courses != null) {
                this.courses.clear();
                this.courses.addAll(model);
            } else {
                this.courses = model;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GridViewHolder) holder, position);
    }

    public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_grid_item, parent, false);
        return new GridViewHolder(view);
    }

    public void bindViewHolder(GridViewHolder holder, int position) {
        // The cell view carries the position it was bound at as its tag.
        holder.itemView.setTag(position);
        // Overwritten on every bind, so this field only reflects the most recently bound cell.
        currentCourse = courses.get(position);
        holder.grid_title.setText(currentCourse.getTitle());
        String type = currentCourse.getType();
        // The type is read without a null check, so every item must carry a type string.
        if (type.equals("1")) {
            holder.icon_image.setImageResource(R.drawable.lcs_course_icon_live);
        } else if (type.equals("2") || type.equals("3")) {
            holder.icon_image.setImageResource(R.drawable.lcs_course_icon_book);
        } else if (type.equals("4")) {
            holder.icon_image.setImageResource(R.drawable.lcs_course_icon_video);
        } else if (type.equals("6") || type.equals("7")) {
            holder.icon_image.setImageResource(R.drawable.lcs_course_icon_study);
        } else {
            // For example, type "5" matches no branch and loads currentCourse.image instead of a
            // fixed drawable.
            LcsImageLoader.loadImage(holder.icon_image, currentCourse.image);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setCourses has received a non-null list.
        return courses != null && courses.size() > 0 ? courses.size() : 0;
    }

    /**
     * Looks up the title and icon views once per created cell so later binds reuse them.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        private TextView grid_title;
        private ImageView icon_image;

        public GridViewHolder(View itemView) {
            super(itemView);
            grid_title = (TextView) itemView.findViewById(R.id.grid_title);
            icon_image = (ImageView) itemView.findViewById(R.id.icon_image);
        }
    }

}
