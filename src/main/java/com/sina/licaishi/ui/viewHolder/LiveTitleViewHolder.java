/*
 * Caches the title TextView of a live-course section header row when the holder is created; the
 * holder itself never sets that text.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.R;

public class LiveTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView title;

    public LiveTitleViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
