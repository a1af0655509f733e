/*
 * Binds one comment entry to a recycled row. The constructor looks up the three text views and the
 * divider once. bind is then called for each position with the comment and whether it is the last
 * row.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CommentModel;

/**
 * A comment row: who wrote it, what and when; the last row has no bottom line.
 */
public class CourseChildViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private View bottomLine;

    public CourseChildViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
        contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_comment_time);
        bottomLine = itemView.findViewById(R.id.comment_bottom_line);
    }

    public void bind(CommentModel.DataBean comment, boolean isLast) {
        nameView.setText(comment.getName());
        contentView.setText(comment.getContent());
        // Uses the formatted time when it is non-null and falls back to raw c_time only on null,
        // so an empty formatted string is still shown as it is.
        timeView.setText(comment.getC_time_fmt() != null ? comment.getC_time_fmt() : comment.getC_time());
        // Setting VISIBLE in the else case matters because a recycled holder may still be GONE
        // from an earlier last-row bind; GONE also frees the line's space.
        bottomLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
