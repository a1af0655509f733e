/*
 * Feeds CourseViewModel items from the base class's dataList into CourseViewHolder rows. Each row
 * gets a page source fixed at construction and a source tag that can be changed later. The last
 * row is flagged so the holder can render it differently.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseViewModel;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCourseAdapter;
import sina.com.cn.courseplugin.ui.viewholder.CourseViewHolder;

/**
 * @packgename sina.com.cn.courseplugin.adapter
 */
public class CourseListAdapter extends BaseCourseAdapter<CourseViewModel>{
    private Context context;
    /**
     * Null until setSourceTag is called; each row receives whatever value is set at the moment it
     * is bound.
     */
    private String sourceTag;
    private String pageSource;

    public CourseListAdapter(Context context, String pageSource) {
        super(context);
        this.context = context;
        this.pageSource = pageSource;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Indexes dataList directly, so a position outside its range throws.
     */
    public CourseViewModel getCourseItem(int position) {
        return dataList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCourseItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.lcs_course_lcs_courselist_item, parent, false);
        return new CourseViewHolder(itemView,context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Compares against the current dataList size: with 3 items only position 2 gets true. A
        // row bound earlier keeps the flag from its own last bind.
        if(position==dataList.size()-1){
            ((CourseViewHolder) holder).bindData(getCourseItem(position), sourceTag, true, position, pageSource);
        }else{
            ((CourseViewHolder) holder).bindData(getCourseItem(position), sourceTag, false, position,pageSource);
        }
    }


}
