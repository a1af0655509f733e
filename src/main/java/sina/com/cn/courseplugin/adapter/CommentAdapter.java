/*
 * Feeds a RecyclerView list that mixes a comment row with course rows, both drawn from one list of
 * CommentModel.DataBean entries held by BaseCourseAdapter. getItemType picks the row kind from
 * each entry's comment type, onCreateItemViewHolder inflates the matching layout and holder, and
 * onBindItemViewHolder fills it. A tap on the comment row's lin_comment view comes back through
 * onClick and goes to the OnCommentClickListener stored by setOnCommentClickListener, so that
 * listener must be set before such a tap.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCourseAdapter;
import sina.com.cn.courseplugin.ui.viewholder.CommentViewHolder;
import sina.com.cn.courseplugin.ui.viewholder.CourseChildViewHolder;

@NBSInstrumented
public class CommentAdapter extends BaseCourseAdapter<CommentModel.DataBean> implements View.OnClickListener {
    /**
     * Points at the lin_comment view of the most recently created comment row; each new comment
     * holder replaces it.
     */
    private TextView commentText;
    private Context context;
    public OnCommentClickListener listener;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentModel.DataBean getComment(int position) {
        return dataList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.lcs_course_item_comment, parent, false);
                commentText = (TextView) view.findViewById(R.id.lin_comment);
                commentText.setOnClickListener(this);
                holder = new CommentViewHolder(view,context);
                break;
            case 1:
                view = inflater.inflate(R.layout.lcs_course_comment_course_item, parent, false);
                holder = new CourseChildViewHolder(view,context);
                break;
        }
        // A view type other than 0 or 1 leaves the holder null.
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemType(position);
        switch (viewType) {
            case 0:
                //comment
                ((CommentViewHolder) holder).bind(getComment(position).getUser_is_comment(),getComment(position).getUser_comment_star());
                break;
            // The last entry in the list is bound with true and any other course row with false;
            // with three entries, only position 2 gets true.
            case 1:
                //course
                if (position == dataList.size() - 1) {
                    ((CourseChildViewHolder) holder).bind( getComment(position),true);
                } else {
                    ((CourseChildViewHolder) holder).bind(getComment(position),false);
                }
                break;

        }
    }

    @Override
    public int getItemType(int position) {
        //当列表长度大于零的时候的根据类型进行改变
        if (dataList != null && dataList.size() > 0) {
            // A comment type of -1 marks the comment row (type 0); any other value, such as 0 or
            // 2, gives a course row (type 1).
            if (dataList.get(position).getComment_type() == -1) {
                return 0;
            } else {
                return 1;
            }
        }
        // A null or empty list reports type 0.
        return 0;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only lin_comment registers this adapter as its click listener, so this check passes for
        // the comment row's tap and forwards it.
        if (view.getId() == R.id.lin_comment) {
            listener.onclick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Receives a tap on the comment row once registered through setOnCommentClickListener.
     */
    public interface OnCommentClickListener {
        void onclick();
    }
}
