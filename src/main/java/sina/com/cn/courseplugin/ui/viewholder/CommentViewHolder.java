package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sina.com.cn.courseplugin.R;

/**
 * Header row of the comments: asks to write a comment, or shows the stars the user already gave.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView commentText;

    public CommentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        commentText = (TextView) itemView.findViewById(R.id.lin_comment);
    }

    public void bind(int userIsComment, int userCommentStar) {
        if (userIsComment == 1) {
            commentText.setText("我的评价：" + userCommentStar + "星");
        } else {
            commentText.setText("写评价");
        }
    }
}
