/*
 * Three-slot version: it adds the third cover, title and summary to the views from its
 * superclasses. It binds list items 0 to 2 to slots one to three in order. Each slot layout gets a
 * BannerClickListener for its own item, tagged "find_activity_three". FindActivityFourViewHolder
 * extends this class and overrides setViewData again.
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

public class FindActivityThreeViewHolder extends FindActivityTwoViewHolder {

    public ImageView iv_cover_three;
    public TextView tv_title_three;
    public TextView tv_summary_three;

    /**
     * These private copies are looked up by id here and are separate from the same-named fields in
     * FindActivityTwoViewHolder.
     */
    private View lay_one;
    private View lay_two;
    private View lay_three;

    public FindActivityThreeViewHolder(View view) {
        super(view);
        iv_cover_three = (ImageView) view.findViewById(R.id.iv_cover_three);
        tv_title_three = (TextView) view.findViewById(R.id.tv_title_three);
        tv_summary_three = (TextView) view.findViewById(R.id.tv_summary_three);
        lay_one = view.findViewById(R.id.lay_one);
        lay_two = view.findViewById(R.id.lay_two);
        lay_three = view.findViewById(R.id.lay_three);
    }

    @Override
    public void setViewData(List<TalkTopModel> talkTopModels, Context context) {
        // With fewer than three items all binding is skipped, so a partial list shows nothing new.
        if (talkTopModels == null || talkTopModels.size() < 3) return;
        setItemData(talkTopModels.get(0), iv_cover_one, tv_title_one, tv_summary_one);
        setItemData(talkTopModels.get(1), iv_cover_two, tv_title_two, tv_summary_two);
        setItemData(talkTopModels.get(2), iv_cover_three, tv_title_three, tv_summary_three);

        lay_one.setOnClickListener(new BannerClickListener(context, talkTopModels.get(0),
                1, "find_activity_three"));
        lay_two.setOnClickListener(new BannerClickListener(context, talkTopModels.get(1),
                1, "find_activity_three"));
        lay_three.setOnClickListener(new BannerClickListener(context, talkTopModels.get(2),
                1, "find_activity_three"));
    }
}
