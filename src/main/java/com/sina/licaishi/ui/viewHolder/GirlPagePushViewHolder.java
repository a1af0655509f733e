/*
 * Holds the views of a pushed page row: root, time, title group and title, sticky label, image,
 * summary and an empty view. They are looked up once in the constructor so an adapter can fill
 * them and show or hide them directly.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.R;

public class GirlPagePushViewHolder extends RecyclerView.ViewHolder {

    public View ll_rootview;
    public TextView tv_time;
    public LinearLayout ll_title;
    public TextView tv_title;
    public TextView tv_sticky;
    public ImageView iv_image;
    public  TextView tv_summary;
    public View v_empty;
    public GirlPagePushViewHolder(View itemView) {
        super(itemView);

        ll_rootview = itemView.findViewById(R.id.ll_rootview);
        tv_time = itemView.findViewById(R.id.tv_time);
        ll_title = itemView.findViewById(R.id.ll_title);
        // Only the title id comes from the richstore R class; every other id uses the app's R.
        tv_title = itemView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
        tv_sticky = itemView.findViewById(R.id.tv_sticky);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_summary = itemView.findViewById(R.id.tv_summary);
        v_empty = itemView.findViewById(R.id.v_empty);

    }
}
