/*
 * Binds the four-slot version of the activity block. It reuses the cover, title and summary views
 * its superclasses found and adds a fourth set. setViewData fills each slot from the list in order
 * and gives each slot layout its own BannerClickListener tagged "find_activity_four". A list with
 * fewer than four items is ignored entirely, and the views stay as they were.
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

public class FindActivityFourViewHolder extends FindActivityThreeViewHolder {

    public ImageView iv_cover_four;
    public TextView tv_title_four;
    public TextView tv_summary_four;

    /**
     * These fields are private to this class, so the same ids are looked up again here even though
     * each superclass holds its own copies.
     */
    private View lay_one;
    private View lay_two;
    private View lay_three;
    private View lay_four;

    public FindActivityFourViewHolder(View view) {
        super(view);
        iv_cover_four = (ImageView) view.findViewById(R.id.iv_cover_four);
        tv_title_four = (TextView) view.findViewById(R.id.tv_title_four);
        tv_summary_four = (TextView) view.findViewById(R.id.tv_summary_four);
        lay_one = view.findViewById(R.id.lay_one);
        lay_two = view.findViewById(R.id.lay_two);
        lay_three = view.findViewById(R.id.lay_three);
        lay_four = view.findViewById(R.id.lay_four);
    }

    @Override
    public void setViewData(List<TalkTopModel> talkTopModels, Context context) {
        // This replaces the superclass binding instead of calling it, so slots one to three are
        // bound here as well.
        if (talkTopModels == null || talkTopModels.size() < 4) return;
        setItemData(talkTopModels.get(0), iv_cover_one, tv_title_one, tv_summary_one);
        setItemData(talkTopModels.get(1), iv_cover_two, tv_title_two, tv_summary_two);
        setItemData(talkTopModels.get(2), iv_cover_three, tv_title_three, tv_summary_three);
        setItemData(talkTopModels.get(3), iv_cover_four, tv_title_four, tv_summary_four);

        // Each listener gets the model at the same index as its slot; items past the fourth are
        // not shown.
        lay_one.setOnClickListener(new BannerClickListener(context, talkTopModels.get(0),
                1, "find_activity_four"));
        lay_two.setOnClickListener(new BannerClickListener(context, talkTopModels.get(1),
                1, "find_activity_four"));
        lay_three.setOnClickListener(new BannerClickListener(context, talkTopModels.get(2),
                1, "find_activity_four"));
        lay_four.setOnClickListener(new BannerClickListener(context, talkTopModels.get(3),
                1, "find_activity_four"));
    }
}
