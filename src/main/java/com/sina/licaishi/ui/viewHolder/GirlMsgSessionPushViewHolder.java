/*
 * Holds the time label, image and message text views of a session push message row. They are found
 * once in the constructor so an adapter can fill them without repeated lookups.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.R;

public class GirlMsgSessionPushViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_msg_time;
    public ImageView iv_finance_girl;
    public TextView tv_msg;

    public GirlMsgSessionPushViewHolder(View itemView) {
        super(itemView);
        tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
        iv_finance_girl = itemView.findViewById(R.id.iv_finance_girl);
        tv_msg = itemView.findViewById(R.id.tv_msg);
    }
}
