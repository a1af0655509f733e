/*
 * Two-slot version of the activity block. It adds the second cover, title and summary to the views
 * FindActivityOneViewHolder found. setViewData binds the first two items and gives each slot
 * layout its own BannerClickListener tagged "find_activity_two". The three- and four-slot holders
 * extend this one.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class FindActivityTwoViewHolder extends FindActivityOneViewHolder {

    public ImageView iv_cover_two;
    public TextView tv_title_two;
    public TextView tv_summary_two;

    private View lay_one;
    private View lay_two;

    public FindActivityTwoViewHolder(View view) {
        super(view);
        iv_cover_two = (ImageView) view.findViewById(R.id.iv_cover_two);
        tv_title_two = (TextView) view.findViewById(R.id.tv_title_two);
        tv_summary_two = (TextView) view.findViewById(R.id.tv_summary_two);
        lay_one = view.findViewById(R.id.lay_one);
        lay_two = view.findViewById(R.id.lay_two);
    }

    @Override
    public void setViewData(List<TalkTopModel> talkTopModels, Context context) {
        // At least two items are needed; with fewer, nothing is bound.
        if (talkTopModels == null || talkTopModels.size() < 2) return;
        setItemData(talkTopModels.get(0), iv_cover_one, tv_title_one, tv_summary_one);
        setItemData(talkTopModels.get(1), iv_cover_two, tv_title_two, tv_summary_two);

        // The listeners go on the slot layouts, not on itemView as in the one-slot holder.
        lay_one.setOnClickListener(new BannerClickListener(context, talkTopModels.get(0),
                1, "find_activity_two"));
        lay_two.setOnClickListener(new BannerClickListener(context, talkTopModels.get(1),
                1, "find_activity_two"));
    }
}
