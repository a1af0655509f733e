/*
 * Holds the views of an image push message row: a root view, two time labels, a title, an image
 * and a summary. They are looked up once in the constructor so binding code can set them directly.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.R;

public class GirlMsgImagePushViewHolder extends RecyclerView.ViewHolder {

    public View ll_rootview;
    public TextView tv_msg_time;
    public TextView tv_time;
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_summary;

    public GirlMsgImagePushViewHolder(View itemView) {
        super(itemView);
        ll_rootview = itemView.findViewById(R.id.ll_rootview);
        tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
        tv_time = itemView.findViewById(R.id.tv_time);
        // Only the title id is taken from the richstore R class; the others come from the app's R.
        tv_title = itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_summary = itemView.findViewById(R.id.tv_summary);
    }
}
