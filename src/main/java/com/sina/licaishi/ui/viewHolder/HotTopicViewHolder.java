/*
 * Holds the views of a hot topic row, found once in the constructor for an adapter to bind. These
 * are a content group with an avatar, a hot-topic label group with its text, a recommend label, an
 * arrow, the title, keywords, an interest count and a bottom divider line. The fields are public
 * so binding code sets them directly.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishi.R;

public class HotTopicViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rl_group_content;
    public ImageView iv_topic_avatar;
    public LinearLayout ll_hot_topic;
    public TextView tv_hot_topic;
    public TextView tv_recommend;
    public ImageView iv_right_arrow;
    public TextView tv_title;
    public TextView tv_topic_keywords;
    public TextView tv_interested_num;
    public View view_bottom_line;

    public HotTopicViewHolder(View itemView) {
        super(itemView);

        rl_group_content = itemView.findViewById(R.id.rl_group_content);
        iv_topic_avatar = itemView.findViewById(R.id.iv_topic_avatar);
        ll_hot_topic = itemView.findViewById(R.id.ll_hot_topic);
        tv_hot_topic = itemView.findViewById(R.id.tv_hot_topic);
        tv_recommend = itemView.findViewById(R.id.tv_recommend);
        iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
        // As in the other holders here, the title id resolves from the richstore R class while
        // every other id comes from the app's R.
        tv_title = itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
        tv_topic_keywords = itemView.findViewById(R.id.tv_topic_keywords);
        tv_interested_num = itemView.findViewById(R.id.tv_interested_num);
        view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
    }
}
